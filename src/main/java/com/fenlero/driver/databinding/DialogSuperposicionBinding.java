/*
 * Gives typed access to the views of the dialog_superposicion layout: a card, a continue button
 * and a message text, plus the root layout. The inflate methods build the view tree and pass its
 * root to bind. bind looks up each child in a fixed order (ap_btnlocation,
 * btn_continuar_superposicion, dlg_txv_message) and stops at the first one missing, throwing a
 * NullPointerException with that resource name. dialogInfoPermisoSegundoPlano is the same object
 * as the root, taken by a cast rather than a search.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenlero.driver.R;

public final class DialogSuperposicionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView apBtnlocation;

  @NonNull
  public final MaterialButton btnContinuarSuperposicion;

  @NonNull
  public final LinearLayoutCompat dialogInfoPermisoSegundoPlano;

  @NonNull
  public final AppCompatTextView dlgTxvMessage;

  /**
   * Private; bind is the only caller, and it calls only after all three child views were found, so
   * no field is ever null.
   */
  private DialogSuperposicionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView apBtnlocation,
      @NonNull MaterialButton btnContinuarSuperposicion,
      @NonNull LinearLayoutCompat dialogInfoPermisoSegundoPlano,
      @NonNull AppCompatTextView dlgTxvMessage) {
    this.rootView = rootView;
    this.apBtnlocation = apBtnlocation;
    this.btnContinuarSuperposicion = btnContinuarSuperposicion;
    this.dialogInfoPermisoSegundoPlano = dialogInfoPermisoSegundoPlano;
    this.dlgTxvMessage = dlgTxvMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuperposicionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuperposicionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is left to addView so the binding
    // controls it through attachToParent.
    View root = inflater.inflate(R.layout.dialog_superposicion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuperposicionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ap_btnlocation;
      // The first lookup: if this card is missing, the later two are skipped and the error names
      // ap_btnlocation.
      MaterialCardView apBtnlocation = ViewBindings.findChildViewById(rootView, id);
      if (apBtnlocation == null) {
        break missingId;
      }

      id = R.id.btn_continuar_superposicion;
      MaterialButton btnContinuarSuperposicion = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuarSuperposicion == null) {
        break missingId;
      }

      // Uses the root as this field without a search, so it needs no id; a root that is not a
      // LinearLayoutCompat fails at this cast with ClassCastException.
      LinearLayoutCompat dialogInfoPermisoSegundoPlano = (LinearLayoutCompat) rootView;

      id = R.id.dlg_txv_message;
      AppCompatTextView dlgTxvMessage = ViewBindings.findChildViewById(rootView, id);
      if (dlgTxvMessage == null) {
        break missingId;
      }

      return new DialogSuperposicionBinding((LinearLayoutCompat) rootView, apBtnlocation,
          btnContinuarSuperposicion, dialogInfoPermisoSegundoPlano, dlgTxvMessage);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
