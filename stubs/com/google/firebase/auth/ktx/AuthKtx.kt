// Stand-in for the Firebase Auth KTX extension (com.google.firebase.auth.ktx), written for this project.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

/** The process-wide [FirebaseAuth] instance. */
val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
