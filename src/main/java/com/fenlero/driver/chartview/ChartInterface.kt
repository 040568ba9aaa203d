package com.fenlero.driver.chartview

import com.fenlero.driver.databinding.ViewChartstackedBinding

/**
 * What a bar (NXChartViewItem) reads from its chart: the chart's views and the sizes and maximum
 * value the chart computes before drawing the bars.
 */
interface ChartInterface {
    var rootView: ViewChartstackedBinding
    var CHART_ITEM_MAX_HEIGHT: Int
    var CHART_ITEM_MAX_VALUE: Double
    var CHART_CONTAINER_WIDTH: Int
    var CHART_CONTAINER_WIDTH_SPACE: Int
}
