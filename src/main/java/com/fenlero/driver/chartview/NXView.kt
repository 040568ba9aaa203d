package com.fenlero.driver.chartview

import android.animation.ValueAnimator
import android.view.View

/**
 * Height changes of the chart's views, set at once or animated through the layout params.
 */
object NXView {
    private const val DURACION_ANIMACION = 300L

    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }

    fun setHeightAnim(view: View, to: Int) {
        setHeightAnim(view, view.layoutParams.height.coerceAtLeast(0), to)
    }

    fun setHeightAnim(view: View, from: Int, to: Int) {
        ValueAnimator.ofInt(from, to).apply {
            duration = DURACION_ANIMACION
            addUpdateListener { setHeight(view, it.animatedValue as Int) }
            start()
        }
    }
}
