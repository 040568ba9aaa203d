/*
 * Runs CircleCountDownView on the Robolectric main looper, advancing time with idleFor, and counts
 * calls to the finish callback. A 3-second countdown has not finished at 2 s and has finished once
 * at 4 s; a second run cancelled after 1 s never fires, even 5 s later.
 */
package pe.com.sielibsdroid.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-of-service alert sends state 6 when this countdown ends, and not once it is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CircleCountDownViewTest {

    @Test
    public void terminaYLlamaUnaVezSalvoCancelada() {
        CircleCountDownView loVista = new CircleCountDownView(RuntimeEnvironment.getApplication());
        // A one-element array so the lambda can change the count.
        final int[] loFinales = {0};
        // The assertions show the unit: no finish after 2 s, one finish after 4 s.
        loVista.setTime(3);
        loVista.setCountDownFinish(() -> loFinales[0]++);

        loVista.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, loFinales[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, loFinales[0]);

        // The same view is started again after finishing.
        loVista.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        loVista.cancel();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Still 1: cancel stopped the second run before it ended.
        assertEquals(1, loFinales[0]);
    }
}
