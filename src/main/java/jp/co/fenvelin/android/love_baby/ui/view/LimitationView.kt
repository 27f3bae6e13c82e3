/*
 * Shows a limitation overlay that blurs the screen content behind it and offers two buttons.
 * prepare sets the texts for the chosen type, connects the blur to the given root view and wires
 * the buttons. The top button resolves a destination string from Remote Config, or a built-in
 * default when the value is blank, and passes it to the caller. The bottom button runs the
 * caller's action.
 */
package jp.co.fenvelin.android.love_baby.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import eightbitlab.com.blurview.RenderScriptBlur
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.databinding.ViewLimitationBinding
import jp.co.fenvelin.android.love_baby.network.firebase.RemoteConfigUtil

class LimitationView(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    private val binding = ViewLimitationBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var limitationType: LimitationType

    enum class LimitationType(val remoteConfigKey: String) {
        Graph(remoteConfigKey = "limitation_graph")
    }

    fun prepare(rootView: ViewGroup, context: Context, type: LimitationType, topButtonClickAction: (String) -> Unit, bottomButtonClickAction: () -> Unit) {
        limitationType = type
        when (type) {
            LimitationType.Graph -> {
                binding.title.setText(R.string.limitation_title_graph)
                binding.description.setText(R.string.limitation_description_graph)
                binding.buttonRegisterMailMagazine.setText(R.string.limitation_button_graph_registration)
                binding.buttonShareWithFamily.setText(R.string.limitation_button_graph_sharing)
                // Configures the blur view to draw a blurred copy of rootView's content using
                // RenderScriptBlur at radius 6. The context parameter is used only to create the
                // blur algorithm.
                binding.blurView
                    .setupWith(rootView, RenderScriptBlur(context))
                    .setBlurRadius(6f)
                binding.buttonRegisterMailMagazine.setOnClickListener {
                    // This is read at click time, using the key of the type from the latest
                    // prepare call. A blank value falls back to the default string.
                    val value = RemoteConfigUtil.getString(limitationType.remoteConfigKey).takeIf { it.isNotBlank() }
                        ?: "https://campaign.example/top?utm_source=vaccine&utm_medium=limitation_default"
                    topButtonClickAction.invoke(value)
                }
                // The bottom action is bound to the share-with-family button and receives no
                // argument.
                binding.buttonShareWithFamily.setOnClickListener {
                    bottomButtonClickAction.invoke()
                }
            }
        }
    }
}
