/*
 * Custom view that records finger strokes into one Path and paints it in black over a white
 * background; getBitmap renders the whole view into a new bitmap.
 */
package pe.com.sielibsdroid.CaptureSignatureView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Area donde se dibuja una firma con el dedo; getBitmap da el dibujo sobre fondo blanco. */
public class CaptureSignatureView extends View {

    /**
     * Holds every stroke: each ACTION_DOWN starts a new subpath with moveTo, and no method here
     * resets the path, so strokes accumulate.
     */
    private final Path ioTrazo = new Path();
    private final Paint ioPincel = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CaptureSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ioPincel.setColor(Color.BLACK);
        ioPincel.setStyle(Paint.Style.STROKE);
        ioPincel.setStrokeJoin(Paint.Join.ROUND);
        ioPincel.setStrokeCap(Paint.Cap.ROUND);
        // The width is 4 dp turned into pixels: at density 2.0 the stroke is 8 px wide.
        ioPincel.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(ioTrazo, ioPincel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ioTrazo.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move event can batch several samples; adding the historical points before the
                // current one keeps fast strokes smooth instead of joining only the last sample.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    ioTrazo.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                ioTrazo.lineTo(x, y);
                break;
            default:
                // Returning false for any other action, such as cancel, tells the system the view
                // didn't consume it.
                return false;
        }
        invalidate();
        return true;
    }

    /** La firma (con el fondo) del tamano de la vista, en un bitmap modificable. */
    public Bitmap getBitmap() {
        // Math.max keeps the size at least 1x1, since createBitmap throws on a zero width or
        // height, as before layout.
        Bitmap loBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        // draw, unlike onDraw alone, also paints the white background into the bitmap.
        draw(new Canvas(loBitmap));
        return loBitmap;
    }
}
