/*
 * Reads the stored app interface through AppDataRepository and publishes its theme into a
 * companion field shared by the whole process. refreshTheme returns at once, and the field is set
 * later on the main thread. It becomes null when no interface record is stored.
 */
package ads.schedule

import app.data2.AppDataRepository
import executors.AppExecutors
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.Theme

class ThemeManager(private val mDb: AppDatabase, private val mExecutors: AppExecutors) {
    private val mRepository: AppDataRepository

    init {
        mRepository = AppDataRepository(mDb, mExecutors)
    }

    fun refreshTheme() {
        mRepository.loadAppInterface(ThemeCallback())
    }

    private class ThemeCallback : AppDataRepository.InterfaceCallback {
        override fun onInterfaceLoaded(appInterface: AppInterfaceResponse?) {
            ThemeManager.theme = appInterface?.theme
        }
    }

    companion object {

        var theme: Theme? = null
    }
}
