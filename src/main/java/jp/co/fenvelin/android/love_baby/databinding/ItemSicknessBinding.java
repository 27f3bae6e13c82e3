/*
 * Abstract data binding base for the item_sickness layout: it exposes four views and two bindable
 * variables, a click listener and a SicknessListModel. The setters are abstract;
 * ItemSicknessBindingImpl stores the value and schedules a rebind that pushes it into the views.
 * The static inflate and bind methods hand the layout id to ViewDataBinding, which creates the
 * concrete binding, using either the default component or an explicitly passed one.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel;

public abstract class ItemSicknessBinding extends ViewDataBinding {
  @NonNull
  public final TextView age;

  @NonNull
  public final TextView datetime;

  /**
   * Held as a plain View; it has no binding expression, so nothing here writes to it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  /**
   * Read by getClickListener and written only by the concrete setClickListener.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * A null model is allowed; the text views are then bound to null.
   */
  @Bindable
  protected SicknessListModel mSickness;

  protected ItemSicknessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView age, TextView datetime, View separator, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.datetime = datetime;
    this.separator = separator;
    this.title = title;
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind rather than applying it
   * at once.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setSickness(@Nullable SicknessListModel Sickness);

  @Nullable
  public SicknessListModel getSickness() {
    return mSickness;
  }

  @NonNull
  public static ItemSicknessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSicknessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates R.layout.item_sickness and returns the binding created for it.
    return ViewDataBinding.<ItemSicknessBinding>inflateInternal(inflater, R.layout.item_sickness, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSicknessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSicknessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSicknessBinding>inflateInternal(inflater, R.layout.item_sickness, null, false, component);
  }

  public static ItemSicknessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSicknessBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through ViewDataBinding's own bind with this layout id and casts the result to this
    // type.
    return (ItemSicknessBinding)bind(component, view, R.layout.item_sickness);
  }
}
