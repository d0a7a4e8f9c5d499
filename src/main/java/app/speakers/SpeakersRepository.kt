/*
 * Chooses between the remote and local speaker sources and keeps the local cache in step with the
 * server. With a network, the remote result goes through RepositoryFetchCallback, which filters by
 * advisor, sorts, answers the caller and then rewrites or clears the cache. A remote error falls
 * back to cached rows and reports the remote message only when the cache is also empty. Without a
 * network, the cache is read directly and an empty cache becomes an error. Each wrapper callback
 * ends by calling the caller's callback.
 */
package app.speakers

import com.prinonor.ievent_remastered.models.Speakers
import app.speakers.SpeakersDataSource.CompletionCallback

class SpeakersRepository(
    localDataSource: SpeakersLocalDataSource,
    remoteDataSource: SpeakersRemoteDataSource
) : SpeakersDataSource {

    val localDataSource: SpeakersLocalDataSource
    private val remoteDataSource: SpeakersRemoteDataSource

    init {
        this.localDataSource = localDataSource
        this.remoteDataSource = remoteDataSource
    }

    override fun loadSpeakers(
        isNetworkAvailable: Boolean,
        isAdvisor: String,
        speakersCallback: SpeakersDataSource.SpeakersCallback
    ) {
        if (isNetworkAvailable) {
            remoteDataSource.loadSpeakers(false, isAdvisor, RepositoryFetchCallback(speakersCallback, this, isAdvisor))
        } else {
            loadFromLocal(speakersCallback, isAdvisor, isNetworkAvailable)
        }
    }

    private fun loadFromLocal(
        speakersCallback: SpeakersDataSource.SpeakersCallback,
        isAdvisor: String,
        isNetworkAvailable: Boolean
    ) {
        // isNetworkAvailable is false on every path into here, so NetworkFallbackCallback turns an
        // empty cache into the "Network not available" error.
        localDataSource.loadSpeakers(false, isAdvisor, NetworkFallbackCallback(speakersCallback, isNetworkAvailable))
    }

    private class NetworkFallbackCallback internal constructor(
        private val callback: SpeakersDataSource.SpeakersCallback,
        private val isNetworkAvailable: Boolean
    ) : SpeakersDataSource.SpeakersCallback {
        override fun onEmpty() {
            if (isNetworkAvailable) {
                callback.onEmpty()
            } else {
                callback.onError("Network not available")
            }
        }

        override fun onSuccess(result: List<Speakers>) {
            callback.onSuccess(result)
        }

        override fun onError(errorMessage: String) {
            callback.onError(errorMessage)
        }
    }

    private class RepositoryFetchCallback internal constructor(
        private val callback: SpeakersDataSource.SpeakersCallback,
        private val repository: SpeakersRepository,
        private val isAdvisor: String
    ) : SpeakersDataSource.SpeakersCallback {
        override fun onEmpty() {
            // An empty server list clears only this advisor group; the delete is queued on the
            // disk executor while onEmpty is delivered at once.
            repository.localDataSource.deleteAdvisorSpeakers(isAdvisor)
            callback.onEmpty()
        }

        override fun onSuccess(result: List<Speakers>) {
            val filtered: MutableList<Speakers> = ArrayList<Speakers>()
            for (speaker in result) {
                // The match is case-sensitive: with isAdvisor "1", rows whose advisor values are
                // 1, 0 and 1 leave two speakers.
                if (speaker.advisor.equals(isAdvisor, false)) {
                    filtered.add(speaker)
                }
            }

            val sorted: List<Speakers> = filtered.sortedWith(object : Comparator<Speakers> {
                override fun compare(a: Speakers, b: Speakers): Int {
                    return compareValues(
                        a.orderId?.toInt(),
                        b.orderId?.toInt()
                    )
                }
            })

            // The caller is answered first, and only then does replaceSpeakers queue the cache
            // write on the disk executor.
            callback.onSuccess(sorted)
            // The whole unfiltered list is cached.
            repository.localDataSource.replaceSpeakers(
                result, isAdvisor,
                object : CompletionCallback {
                    override fun onComplete() {
                        // Nothing to do once the cache is written.
                    }
                }
            )
        }

        override fun onError(errorMessage: String) {
            repository.localDataSource.loadSpeakers(false, isAdvisor, RefreshFallbackCallback(callback, errorMessage))
        }

        private class RefreshFallbackCallback internal constructor(
            private val callback: SpeakersDataSource.SpeakersCallback,
            private val errorMessage: String
        ) : SpeakersDataSource.SpeakersCallback {
            override fun onEmpty() {
                // The remote call failed and the cache is empty, so the original remote message is
                // reported instead of an empty result.
                callback.onError(errorMessage)
            }

            override fun onSuccess(result: List<Speakers>) {
                callback.onSuccess(result)
            }

            override fun onError(error: String) {
                callback.onError(error)
            }
        }
    }

    companion object
}
