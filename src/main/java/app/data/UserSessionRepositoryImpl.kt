/*
 * Backs UserSessionRepository with the KeyValueRepository passed in and held.
 */
package app.data

import app.keyvalue.KeyValueRepository

class UserSessionRepositoryImpl(private val keyValueRepo: KeyValueRepository) : UserSessionRepository
