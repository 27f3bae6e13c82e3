/*
 * Asks, in a bottom sheet, whether a change to a vaccination schedule should apply to all listed
 * vaccines or to this one only. The message is chosen by the update type and the list shows each
 * vaccine name. The two buttons call onAltogether or onOnlyThis on the callback and then close the
 * sheet. The list, type and callback are read when the sheet is built, so their setters must run
 * before it is shown.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem;

/**
 * 予防接種予定の一括登録：一括or個別.
 */
public class VacUpdateMenuDialog extends DialogFragment {

    private Callback callback;
    private List<VacChoiceListItem> mVacList;
    /**
     * One of the three UPDATE_TYPE values; any other value, including the default 0, leaves the
     * message view as the layout defines it.
     */
    private int mUpdateType;

    /**
     * Values for setUpdateType, each selecting one message in onCreateDialog.
     */
    public static int UPDATE_TYPE_CHANGE_DATE = 1;
    public static int UPDATE_TYPE_TO_VACCINATE = 2;
    public static int UPDATE_TYPE_TO_NOT_VACCINATE = 3;

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(R.layout.dialog_vac_update_menu);

        TextView  message = dialog.findViewById(R.id.message);
        if (mUpdateType == UPDATE_TYPE_CHANGE_DATE) {
            message.setText(R.string.message_update_date);
        } else if (mUpdateType == UPDATE_TYPE_TO_VACCINATE) {
            message.setText(R.string.message_update_vaccinated);
        } else if (mUpdateType == UPDATE_TYPE_TO_NOT_VACCINATE) {
            message.setText(R.string.message_update_unvaccinated);
        }

        // Each map's "name" entry is bound to the R.id.name view of one row layout.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), getListData(), R.layout.item_vac_update_list, new String[]{"name"}, new int[]{R.id.name});
        final ListView list = dialog.findViewById(R.id.list);
        list.setAdapter(adapter);

        dialog.findViewById(R.id.altogether).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (callback != null) {
                    // The sheet closes whether or not a callback is set.
                    callback.onAltogether();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.only_this).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (callback != null) {
                    callback.onOnlyThis();
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    private List<Map<String, String>> getListData() {
        List<Map<String,String>> data = new ArrayList<>();

        if (mVacList != null) {
            // Each name has its line breaks removed and a bullet put in front, so a name split
            // over two lines becomes one line starting with ・.
            mVacList.forEach(item -> data.add(Map.of("name", "・" + item.getName().replace("\n", ""))));
        } else {
            // A null list gives a single placeholder row instead of an empty list.
            data.add(Map.of("name", "＊データが取得できませんでした"));
        }
        return data;
    }

    public void setVacList(final List<VacChoiceListItem> vacList) {
        mVacList = vacList;
    }

    public void setUpdateType(final int updateType) {
        mUpdateType = updateType;
    }

    public void setCallback(Fragment fragment) {
        // Throws ClassCastException if the fragment does not implement Callback.
        this.callback = (Callback)fragment;
    }

    /**
     * コールバック.
     */
    public interface Callback {
        void onAltogether();
        void onOnlyThis();
    }
}
