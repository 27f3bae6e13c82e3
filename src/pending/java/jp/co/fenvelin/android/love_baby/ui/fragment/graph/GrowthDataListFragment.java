/*
 * Lists every stored height or weight record and lets the user open one for editing or, in edit
 * mode, delete it. refresh rebuilds the ListView from AppDatabase each time, inflating a plain or
 * a delete-style row per record. Each row stores its record's date as a tag. A row click reads
 * that date. In normal mode it opens GrowthDataEditFragment for the date. In edit mode it asks for
 * confirmation, deletes the record and refreshes. The edit button toggles listEditMode and
 * rebuilds the rows.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.AbstractFragment;
import jp.co.fenvelin.android.love_baby.core.RefreshFragment;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.data.db.entity.HeightTbl;
import jp.co.fenvelin.android.love_baby.data.db.entity.WeightTbl;
import jp.co.fenvelin.android.love_baby.ui.view.ViewAdapter;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;

public class GrowthDataListFragment extends AbstractFragment {

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.subTitle) TextView mSubTitle;

    @BindView(R.id.edit) TextView editButton;
    @BindView(R.id.datalist) ListView datalist;

    /**
     * 1 shows height, and any other value shows weight, although getScreenName checks for 2.
     */
    private int mMode;

    /**
     * Held on the fragment instance, so it outlives a recreated view. onCreateView reads it to
     * label the edit button to match.
     */
    private boolean listEditMode = false;
    private ViewAdapter adapter = null;

    /**
     * isCloseAfterSave is read only by popBackStackInclusive. Rows always open the edit screen
     * with its own flag set to true.
     */
    public static GrowthDataListFragment newInstance(int targetMode, boolean isCloseAfterSave) {
        Bundle bundle = new Bundle();
        bundle.putInt("targetMode", targetMode);
        bundle.putBoolean("isCloseAfterSave", isCloseAfterSave);

        GrowthDataListFragment fragment = new GrowthDataListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renew_fragment_growth_data_list, container, false);
        ButterKnife.bind(this, view);

        mMode = 1;
        if (getArguments() != null) {
            mMode = getArguments().getInt("targetMode", 1);
        }

        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());

        if (mMode == 1) {
            mTitle.setText(R.string.nav_title_regist_height);
            mSubTitle.setText(R.string.nav_title_regist_height);
        } else {
            mTitle.setText(R.string.nav_title_regist_weight);
            mSubTitle.setText(R.string.nav_title_regist_weight);
        }

        editButton.setVisibility(View.VISIBLE);

        if (!listEditMode) {
            editButton.setText(R.string.button_henshu);
        } else {
            editButton.setText(R.string.growth_data_list_complete);
        }

        datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (listEditMode) {

                    // The row's tag is the record's timestamp as a Long, set in refresh. It is
                    // captured here for the confirm handler.
                    final long date = (long) view.getTag();
                    AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle)
                            .setMessage(R.string.growth_data_delete_confirm)
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    AppDatabase database = new AppDatabase(getContext());

                                    if (mMode == 1) {
                                        database.deleteHeight(date);

                                        // トラッキング
                                        sendTracker("height");
                                    } else {
                                        database.deleteWeight(date);

                                        // トラッキング
                                        sendTracker("weight");
                                    }

                                    // Rebuilds the rows so the deleted record disappears from the
                                    // list.
                                    refresh();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .create();
                    dialog.show();

                    // The font is applied after show(), because the dialog's message view is only
                    // found once the dialog has been created.
                    Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.rounded_x_mplus_2c_medium);
                    TextView message = (TextView) dialog.findViewById(android.R.id.message);
                    message.setTypeface(typeface);

                } else {
                    // Adds the editor on top of the current content, so this list stays
                    // underneath, and puts the change on the back stack. Passing true makes a save
                    // clear the whole stack and refresh the fragment tagged "GRAPH".
                    getFragmentManager().beginTransaction().add(android.R.id.content, GrowthDataEditFragment.newInstance((long)view.getTag(), mMode, true), "GROWTH_EDIT").addToBackStack(null).commit();
                }
            }
        });

        refresh();

        return view;
    }

    /**
     * Replaces the adapter with a new one built from the full table, in the order the database
     * returns. An empty table leaves an empty list.
     */
    private void refresh() {
        adapter = new ViewAdapter();
        AppDatabase database = new AppDatabase(getContext());

        if (mMode == 1) {
            List<HeightTbl> list = database.selectHeight();
            Iterator<HeightTbl> itr = list.iterator();

            while (itr.hasNext()) {
                HeightTbl data = itr.next();

                // The row layout follows listEditMode. The date and value text are filled in, and
                // the record's timestamp is stored as a Long tag on the row's root, the key the
                // click handler uses to delete or edit.
                View view;
                if (listEditMode) {
                    view = getLayoutInflater().inflate(R.layout.item_growth_data_delete, null);
                } else {
                    view = getLayoutInflater().inflate(R.layout.item_growth_data, null);
                }

                ((TextView) view.findViewById(R.id.date)).setText(DateUtil.SDFDATE.format(new Date(data.getDate())));
                ((TextView) view.findViewById(R.id.value)).setText(data.getHeight() + " cm");
                ((ConstraintLayout) view.findViewById(R.id.root)).setTag(Long.valueOf(data.getDate()));

                adapter.add(view);
            }
        } else {
            // Same row building as for height, with kg as the unit.
            List<WeightTbl> list = database.selectWeight();
            Iterator<WeightTbl> itr = list.iterator();

            while (itr.hasNext()) {
                WeightTbl data = itr.next();

                View view;
                if (listEditMode) {
                    view = getLayoutInflater().inflate(R.layout.item_growth_data_delete, null);
                } else {
                    view = getLayoutInflater().inflate(R.layout.item_growth_data, null);
                }

                ((TextView) view.findViewById(R.id.date)).setText(DateUtil.SDFDATE.format(new Date(data.getDate())));
                ((TextView) view.findViewById(R.id.value)).setText(data.getWeight() + " kg");
                ((ConstraintLayout) view.findViewById(R.id.root)).setTag(Long.valueOf(data.getDate()));

                adapter.add(view);
            }
        }

        datalist.setAdapter(adapter);
    }

    @OnClick(R.id.edit)
    public void clickEdit(View v) {
        // The rows are rebuilt after the toggle because the two modes use different row layouts.
        listEditMode = !listEditMode;

        if (!listEditMode) {
            editButton.setText(R.string.button_henshu);
        } else {
            editButton.setText(R.string.growth_data_list_complete);
        }

        refresh();
    }


    private void sendTracker(String category) {
        // Delete events carry the category and an empty label, unlike the save events, which carry
        // a day count.
        PRAnalytics.getInstance().log("graph_delete", category, "", getContext());
    }

    @OnClick(R.id.back)
    public void clickBack() {
        CommonUtil.hideKeyboard(getActivity());
        // Back clears the whole stack when isCloseAfterSave was set; otherwise it pops one entry.
        popBackStackInclusive();
    }


    // popBackStackInclusiveを呼ぶ時、バックスタックを消すかどうかを判断する
    private void popBackStackInclusive() {

        // The fragment tagged "GRAPH" must implement RefreshFragment, or the cast throws. If no
        // fragment has that tag, nothing is refreshed.
        Bundle arguments = getArguments();
        if (arguments.getBoolean("isCloseAfterSave", false)) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            RefreshFragment fragment = (RefreshFragment) getFragmentManager().findFragmentByTag("GRAPH");
            if (fragment != null) {
                fragment.refresh();
            }
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    protected String getScreenName() {
        // Same title rule as the edit screen, but with a different fixed suffix.
        String title = getString(R.string.nav_title_regist_height);
        if (mMode == 2) {
            title = getString(R.string.nav_title_regist_weight);
        }
        return title + "\u30ea\u30b9\u30c8";
    }
}
