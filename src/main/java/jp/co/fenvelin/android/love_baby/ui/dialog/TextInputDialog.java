/*
 * Shows a one-field text editor in an alert dialog, prefilled from setText and titled by setLabel,
 * and hands the edited text to a Callback when OK is pressed. The callback comes from the host
 * activity in onAttach if it implements Callback, or from setCallback with a fragment, and
 * onDetach clears it. The keyboard is raised when the dialog appears and hidden again on OK or
 * Cancel. setText and setLabel only take effect if called before the dialog is built.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.GA4DialogFragment;

/**
 * 子供の名前編集用.
 */
public class TextInputDialog extends GA4DialogFragment {

    /**
     * Set from an activity host or through setCallback; when null, OK closes the dialog without
     * reporting.
     */
    private Callback callback;
    /**
     * Read once in onCreateDialog and stays empty unless set before then.
     */
    private String mLabel = "";
    private String mText = "";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            // Replaces a callback set earlier through setCallback only when the activity
            // implements Callback.
            callback = (Callback)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_text_input, null);

        TextView labelView = view.findViewById(R.id.label);
        labelView.setText(mLabel);

        TextInputEditText textView = view.findViewById(R.id.text);
        textView.setText(mText);
        // Puts the cursor after the prefilled text.
        textView.setSelection(textView.getText().length());

        ImageView delete = view.findViewById(R.id.delete);
        // The clear icon empties the field only; nothing is reported until OK.
        delete.setOnClickListener(v -> textView.setText(""));
        final Dialog dialog = new AlertDialog.Builder(requireContext())
            .setView(view).setPositiveButton(android.R.string.ok, (dialog1, which) -> {
               // Returning here also skips hiding the keyboard below.
               if (callback == null) {
                   return;
               }
               // Reads the same field as textView, looked up again through the inflated view.
               final String text = getValueAsString(view, R.id.text);
               InputResult result = new InputResult(text);
               callback.onTextInputResult(result);

                // Runs only after the callback has received the result.
                InputMethodManager inputMethodManager =
                    (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
            }).setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                InputMethodManager inputMethodManager =
                    (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
            }).create();
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        // Focus and the keyboard are requested once the window is showing; toggleSoftInput flips
        // the keyboard's current state, so here it opens a hidden keyboard.
        dialog.setOnShowListener(dialogInterface -> {
            textView.requestFocus();

            InputMethodManager inputMethodManager =
                (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Also sets the window's soft input mode to visible, so the keyboard is requested when the
        // window gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    private static String getValueAsString(final View view, int id) {
        // The id must name a TextView or subclass, or the cast fails.
        return ((TextView)view.findViewById(id)).getText().toString();
    }

    public void setText(final String text) {
        mText = text;
    }

    public void setLabel(final String label) {
        mLabel = label;
    }

    public void setCallback(Fragment fragment) {
        // Throws ClassCastException if the fragment does not implement Callback.
        this.callback = (Callback)fragment;
    }

    @Override
    public String screenName() {
        // Screen name this dialog reports through its base class.
        return "こどもの名前編集";
    }

    /**
     * コールバック.
     */
    public interface Callback {
        void onTextInputResult(InputResult result);
    }

    /**
     * 結果.
     */
    public static class InputResult {
        /**
         * The text exactly as entered, possibly empty.
         */
        public final String text;

        public InputResult(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "InputResult{" +
                "text=" + text +
                '}';
        }
    }
}
