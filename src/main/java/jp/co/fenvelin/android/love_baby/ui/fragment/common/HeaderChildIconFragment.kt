/*
 * Keeps a header of name, age texts and icon in sync with the current baby held by the
 * activity-scoped HomeViewModel, and lets the user replace that baby's icon. Subclasses pass their
 * views to setHeaderView. Each currentBaby emission stores the baby, redraws the header and calls
 * refreshContent. selectIcon opens an image picker, and its result opens PhotoEditFragment, which
 * hands the edited bitmap to saveIcon. saveIcon writes a PNG to internal storage, records the new
 * file name and deletes the previous file.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels

import com.squareup.picasso.Picasso

import java.io.File

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.ui.dialog.BabyInfoDialog
import jp.co.fenvelin.android.love_baby.utility.AgeFormats
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel

open class HeaderChildIconFragment : GA4Fragment() {
    val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment starts. Results other than RESULT_OK, a null intent, a null URI or a
     * detached fragment are ignored.
     */
    private val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val uri = data.data
                    uri ?: return@registerForActivityResult
                    val context = context?: return@registerForActivityResult
                    // Only the read bit of the returned flags is persisted, so the picked image
                    // stays readable after the app restarts.
                    context.contentResolver.takePersistableUriPermission(
                        uri, data.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    // The editor's output size is the child_icon_size dimension converted to
                    // pixels.
                    val photoEditFragment = PhotoEditFragment.newInstance(
                        uri, context.resources.getDimensionPixelSize(R.dimen.child_icon_size)
                    )
                    photoEditFragment.setListener { bitmap ->
                        saveIcon(bitmap)
                    }
                    // Adding the editor over android.R.id.content covers the whole activity, and
                    // the back stack entry lets Back close it.
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .add(android.R.id.content, photoEditFragment)
                        .addToBackStack(null)
                        .commit()
                }
            }
        }

    protected var baby: BabyEntity? = null

    private var nameView: TextView? = null
    private var birthMonthView: TextView? = null
    private var birthDayView: TextView? = null
    private var icon: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // LiveData replays its latest value, so the header fills as soon as the view starts.
        homeViewModel.currentBaby.observe(viewLifecycleOwner, {
            baby = it
            refreshHeader()
            refreshContent()
        })
        // allBabies lives in the shared activity ViewModel, so only the first fragment view
        // created while it has no observers registers this logger.
        if (!homeViewModel.allBabies.hasObservers()) {
            homeViewModel.allBabies.observe(viewLifecycleOwner, { _ ->
                Logger.d("### on changed any baby data")
            })
        }
        return view
    }

    /**
     * onCreatedView()で呼ばないとviewはnullを指す
     */
    open fun refreshContent() {}

    override val screenName: String
        get() = ""

    /**
     * Views that are never set stay null, and refreshHeader then skips them through safe calls.
     */
    fun setHeaderView(name: TextView, birth_month: TextView, birth_day: TextView, icon: ImageView) {
        nameView = name
        birthMonthView = birth_month
        birthDayView = birth_day
        this.icon = icon
    }

    /**
     * Returns when the fragment is detached. A null birthday leaves the age texts as they were. A
     * blank icon name or a missing file falls back to the child_icon drawable.
     */
    private fun refreshHeader() {
        val context = context?: return
        baby?.let { baby ->
            nameView?.text = baby.bname
            baby.birthday?.let {
                birthMonthView?.text = AgeFormats.`y歳mヶ月_JA`.getAge(it)
                birthDayView?.text = AgeFormats.生後d日.getAge(it)
            }
            val iconFileName = baby.iconFileName
            if (iconFileName.isNullOrEmpty()) {
                icon?.setImageResource(R.drawable.child_icon)
            } else {
                val file = File(context.filesDir, iconFileName)
                if (file.exists()) {
                    Picasso.get().load(File(file.absolutePath)).into(icon)
                } else {
                    icon?.setImageResource(R.drawable.child_icon)
                }
            }
        }
    }

    /**
     * The chosen ImageView replaces the header icon, so the saved bitmap appears in the caller's
     * view. API 33 and later use the system photo picker; older versions use ACTION_OPEN_DOCUMENT
     * limited to openable images.
     */
    fun selectIcon(targetIcon: ImageView?, fromScreen: String?) {
        icon = targetIcon
        val photoIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Intent(Intent.ACTION_OPEN_DOCUMENT)
        } else {
            Intent(MediaStore.ACTION_PICK_IMAGES)
        }.apply {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                addCategory(Intent.CATEGORY_OPENABLE)
                addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
            type = "image/*"
        }
        startForResult.launch(photoIntent)
        PRAnalytics.getInstance().log("view", "child_icon", fromScreen, context)
    }

    private fun saveIcon(icon: Bitmap) {
        val context = context?: return
        this.icon?.setImageBitmap(icon)
        baby?.let {
            // save image
            val fileName = "${it.bid}_icon${DateUtil.getTimestamp()}.png"
            val file = File(context.filesDir, fileName)
            try {
                // If writing fails, a toast is shown and the stored name still points to the old
                // file.
                file.outputStream().use { icon.compress(Bitmap.CompressFormat.PNG, 100, it); it.flush() }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, R.string.photo_load_error, Toast.LENGTH_SHORT).show()
                return
            }

            // save name
            homeViewModel.updateIconFileName(fileName)
            // delete old icon
            val oldIconFileName = it.iconFileName
            // The entity is also updated in memory, so the next save treats this file as the old
            // one.
            it.iconFileName = fileName
            if (!oldIconFileName.isNullOrEmpty()) {
                val oldIconFile = File(context.filesDir, oldIconFileName)
                if (oldIconFile.exists()) {
                    context.deleteFile(oldIconFileName)
                }
            }
            // GA4
            val sizeKB = (file.length() / 1024).toString()
            PRAnalytics.getInstance().log("child_icon_change", sizeKB, "", context)
        }
    }

    fun showBabyInfoDialog() {
        // The dialog opens only after currentBaby has emitted a baby.
        if (baby != null){
            val newFragment = BabyInfoDialog()
            newFragment.show(requireActivity().supportFragmentManager, "baby_info_dialog")
        }
    }

    override fun screenName(): String {
        return ""
    }
}
