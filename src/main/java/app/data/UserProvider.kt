package app.data

/**
 * Who the user is, for the sign-in screens and the network layer.
 */
interface UserProvider
