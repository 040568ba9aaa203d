/*
 * Holds typed references to the views of the activity_destinos layout, whose root is a
 * LinearLayout. inflate creates the layout and passes its root to bind, which finds three required
 * child views by ID and throws a NullPointerException naming the first one missing.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.driver.R;

public final class ActivityDestinosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar adToolbar;

  @NonNull
  public final LinearLayout ahcLayoutMain;

  @NonNull
  public final RecyclerView ahcListDestino;

  /**
   * Refers to the root view itself, so it is always the same object as rootView.
   */
  @NonNull
  public final LinearLayout drawerLayout;

  private ActivityDestinosBinding(@NonNull LinearLayout rootView, @NonNull Toolbar adToolbar,
      @NonNull LinearLayout ahcLayoutMain, @NonNull RecyclerView ahcListDestino,
      @NonNull LinearLayout drawerLayout) {
    this.rootView = rootView;
    this.adToolbar = adToolbar;
    this.ahcLayoutMain = ahcLayoutMain;
    this.ahcListDestino = ahcListDestino;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDestinosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDestinosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root; a true attachToParent needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_destinos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDestinosBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out here, leaving id set to the missing view's ID for the error
    // message.
    missingId: {
      id = R.id.ad_toolbar;
      Toolbar adToolbar = ViewBindings.findChildViewById(rootView, id);
      if (adToolbar == null) {
        break missingId;
      }

      id = R.id.ahc_layout_main;
      LinearLayout ahcLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (ahcLayoutMain == null) {
        break missingId;
      }

      id = R.id.ahc_listDestino;
      RecyclerView ahcListDestino = ViewBindings.findChildViewById(rootView, id);
      if (ahcListDestino == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so drawerLayout is taken from the cast root
      // instead of an ID lookup.
      LinearLayout drawerLayout = (LinearLayout) rootView;

      // Both casts throw a ClassCastException if the layout root is not a LinearLayout.
      return new ActivityDestinosBinding((LinearLayout) rootView, adToolbar, ahcLayoutMain,
          ahcListDestino, drawerLayout);
    }
    // Names the first missing view, for example com.fenlero.driver:id/ad_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
