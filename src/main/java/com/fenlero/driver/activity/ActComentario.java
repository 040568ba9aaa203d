/*
 * Lets the driver type a comment and send it to the server with their id, mobile id and full name.
 * onClick reads the text and stops empty input with a toast; otherwise subHttpEnviarComentario
 * builds a BeanComentario and sends it under PROCESS_ENVIAR_COMENTARIO. subAccDesMensaje shows the
 * server's result message and clears the field only when the send succeeded.
 */
package com.fenlero.driver.activity;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanComentario;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.http.HttpGuardarComentario;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActComentario extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.ac_edt_comentario)
    AppCompatEditText edtComentario;
    @SDBindView(R.id.ac_btn_enviar)
    MaterialButton btnEnviar;

    /**
     * The text read from the field at the last click; subHttpEnviarComentario sends this value,
     * not the field's current contents.
     */
    private String comentario;
    private final int PROCESS_ENVIAR_COMENTARIO = 1;


    @Override
    protected void subAccDesMensaje(long lIdTransaction) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        BeanComentario resultado;
        // On success the message is shown and the field cleared; on ERROR_NOMSG or ERROR_SERVER
        // the message is shown but the text stays so it can be sent again; other result kinds do
        // nothing here.
        switch (getIdHttpResultado(lIdTransaction)) {
            case OK_MSG:
            case OK_NOMSG:
                if (getHttpConexion(lIdTransaction).getIiProcessKey() == PROCESS_ENVIAR_COMENTARIO) {
                    resultado = (BeanComentario) getHttpConexion(lIdTransaction).getHttpResponseObject();
                    SDDialog.showAlertDialog(context, resultado.getResultado());
                    edtComentario.setText("");
                }
                break;

            case ERROR_NOMSG:
            case ERROR_SERVER:
                if (getHttpConexion(lIdTransaction).getIiProcessKey() == PROCESS_ENVIAR_COMENTARIO) {
                    resultado = (BeanComentario) getHttpConexion(lIdTransaction).getHttpResponseObject();
                    SDDialog.showAlertDialog(context, resultado.getResultado());
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_comentario);

        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

        setCompactToolbar(R.id.ar_toolbar, true);

        btnEnviar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnEnviar) {
            // Only exactly empty text is stopped; a comment of spaces is sent.
            comentario = String.valueOf(edtComentario.getText());
            if (comentario.equals("")) {
                SDToast.showToastCustom(this, "por favor ingrese su comentario");
            } else {
                subHttpEnviarComentario();
            }

        }
    }

    private void subHttpEnviarComentario() {
        try {
            BeanComentario beanComentario = new BeanComentario();
            // Each of these three lookups can end the app when no driver is stored; the null then
            // returned makes the getter call throw, and the catch below logs it, so nothing is
            // sent.
            beanComentario.setIdConductor(getCurrentConductor().getIdConductor());
            beanComentario.setIdMovil(getCurrentConductor().getIdMovil());
            beanComentario.setComentario(comentario);
            beanComentario.setNombres(getCurrentConductor().getNombreCompleto());

            Log.v("ActComandos", "<subHttpEnviarComentario> beanComentario : " + BeanMapper.toJson(beanComentario));
            HttpGuardarComentario httpEnviarComentario = new HttpGuardarComentario(context, beanComentario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ENVIAR_COMENTARIO);
            httpEnviarComentario.execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subEnviarComentario>: " + e.getMessage());
        }
    }

    /**
     * Reads the current driver from the ApplicationClass singleton; when there is none it calls
     * SDApp.destroyApp but still returns null to the caller.
     */
    private BeanConductor getCurrentConductor() {
        BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();

        if (beanConductor == null) {
            SDApp.destroyApp(this);
        }
        return beanConductor;
    }

}
