package jp.co.fenvelin.android.common.agreedialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import java.time.LocalDate

/**
 * Asks the user to agree to updated terms of use and/or privacy policy. The texts and links come
 * from [AgreeDialogJson]; agreeing stores today as the agreement date through [AgreeDialogPref].
 * The dialog cannot be cancelled, only agreed to.
 */
class AgreeDialog : DialogFragment() {

    /** Which documents changed since the user last agreed. */
    enum class Type { TERMS, PRIVACY, BOTH }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val type = Type.valueOf(args.getString(ARG_TYPE) ?: Type.BOTH.name)
        val json = Gson().fromJson(args.getString(ARG_JSON), AgreeDialogJson::class.java)
            ?: AgreeDialogJson()
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(json.title ?: defaultTitle(type))
            .setMessage(buildMessage(type, json))
            .setPositiveButton("同意する") { _, _ ->
                AgreeDialogPref.newInstance(requireContext()).saveAgreeDate()
                dismiss()
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The message links are only clickable with a movement method, set once the view exists.
        dialog?.findViewById<TextView>(android.R.id.message)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

    private fun defaultTitle(type: Type): String = when (type) {
        Type.TERMS -> "利用規約が更新されました"
        Type.PRIVACY -> "プライバシーポリシーが更新されました"
        Type.BOTH -> "利用規約とプライバシーポリシーが更新されました"
    }

    /** The JSON message (or a default) followed by a link for each changed document. */
    private fun buildMessage(type: Type, json: AgreeDialogJson): CharSequence {
        val text = SpannableStringBuilder(json.message ?: "内容をご確認のうえ、「同意する」を押してください。")
        if (type != Type.PRIVACY) appendLink(text, "利用規約", json.termsUrl)
        if (type != Type.TERMS) appendLink(text, "プライバシーポリシー", json.privacyUrl)
        return text
    }

    private fun appendLink(text: SpannableStringBuilder, label: String, url: String?) {
        if (url.isNullOrBlank()) return
        text.append("\n\n")
        val start = text.length
        text.append(label)
        text.setSpan(URLSpan(url), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_JSON = "agree_dialog_json"

        /**
         * Returns which documents need agreement, or null when no dialog is needed. A document
         * counts when its update date is already reached (not in the future) and is later than
         * the stored agreement date; with no stored date every reached update counts.
         */
        @JvmStatic
        fun shouldShowAgreeDialog(context: Context, agreeDialogJson: AgreeDialogJson?): Type? {
            if (agreeDialogJson == null) return null
            val agreeDate = AgreeDialogPref.newInstance(context).getAgreeDate()
            val today = LocalDate.now()
            fun changed(updatedAt: String?): Boolean {
                val date = AgreeDialogPref.parseDate(updatedAt) ?: return false
                return !date.isAfter(today) && (agreeDate == null || date.isAfter(agreeDate))
            }
            val terms = changed(agreeDialogJson.termsUpdatedAt)
            val privacy = changed(agreeDialogJson.privacyUpdatedAt)
            return when {
                terms && privacy -> Type.BOTH
                terms -> Type.TERMS
                privacy -> Type.PRIVACY
                else -> null
            }
        }

        @JvmStatic
        fun newInstance(type: Type, agreeDialogJson: AgreeDialogJson): AgreeDialog =
            AgreeDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type.name)
                    putString(ARG_JSON, Gson().toJson(agreeDialogJson))
                }
            }
    }
}
