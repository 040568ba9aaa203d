/*
 * Shows the two confirmation dialogs of SDDialog, the alert and the bottom sheet, on an
 * AppCompatActivity, then clicks a negative or positive button by view id. It checks a shared call
 * counter and that the dialog closed. Each show is followed by one click on the newest dialog, so
 * the expected count rises only on positive clicks: 0, 1, 1, 2.
 */
package pe.com.sielibsdroid.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlero.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Confirmations run their action on Aceptar only; Cancelar and Aceptar both close the dialog. */
@RunWith(RobolectricTestRunner.class)
public class SDDialogTest {

    @Test
    public void aceptarLlamaAlListenerYCancelarNo() {
        // The dialogs are shown on this fully set-up activity.
        Activity loActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final int[] loLlamadas = {0};

        // Every show passes a listener that increments the same counter.
        SDDialog.showAlertDialogListenerWithCancel(loActivity, "¿Seguro?", v -> loLlamadas[0]++);
        subPulsar(R.id.sd_db_btnNegativo, 0, loLlamadas);
        SDDialog.showAlertDialogListenerWithCancel(loActivity, "¿Seguro?", v -> loLlamadas[0]++);
        subPulsar(R.id.sd_db_btnPositivo, 1, loLlamadas);

        SDDialog.showDialogBottomSheetListenerWithCancel(loActivity, "¿Seguro?", v -> loLlamadas[0]++);
        subPulsar(R.id.sd_dbs_btnNegativo, 1, loLlamadas);
        SDDialog.showDialogBottomSheetListenerWithCancel(loActivity, "¿Seguro?", v -> loLlamadas[0]++);
        subPulsar(R.id.sd_dbs_btnPositivo, 2, loLlamadas);
    }

    private static void subPulsar(int piBoton, int piEsperadas, int[] poLlamadas) {
        // getLatestDialog returns the dialog shown last, which is why each show is followed at
        // once by its click.
        Dialog loDialog = ShadowDialog.getLatestDialog();
        // performClick runs the button's click handler at once, before the checks.
        loDialog.findViewById(piBoton).performClick();
        assertEquals(piEsperadas, poLlamadas[0]);
        // Both buttons must close the dialog.
        assertFalse(loDialog.isShowing());
    }
}
