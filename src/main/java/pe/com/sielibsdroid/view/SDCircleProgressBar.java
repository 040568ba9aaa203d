/*
 * Draws a circular progress indicator: a full background ring plus an arc whose sweep is progress
 * divided by max. setMax, setProgress and setColor only store a value and invalidate. onDraw
 * recomputes the sweep from the stored values each time, so these setters can be called in any
 * order.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenlero.driver.R;

/**
 * Progreso circular: un anillo gris con un arco de color que cubre progress/max de la vuelta,
 * desde arriba en sentido horario. Valores bajo 0 no dibujan arco y sobre max, la vuelta completa.
 */
public class SDCircleProgressBar extends View {

    private final Paint ioPincelFondo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ioPincelArco = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ioArea = new RectF();
    /**
     * A max of zero or less makes onDraw draw no arc, whatever the progress is.
     */
    private float ifMax = 100;
    private float ifProgreso = 0;

    public SDCircleProgressBar(Context poContext) {
        this(poContext, null);
    }

    public SDCircleProgressBar(Context poContext, AttributeSet poAttrs) {
        super(poContext, poAttrs);
        // Stroke of 4 dp in pixels, shared by ring and arc so they overlap exactly.
        float lfAncho = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        ioPincelFondo.setStyle(Paint.Style.STROKE);
        ioPincelFondo.setStrokeWidth(lfAncho);
        ioPincelFondo.setColor(ContextCompat.getColor(poContext, R.color.sd_view_circulo_fondo));
        ioPincelArco.setStyle(Paint.Style.STROKE);
        ioPincelArco.setStrokeWidth(lfAncho);
        ioPincelArco.setStrokeCap(Paint.Cap.ROUND);
        ioPincelArco.setColor(ContextCompat.getColor(poContext, R.color.sd_view_circulo_progreso));
    }

    public void setMax(float pfMax) {
        ifMax = pfMax;
        invalidate();
    }

    public void setProgress(float pfProgreso) {
        ifProgreso = pfProgreso;
        invalidate();
    }

    /**
     * @param piColor color ARGB del arco.
     */
    public void setColor(int piColor) {
        ioPincelArco.setColor(piColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas poCanvas) {
        super.onDraw(poCanvas);
        float lfMargen = ioPincelArco.getStrokeWidth() / 2;
        float lfLado = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the stroke stays inside the view. The square uses the
        // shorter side and is anchored at the top-left.
        ioArea.set(lfMargen, lfMargen, lfLado - lfMargen, lfLado - lfMargen);
        poCanvas.drawOval(ioArea, ioPincelFondo);
        // Clamped to 0..1. Progress 30 of max 120 sweeps 90 degrees, progress 150 of max 100 draws
        // the full circle, and a negative progress draws nothing.
        float lfFraccion = ifMax > 0 ? Math.max(0, Math.min(1, ifProgreso / ifMax)) : 0;
        poCanvas.drawArc(ioArea, -90, 360 * lfFraccion, false, ioPincelArco);
    }
}
