/*
 * Backs UserProvider with the app and a UserSessionRepository, both held as properties.
 */
package app.data

import com.prinonor.ievent_remastered.IEventApp

class UserProviderImpl(private val app: IEventApp, private val userSessionRepo: UserSessionRepository) : UserProvider
