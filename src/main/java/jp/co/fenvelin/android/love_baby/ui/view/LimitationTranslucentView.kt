/*
 * Shows a translucent overlay that tells the user a feature is limited and offers two buttons. The
 * host calls prepare with a type, which fills in the texts and wires the buttons. The top button
 * resolves a destination string from Remote Config, or a built-in default when the value is blank,
 * and hands it to the caller. The bottom button only runs the caller's close action.
 */
package jp.co.fenvelin.android.love_baby.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.databinding.ViewTranslucentLimitationBinding
import jp.co.fenvelin.android.love_baby.network.firebase.RemoteConfigUtil

class LimitationTranslucentView(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    private val binding = ViewTranslucentLimitationBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The click listener reads this at click time, so the Remote Config key follows the most
     * recent prepare call.
     */
    private lateinit var limitationTranslucentType: LimitationTranslucentType

    enum class LimitationTranslucentType(val remoteConfigKey: String) {
        ChildAdd(remoteConfigKey = "limitation_child_add")
    }

    fun prepare(type: LimitationTranslucentType, topButtonClickAction: (String) -> Unit, bottomButtonClickAction: () -> Unit) {
        limitationTranslucentType = type
        when (type) {
            LimitationTranslucentType.ChildAdd -> {
                binding.title.setText(R.string.limitation_title_child_add)
                binding.description.setText(R.string.limitation_description_child_add)
                binding.buttonRegisterMailMagazine.setText(R.string.limitation_button_child_add_registration)
                binding.buttonClose.setText(R.string.limitation_button_child_add_close)
                binding.buttonRegisterMailMagazine.setOnClickListener {
                    // The value is read on each click rather than once in prepare. A blank result,
                    // empty or whitespace only, falls back to the default string.
                    val value = RemoteConfigUtil.getString(limitationTranslucentType.remoteConfigKey).takeIf { it.isNotBlank() }
                        ?: "https://campaign.example/top?utm_source=vaccine&utm_medium=limitation_default"
                    topButtonClickAction.invoke(value)
                }
                binding.buttonClose.setOnClickListener {
                    bottomButtonClickAction.invoke()
                }
            }
        }
    }
}
