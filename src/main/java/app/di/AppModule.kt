/*
 * Supplies Dagger with one instance per component of each app-wide service: the Room database,
 * executors, Firebase handles, the event bus and the repositories built on them. Providers declare
 * what they need as parameters, so Dagger builds those first; for example NetworkHandler needs
 * UserSessionRepository, UserProvider and UploadResultHelper, and UserSessionRepository in turn
 * needs KeyValueRepository, which sits on AppDatabase and AppExecutors. The IEventApp parameters
 * come from the instance given to the component builder's setApplication, so it must be set before
 * build().
 */
package app.di

import androidx.room.Room
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.network.NetworkHandler
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import ads.data.AdsLocalDataSource
import ads.data.AdsRepository
import ads.data.AdsRepositoryImpl
import ads.schedule.AdScheduler
import ads.schedule.ThemeManager
import app.chat.ChatRepository
import app.chat.FirestoreChatRepository
import app.data.EventRepository
import app.data.EventRepositoryImpl
import app.data.FirebaseSignInAction
import app.data.LinkedInRepositoryImpl
import app.data.SignInAction
import app.data.SocialRepository
import app.data.UserProvider
import app.data.UserProviderImpl
import app.data.UserSessionRepository
import app.data.UserSessionRepositoryImpl
import app.data2.AppDataRepository
import executors.AppExecutors
import app.keyvalue.KeyValueRepository
import app.notification.FirestoreNotificationRepository
import app.notification.NotificationRepository
import app.poll.PollRepository
import app.poll2.PollRemoteDataSource
import app.poll2.PollRepositoryImpl
import local.SurveyLocalRepo
import app.survey.SurveyRepository
import app.survey.SurveyRepositoryImpl
import app.upload.UploadResultHelper
import app.user.UserRepository
import dagger.Module
import dagger.Provides
import navigation.NotificationHelper
import org.greenrobot.eventbus.EventBus
import javax.inject.Singleton

/**
 * The Singleton scope on each provider matches the AppComponent scope, so every method here runs
 * at most once per component and later requests reuse its result.
 */
@Module()
class AppModule {

    @Provides
    @Singleton
    internal fun provideAppDatabase(app: IEventApp): AppDatabase {
        // On a schema version change with no registered migration, Room drops and recreates the
        // tables instead of failing, so locally stored data is lost on such upgrades.
        return Room.databaseBuilder(app,
                AppDatabase::class.java, "ievent-remastered-database.db")
                .fallbackToDestructiveMigration()
                .build()
    }

    @Provides
    @Singleton
    internal fun provideAppExecutors(): AppExecutors{
        return AppExecutors()
    }

    @Provides
    @Singleton
    fun provideUserProvider(app: IEventApp, appExecutors: AppExecutors, appDatabase: AppDatabase, userSessionRepo: UserSessionRepository): UserProvider{
        // UserProvider wraps the session repository, and NetworkHandler receives both, so both
        // read the same UserSessionRepository instance.
        return UserProviderImpl(app, userSessionRepo)
    }

    @Provides
    @Singleton
    fun provideEventBus(): EventBus
    {
        // Returns the process-wide default bus, so code calling EventBus.getDefault() directly
        // posts to and receives from the same bus as injected code.
        return EventBus.getDefault()
    }

    @Provides
    @Singleton
    fun provideFirebaseAuth(): FirebaseAuth
    {
        return FirebaseAuth.getInstance()
    }

    @Provides
    @Singleton
    fun provideFirestore(app: IEventApp): FirebaseFirestore
    {
        // Hands out the default Firebase app's instance; the chat and notification repositories
        // below share this single Firestore object.
        return FirebaseFirestore.getInstance()
    }

    @Provides
    @Singleton
    internal fun provideSignInAction(firebaseAuth: FirebaseAuth): SignInAction
    {
       return FirebaseSignInAction(firebaseAuth)
    }

    @Provides
    @Singleton
    fun provideChatRepository(mFirestoreInstance: FirebaseFirestore): ChatRepository
    {
        return FirestoreChatRepository(mFirestoreInstance)
    }


