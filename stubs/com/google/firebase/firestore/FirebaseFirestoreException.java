// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.FirebaseFirestoreException, written for this project.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
