/*
 * Shows a QR-code scanning screen that gets camera permission, scans continuously once the
 * permission is held, and passes each decoded text to the shared view model. A guest code the view
 * model accepts pauses the scanner and moves on to the name-setting screen. onCreateView asks for
 * the permission. The answer comes back through the launcher from Android R onward, or through
 * onRequestPermissionsResult below R. Either path ends in startReadBarcode or
 * showPermissionNotGranted. onResume restarts scanning whenever the permission is held, and
 * onPause stops it.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.initial

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.databinding.FragmentInvitedBinding
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.viewmodel.InvitedViewModel

class InvitedFragment : GA4Fragment() {
    override fun screenName(): String {
        return "QRコード読み込み"
    }

    private lateinit var binding: FragmentInvitedBinding
    /**
     * Scoped to the activity, so the guest code stored here is still there for the next fragment
     * in the same activity.
     */
    private val viewModel: InvitedViewModel by activityViewModels()
    private val needPermission = Manifest.permission.CAMERA
    /**
     * Tags the below-R permission request so onRequestPermissionsResult can tell its answer apart
     * from others.
     */
    private val requestCode = this.hashCode()
    /**
     * Registered while the fragment is being built, because result launchers have to be registered
     * before the fragment is started.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Logger.d("### $needPermission is granted now")
                startReadBarcode()
            } else {
                Logger.d("### $needPermission is not granted now")
                showPermissionNotGranted()
            }
        }
    /**
     * Called for each decoded frame. Null results are skipped, and a rejected code leaves scanning
     * running so another code can be tried.
     */
    private val barcodeCallback = BarcodeCallback { result ->
        Logger.d("### barcode readed ${result?.text}")
        if (result == null) return@BarcodeCallback
        val isSuccess = viewModel.createGuestCode(result.text)
        if (isSuccess) {
            // Pausing first stops continuous decoding from sending more results, which could
            // otherwise call navigate again after the screen has changed.
            binding.barcodeScanner.pause()
            findNavController().navigate(R.id.to_invitedNameSettingFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInvitedBinding.inflate(inflater, container, false)

        binding.toolbar.title.setText(R.string.invited_title)
        binding.toolbar.back.setOnClickListener { findNavController().popBackStack() }

        binding.onClickSetting = View.OnClickListener {
            toSetting()
        }

        val formats = listOf(BarcodeFormat.QR_CODE)
        // Only QR codes are decoded, so other barcode formats never reach the callback.
        binding.barcodeScanner.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        // This only attaches the callback; frames are not read until resume() runs in
        // startReadBarcode.
        binding.barcodeScanner.barcodeView.decodeContinuous(barcodeCallback)
        if (requireActivity().checkSelfPermission(needPermission) != PackageManager.PERMISSION_GRANTED) {
            // From Android R onward the permission launcher is always used. Below R, the request
            // is always made; when no rationale should be shown, the not-granted message with the
            // settings button appears until the result arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestPermissionLauncher.launch(needPermission)
            } else {
                if (this.shouldShowRequestPermissionRationale(needPermission)) {
                    requestPermissions(arrayOf(needPermission), requestCode)
                } else {
                    Logger.d("### $needPermission is not granted already")
                    showPermissionNotGranted()
                    requestPermissions(arrayOf(needPermission), requestCode)
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Also covers coming back from the settings screen after the permission was granted there.
        if (requireActivity().checkSelfPermission(needPermission) == PackageManager.PERMISSION_GRANTED) {
            Logger.d("### $needPermission is granted already")
            startReadBarcode()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the screen is not visible.
        binding.barcodeScanner.pause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Logger.d("### onRequestPermissionsResult")
        when (requestCode) {
            this.requestCode -> {
                // Only one permission is requested, so index 0 holds its result. An empty array
                // counts as not granted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.d("### $needPermission permission is granted now")
                    startReadBarcode()
                } else {
                    Logger.d("### $needPermission permission is not granted")
                    showPermissionNotGranted()
                }
                return
            }
            else -> {
            }
        }
    }

    private fun startReadBarcode() {
        Logger.d("### startReadBarcode")
        // Undoes showPermissionNotGranted before the camera starts.
        binding.toSettingButton.visibility = View.GONE
        binding.invitedInfoText.setText(R.string.invited_info)
        binding.barcodeScanner.resume()
    }

    private fun showPermissionNotGranted() {
        binding.toSettingButton.visibility = View.VISIBLE
        binding.invitedInfoText.setText(R.string.camera_permission_request)
    }

    private fun toSetting() {
        // Opens this app's system details page. Coming back fires onResume, which checks the
        // permission again.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${requireContext().packageName}")
        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override val screenName: String get() {
        return ""
    }
}
