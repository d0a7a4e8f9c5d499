package app.data

import android.app.Activity
import android.util.Log
import com.google.firebase.auth.FirebaseAuth

/**
 * Signs in anonymously unless a user is already signed in. A failure is only logged; the store
 * then answers as it does for anyone signed out.
 */
class FirebaseSignInAction(private val firebaseAuth: FirebaseAuth) : SignInAction {

    override fun signIn(activity: Activity) {
        if (firebaseAuth.currentUser != null) return
        firebaseAuth.signInAnonymously().addOnCompleteListener(activity) { task ->
            if (!task.isSuccessful) Log.d(GeneralRepository.TAG, "signIn(): " + task.exception?.message)
        }
    }
}
