/*
 * Supplies the Dagger bindings for the main screen's data layer, where each provider assembles a
 * repository from the shared AppExecutors, AppDatabase and NetworkHandler. Most providers pair a
 * local data source built on the database with a remote one built on the network handler. The
 * hotel and sponsor repositories are built in two steps: Dagger first resolves a database-backed
 * repository from one provider and passes it into another. None of the providers carries a scope
 * annotation, so Dagger calls them again for each injection request instead of reusing an
 * instance.
 */
package com.prinonor.ievent_remastered.ui.main

import app.agenda.AgendaDataSource
import app.agenda.AgendaLocalDataSource
import app.agenda.AgendaRemoteDataSource
import app.agenda.AgendaRepository
import app.analytics.AnalyticsLocalDataSource
import app.analytics.AnalyticsRemoteDataSource
import app.analytics.AnalyticsRepository
import app.analytics.AnalyticsRepositoryImpl
import bookmark.BookmarkRepository
import app.hotel.HotelInfoRepository
import hotelinfo.HotelRepository
import hotelinfo.HotelRepositoryImpl
import app.map.LocationDataSource
import app.map.MapLocalDataSource
import app.map.MapRemoteDataSource
import app.map.MapRepository
import app.speakers.SpeakersDataSource
import app.speakers.SpeakersLocalDataSource
import app.speakers.SpeakersRemoteDataSource
import app.speakers.SpeakersRepository
import sponsorlocal.SponsorsLocalRepository
import app.survey.SurveyStartRepository
import app.survey.SurveyStartRepositoryImpl
import welcome.WelcomeLocalDataSource
import welcome.WelcomeRemoteDataSource
import welcome.WelcomeRepository
import welcome.WelcomeRepositoryImpl
import attendee.AttendeeDataSource
import attendee.AttendeesLocalDataSource
import attendee.AttendeesRemoteDataSource
import attendee.AttendeesRepository
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.network.NetworkHandler
import dagger.Module
import dagger.Provides
import executors.AppExecutors
import sponsors.SponsorsRepository
import sponsors.SponsorsRepositoryImpl

abstract class MainModule {

    @Module
    companion object {

        @Provides
        @JvmStatic
        internal fun provideAgendaRepo(appExecutors: AppExecutors, appDatabase: AppDatabase, networkHandler: NetworkHandler): AgendaDataSource {
            // The repository takes the local source first and the remote source second, and both
            // share the same executors.
            return AgendaRepository(AgendaLocalDataSource(appDatabase,appExecutors), AgendaRemoteDataSource(appExecutors, networkHandler))
        }

        @Provides
        @JvmStatic
        internal fun provideAnalyticsRepo(appExecutors: AppExecutors, appDatabase: AppDatabase, networkHandler: NetworkHandler): AnalyticsRepository {
            // Unlike the other pairs, the network handler goes to three places: the local source,
            // the remote source and the repository itself.
            return AnalyticsRepositoryImpl(AnalyticsLocalDataSource(appDatabase,appExecutors,networkHandler),AnalyticsRemoteDataSource(appExecutors, networkHandler),networkHandler)
        }

        /**
         * Binds AttendeeDataSource.
         */
        @Provides
        @JvmStatic
        internal fun provideAttendeesRepo(appExecutors: AppExecutors, appDatabase: AppDatabase, networkHandler: NetworkHandler): AttendeeDataSource {
            return AttendeesRepository(AttendeesLocalDataSource(appDatabase,appExecutors),AttendeesRemoteDataSource(appExecutors, networkHandler))
        }

        @Provides
        @JvmStatic
        internal fun provideBookmarkRepo(appExecutors: AppExecutors,appDatabase: AppDatabase): BookmarkRepository {
            // Built from the database and executors alone, with no remote source.
            return BookmarkRepository(appDatabase, appExecutors)
        }

        @Provides
        @JvmStatic
        internal fun provideHotelInfoLocalRepo(appExecutors: AppExecutors,appDatabase: AppDatabase): HotelInfoRepository {
            // Also consumed by provideHotelInfoRepo below as its mHotelInfoLocalRepo argument, so
            // HotelRepository cannot resolve without this binding.
            return HotelInfoRepository(appDatabase, appExecutors)
        }

        @Provides
        @JvmStatic
        internal fun provideHotelInfoRepo(networkHandler: NetworkHandler,mHotelInfoLocalRepo: HotelInfoRepository):  HotelRepository {
            // Dagger fills mHotelInfoLocalRepo from provideHotelInfoLocalRepo. Because that
            // provider is unscoped, this is a fresh instance, not one shared with other injection
            // sites.
            return HotelRepositoryImpl(networkHandler,mHotelInfoLocalRepo)
        }

        @Provides
        @JvmStatic
        internal fun provideMapRepo(appExecutors: AppExecutors, appDatabase: AppDatabase, networkHandler: NetworkHandler): LocationDataSource {
            return MapRepository(MapLocalDataSource(appDatabase,appExecutors),MapRemoteDataSource(appExecutors, networkHandler))
        }

        @Provides
        @JvmStatic
        internal fun provideSpeakersRepo(appExecutors: AppExecutors,appDatabase: AppDatabase,networkHandler: NetworkHandler): SpeakersDataSource {
            return SpeakersRepository(SpeakersLocalDataSource(appDatabase,appExecutors),SpeakersRemoteDataSource(appExecutors,networkHandler))
        }

        @Provides
        @JvmStatic
        internal fun provideSponsorLocalRepo(appExecutors: AppExecutors,appDatabase: AppDatabase): SponsorsLocalRepository {
            // Feeds provideSponsorRepo below, the same way the hotel local repository feeds
            // HotelRepository.
            return SponsorsLocalRepository(appDatabase,appExecutors)
        }

        @Provides
        @JvmStatic
        internal fun provideSponsorRepo(app: IEventApp,networkHandler: NetworkHandler, mSponsorLocalRepo: SponsorsLocalRepository): SponsorsRepository {
            // Needs the IEventApp instance as well as the network handler, so the component must
            // have IEventApp bound.
            return SponsorsRepositoryImpl(app,networkHandler,mSponsorLocalRepo)
        }
        @Provides
        @JvmStatic
        internal fun provideSurveyLocalRepo(appExecutors: AppExecutors, appDatabase: AppDatabase): SurveyStartRepository {
            // Bound to the SurveyStartRepository interface and built from the database and
            // executors only.
            return SurveyStartRepositoryImpl(appDatabase,appExecutors)
        }

        /**
         * Binds WelcomeRepository.
         */
        @Provides
        @JvmStatic
        internal fun provideWelcomeRepo(appExecutors: AppExecutors,appDatabase: AppDatabase,networkHandler: NetworkHandler): WelcomeRepository {
            return WelcomeRepositoryImpl(WelcomeLocalDataSource(appDatabase, appExecutors),WelcomeRemoteDataSource(appExecutors,networkHandler))
        }

    }
}
