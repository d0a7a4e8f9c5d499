/*
 * Application base whose isEnabled always returns true, which gates IEventApp startup.
 */
package com.prinonor.ievent_remastered

import injection.InjectableApplication

abstract class BaseApplication : InjectableApplication() {
    fun isEnabled(): Boolean {
        return true
    }

    companion object
}
