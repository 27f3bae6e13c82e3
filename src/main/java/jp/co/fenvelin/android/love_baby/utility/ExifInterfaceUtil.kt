/*
 * Reads the EXIF orientation tag of the image behind a content Uri and returns the rotation in
 * degrees that would turn it upright. The stream is closed as soon as ExifInterface has parsed it.
 * Any orientation other than the three plain rotations, including a missing tag or a flip, yields
 * 0.
 */
package jp.co.fenvelin.android.love_baby.utility

import android.content.Context
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import java.io.BufferedInputStream

object ExifInterfaceUtil {
    @JvmStatic
    fun getExif(context: Context, uri: Uri): Float {
        val mRotation: Float
        val inputStream = context.contentResolver.openInputStream(uri)
        val exifInterface = try {
                ExifInterface(BufferedInputStream(inputStream!!))
        } finally {
                inputStream?.close()
        }
        val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
        )
        mRotation =
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90F
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180F
                    // A 270-degree turn is returned as the equivalent -90.
                    ExifInterface.ORIENTATION_ROTATE_270 -> -90F
                    else -> 0F
                }
        return mRotation
    }
}
