/*
 * Binds DiaryFragment's seven view fields from the source hierarchy. It sends clicks on the add,
 * edit and delete buttons to clickAdd, clickEdit and clickDelete through debounced listeners.
 * Every lookup is required, so a missing id fails in the constructor. unbind nulls the fields and
 * detaches the three listeners. A second call to unbind throws IllegalStateException.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class DiaryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DiaryFragment target;

  /**
   * The three button views have no fragment field, so they are kept here only so unbind can remove
   * their listeners.
   */
  private View addButtonView;

  private View editButtonView;

  private View deleteButtonView;

  public DiaryFragment_ViewBinding(final DiaryFragment target, View source) {
    this.target = target;

    View view;
    target.mDiaryDate = Utils.findRequiredViewAsType(source, R.id.diary_date, "field 'mDiaryDate'", TextView.class);
    // The title is bound as a read-only TextView here, while the edit screen binds the same id as
    // an EditText.
    target.mDiaryTitle = Utils.findRequiredViewAsType(source, R.id.diary_title, "field 'mDiaryTitle'", TextView.class);
    target.mDiaryImage = Utils.findRequiredViewAsType(source, R.id.diary_image, "field 'mDiaryImage'", ImageView.class);
    target.mDiaryMessage = Utils.findRequiredViewAsType(source, R.id.diary_message, "field 'mDiaryMessage'", TextView.class);
    target.mContentsLayout = Utils.findRequiredViewAsType(source, R.id.contents_layout, "field 'mContentsLayout'", LinearLayout.class);
    target.mEditButtonLayout = Utils.findRequiredViewAsType(source, R.id.edit_button_layout, "field 'mEditButtonLayout'", LinearLayout.class);
    target.mAddButtonLayout = Utils.findRequiredViewAsType(source, R.id.add_button_layout, "field 'mAddButtonLayout'", LinearLayout.class);
    // The add and edit buttons are always both bound, even though onCreateView hides one of their
    // layouts depending on whether a note exists.
    view = Utils.findRequiredView(source, R.id.add_button, "method 'clickAdd'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_button, "method 'clickEdit'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_button, "method 'clickDelete'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiaryDate = null;
    target.mDiaryTitle = null;
    target.mDiaryImage = null;
    target.mDiaryMessage = null;
    target.mContentsLayout = null;
    target.mEditButtonLayout = null;
    target.mAddButtonLayout = null;

    // The stored views are non-null here because the constructor assigns all three or throws.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
