/*
 * Binds the renew_fragment_plan layout, a ConstraintLayout holding a RecyclerView, an ImageView,
 * twelve plain border views and twelve included sub-layouts. bind resolves every child by id in a
 * fixed order. Each included sub-layout's root is then wrapped in its own binding type: one
 * IncludeToolbarIconBinding for header and eleven ItemPlanTitleBinding instances for the title_
 * entries. The finished binding exposes those nested bindings, so callers reach an include's
 * children through fields such as header or titleBcg and not through this class directly. All
 * fields are final and set once, and construction fails as a whole if any required view is absent.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class RenewFragmentPlanBinding implements ViewBinding {
  /**
   * bind casts the supplied view to ConstraintLayout, so the layout root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The twelve border fields are typed as plain View, so callers get only the generic View API for
   * them.
   */
  @NonNull
  public final View border1;

  @NonNull
  public final View border10;

  @NonNull
  public final View border11;

  @NonNull
  public final View border2;

  @NonNull
  public final View border3;

  @NonNull
  public final View border4;

  @NonNull
  public final View border5;

  @NonNull
  public final View border6;

  @NonNull
  public final View border7;

  @NonNull
  public final View border8;

  @NonNull
  public final View border9;

  @NonNull
  public final View borderTop;

  /**
   * A nested binding over the included toolbar layout, not a raw view. Its children are reached
   * through this object.
   */
  @NonNull
  public final IncludeToolbarIconBinding header;

  /**
   * The only RecyclerView here; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each title_ field except titleImage is an ItemPlanTitleBinding built from the root of one
   * included layout. All eleven share one type, so one piece of code can fill any of them.
   */
  @NonNull
  public final ItemPlanTitleBinding titleBcg;

  @NonNull
  public final ItemPlanTitleBinding titleBtype;

  @NonNull
  public final ItemPlanTitleBinding titleDptipv;

  @NonNull
  public final ItemPlanTitleBinding titleHib;

  /**
   * Unlike its title_ neighbours, title_image is an ordinary ImageView, so it is stored directly
   * and not wrapped in a binding.
   */
  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ItemPlanTitleBinding titleMizu;

  @NonNull
  public final ItemPlanTitleBinding titleMr;

  @NonNull
  public final ItemPlanTitleBinding titleNihon;

  @NonNull
  public final ItemPlanTitleBinding titleOtafuku;

  @NonNull
  public final ItemPlanTitleBinding titleRota2;

  @NonNull
  public final ItemPlanTitleBinding titleRota3;

  @NonNull
  public final ItemPlanTitleBinding titleShoni;

  /**
   * Receives views and nested bindings in the same order bind passes them. Because all parameters
   * are positional and many share a type, swapping two arguments would still compile but wire the
   * wrong view.
   */
  private RenewFragmentPlanBinding(@NonNull ConstraintLayout rootView, @NonNull View border1,
      @NonNull View border10, @NonNull View border11, @NonNull View border2, @NonNull View border3,
      @NonNull View border4, @NonNull View border5, @NonNull View border6, @NonNull View border7,
      @NonNull View border8, @NonNull View border9, @NonNull View borderTop,
      @NonNull IncludeToolbarIconBinding header, @NonNull RecyclerView recyclerView,
      @NonNull ItemPlanTitleBinding titleBcg, @NonNull ItemPlanTitleBinding titleBtype,
      @NonNull ItemPlanTitleBinding titleDptipv, @NonNull ItemPlanTitleBinding titleHib,
      @NonNull ImageView titleImage, @NonNull ItemPlanTitleBinding titleMizu,
      @NonNull ItemPlanTitleBinding titleMr, @NonNull ItemPlanTitleBinding titleNihon,
      @NonNull ItemPlanTitleBinding titleOtafuku, @NonNull ItemPlanTitleBinding titleRota2,
      @NonNull ItemPlanTitleBinding titleRota3, @NonNull ItemPlanTitleBinding titleShoni) {
    this.rootView = rootView;
    this.border1 = border1;
    this.border10 = border10;
    this.border11 = border11;
    this.border2 = border2;
    this.border3 = border3;
    this.border4 = border4;
    this.border5 = border5;
    this.border6 = border6;
    this.border7 = border7;
    this.border8 = border8;
    this.border9 = border9;
    this.borderTop = borderTop;
    this.header = header;
    this.recyclerView = recyclerView;
    this.titleBcg = titleBcg;
    this.titleBtype = titleBtype;
    this.titleDptipv = titleDptipv;
    this.titleHib = titleHib;
    this.titleImage = titleImage;
    this.titleMizu = titleMizu;
    this.titleMr = titleMr;
    this.titleNihon = titleNihon;
    this.titleOtafuku = titleOtafuku;
    this.titleRota2 = titleRota2;
    this.titleRota3 = titleRota3;
    this.titleShoni = titleShoni;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When a parent is given it only supplies layout params, and
    // attaching happens in the branch below, where a null parent with true would fail.
    View root = inflater.inflate(R.layout.renew_fragment_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order written, which puts border_10 and border_11 before border_2. If
    // both border_2 and border_10 are missing, the exception names border_10. Each step saves its
    // id first, so the message after the block names the view that failed.
    missingId: {
      id = R.id.border_1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border_10;
      View border10 = ViewBindings.findChildViewById(rootView, id);
      if (border10 == null) {
        break missingId;
      }

      id = R.id.border_11;
      View border11 = ViewBindings.findChildViewById(rootView, id);
      if (border11 == null) {
        break missingId;
      }

      id = R.id.border_2;
      View border2 = ViewBindings.findChildViewById(rootView, id);
      if (border2 == null) {
        break missingId;
      }

      id = R.id.border_3;
      View border3 = ViewBindings.findChildViewById(rootView, id);
      if (border3 == null) {
        break missingId;
      }

      id = R.id.border_4;
      View border4 = ViewBindings.findChildViewById(rootView, id);
      if (border4 == null) {
        break missingId;
      }

      id = R.id.border_5;
      View border5 = ViewBindings.findChildViewById(rootView, id);
      if (border5 == null) {
        break missingId;
      }

      id = R.id.border_6;
      View border6 = ViewBindings.findChildViewById(rootView, id);
      if (border6 == null) {
        break missingId;
      }

      id = R.id.border_7;
      View border7 = ViewBindings.findChildViewById(rootView, id);
      if (border7 == null) {
        break missingId;
      }

      id = R.id.border_8;
      View border8 = ViewBindings.findChildViewById(rootView, id);
      if (border8 == null) {
        break missingId;
      }

      id = R.id.border_9;
      View border9 = ViewBindings.findChildViewById(rootView, id);
      if (border9 == null) {
        break missingId;
      }

      id = R.id.border_top;
      View borderTop = ViewBindings.findChildViewById(rootView, id);
      if (borderTop == null) {
        break missingId;
      }

      // The include is first found as a plain View so its presence can be checked like any other
      // child.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Only after the include root is known to exist is it wrapped. The wrapping reads the
      // included layout's children from this subtree, not from the whole tree.
      IncludeToolbarIconBinding binding_header = IncludeToolbarIconBinding.bind(header);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bcg;
      View titleBcg = ViewBindings.findChildViewById(rootView, id);
      if (titleBcg == null) {
        break missingId;
      }
      // The same find, check and wrap pattern repeats for every title_ include below; the wrap
      // runs only after the null check passes.
      ItemPlanTitleBinding binding_titleBcg = ItemPlanTitleBinding.bind(titleBcg);

      id = R.id.title_btype;
      View titleBtype = ViewBindings.findChildViewById(rootView, id);
      if (titleBtype == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleBtype = ItemPlanTitleBinding.bind(titleBtype);

      id = R.id.title_dptipv;
      View titleDptipv = ViewBindings.findChildViewById(rootView, id);
      if (titleDptipv == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleDptipv = ItemPlanTitleBinding.bind(titleDptipv);

      id = R.id.title_hib;
      View titleHib = ViewBindings.findChildViewById(rootView, id);
      if (titleHib == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleHib = ItemPlanTitleBinding.bind(titleHib);

      // Fetched directly as ImageView with no wrapping step, because title_image is not an
      // include.
      id = R.id.title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.title_mizu;
      View titleMizu = ViewBindings.findChildViewById(rootView, id);
      if (titleMizu == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleMizu = ItemPlanTitleBinding.bind(titleMizu);

      id = R.id.title_mr;
      View titleMr = ViewBindings.findChildViewById(rootView, id);
      if (titleMr == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleMr = ItemPlanTitleBinding.bind(titleMr);

      id = R.id.title_nihon;
      View titleNihon = ViewBindings.findChildViewById(rootView, id);
      if (titleNihon == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleNihon = ItemPlanTitleBinding.bind(titleNihon);

      id = R.id.title_otafuku;
      View titleOtafuku = ViewBindings.findChildViewById(rootView, id);
      if (titleOtafuku == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleOtafuku = ItemPlanTitleBinding.bind(titleOtafuku);

      id = R.id.title_rota2;
      View titleRota2 = ViewBindings.findChildViewById(rootView, id);
      if (titleRota2 == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleRota2 = ItemPlanTitleBinding.bind(titleRota2);

      id = R.id.title_rota3;
      View titleRota3 = ViewBindings.findChildViewById(rootView, id);
      if (titleRota3 == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleRota3 = ItemPlanTitleBinding.bind(titleRota3);

      id = R.id.title_shoni;
      View titleShoni = ViewBindings.findChildViewById(rootView, id);
      if (titleShoni == null) {
        break missingId;
      }
      ItemPlanTitleBinding binding_titleShoni = ItemPlanTitleBinding.bind(titleShoni);

      // Reached only when all twenty-six lookups succeeded. The nested bindings, not the raw
      // include roots, are what the constructor receives.
      return new RenewFragmentPlanBinding((ConstraintLayout) rootView, border1, border10, border11,
          border2, border3, border4, border5, border6, border7, border8, border9, borderTop,
          binding_header, recyclerView, binding_titleBcg, binding_titleBtype, binding_titleDptipv,
          binding_titleHib, titleImage, binding_titleMizu, binding_titleMr, binding_titleNihon,
          binding_titleOtafuku, binding_titleRota2, binding_titleRota3, binding_titleShoni);
    }
    // id keeps the value from the failed step, and getResourceName turns it into a readable name
    // for the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
