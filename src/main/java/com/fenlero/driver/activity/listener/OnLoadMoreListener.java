/*
 * Single-method callback, onLoadMore, with no arguments or result.
 */
package com.fenlero.driver.activity.listener;

public interface OnLoadMoreListener {

    void onLoadMore();
}
