// Stand-in for the Firebase SDK "ktx" root object com.google.firebase.ktx.Firebase, written for this project.
// The ktx extension properties (Firebase.auth, Firebase.remoteConfig, ...) hang off this object.
package com.google.firebase.ktx

object Firebase
