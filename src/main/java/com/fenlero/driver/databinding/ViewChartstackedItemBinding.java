/*
 * View-binding class for the view_chartstacked_item layout: a card, a label and two plain views.
 * inflate creates the layout without attaching it and passes it to bind. bind looks up the four
 * children in order and throws NullPointerException with the resource name of the first one
 * missing. The root is cast to LinearLayout and returned by getRoot.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlero.driver.R;

/**
 * Typed references to the views of R.layout.view_chartstacked_item. Every field is non-null once
 * bind returns.
 */
public final class ViewChartstackedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView vChartItem;

  @NonNull
  public final TextView vChartItemLabel;

  /**
   * Typed as a plain View, so any view class in the layout with this id binds.
   */
  @NonNull
  public final View vChartItemLine;

  @NonNull
  public final View vChartItemProgress;

  private ViewChartstackedItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView vChartItem, @NonNull TextView vChartItemLabel,
      @NonNull View vChartItemLine, @NonNull View vChartItemProgress) {
    this.rootView = rootView;
    this.vChartItem = vChartItem;
    this.vChartItemLabel = vChartItemLabel;
    this.vChartItemLine = vChartItemLine;
    this.vChartItemProgress = vChartItemProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartstackedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChartstackedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the inflated layout itself; it is added to parent by hand
    // afterwards.
    View root = inflater.inflate(R.layout.view_chartstacked_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartstackedItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor call and reports whatever id was last
    // assigned.
    missingId: {
      id = R.id.v_chart_item;
      MaterialCardView vChartItem = ViewBindings.findChildViewById(rootView, id);
      if (vChartItem == null) {
        break missingId;
      }

      id = R.id.v_chart_item_label;
      TextView vChartItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (vChartItemLabel == null) {
        break missingId;
      }

      id = R.id.v_chart_item_line;
      View vChartItemLine = ViewBindings.findChildViewById(rootView, id);
      if (vChartItemLine == null) {
        break missingId;
      }

      id = R.id.v_chart_item_progress;
      View vChartItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (vChartItemProgress == null) {
        break missingId;
      }

      // Cast only after every child was found. A root of another type throws ClassCastException.
      return new ViewChartstackedItemBinding((LinearLayout) rootView, vChartItem, vChartItemLabel,
          vChartItemLine, vChartItemProgress);
    }
    // Builds the resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
