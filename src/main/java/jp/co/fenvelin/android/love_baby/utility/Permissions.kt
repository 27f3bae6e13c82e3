/*
 * Wraps runtime permission requests from fragments. requestPermissionLauncher registers a
 * RequestPermission launcher that runs a callback on grant and, on denial, may toast a message
 * naming the permission. requestNotificationPermission launches POST_NOTIFICATIONS through such a
 * launcher only when the permission is not already granted. The launcher must be registered before
 * it is passed in.
 */
package jp.co.fenvelin.android.love_baby.utility

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import kotlin.jvm.JvmStatic

class Permissions {
    enum class Permission { Image, Notification }
    companion object {
        @JvmStatic
        fun requestPermissionLauncher(
            permission: Permission,
            isGrantedListener: () -> Unit,
            fragment: Fragment
        ): ActivityResultLauncher<String> {
            // AndroidX throws if registration happens after the fragment has been created. Call
            // this from a field initializer, onAttach or onCreate, not from a click handler.
            return fragment.registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { isGranted: Boolean ->
                if (isGranted) {
                    isGrantedListener()
                } else {
                    val message: String? = when(permission) {
                        // The label follows the SDK level: TIRAMISU and later name photos and
                        // videos, earlier versions name storage. A denied notification request has
                        // no label and shows nothing.
                        Permission.Image -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { "写真と動画" } else { "ストレージ" }
                        Permission.Notification -> null
                    }
                    message?.let {
                        CommonUtil.showToast(
                            fragment.requireContext(),
                            "${it}の権限を許可してください"
                        )
                    }
                }
            }
        }
        fun requestNotificationPermission(
            launcher: ActivityResultLauncher<String>,
            context: Context
        ) {
            // When the permission is already granted, nothing is launched and neither branch of
            // the launcher callback runs.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                launcher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
        }
    }
}
