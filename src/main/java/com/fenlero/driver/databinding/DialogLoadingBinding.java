/*
 * Binds a loading dialog layout whose only tracked view is its FrameLayout root. inflate creates
 * the layout and bind wraps it without any id lookups.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlero.driver.R;

/**
 * DialogLoadingBinding
 * <p>
 * ViewBinding manual para: dialog_loading.xml
 * Layout: Diálogo de carga mínimo (FrameLayout).
 * <p>
 * Layout simple sin IDs.
 */
public final class DialogLoadingBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Only bind calls this, with the root already cast.
     */
    private DialogLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so that the inflated FrameLayout, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // Rejects null explicitly with the message "rootView", since no child lookup would
        // otherwise touch the view before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Requires the root to be a FrameLayout; any other class throws ClassCastException.
        return new DialogLoadingBinding((FrameLayout) rootView);
    }
}
