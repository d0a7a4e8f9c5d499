package injection

import dagger.android.DaggerApplication

/**
 * An Application that dagger-android injects, and that injects the activities and fragments it
 * hosts. Subclasses supply the component through applicationInjector().
 */
abstract class InjectableApplication : DaggerApplication()
