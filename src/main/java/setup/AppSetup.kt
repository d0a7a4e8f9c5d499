package setup

import androidx.work.Configuration
import androidx.work.WorkManager
import com.prinonor.ievent_remastered.IEventApp

/**
 * What the app sets up at start: WorkManager, which the library's start-up provider would
 * otherwise initialise, for the upload workers.
 */
object AppSetup {

    fun init(app: IEventApp) {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
    }
}
