package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * A queue for one listener's document changes: the work sent to it runs on the IO dispatcher, one
 * piece at a time in the order received.
 */
internal fun newChangeQueue(): Channel<suspend () -> Unit> =
    Channel<suspend () -> Unit>(Channel.UNLIMITED).also { queue ->
        GlobalScope.launch(Dispatchers.IO) {
            for (work in queue) work()
        }
    }
