package linkedin

import app.user.UserRepository

/**
 * The local side of LinkedIn sign-in is the stored user profile.
 */
typealias LinkedInLocalDataSource = UserRepository
