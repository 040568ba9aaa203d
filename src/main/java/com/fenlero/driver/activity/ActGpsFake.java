/*
 * Shows a 30-second on-screen countdown that the user can only leave through the button or by
 * letting it run out, since back presses are ignored. Pressing the button cancels the countdown,
 * opens the system developer-options settings and closes every activity in the task. If the
 * countdown ends first, a command for the current driver is sent to the server. When the server
 * reply comes back OK, subAccDesMensaje stops the GPS service, sets the shift state to
 * "finJornada" and exits the application.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.http.WSServiciosConductor;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.view.SDToast;

public class ActGpsFake extends SDCompactActivity {

    @SDBindView(R.id.util_btn_continuar)
    Button btnAceptar;
    @SDBindView(R.id.util_count)
    TextView txvPie;

    /**
     * Process key given to WSServiciosConductor so its reply can be recognised in
     * subAccDesMensaje.
     */
    final int PROCESS_REGISTRAR_COMANDO = 1;

    CountDownTimer cnt;

    @Override
    public void subAccDesMensaje(long iiProcessKey) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(this.getClass().getSimpleName(), "getIdHttpResultado()" + getIdHttpResultado(iiProcessKey));

        // Only OK_MSG and OK_NOMSG end the shift. ERROR_COMUNICATION and any other result do
        // nothing, so the user stays on this screen after the countdown has already finished.
        ConfiguracionLib.EnumServerResponse idHttpResultado = this.getIdHttpResultado(iiProcessKey);
        getHttpConexion(iiProcessKey).getIiProcessKey();
        switch (idHttpResultado) {
            case ERROR_COMUNICATION:
                break;
            case OK_MSG:
            case OK_NOMSG:
                // The GPS service is stopped and the shift is marked ended before the toast and
                // the exit, so both are in place when the application closes.
                ApplicationClass.getInstance().subServicioGpsDetener(ApplicationClass.getContext());
                ApplicationClass.getInstance().setJornada("finJornada");

                SDToast.showToastCustom(this, "Se finalizó la jornada");
                SDActivityGestor.getInstance().exitApplication(this, false);
                break;

        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_gps_fake);
        setStatusBarDark(true);

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops onFinish from sending the command after the user has chosen to
                // leave.
                cnt.cancel();
                startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                finishAffinity();
            }
        });

        // 30000 ms in total with a tick every 1000 ms. onTick shows whole seconds by integer
        // division, so 29500 ms left shows "29 Segundo(s)".
        cnt = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txvPie.setText(String.format("%d Segundo(s)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                subHttpRegistrarComando();
            }
        }.start();

    }

    @Override
    public void onBackPressed() {
        //nothing
    }

    public void goRestartApplication() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }

    /**
     * Builds the command from the current driver's ids and work mode, using a fixed command id and
     * fixed coordinates. It sends the command as JSON, and the reply arrives asynchronously in
     * subAccDesMensaje.
     */
    public void subHttpRegistrarComando() {
        try {

            BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();
            BeanComando beanComando = new BeanComando();
            beanComando.setIdConductor(beanConductor.getIdConductor());
            beanComando.setIdMovil(beanConductor.getIdMovil());
            beanComando.setIdComando(3);
            beanComando.setLatitud(1.1);
            beanComando.setLongitud(1.1);
            beanComando.setI019_ModalidadTrabajo(beanConductor.getI019_ModalidadTrabajo());
            String beanComandoJson = BeanMapper.toJson(beanComando);

            Log.v("ActComandos", "<subHttpRegistrarComando> beanComandoJson : " + beanComandoJson);
            new WSServiciosConductor(this, PROCESS_REGISTRAR_COMANDO, beanConductor.isUseServerBackup()).subRegistrarComando(beanComandoJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e("ActComandos", "Error <subHttpRegistrarComando>: " + e.getMessage());
        }
    }

}
