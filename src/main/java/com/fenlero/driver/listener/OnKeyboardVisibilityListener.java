/*
 * Single-method callback that hands its implementer a boolean visibility flag.
 */
package com.fenlero.driver.listener;

public interface OnKeyboardVisibilityListener {

    void onVisibilityChanged(boolean visible);
}
