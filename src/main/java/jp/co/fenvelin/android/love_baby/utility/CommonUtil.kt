package jp.co.fenvelin.android.love_baby.utility

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import jp.co.fenvelin.android.love_baby.BuildConfig

object CommonUtil {
    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null || message == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Closes the soft keyboard of the activity's focused view (or its window).
     */
    @JvmStatic
    fun hideKeyboard(context: Context?) {
        val activity = context as? Activity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The build variant: staging when built with -Dflavor=staging (see the README).
     */
    @JvmStatic
    fun isStaging(): Boolean = BuildConfig.FLAVOR == "staging"

    @JvmStatic
    fun isProductionRelease(): Boolean = !isStaging()
}
