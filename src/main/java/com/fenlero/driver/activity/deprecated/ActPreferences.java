package com.fenlero.driver.activity.deprecated;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActSplash;

import java.util.Properties;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;

/**
 * Pantalla oculta de configuracion de servidores (se abre con el codigo "delunoalocho" o con la
 * clave CODE_PREFERENCES). Muestra las direcciones en uso y, al guardar, las deja en las
 * preferencias de la empresa (key_ParameterConnection = key_pcCompany) y vuelve a iniciar desde
 * el splash.
 */
public class ActPreferences extends SDCompactActivity {

    /** Preferencia y propiedad de la que se toma su valor inicial, en el orden de los campos. */
    private static final String[][] CLAVES = {
            {"key_UrlName", "URL_SERVER"}, {"key_UrlNameBackup", "URL_SERVER_BACKUP"},
            {"key_ServiceName", "SERVICE_NAME"}, {"key_ServiceNameBackup", "SERVICE_NAME_BACKUP"},
            {"key_Server", "SERVER"}, {"key_ServerBackup", "SERVER_BACKUP"},
            {"key_MqttHost", "MQTT_HOST"}, {"key_MqttHostBackup", "MQTT_HOST_BACKUP"}};

    @SDBindView(R.id.apr_edt_url) EditText edtUrl;
    @SDBindView(R.id.apr_edt_url_backup) EditText edtUrlBackup;
    @SDBindView(R.id.apr_edt_servicio) EditText edtServicio;
    @SDBindView(R.id.apr_edt_servicio_backup) EditText edtServicioBackup;
    @SDBindView(R.id.apr_edt_server) EditText edtServer;
    @SDBindView(R.id.apr_edt_server_backup) EditText edtServerBackup;
    @SDBindView(R.id.apr_edt_mqtt) EditText edtMqtt;
    @SDBindView(R.id.apr_edt_mqtt_backup) EditText edtMqttBackup;
    @SDBindView(R.id.apr_btn_guardar) Button btnGuardar;

    private EditText[] campos;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_preferences);
        campos = new EditText[]{edtUrl, edtUrlBackup, edtServicio, edtServicioBackup, edtServer, edtServerBackup, edtMqtt, edtMqttBackup};
        boolean lbEmpresa = "key_pcCompany".equals(SDPreference.fnRead(this, "key_ParameterConnection"));
        Properties loPropiedades = Utilitario.readProperties(this);
        for (int i = 0; i < campos.length; i++) {
            campos[i].setText(lbEmpresa ? SDPreference.fnRead(this, CLAVES[i][0]) : loPropiedades.getProperty(CLAVES[i][1], ""));
        }
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGuardar();
            }
        });
    }

    private void subGuardar() {
        for (int i = 0; i < campos.length; i++) {
            SDPreference.fnWrite(this, CLAVES[i][0], campos[i].getText().toString().trim());
        }
        SDPreference.fnWrite(this, "key_ParameterConnection", "key_pcCompany");
        startActivity(new Intent(this, ActSplash.class));
        finish();
    }
}
