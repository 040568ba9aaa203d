/*
 * Builds the chart on a themed context with two values, 50 and 100, and forces a 1000 by 400
 * layout. It then loads the data and advances the main looper by a second before reading the bars.
 * The test expects one bar per value, with heights scaled against the largest value.
 */
package com.fenlero.driver.chartview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.fenlero.driver.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The earnings chart draws each bar in proportion to the largest value, which fills 85% of the body. */
@RunWith(RobolectricTestRunner.class)
public class NXChartViewTest {

    @Test
    public void barrasProporcionalesAlValorMaximo() {
        NXChartView loChart = new NXChartView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        loChart.setData(Arrays.asList(
                new ChartData(50, "L", "Dec 1", "S/ 50.00", false),
                new ChartData(100, "M", "Dec 2", "S/ 100.00", false)));
        // Exact measure specs give the chart a fixed size without a window, and the bar heights
        // are computed from that size.
        loChart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        loChart.layout(0, 0, 1000, 400);

        loChart.cargarDatos();
        // Runs queued main-thread tasks and any delayed ones due within a second, so whatever
        // cargarDatos schedules is done before the heights are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Body 400 px: the largest bar gets 85% (340), the other in proportion.
        ViewGroup loBarras = loChart.findViewById(R.id.v_chart_body_container);
        assertEquals(2, loBarras.getChildCount());
        // 50 is half of the largest value, 100, so its bar gets half of 340, which is 170 px.
        assertEquals(170, loBarras.getChildAt(0).findViewById(R.id.v_chart_item_progress).getLayoutParams().height);
        assertEquals(340, loBarras.getChildAt(1).findViewById(R.id.v_chart_item_progress).getLayoutParams().height);
    }
}
