/*
 * Makes sure a Firebase user exists before other Firebase calls, blocking on an IO thread until
 * the result is known. If a current user already exists, it fetches that user's ID token.
 * Otherwise it signs in anonymously and, on the first such pass, registers a listener that signs
 * in again whenever the user becomes null. A failure in either path, whether reported by a failure
 * listener or thrown while waiting, yields ErrorCode.AUTH, and null means success.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Firebase Authentication 関連のサービスを管理します。
 *
 * このオブジェクトは、匿名ログインや sessionの維持を行います。
 */
object AuthenticationService {

    /**
     * Shared by every call in the process; compareAndSet on it lets only one caller register the
     * auth state listener, even when calls run concurrently.
     */
    private val authStateListenerAdded = AtomicBoolean(false)

    /**
     * Firebase に匿名でサインインします。
     *
     * 既にサインイン済みの場合は、認証トークンを再取得します。
     *
     * @return サインイン処理中にエラーが発生した場合は対応する ErrorCode、エラーが発生しなかった場合は null。
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun signInAnonymously(): ErrorCode? {
        // Tasks.await blocks the calling thread, so the work runs on the IO dispatcher; the
        // block's last expression, error, becomes the return value.
        return withContext(Dispatchers.IO) {
            Logger.d("start firebase login")
            var error: ErrorCode? = null
            val auth = FirebaseAuth.getInstance()
            // 一度auth処理を通すとFirebaseのcurrentUserは破棄されない
            // そのため一度通っているかどうか、nullかどうかで判定して
            // signInの実行を分けること
            // 兄弟等で複数アカウントを保持して切り替えめいたことをする場合はこのロジックは適していない
            if (auth.currentUser != null) {
                Logger.d("always firebase login")
                // getIdToken(false) returns the cached token while it is still valid and asks
                // Firebase for a new one only when it has expired.
                Firebase.auth.currentUser
                    ?.getIdToken(false)
                    ?.addOnSuccessListener {
                        Logger.d("firebase reauthenticate is success")
                    }
                    ?.addOnFailureListener { e ->
                        Logger.e(e)
                        error = ErrorCode.AUTH
                    }
                    ?.let { task ->
                        try {
                            // Waits for the token task, so the result is AUTH if either the
                            // failure listener or this await reports an error.
                            Tasks.await(task)
                        } catch (e: Exception) {
                            Logger.e(e)
                            error = ErrorCode.AUTH
                        }
                    }
            } else {
                auth.signInAnonymously().run {
                    addOnSuccessListener {
                        Logger.d("firebase login success")
                    }
                    addOnFailureListener { e ->
                        Logger.e(e)
                        error = ErrorCode.AUTH
                    }
                    try {
                        // Blocks until the anonymous sign-in finishes, so the caller knows whether
                        // a user exists before it returns.
                        Tasks.await<AuthResult>(this)
                    } catch (e: Exception) {
                        Logger.e(e)
                        error = ErrorCode.AUTH
                    }
                }
                // Only the first caller that reaches this branch flips false to true and adds the
                // listener; later callers skip it.
                if (authStateListenerAdded.compareAndSet(false, true)) {
                    auth.addAuthStateListener { auth ->
                        Logger.d("firebase auth status changed : ${auth.currentUser}")
                        // セッションが切れている場合も念のためログインさせる
                        if (auth.currentUser == null) {
                            // Runs inside the listener; the returned Task is neither awaited nor
                            // checked.
                            auth.signInAnonymously()
                        }
                    }
                }
            }
            error
        }
    }
}
