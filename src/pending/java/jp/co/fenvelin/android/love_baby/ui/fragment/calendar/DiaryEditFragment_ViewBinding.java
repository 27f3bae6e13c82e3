/*
 * Binds the diary edit screen's views and click handlers for ButterKnife. The constructor looks up
 * each required view in the source hierarchy and stores it into the target fragment's fields. It
 * then attaches debounced click listeners that forward to the fragment's click methods. It keeps
 * its own reference to every clicked view so that unbind can detach those listeners later. unbind
 * clears the fields and listeners and may run only once.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.calendar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class DiaryEditFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null is how a second unbind call is detected and rejected
   * with IllegalStateException.
   */
  private DiaryEditFragment target;

  private View backView;

  private View diaryDateView;

  private View diaryIconView;

  /**
   * The edit, camera and album views have no field on the fragment, so these stored references are
   * the only way unbind can reach them to remove their listeners.
   */
  private View editButtonView;

  private View cameraView;

  private View albumView;

  public DiaryEditFragment_ViewBinding(final DiaryEditFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView throws if R.id.back is missing from the layout, so a mismatched layout
    // fails here at bind time rather than later on a click.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.diary_date, "field 'mDiaryDate' and method 'clickDate'");
    target.mDiaryDate = Utils.castView(view, R.id.diary_date, "field 'mDiaryDate'", TextView.class);
    diaryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate(p0);
      }
    });
    // The diary title is bound as an EditText, so the user can type directly into it on this
    // screen.
    target.mDiaryTitle = Utils.findRequiredViewAsType(source, R.id.diary_title, "field 'mDiaryTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.diary_icon, "field 'mDiaryIcon' and method 'clickIcon'");
    target.mDiaryIcon = Utils.castView(view, R.id.diary_icon, "field 'mDiaryIcon'", ImageButton.class);
    diaryIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIcon(p0);
      }
    });
    target.mDiaryMessage = Utils.findRequiredViewAsType(source, R.id.diary_contents, "field 'mDiaryMessage'", TextView.class);
    // Edit, camera and album bind only a click method, not a field, so the fragment itself never
    // holds these three views.
    view = Utils.findRequiredView(source, R.id.edit_button, "method 'clickEdit'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'clickCamera'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.album, "method 'clickAlbum'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared so that the nulling below can
    // still reach the fragment.
    DiaryEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.back = null;
    target.mDiaryDate = null;
    target.mDiaryTitle = null;
    target.mDiaryIcon = null;
    target.mDiaryMessage = null;

    // Each stored view is non-null here because the constructor either sets all six or throws
    // before finishing.
    backView.setOnClickListener(null);
    backView = null;
    diaryDateView.setOnClickListener(null);
    diaryDateView = null;
    diaryIconView.setOnClickListener(null);
    diaryIconView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    albumView.setOnClickListener(null);
    albumView = null;
  }
}
