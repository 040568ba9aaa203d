/*
 * Draws a bar chart inside a frame layout. On construction it fills the chart with seven random
 * sample entries and adds one item per entry, each showing only its label. Callers may replace the
 * entries with setData and then call cargarDatos, which waits for the first layout change if the
 * body container has no height yet, and then rebuilds every item. The rebuild stores the container
 * width, the leftover screen width, the maximum bar height and the largest value in the
 * ChartInterface fields, which each item reads to size its bar and place the shared popup. New
 * data shows only when setData is called before cargarDatos.
 */
package com.fenlero.driver.chartview

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.WindowManager
import android.widget.FrameLayout
import com.fenlero.driver.databinding.ViewChartstackedBinding
import kotlin.math.pow
import kotlin.math.roundToInt

class NXChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ChartInterface {
    /**
     * Esta es la implementacion del modelo charview stackedbar
     * para poder replicarlo en cualquier proyecto necesitaras lo siguiente
     *
     * - MaterialCard
     * */

    override var rootView: ViewChartstackedBinding =
        ViewChartstackedBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Entries drawn by cargarDatosPost; loadDataDummy fills it at construction, and setData
     * replaces the whole list without redrawing.
     */
    private var chartViewData: List<ChartData> = ArrayList()

    /**
     * Pixel height given to the largest value; it is 0 until cargarDatosPost sets it.
     */
    override var CHART_ITEM_MAX_HEIGHT: Int = 0
    /**
     * Largest itemValue among the entries, used by each item as the 100% mark for its bar.
     */
    override var CHART_ITEM_MAX_VALUE: Double = 0.0

    /**
     * Ancho del contenedor de barras y el espacio que queda hasta el ancho de la pantalla
     * (margenes horizontales); se usan para posicionar el popup
     * */
    override var CHART_CONTAINER_WIDTH = 0
    override var CHART_CONTAINER_WIDTH_SPACE = 0


    init {
        loadDataDummy()
        // These first items get only a label; setChartData is not called, so their chartData stays
        // null until cargarDatos rebuilds them.
        rootView.vChartBodyContainer.removeAllViews()
        for (i in chartViewData.indices) {
            val chartItemView = NXChartViewItem(context, this)
            chartItemView.itemLabel.text = chartViewData[i].itemLabel
            rootView.vChartBodyContainer.addView(chartItemView.rootView.root, i)
            rootView.vChartBodyContainer.invalidate()
        }
    }

    fun cargarDatos() {
        val bodyHeight = rootView.vChartBodyContainer.height
        // A zero height means the container has not been laid out yet, so the build waits for the
        // next layout change of this view.
        if (pxToDp(context, bodyHeight) == 0) {
            this.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so that only the first layout change
                    // triggers a rebuild.
                    this@NXChartView.removeOnLayoutChangeListener(this)
                    cargarDatosPost()
                }

            })
        } else {
            cargarDatosPost()
        }
    }

    private fun cargarDatosPost() {
        val bodyHeight = rootView.vChartBodyContainer.height

        /**
         * Esta prop se rompe al momento de hacer click sobre un item.
         * Se tiene que asegurar que se reinicie
         * */
        rootView.vChartPopup.run {
            scaleY = 0f
            scaleX = 0f
        }

        // Clearing first makes repeated calls replace the items instead of appending to them.
        rootView.vChartBodyContainer.removeAllViews()

        val screenSize = getScreenSize(context)
        // Ahora voy a restar el ancho de pantalla hasta el current width
        CHART_CONTAINER_WIDTH = rootView.vChartBodyContainer.width
        // Example: a 1080 px screen and a 1000 px container leave 80 px, and items subtract half
        // of that when placing the popup.
        CHART_CONTAINER_WIDTH_SPACE = screenSize.x - CHART_CONTAINER_WIDTH

        // Bars use at most 85% of the body height, e.g. 400 px gives 340; the largest value of
        // the data given fills it.
        CHART_ITEM_MAX_HEIGHT = (bodyHeight * 0.85).toInt()
        // Recomputed here because setData may have replaced the sample entries; an empty list
        // gives 0.0.
        CHART_ITEM_MAX_VALUE = chartViewData.maxOfOrNull { it.itemValue } ?: 0.0
        for (i in (0 until chartViewData.size)) {
            val chartItemView = NXChartViewItem(context, this@NXChartView)
            chartItemView.setChartData(chartViewData[i])
            rootView.vChartBodyContainer.addView(chartItemView.rootView.root, i)
            rootView.vChartBodyContainer.invalidate()
            // The bar height depends on the maximum height and value set above, so this loop must
            // run after them.
            chartItemView.setHeightItem()
        }
    }

    /**
     * If the window service is missing, the Point keeps its default of 0 by 0.
     */
    fun getScreenSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val screenSize = Point()
        windowManager?.run {
            defaultDisplay.getSize(screenSize)
        }
        return screenSize
    }

    /**
     * Divides the pixels by xdpi/160 and rounds; for example, with an xdpi of 320, 400 px gives
     * 200.
     */
    fun pxToDp(ioContext: Context, px: Int): Int {
        val dp: Int =
            (px / (ioContext.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        return dp
    }

    private fun loadDataDummy() {
        // Generamos data sintetica de 7 items
        chartViewData = arrayListOf(
            ChartData(random(), "L", "Dec 1", "S/ ${random()}", false),
            ChartData(random(), "M", "Dec 2", "S/ ${random()}", false),
            ChartData(random(), "M", "Dec 3", "S/ ${random()}", false),
            ChartData(random(), "J", "Dec 4", "S/ ${random()}", true),
            ChartData(random(), "V", "Dec 5", "S/ ${random()}", false),
            ChartData(random(), "S", "Dec 6", "S/ ${random()}", false),
            ChartData(random(), "D", "Dec 7", "S/ ${random()}", false)
        )
        // The sample maximum is stored right away, and cargarDatosPost recomputes it from the
        // current list anyway.
        var max = 0.0
        for (chartData in chartViewData) {
            if (chartData.itemValue > max) {
                max = chartData.itemValue
            }
        }
        CHART_ITEM_MAX_VALUE = max
    }

    /**
     * Scales by 10^places, rounds to an Int and scales back: 123.456 with 2 places gives 12346 /
     * 100 = 123.46. A negative places value throws IllegalArgumentException.
     */
    fun doubleRound(value: Double, places: Int): Double {
        require(places >= 0)
        val multiplicator = 10.0.pow(places.toDouble()).toLong()
        return ((value * multiplicator).roundToInt() / multiplicator.toDouble())
    }

    private fun random(): Double {
        // Gives values from 50 up to just under 200, with two decimals.
        return doubleRound(50 + (Math.random() * 150), 2)
    }

    fun setData(chartViewData: List<ChartData>) {
        // Only stores the list; the chart changes when cargarDatos is called.
        this.chartViewData = chartViewData
    }
}