    @Provides
    @Singleton
    internal fun provideEventRepository(app: IEventApp, appExecutors: AppExecutors, appDatabase: AppDatabase, networkHandler: NetworkHandler): EventRepository {
        // AppDataRepository is built here rather than bound, so only this EventRepository holds
        // it, and inside a singleton provider it is created once.
        val appDataRepository = AppDataRepository(appDatabase, appExecutors)
        return EventRepositoryImpl(app, appExecutors, appDatabase, networkHandler, appDataRepository)
    }

    @Provides
    @Singleton
    internal fun provideKeyValuePairRepository(appExecutors: AppExecutors, appDatabase: AppDatabase):KeyValueRepository
    {
        return KeyValueRepository(appExecutors, appDatabase)
    }

    @Provides
    @Singleton
    internal fun provideUserRepository(appExecutors: AppExecutors, appDatabase: AppDatabase): UserRepository
    {
        return UserRepository(appDatabase, appExecutors)
    }

    @Provides
    @Singleton
    internal fun provideLinkedInRepository(app: IEventApp, networkHandler: NetworkHandler, appLinkedInLocalDataSource: UserRepository): SocialRepository
    {
        // The UserRepository singleton serves as the local store for LinkedIn data, so it is
        // shared with every other consumer of UserRepository.
        return LinkedInRepositoryImpl(app, networkHandler, appLinkedInLocalDataSource)
    }

    @Provides
    @Singleton
    internal fun provideNetworkHandler(app: IEventApp, userSessionRepo: UserSessionRepository, authRepository: UserProvider, uploadResultHelper: UploadResultHelper): NetworkHandler
    {
        // This one handler is passed to the notification, poll, survey, ads, event and LinkedIn
        // repositories.
        return NetworkHandler(app, userSessionRepo, authRepository, uploadResultHelper)
    }

    @Provides
    @Singleton
    internal fun provideNotificationHelper(): NotificationHelper
    {
        return NotificationHelper()
    }

    @Provides
    @Singleton
    internal fun provideNotificationRepository(networkHandler: NetworkHandler, appExecutors: AppExecutors, mFirestoreInstance: FirebaseFirestore): NotificationRepository
    {
        return FirestoreNotificationRepository(appExecutors, networkHandler, mFirestoreInstance)
    }

    @Provides
    @Singleton
    internal fun providePollRepository(networkHandler: NetworkHandler, pollLocalRepository: PollRepository, appExecutors: AppExecutors): PollRemoteDataSource
    {
        // Bound as PollRemoteDataSource, so injection sites ask for that interface; the injected
        // PollRepository is passed in as the local side.
        return PollRepositoryImpl(networkHandler, pollLocalRepository, appExecutors)
    }

    @Provides
    @Singleton
    internal fun provideSurveyRepository(networkHandler: NetworkHandler, surveyLocalRepository: SurveyLocalRepo): SurveyRepository
    {
        return SurveyRepositoryImpl(networkHandler, surveyLocalRepository)
    }

    @Provides
    @Singleton
    internal fun provideUploadResultHelper(): UploadResultHelper {
        return UploadResultHelper()
    }

    @Provides
    @Singleton
    internal fun provideUserSessionRepository(appExecutors: AppExecutors, appDatabase: AppDatabase, keyValuePairRepo: KeyValueRepository): UserSessionRepository {
        // Session data is handled through the shared KeyValueRepository singleton.
        return UserSessionRepositoryImpl(keyValuePairRepo)
    }

    @Provides
    @Singleton
    internal fun provideAdsRepository(networkHandler: NetworkHandler, adsLocalRepo:AdsLocalDataSource): AdsRepository {
        return AdsRepositoryImpl(networkHandler, adsLocalRepo)
    }

    @Provides
    @Singleton
    internal fun provideAdsLocalDataSource(appExecutors: AppExecutors, appDatabase:AppDatabase): AdsLocalDataSource {
        // Ad storage, scheduling and theming each take the same AppDatabase and AppExecutors
        // singletons, with the database first in constructor order.
        return AdsLocalDataSource(appDatabase, appExecutors)
    }

    @Provides
    @Singleton
    internal fun provideAdScheduler(appExecutors: AppExecutors, appDatabase:AppDatabase): AdScheduler {
        return AdScheduler(appDatabase, appExecutors)
    }

    @Provides
    @Singleton
    internal fun provideThemeManager(appExecutors: AppExecutors, appDatabase:AppDatabase): ThemeManager {
        return ThemeManager(appDatabase, appExecutors)
    }
}
