package app.data

/**
 * The signed-in user's session, kept in the key/value table.
 */
interface UserSessionRepository
