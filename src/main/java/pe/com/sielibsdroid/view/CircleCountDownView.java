/*
 * Draws a countdown as a ring whose arc shrinks from the top as seconds pass, with the seconds
 * left written in its center. setTime stores the full duration and resets the remaining count.
 * start runs a CountDownTimer that rewrites the remaining count and redraws on each tick. onDraw
 * turns remaining over total into the arc's sweep, so the timer callbacks and the drawing share
 * only the two int fields.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenlero.driver.R;

/**
 * Cuenta regresiva en segundos: un anillo que se vacia y el numero de segundos que quedan en el
 * centro. start() la inicia desde setTime(); al llegar a cero llama a CountDownFinish.onFinish().
 * cancel() la detiene sin llamarlo.
 */
public class CircleCountDownView extends View {

    public interface CountDownFinish {
        void onFinish();
    }

    private final Paint ioPincelFondo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ioPincelArco = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ioPincelTexto = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ioArea = new RectF();
    /**
     * Full duration in seconds. Zero or less makes onDraw draw no arc, only the background ring
     * and the number.
     */
    private int iiTiempo;
    private int iiRestante;
    /**
     * The running timer, or null when none is running. start and cancel check this field to stop
     * the previous countdown.
     */
    private CountDownTimer ioTimer;
    private CountDownFinish ioCountDownFinish;

    public CircleCountDownView(Context poContext) {
        this(poContext, null);
    }

    public CircleCountDownView(Context poContext, AttributeSet poAttrs) {
        super(poContext, poAttrs);
        // Stroke width of 6 dp converted to pixels. Both paints use it so the arc lies exactly
        // over the ring.
        float lfAncho = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        ioPincelFondo.setStyle(Paint.Style.STROKE);
        ioPincelFondo.setStrokeWidth(lfAncho);
        ioPincelFondo.setColor(ContextCompat.getColor(poContext, R.color.sd_view_circulo_fondo));
        ioPincelArco.setStyle(Paint.Style.STROKE);
        ioPincelArco.setStrokeWidth(lfAncho);
        ioPincelArco.setStrokeCap(Paint.Cap.ROUND);
        ioPincelArco.setColor(ContextCompat.getColor(poContext, R.color.sd_view_circulo_progreso));
        ioPincelTexto.setColor(ContextCompat.getColor(poContext, R.color.sd_view_texto));
        ioPincelTexto.setTextAlign(Paint.Align.CENTER);
        setTextSize(30);
    }

    /**
     * @param piSegundos duracion de la cuenta regresiva.
     */
    public void setTime(int piSegundos) {
        // This does not stop a running timer. Its next tick overwrites iiRestante with the old
        // countdown's value, so call cancel or start after changing the time.
        iiTiempo = piSegundos;
        iiRestante = piSegundos;
        invalidate();
    }

    /**
     * @param piSp tamaño del numero en sp.
     */
    public void setTextSize(int piSp) {
        ioPincelTexto.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, piSp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setCountDownFinish(CountDownFinish poCountDownFinish) {
        ioCountDownFinish = poCountDownFinish;
    }

    /**
     * Empieza de nuevo desde el tiempo completo; una cuenta en curso se descarta.
     */
    public void start() {
        // Cancelling first keeps two timers from writing the same fields and calling the listener
        // twice.
        cancel();
        iiRestante = iiTiempo;
        invalidate();
        // Ticks every 1000 ms. For example, setTime(10) gives a 10000 ms timer.
        ioTimer = new CountDownTimer(iiTiempo * 1000L, 1000) {
            @Override
            public void onTick(long plMilisegundos) {
                // Rounding up shows the whole seconds still running. A tick at 9400 ms left shows
                // 10, and one at 8950 ms shows 9.
                iiRestante = (int) Math.ceil(plMilisegundos / 1000.0);
                invalidate();
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a start() called from inside onFinish keeps
                // its new timer.
                ioTimer = null;
                iiRestante = 0;
                invalidate();
                if (ioCountDownFinish != null) {
                    ioCountDownFinish.onFinish();
                }
            }
        }.start();
    }

    public void cancel() {
        if (ioTimer != null) {
            ioTimer.cancel();
            ioTimer = null;
        }
    }

    @Override
    protected void onDraw(Canvas poCanvas) {
        super.onDraw(poCanvas);
        float lfMargen = ioPincelArco.getStrokeWidth() / 2;
        // Uses the shorter side so the ring stays circular. In a non-square view it sits at the
        // top-left, not centered.
        float lfLado = Math.min(getWidth(), getHeight());
        ioArea.set(lfMargen, lfMargen, lfLado - lfMargen, lfLado - lfMargen);
        poCanvas.drawOval(ioArea, ioPincelFondo);
        // For example, 10 s total with 4 left gives 0.4, a 144-degree sweep clockwise from -90,
        // which is the top.
        float lfFraccion = iiTiempo > 0 ? (float) iiRestante / iiTiempo : 0;
        poCanvas.drawArc(ioArea, -90, 360 * lfFraccion, false, ioPincelArco);
        // Moves the baseline by half of ascent plus descent so the digits sit vertically centered
        // in the ring.
        float lfY = ioArea.centerY() - (ioPincelTexto.descent() + ioPincelTexto.ascent()) / 2;
        poCanvas.drawText(String.valueOf(iiRestante), ioArea.centerX(), lfY, ioPincelTexto);
    }
}
