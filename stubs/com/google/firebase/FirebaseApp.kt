// Stand-in for Firebase, whose client is not served: initializeApp keeps the application context.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        fun initializeApp(context: Context): FirebaseApp {
            return instance ?: FirebaseApp(context.applicationContext).also { instance = it }
        }

        fun getInstance(): FirebaseApp {
            return instance ?: throw IllegalStateException("FirebaseApp is not initialized")
        }
    }
}
