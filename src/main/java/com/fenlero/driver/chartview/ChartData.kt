package com.fenlero.driver.chartview

/**
 * One bar of NXChartView: its value (scaled against the largest one), the label under the bar,
 * the popup's two lines, and whether the bar opens its popup on its own once drawn.
 */
data class ChartData(
    val itemValue: Double,
    val itemLabel: String,
    val itemPopupTitle: String,
    val itemPopupSubtitle: String,
    val isSelected: Boolean
)
