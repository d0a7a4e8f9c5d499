/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, which Maven Central does
 * not serve). It answers as the sign-in service does when it can't be reached: nobody is signed in,
 * and a sign-in fails with a network error. The other types only name what the auth callbacks pass.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseNetworkException

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? get() = null

    fun signInAnonymously(): Task<AuthResult> =
        Tasks.forException(FirebaseNetworkException("The authentication service can't be reached"))

    companion object {
        private val default by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = default
    }
}

abstract class FirebaseUser

abstract class AuthCredential

interface AuthResult

interface AdditionalUserInfo
