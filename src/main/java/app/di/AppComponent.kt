package app.di

import com.prinonor.ievent_remastered.IEventApp
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import javax.inject.Singleton

// This is a Dagger component. Here, we will bind the components needed to build the IEventApp application together
@Singleton
@Component(modules = [(AndroidInjectionModule::class), (AppModule::class)])
interface AppComponent: AndroidInjector<IEventApp> {

    /**
     * Dagger generates this builder. setApplication must be called before build(), because modules
     * take IEventApp as a parameter.
     */
    @Component.Builder
    interface Builder {

        fun build(): AppComponent

        /**
         * Binds the given instance directly into the graph, so no module needs to construct
         * IEventApp.
         */
        @BindsInstance
        fun setApplication(app: IEventApp): Builder
    }
}
