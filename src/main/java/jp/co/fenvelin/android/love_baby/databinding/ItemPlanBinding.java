/*
 * Holds typed references to the views of the item_plan layout: one ImageView and eleven nested
 * frames, each wrapped in its own ItemPlanFrameBinding. The inflate overloads build the view tree
 * from R.layout.item_plan and pass its root to bind. bind looks up every child by id in a fixed
 * order and throws on the first one absent, so a returned binding always has every field filled.
 * Callers then read the public final fields instead of searching the tree, and the fields are set
 * once in the private constructor.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class ItemPlanBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it was given to
   * ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView monthsBalloon;

  /**
   * Each type* field holds a whole frame binding rather than a bare View, so a frame's parts are
   * reached as, for example, typeBcg.number or typeBcg.states.
   */
  @NonNull
  public final ItemPlanFrameBinding typeBcg;

  @NonNull
  public final ItemPlanFrameBinding typeBtype;

  @NonNull
  public final ItemPlanFrameBinding typeDptipv;

  @NonNull
  public final ItemPlanFrameBinding typeHib;

  @NonNull
  public final ItemPlanFrameBinding typeMizu;

  @NonNull
  public final ItemPlanFrameBinding typeMr;

  @NonNull
  public final ItemPlanFrameBinding typeNihon;

  @NonNull
  public final ItemPlanFrameBinding typeOtafuku;

  @NonNull
  public final ItemPlanFrameBinding typeRota2;

  @NonNull
  public final ItemPlanFrameBinding typeRota3;

  @NonNull
  public final ItemPlanFrameBinding typeShoni;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private ItemPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView monthsBalloon,
      @NonNull ItemPlanFrameBinding typeBcg, @NonNull ItemPlanFrameBinding typeBtype,
      @NonNull ItemPlanFrameBinding typeDptipv, @NonNull ItemPlanFrameBinding typeHib,
      @NonNull ItemPlanFrameBinding typeMizu, @NonNull ItemPlanFrameBinding typeMr,
      @NonNull ItemPlanFrameBinding typeNihon, @NonNull ItemPlanFrameBinding typeOtafuku,
      @NonNull ItemPlanFrameBinding typeRota2, @NonNull ItemPlanFrameBinding typeRota3,
      @NonNull ItemPlanFrameBinding typeShoni) {
    this.rootView = rootView;
    this.monthsBalloon = monthsBalloon;
    this.typeBcg = typeBcg;
    this.typeBtype = typeBtype;
    this.typeDptipv = typeDptipv;
    this.typeHib = typeHib;
    this.typeMizu = typeMizu;
    this.typeMr = typeMr;
    this.typeNihon = typeNihon;
    this.typeOtafuku = typeOtafuku;
    this.typeRota2 = typeRota2;
    this.typeRota3 = typeRota3;
    this.typeShoni = typeShoni;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the inflated root gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards; the parent, when given, is
    // only used to build layout params. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is reassigned before every lookup, and the only way out of the block without breaking is
    // the return, so reaching the code after the block means a lookup failed.
    missingId: {
      id = R.id.months_balloon;
      ImageView monthsBalloon = ViewBindings.findChildViewById(rootView, id);
      if (monthsBalloon == null) {
        break missingId;
      }

      id = R.id.type_bcg;
      View typeBcg = ViewBindings.findChildViewById(rootView, id);
      if (typeBcg == null) {
        break missingId;
      }
      // Binding the frame here also checks that frame's own children; a child missing inside a
      // frame throws from ItemPlanFrameBinding.bind with the inner id, not from this block.
      ItemPlanFrameBinding binding_typeBcg = ItemPlanFrameBinding.bind(typeBcg);

      id = R.id.type_btype;
      View typeBtype = ViewBindings.findChildViewById(rootView, id);
      if (typeBtype == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeBtype = ItemPlanFrameBinding.bind(typeBtype);

      id = R.id.type_dptipv;
      View typeDptipv = ViewBindings.findChildViewById(rootView, id);
      if (typeDptipv == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeDptipv = ItemPlanFrameBinding.bind(typeDptipv);

      id = R.id.type_hib;
      View typeHib = ViewBindings.findChildViewById(rootView, id);
      if (typeHib == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeHib = ItemPlanFrameBinding.bind(typeHib);

      id = R.id.type_mizu;
      View typeMizu = ViewBindings.findChildViewById(rootView, id);
      if (typeMizu == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeMizu = ItemPlanFrameBinding.bind(typeMizu);

      id = R.id.type_mr;
      View typeMr = ViewBindings.findChildViewById(rootView, id);
      if (typeMr == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeMr = ItemPlanFrameBinding.bind(typeMr);

      id = R.id.type_nihon;
      View typeNihon = ViewBindings.findChildViewById(rootView, id);
      if (typeNihon == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeNihon = ItemPlanFrameBinding.bind(typeNihon);

      id = R.id.type_otafuku;
      View typeOtafuku = ViewBindings.findChildViewById(rootView, id);
      if (typeOtafuku == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeOtafuku = ItemPlanFrameBinding.bind(typeOtafuku);

      id = R.id.type_rota2;
      View typeRota2 = ViewBindings.findChildViewById(rootView, id);
      if (typeRota2 == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeRota2 = ItemPlanFrameBinding.bind(typeRota2);

      id = R.id.type_rota3;
      View typeRota3 = ViewBindings.findChildViewById(rootView, id);
      if (typeRota3 == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeRota3 = ItemPlanFrameBinding.bind(typeRota3);

      id = R.id.type_shoni;
      View typeShoni = ViewBindings.findChildViewById(rootView, id);
      if (typeShoni == null) {
        break missingId;
      }
      ItemPlanFrameBinding binding_typeShoni = ItemPlanFrameBinding.bind(typeShoni);

      // The twelve checked children are passed in the same order as the constructor parameters.
      return new ItemPlanBinding((ConstraintLayout) rootView, monthsBalloon, binding_typeBcg,
          binding_typeBtype, binding_typeDptipv, binding_typeHib, binding_typeMizu, binding_typeMr,
          binding_typeNihon, binding_typeOtafuku, binding_typeRota2, binding_typeRota3,
          binding_typeShoni);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException at bind time rather than as a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
