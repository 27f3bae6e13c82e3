/*
 * Shows a full-screen, untitled dialog listing vaccines that can be given together, with a switch
 * per vaccine, and returns the edited list when the close button is pressed. The list, date and
 * birthday come from the setters, which must run before the dialog is built. The adapter receives
 * the very list object stored in mList, so switch changes land in it directly. On close the check
 * states are written to mList, wrapped in an InputResult and passed to the callback.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.GA4DialogFragment;
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem;
import jp.co.fenvelin.android.love_baby.ui.adapter.VacSameTimeChoiceAdapter;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;

/**
 * 同時接種するワクチンの選択ダイアログ.
 */
public class VacSameTimeChoiceDialog extends GA4DialogFragment {

    private Callback callback;
    /**
     * Must be set before the dialog is created; the adapter reads its size and items, and the same
     * object is returned in the result.
     */
    private List<VacChoiceListItem> mList;
    /**
     * Shown in the date view only when positive; otherwise that view keeps its layout text.
     */
    private long mDate;
    private long mBirthday;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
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

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent here and its size set to fill the screen
        // further down.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_vac_same_time_choice);

        if (mDate > 0) {
            ((TextView)dialog.findViewById(R.id.date)).setText(DateUtil.SDFDATE.format(mDate));
        }
        VacSameTimeChoiceAdapter adapter = new VacSameTimeChoiceAdapter(getContext(), mList, mBirthday);
        final ListView list = dialog.findViewById(R.id.list);
        list.setAdapter(adapter);

        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no callback the click does nothing and the dialog stays open, since a touch
                // outside does not close it either.
                if (callback == null) {
                    return;
                }
                VacSameTimeChoiceAdapter adapter = (VacSameTimeChoiceAdapter)list.getAdapter();
                setChecked(adapter);
                // The result carries mList itself, so the receiver sees the same item objects the
                // switches changed.
                InputResult result = new InputResult(mList);
                callback.onGetInputResult(result);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void setChecked(final VacSameTimeChoiceAdapter adapter) {
        // mList is also the adapter's list, so every index here is valid for adapter.isChecked.
        for (int i = 0; i < mList.size(); i++) {
            // adapter.isChecked(i) reads mList.get(i), so each flag is written back to the item it
            // came from.
            mList.get(i).setChecked(adapter.isChecked(i));
        }
    }

    public void setList(final List<VacChoiceListItem> list) {
        mList = list;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public void setBirthday(final long birthday) {
        mBirthday = birthday;
    }

    public void setCallback(Fragment fragment) {
        // Throws ClassCastException if the fragment does not implement Callback; onAttach replaces
        // it when the host activity implements Callback.
        this.callback = (Callback)fragment;
    }

    @Override
    public String screenName() {
        // Screen name this dialog reports through its base class.
        return "同時接種ワクチン選択";
    }

    /**
     * コールバック.
     */
    public interface Callback {
        void onGetInputResult(InputResult result);
    }

    /**
     * 結果.
     */
    public static class InputResult {
        /**
         * The list object passed in, the same one the dialog edited.
         */
        public final List<VacChoiceListItem> list;

        public InputResult(final List<VacChoiceListItem> list) {
            this.list = list;
        }
    }
}
