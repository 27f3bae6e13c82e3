/*
 * Bottom-sheet menu that acts on the HomeViewModel's list of not-finished vaccines. The vaccinated
 * button marks every listed vaccine as done in the database, logs an analytics event and posts a
 * VaccinationEvent for each one, keeps a praise event, then resets the home view model. The
 * confirmed button opens the detail screen for the first vaccine only. Both buttons do nothing
 * when the list is null or empty.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.data.model.PraiseEvent;
import jp.co.fenvelin.android.love_baby.data.model.VaccinationEvent;
import jp.co.fenvelin.android.love_baby.data.model.VaccineInfoManager;
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleDetailFragment;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel;
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel;

public class VaccineMultipleUpdateDialog extends DialogFragment {
    private VaccineViewModel vaccineViewModel;
    private HomeViewModel homeViewModel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both view models are activity-scoped, so the praise event and the reset are seen by
        // anything else observing them in the host activity.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        vaccineViewModel = new ViewModelProvider(getActivity()).get(VaccineViewModel.class);

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(R.layout.dialog_vac_menu);
        TextView name = dialog.findViewById(R.id.name);
        name.setText(homeViewModel.types(requireContext()));
        dialog.findViewById(R.id.vaccinated).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(homeViewModel.getNotFinishedVaccines().getValue() == null || homeViewModel.getNotFinishedVaccines().getValue().isEmpty())return;
                // Truncates now to midnight in the device time zone, e.g. 15:30 becomes
                // 00:00:00.000 of the same day.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                long today = cal.getTimeInMillis();
                // Only the first entry's schedule is checked: a schedule at tomorrow 00:00 is
                // later than today's midnight, so the click shows the error and nothing is
                // written, while a schedule at today 00:00 passes.
                cal.setTimeInMillis(homeViewModel.getNotFinishedVaccines().getValue().get(0).getSchedule());
                if (today < cal.getTimeInMillis()) {
                    CommonUtil.showToast(getContext(), getString(R.string.vaccinated_error));
                    return;
                }

                // A new database object is created on each click.
                AppDatabase appDatabase = new AppDatabase(getContext());

                for(int i = 0; i < homeViewModel.getNotFinishedVaccines().getValue().size(); i++){
                    // Each entry is written with the constant 1 and its own schedule as the date.
                    appDatabase.updateVaccine2(homeViewModel.getNotFinishedVaccines().getValue().get(i).getType(), homeViewModel.getNotFinishedVaccines().getValue().get(i).getCnt(), 1, homeViewModel.getNotFinishedVaccines().getValue().get(i).getSchedule());
                    // Indexes the string array by type, so a type at or past the array's length
                    // throws; e.g. type 2 with count 3 gives the array's third string followed by
                    // "_3".
                    String eventName = getResources().getStringArray(R.array.vaccine_event)[homeViewModel.getNotFinishedVaccines().getValue().get(i).getType()] + "_" + homeViewModel.getNotFinishedVaccines().getValue().get(i).getCnt();
                    PRAnalytics.getInstance().log("vaccination", eventName, "", getContext());

                    vaccineViewModel.vaccinated(new VaccinationEvent(homeViewModel.getNotFinishedVaccines().getValue().get(i).getType(), homeViewModel.getNotFinishedVaccines().getValue().get(i).getCnt()));
                    // Once any praise event is set, later iterations skip checkPraise, so the
                    // first non-null result in list order is the one kept.
                    if (vaccineViewModel.getPraiseEvent() == null) {
                        // praiseEvent がまだセットされていないときだけ
                        // その時点での最新のものをセットする
                        PraiseEvent praiseEvent = PraiseEvent.Companion.checkPraise(getContext(), homeViewModel.getNotFinishedVaccines().getValue().get(i).getType(), homeViewModel.getNotFinishedVaccines().getValue().get(i).getCnt());
                        if (praiseEvent != null) {
                            vaccineViewModel.setPraiseEvent(praiseEvent);
                        }
                    }
                }
                // Called once, after the loop, so it runs only after every row has been written.
                homeViewModel.reset(getContext());
                CommonUtil.showToast(getContext(), getString(R.string.vaccine_multiple));

                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.confirmed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(homeViewModel.getNotFinishedVaccines().getValue() == null || homeViewModel.getNotFinishedVaccines().getValue().size() < 1)return;
                // Adds the detail fragment over android.R.id.content and puts it on the back
                // stack, so Back removes it and returns to the screen beneath.
                getFragmentManager().beginTransaction().add(android.R.id.content, VacScheduleDetailFragment.newInstance(VaccineInfoManager.getByType(getContext(), homeViewModel.getNotFinishedVaccines().getValue().get(0).getType()), homeViewModel.getNotFinishedVaccines().getValue().get(0), true)).addToBackStack(null).commit();
                // The sheet is dismissed right after the commit, so only the detail fragment stays
                // on screen.
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
