/*
 * View-binding class for the view_chartstacked layout, exposing the body container and a popup
 * with its title and subtitle. inflate creates the layout and hands it to bind. bind finds the
 * four children in a fixed order and throws NullPointerException naming the first id that is
 * missing. The root is cast to FrameLayout and kept private behind getRoot.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.driver.R;

/**
 * Typed references to the views of R.layout.view_chartstacked. Every field is non-null once bind
 * returns.
 */
public final class ViewChartstackedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vChartBodyContainer;

  @NonNull
  public final LinearLayout vChartPopup;

  @NonNull
  public final TextView vChartPopupSubtitle;

  @NonNull
  public final TextView vChartPopupTitle;

  private ViewChartstackedBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vChartBodyContainer, @NonNull LinearLayout vChartPopup,
      @NonNull TextView vChartPopupSubtitle, @NonNull TextView vChartPopupTitle) {
    this.rootView = rootView;
    this.vChartBodyContainer = vChartBodyContainer;
    this.vChartPopup = vChartPopup;
    this.vChartPopupSubtitle = vChartPopupSubtitle;
    this.vChartPopupTitle = vChartPopupTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartstackedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChartstackedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.view_chartstacked, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartstackedBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id set to the child that was not found, and control jumps straight to the
    // exception below.
    missingId: {
      id = R.id.v_chart_body_container;
      LinearLayout vChartBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (vChartBodyContainer == null) {
        break missingId;
      }

      id = R.id.v_chart_popup;
      LinearLayout vChartPopup = ViewBindings.findChildViewById(rootView, id);
      if (vChartPopup == null) {
        break missingId;
      }

      id = R.id.v_chart_popup_subtitle;
      TextView vChartPopupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vChartPopupSubtitle == null) {
        break missingId;
      }

      id = R.id.v_chart_popup_title;
      TextView vChartPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (vChartPopupTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children were found. A root that is not a FrameLayout
      // throws ClassCastException.
      return new ViewChartstackedBinding((FrameLayout) rootView, vChartBodyContainer, vChartPopup,
          vChartPopupSubtitle, vChartPopupTitle);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
