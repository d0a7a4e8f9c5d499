/*
 * Static factories that assemble repositories from the shared AppExecutors, AppDatabase and
 * NetworkHandler: each builds a local and a remote data source and passes them to the repository
 * constructor.
 */
package com.prinonor.ievent_remastered.ui.auth

import app.analytics.AnalyticsLocalDataSource
import app.analytics.AnalyticsRemoteDataSource
import app.analytics.AnalyticsRepository
import app.analytics.AnalyticsRepositoryImpl
import attendee.AttendeesLocalDataSource
import attendee.AttendeesRemoteDataSource
import attendee.AttendeesRepository
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors

abstract class AuthModule {

    companion object {


        /**
         * The analytics local source also gets the NetworkHandler, and the repository itself
         * receives it as a third argument.
         */
        @JvmStatic
        fun createAnalyticsRepository(
            appExecutors: AppExecutors,
            appDatabase: AppDatabase,
            networkHandler: NetworkHandler
        ): AnalyticsRepository {

            return AnalyticsRepositoryImpl(
                AnalyticsLocalDataSource(appDatabase, appExecutors, networkHandler),
                AnalyticsRemoteDataSource(appExecutors, networkHandler),
                networkHandler
            )
        }


        /**
         * Attendee local storage needs only the database and executors; the network handler goes
         * to the remote source alone.
         */
        @JvmStatic
        fun createAttendeesRepository(
            appExecutors: AppExecutors,
            appDatabase: AppDatabase,
            networkHandler: NetworkHandler
        ): AttendeesRepository {
            return AttendeesRepository(
                AttendeesLocalDataSource(appDatabase, appExecutors),
                AttendeesRemoteDataSource(appExecutors, networkHandler)
            )
        }




    }
}
