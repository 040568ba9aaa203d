/*
 * Asks the user for a client code, fetches that client's connection parameters from the server
 * and, on success, saves them as preferences and moves on to ActSplash. subHttpObtenerIp wraps the
 * code in a GrParametro inside a BeanEnvio, both with operation 20, and sends it under
 * PROCESS_OBTENER_IP. subAccDesMensaje hands a successful reply to subConfigurarAmazon and answers
 * any error kind with a retry message. subConfigurarAmazon turns the returned list into code/value
 * pairs, takes four required parameters, checks them against what is already stored and writes
 * them. Only then does it record the client code and the connection marker. The back button does
 * nothing here.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanEnvio;
import com.fenlero.driver.bean.BeanRespuesta;
import com.fenlero.driver.bean.GrParametro;
import com.fenlero.driver.http.HttpGetParameters;
import com.fenlero.driver.util.Enums;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActCodigoDemo extends SDCompactActivity {
    /**
     * Points at the activity itself; used to build the splash intent, read the product property
     * and create the HTTP request.
     */
    private Context thisContext;
    /**
     * The trimmed code last entered; sent in the request, quoted in error messages and saved to
     * preferences on success.
     */
    private String codigoCliente = "";

    @SDBindView(R.id.acd_edt_codigo_cliente)
    EditText edtCodCliente;
    @SDBindView(R.id.acd_btn_guardar)
    Button btnGuardarCodigo;

    private int PROCESS_OBTENER_IP = 1;

    public ActCodigoDemo() {
        thisContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    public void subAccDesMensaje(long lIdTransaction) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:" + lIdTransaction);
        Log.v(getClass().getSimpleName(), "getIdHttpResultado() :" + getIdHttpResultado(lIdTransaction));

        // All four error kinds get the same message for this request, which quotes the code the
        // user typed.
        switch (getIdHttpResultado(lIdTransaction)) {
            case OK_MSG:
            case OK_NOMSG:

                if (getHttpConexion(lIdTransaction).getIiProcessKey() == PROCESS_OBTENER_IP) {

                    subConfigurarAmazon(lIdTransaction);
                }

                break;


            case ERROR_MSG:
            case ERROR_NOMSG:
            case ERROR_SERVER:
            case ALGUNERROR:

                if (getHttpConexion(lIdTransaction).getIiProcessKey() == PROCESS_OBTENER_IP) {

                    Log.e(getClass().getSimpleName(), "ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES" +
                            ", SE UTILIZARAN LOS VALORES POR DEFECTO");

                    SDDialog.showDialogBottomSheet(context, "Lo sentimos, no se pudo obtener configuraciones del cliente con el codigo " +
                            codigoCliente + ", volver a intentar.");
                }


                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_codigo_demo);

        setStatusBarDark(true);

        // Each press reads the field again and sends a fresh request.
        btnGuardarCodigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpObtenerIp();
            }
        });
    }

    private void fnGoToCodigoSplash() {
        Intent it = new Intent(thisContext, ActSplash.class);

        // NO_HISTORY keeps ActSplash off the back stack once it is left, and finish removes this
        // screen, so neither can be returned to with back.
        it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        startActivity(it);

        finish();
    }

    private void subConfigurarAmazon(long lIdTransaction) {

        try {

            BeanRespuesta resul = (BeanRespuesta) getHttpConexion(lIdTransaction).getHttpResponseObject();

            // The list elements have no fixed type, so each one is written to JSON and read back
            // as a GrParametro to get its code and value.
            List list = resul.getLista();

            HashMap<String, String> mapaParametros = new HashMap<>();

            if (list != null) {
                if (list.size() > 0) {

                    for (Object objeto : list) {

                        String json = BeanMapper.toJson(objeto);
                        Log.i(getClass().getSimpleName(), "jsonList:" + json);

                        GrParametro bean = BeanMapper.fromJson(json, GrParametro.class);

                        // If a parameter code appears twice, the later value replaces the earlier
                        // one.
                        mapaParametros.put(bean.getCodParametro(), bean.getValor());
                    }

                    // Maps the server codes SERVICE_NAME, URL_SERVER, SERVER and MQTT_HOST onto
                    // the preference keys the app reads, trimming surrounding spaces.
                    HashMap<String, String> mapaPreferences = new HashMap<>();

                    // a missing parameter throws here and is reported by the catch below
                    mapaPreferences.put("key_ServiceName", mapaParametros.get("SERVICE_NAME").trim());
                    mapaPreferences.put("key_UrlName", mapaParametros.get("URL_SERVER").trim());
                    mapaPreferences.put("key_Server", mapaParametros.get("SERVER").trim());
                    mapaPreferences.put("key_MqttHost", mapaParametros.get("MQTT_HOST").trim());

                    // Fails only when a value is empty and nothing is stored yet under that key;
                    // an empty value with an existing stored value passes and the stored value is
                    // kept.
                    boolean isValidate = subValidateErrorProperties(mapaPreferences);

                    if (isValidate) {

                        subValidateAndwritePreference(mapaPreferences);

                        Log.i(getClass().getSimpleName(), "ACTUALIZADO CORRECTAMENTE");

                        // Written only after the four values pass the check, so the marker and the
                        // client code are saved together with a usable configuration.
                        SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
                        SDPreference.fnWrite(getApplicationContext(), "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO", codigoCliente);
                        fnGoToCodigoSplash();
                    }else {
                        Log.e(getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");

                        SDDialog.showDialogBottomSheet(context, "Lo sentimos, no se pudo guardar configuraciones del cliente con el codigo " +
                                codigoCliente + ", volver a intentar.");
                    }

                    // Returns here whether or not the check passed, so the messages below are only
                    // for an empty or null list.
                    return;
                }
                // Reached when the server returned an empty list.
                Log.e(getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");

                SDDialog.showDialogBottomSheet(context, "Lo sentimos, no se pudo guardar configuraciones del cliente con el codigo " +
                        codigoCliente + ", volver a intentar.");
                return;
            }

            // Reached when the response has no list at all.
            Log.e(getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");

            SDDialog.showDialogBottomSheet(context, "Lo sentimos, no se pudo guardar configuraciones del cliente con el codigo " +
                    codigoCliente + ", volver a intentar.");
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(getClass().getSimpleName(), "ERROR <subConfigurarAmazon> " + e.getMessage());

            SDDialog.showDialogBottomSheet(context, "Lo sentimos, no se pudo guardar configuraciones del cliente con el codigo " +
                    codigoCliente + ", volver a intentar.");
        }
    }

    private void subHttpObtenerIp() {
        try
        {

            // A null field counts as empty, and spaces are trimmed, so a code made of spaces stops
            // with a prompt and sends nothing.
            codigoCliente = ((edtCodCliente.getText() != null)?edtCodCliente.getText().toString().trim():"");

            if(codigoCliente.isEmpty())
            {
                SDDialog.showDialogBottomSheet(context, "Por favor, ingrese el codigo de cliente");

                return;
            }

            BeanEnvio envio = new BeanEnvio();

            GrParametro parametro = new GrParametro();

            parametro.setCodCliente(codigoCliente);

            // The product code comes from an app property, and operation 20 is set on both the
            // parameter and the envelope.
            parametro.setCodProducto(Enums.ParamProperties.COD_NEXUS_PRODUCT.getProperty(thisContext));
            parametro.setOperacion(20);

            envio.setObjeto(parametro);
            envio.setOperacion(20);

            String beanEnvio = BeanMapper.toJson(envio);

            Log.i(getClass().getSimpleName(), "json" + beanEnvio);

            Log.e("dev_user", "subHttpObtenerIp: "+BeanMapper.toJson(beanEnvio) );

            // The envelope goes out as a JSON string; the reply comes back to subAccDesMensaje
            // under PROCESS_OBTENER_IP.
            HttpGetParameters http = new HttpGetParameters(thisContext,
                    beanEnvio,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_OBTENER_IP);

            http.execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR" + e.getMessage());
        }
    }

    /**
     * Called only after subValidateErrorProperties has passed; non-empty values overwrite the
     * stored preference and empty ones are skipped, leaving the stored value as it was.
     */
    private void subValidateAndwritePreference(HashMap<String, String> mapaPreferences) {
        Iterator it = mapaPreferences.keySet().iterator();

        while (it.hasNext()) {

            String key = (String) it.next();

            String preference = SDPreference.fnRead(getApplicationContext(), key);

            if (mapaPreferences.get(key).equals("")) {
                if (preference.equals("")) {

                }
            } else {
                SDPreference.fnWrite(getApplicationContext(), key, mapaPreferences.get(key));
            }
        }

    }

    /**
     * Returns false at the first key whose new value and stored preference are both empty,
     * otherwise true; with SERVER "" and nothing stored it fails, with SERVER "" and a stored
     * value it goes on to the next key.
     */
    private boolean subValidateErrorProperties(HashMap<String, String> mapaPreferences) {
        Iterator it = mapaPreferences.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();

            String preference = SDPreference.fnRead(getApplicationContext(), key);

            if (mapaPreferences.get(key).equals("")) {
                if (preference.equals("")) {
                    return false;
                }
            }
        }
        return true;
    }
}
