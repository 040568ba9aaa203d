/*
 * Each item inflates one bar for the chart's body container and reads sizing and popup placement
 * from the ChartInterface it is given. setChartData binds an entry and its label, and
 * setHeightItem then animates the bar to its share of the maximum height. For a selected entry,
 * setHeightItem also clicks the bar after 500 ms. A click fills the shared popup's texts, then a
 * task posted one millisecond later positions the popup, scales it open and calls alphaEffect.
 * alphaEffect dims the tagged bars in the container and highlights this one, unless this card
 * already has full alpha. The click also animates this item's line to its parent's measured
 * height.
 */
package com.fenlero.driver.chartview

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.fenlero.driver.R
import com.fenlero.driver.databinding.ViewChartstackedItemBinding

class NXChartViewItem(val context: Context, val chartInterface: ChartInterface) {
    var chartData: ChartData? = null
        private set
    val viewMain = chartInterface.rootView
    /**
     * Inflated against the body container for its layout params but not attached; NXChartView adds
     * rootView.root itself.
     */
    val rootView =
        ViewChartstackedItemBinding.inflate(
            LayoutInflater.from(context),
            viewMain.vChartBodyContainer,
            false
        )
    val itemLabel = rootView.vChartItemLabel

    // barra de progreso de cada item
    private val itemProgress = rootView.vChartItemProgress

    // tarjeta de cada barra
    private val chartStackedItem = rootView.vChartItem

    private val viewItemLine = rootView.vChartItemLine

    init {
        chartStackedItem.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        itemLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        // The click comes either from the user or from the performClick in setHeightItem.
        chartStackedItem.setOnClickListener {
            viewMain.vChartPopupTitle.text = chartData?.itemPopupTitle
            viewMain.vChartPopupSubtitle.text = chartData?.itemPopupSubtitle
            val chartPopup = viewMain.vChartPopup
            // Positioning runs in a posted task, after this handler has set the new popup texts.
            chartPopup.postDelayed({
                // Como el popup al momento de calcular el MaxWitdth ya no se considera el layout margin horizontal
                // necesito arreglarlo de la siguiente mannera
                // Obtengo la posicion en el screen del Cardview y le resto la mitad del MaxWidth de espacio en pantalla
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                // Example: a card at screen x 300 and 100 wide, a popup 200 wide and 80 px of
                // margins give 300 + 50 - 100 - 40 = 210, which centres the popup over the card.
                var autoChartPosX =
                    (location[0] + it.width / 2 - chartPopup.width / 2) - chartInterface.CHART_CONTAINER_WIDTH_SPACE / 2

                // The popup would reach past the container's end less 20 px, so it is pinned flush
                // to the container's right edge.
                if (autoChartPosX + chartPopup.width > chartInterface.CHART_CONTAINER_WIDTH + chartInterface.CHART_CONTAINER_WIDTH_SPACE / 2 - 20) {
                    // me esta llegando hasta el final
                    autoChartPosX = chartInterface.CHART_CONTAINER_WIDTH - chartPopup.width
                }
                // Negative positions are clamped to the container's left edge.
                chartPopup.x = if (autoChartPosX >= 0) autoChartPosX.toFloat() else 0f
                // Resetting the scale makes the expand animation start from zero, even when the
                // popup is already open.
                chartPopup.scaleX = 0f
                chartPopup.scaleY = 0f
                // Hacemos la animacion de expancion
                chartPopup.animate().apply {
                    scaleX(1f)
                    scaleY(1f)
                    // This replaces any earlier listener on the popup's animator, and its
                    // callbacks do nothing.
                    setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
                alphaEffect()
            }, 1)
            // The line is set to zero height first, so its animation begins from nothing on every
            // click.
            NXView.setHeight(viewItemLine, 0)
            val parent: View = viewItemLine.parent as View
            NXView.setHeightAnim(
                viewItemLine,
                0,
                parent.measuredHeight
            )
        }
    }

    internal fun alphaEffect() {
        // Full alpha marks this card as already highlighted, so the dimming walk is skipped.
        if (chartStackedItem.alpha == 1f) {
            return
        }
        disabledview(viewMain.vChartBodyContainer)
        viewItemLine.visibility = View.VISIBLE
        chartStackedItem.cardElevation = 8f
        chartStackedItem.alpha = 1f
    }

    /**
     * Recorre la jerarquia atenuando los items del grafico y ocultando sus lineas
     * */
    private fun disabledview(view: ViewGroup) {
        val childCount = view.childCount
        for (i in (0 until childCount)) {
            val mView = view.getChildAt(i)
            // Views are matched by tag string; untagged views become an empty string and match
            // neither case, but they are still searched.
            val tag = if (mView.tag == null) "" else mView.tag.toString()

            // Ahora comparamos los tags
            if (tag == "CHART_ITEM") {
                // Anything tagged CHART_ITEM must be a MaterialCardView, or this cast throws.
                val chartStackedItem = mView as MaterialCardView
                chartStackedItem.visibility = View.VISIBLE
                chartStackedItem.alpha = 0.5f
                chartStackedItem.cardElevation = 0f
            } else if (tag == "CHART_ITEM_LINE") {
                mView.visibility = View.INVISIBLE
            }
            if (mView is ViewGroup) {
                disabledview(mView)
            }
        }
    }

    fun setChartData(chartData: ChartData) {
        this.chartData = chartData
        itemLabel.text = (chartData.itemLabel)
    }

    fun setHeightItem() {
        // Alto de la barra proporcional al valor maximo (100%)
        val totalHeightPerOne = chartInterface.CHART_ITEM_MAX_HEIGHT.toDouble() / 100
        // setChartData must come first, or the !! throws. Example: a maximum height of 340, a
        // value of 150 and a maximum value of 200 give 3.4 px per percent and 75%, so the bar is
        // 255 px.
        val totalItemPortion = 100 * (chartData!!.itemValue) / chartInterface.CHART_ITEM_MAX_VALUE
        val finalTotalHeight = (totalItemPortion * totalHeightPerOne).toInt()
        NXView.setHeightAnim(itemProgress, finalTotalHeight)
        if (chartData!!.isSelected) {
            // The selected entry is clicked 500 ms later, which opens the popup for it without
            // user input.
            viewMain.root.postDelayed({
                chartStackedItem.performClick()
            }, 500)
        }
    }


}
