/*
 * Keeps the owner's local guest key list in step with Firestore documents whose ownerId matches.
 * Only an owner registers a query listener on the Users collection, and each added or removed
 * document change goes to a shared queue that updates the preference object by document id.
 * Registrations sit in a companion-level list shared by every instance, and startListen clears
 * that list before adding one new listener.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirestoreUserListener(internal val firebasePref: KNFirebasePref) {
    companion object {
        private const val COLLECTION_NAME = "Users"
        /**
         * Shared by all instances, so stopListen removes listeners registered through any
         * instance.
         */
        private val snapshotListeners: MutableList<ListenerRegistration> = mutableListOf()

        /**
         * Preference work for document changes, run one at a time in the order received.
         */
        private val changeQueue = newChangeQueue()

    }

    suspend fun startListen(ownerId: String, userType: FirestoreUserType): Unit =
        withContext(Dispatchers.IO) {
            if (userType != FirestoreUserType.OWNER) {
                // Only the owner listens for guest changes
            } else {
                // Removing earlier registrations first keeps repeated starts from stacking
                // listeners that would apply each change more than once.
                stopListen()
                addGuestSnapshotListener(ownerId)
            }
        }

    private suspend fun addGuestSnapshotListener(ownerId: String): Boolean =
        withContext(Dispatchers.IO) {
            val ref = FirebaseFirestore.getInstance().collection(COLLECTION_NAME)
            val snapshotListener = ref
                .whereEqualTo("ownerId", ownerId)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        Logger.e(error)
                        return@addSnapshotListener
                    }
                    if (snapshot == null) {
                        Logger.d("snapshot is null")
                        return@addSnapshotListener
                    }
                    // Each change is queued and runs off the Firestore callback thread.
                    snapshot.documentChanges.forEach { change ->
                        changeQueue.trySend {
                            // Firestore reports every matching document as ADDED in a listener's
                            // first snapshot, so existing guests are added again on each start;
                            // MODIFIED changes reach the empty branch.
                            when (change.type) {
                                DocumentChange.Type.ADDED -> {
                                    Logger.d("### added")
                                    // Set props for GA
                                    UserProperties().setShareMode(UserProperties.ShareMode.ShareFrom)
                                    // addGuestsMamabKeys
                                    firebasePref.addGuestsMamabKeys(change.document.id)

                                }
                                DocumentChange.Type.REMOVED -> {
                                    Logger.d("### deleted")
                                    firebasePref.removeGuestsMamabKeys(change.document.id)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            // The function's Boolean result is the value returned by this MutableList.add call.
            snapshotListeners.add(snapshotListener)
        }

    suspend fun stopListen() =
        withContext(Dispatchers.IO) {
            snapshotListeners.forEach {
                it.remove()
            }
            // Clearing after removal leaves the list empty, ready for the next startListen.
            snapshotListeners.clear()
        }
}
