/*
 * Lists saved heights and lets the user open one for editing or, in delete mode, remove it.
 * refresh re-subscribes to HeightListViewModel's LiveData and rebuilds a ViewAdapter of inflated
 * rows, each tagged with its record id, in the layout that matches listEditMode. The toolbar edit
 * button flips listEditMode and calls refresh. Tapping a row reads its tag, then either confirms
 * and deletes or opens HeightDataEditFragment. Back either clears the whole back stack and
 * refreshes the "GRAPH" fragment or pops only this screen, depending on the isCloseAfterSave
 * argument.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import java.util.Date;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.GA4Fragment;
import jp.co.fenvelin.android.love_baby.core.RefreshFragment;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.room.model.HeightListModel;
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentGrowthDataListBinding;
import jp.co.fenvelin.android.love_baby.ui.view.ViewAdapter;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;
import jp.co.fenvelin.android.love_baby.utility.VacUtilKt;
import jp.co.fenvelin.android.love_baby.viewmodel.HeightListViewModel;

/**
 * 保存されている身長一覧を表示する
 */
public class HeightDataListFragment extends GA4Fragment {

    /**
     * Scoped to this fragment. refresh and the delete action both use it, so it must be created
     * before refresh runs in onCreateView.
     */
    private HeightListViewModel heightListViewModel;

    @Override
    public String screenName() {
        return "身長一覧";
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.nav_title_regist_height) + "リスト";
    }

    private RenewFragmentGrowthDataListBinding binding;

    /**
     * isCloseAfterSave decides what the toolbar back button does in popBackStackInclusive.
     */
    public static HeightDataListFragment newInstance(boolean isCloseAfterSave) {
        Bundle args = new Bundle();
        args.putBoolean("isCloseAfterSave", isCloseAfterSave);
        HeightDataListFragment fragment = new HeightDataListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 一覧状態か削除状態を管理
     */
    private boolean listEditMode = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = RenewFragmentGrowthDataListBinding.inflate(getLayoutInflater());
        heightListViewModel = new ViewModelProvider(this).get(HeightListViewModel.class);

        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());

        binding.toolbar.title.setText(R.string.nav_title_regist_height);
        binding.subTitle.setText(R.string.nav_title_regist_height);

        binding.toolbar.edit.setVisibility(View.VISIBLE);
        // listEditMode lives on the fragment instance, so a view rebuilt while the fragment is
        // kept on the back stack gets the button label for the current mode.
        if (!listEditMode) {
            binding.toolbar.edit.setText(R.string.button_henshu);
        } else {
            binding.toolbar.edit.setText(R.string.growth_data_list_complete);
        }

        binding.datalist.setOnItemClickListener((parent, view, position, id) -> {
            // The tag is the record id that refresh attached to each row's root view.
            String hId = (String) view.getTag();

            if (listEditMode) {
                AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle)
                        .setMessage(R.string.growth_data_delete_confirm)
                        .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {
                            // After the delete, the deletion is logged and refresh re-subscribes
                            // so the list is rebuilt from the view model.
                            heightListViewModel.delete(hId);
                            sendTracker("height");
                            refresh();
                        })
                        .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                        })
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .create();
                dialog.show();
                // The message view is looked up on the shown dialog and given the rounded font.
                Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.rounded_x_mplus_2c_medium);
                ((TextView) dialog.findViewById(android.R.id.message))
                        .setTypeface(typeface);
            } else {
                // Outside edit mode, a tap opens the editor for that record over the activity
                // content, on the back stack.
                getParentFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, HeightDataEditFragment.newInstance(hId), "GROWTH_EDIT")
                        .addToBackStack(null)
                        .commit();
            }
        });
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.edit.setOnClickListener(v -> {
            // Each tap flips between list mode and delete mode; refresh then re-inflates every row
            // in the other layout.
            listEditMode = !listEditMode;

            if (!listEditMode) {
                binding.toolbar.edit.setText(R.string.button_henshu);
            } else {
                binding.toolbar.edit.setText(R.string.growth_data_list_complete);
            }
            refresh();
        });

        binding.toolbar.back.setOnClickListener(v -> {
            // Hides the keyboard before leaving.
            CommonUtil.hideKeyboard(getActivity());
            popBackStackInclusive();
        });
    }

    /**
     * 画面更新
     */
    private void refresh() {
        // Removing earlier observers first leaves only one observer active. Each emission then
        // builds the adapter once with the current mode, not once per refresh call.
        heightListViewModel.getHeightListModel().removeObservers(getViewLifecycleOwner());
        heightListViewModel.getHeightListModel().observe(getViewLifecycleOwner(), heightListModels -> {
            ViewAdapter adapter = new ViewAdapter();
            // Each emission replaces the adapter completely, and rows without an id are skipped.
            for (HeightListModel entity : heightListModels) {
                //IDのないデータは表示しない
                if (entity.get_id() == null) continue;
                View view;
                if (listEditMode) {
                    view = getLayoutInflater().inflate(R.layout.item_growth_data_delete, null);
                } else {
                    view = getLayoutInflater().inflate(R.layout.item_growth_data, null);
                }
                ((TextView) view.findViewById(R.id.value)).setText(
                        VacUtilKt.getHeightDecimalFormat().format(entity.getHeight()) + " cm");
                // A missing date leaves the date text blank.
                if (entity.getDate() == null) {
                    ((TextView) view.findViewById(R.id.date)).setText("");
                } else {
                    ((TextView) view.findViewById(R.id.date))
                            .setText(DateUtil.SDFDATE.format(new Date(entity.getDate())));
                }
                // The id tag is what the item click handler reads back.
                view.findViewById(R.id.root).setTag(entity.get_id());
                adapter.add(view);
            }
            binding.datalist.setAdapter(adapter);
        });
    }

    private void sendTracker(String type) {
        // Logs a "graph_delete" event with the record type, for example "height".
        PRAnalytics.getInstance().log("graph_delete", type, "", getContext());
    }

    /**
     * isCloseAfterSave 指定で開かれた場合のみ、バックスタックを全て戻してグラフ画面を更新する
     */
    private void popBackStackInclusive() {
        // When isCloseAfterSave is false, back closes this list only.
        if (getArguments().getBoolean("isCloseAfterSave", false)) {
            // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE removes every entry on
            // this fragment manager's back stack.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // If a fragment tagged "GRAPH" is found, it is refreshed so it reflects edits made in
            // the list. It must implement RefreshFragment, or the cast throws.
            RefreshFragment graphFragment = (RefreshFragment) getFragmentManager().findFragmentByTag("GRAPH");
            if (graphFragment != null) {
                graphFragment.refresh();
            }
        } else {
            getFragmentManager().popBackStack();
        }
    }

}
