/*
 * Full-screen alert built from a BeanMensajePush passed as JSON in the "MensajeAlerta" extra.
 * subSetControles sets the layout, lets obtenerPutExtras parse the message and fill the logo,
 * title and button text, optionally speaks the body, and wires the button. The button's action
 * depends on the message type: 4 opens a Play services resolution screen, 1 opens location
 * settings and 2 restarts the app. Back is ignored, so the button is the only way out, and
 * onDestroy stops the speech and, for type 2, restarts the push service.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDPreference;

public class ActAlerta extends SDCompactActivity {


    private BeanMensajePush beanMensajePush = new BeanMensajePush();

    /**
     * Type set when parsing fails; it matches none of the handled types, so no logo and no special
     * button text are applied.
     */
    private int TIPO_MENSAJE_ERROR = 404;

    /**
     * Guards the button against repeated taps; it is set on the first tap and cleared only by
     * subAccDesMensaje.
     */
    private boolean flagClick = false;

    @SDBindView(R.id.aau_btnContinuar)
    Button btnAceptar;


    @SDBindView(R.id.aau_imvLogo)
    ImageView imbLogo;

     @SDBindView(R.id.aau_txvTitulo)
      TextView txvTitle;

	@Override
	protected void onDestroy() {
		Util.fnDetenerNotificacionSpeak();
        // Type 2 also restarts the push service as the screen goes away, alongside the app restart
        // that the button triggers.
        if(beanMensajePush.getTipoMensaje()==2){
            HttpController.subIniciarServicioPush(getApplicationContext());        }
		super.onDestroy();
	}

    @Override
    public void onBackPressed() {
        // No hacer nada al presionar el botón atrás
    }

    @Override
    public void subAccDesMensaje(long handler) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        flagClick = false;
    }

    @Override
	protected void subSetControles() {
        // The layout is set before obtenerPutExtras because that method writes into imbLogo,
        // btnAceptar and txvTitle.
        setContentView(R.layout.activity_act_util);
        setStatusBarDark(true);
        obtenerPutExtras();
        Util.fnStreamVolume(context);
        String lsTTS = SDPreference.fnRead(getApplicationContext(), "key_TTSEnable");
        // Speech is on whenever the key_TTSEnable preference holds any non-empty text.
        if(!lsTTS.isEmpty()){
            Util.fnSpeakText(getApplicationContext(), beanMensajePush.getCuerpoMensaje());
        }

        this.btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!flagClick) {
                    flagClick = true;
                    if(beanMensajePush.getTipoMensaje() == 4){
                        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                        // For type 4 the topic field carries the numeric Play services error code,
                        // so a non-numeric topic throws NumberFormatException here; "d" is passed
                        // as the tracking source.
                        final Intent errorResolutionIntent = googleApiAvailability.getErrorResolutionIntent(context, Integer.parseInt(beanMensajePush.getTopic()), "d");
                        if (errorResolutionIntent != null) {
                            startActivity(errorResolutionIntent);
                        } else {
                            finish();
                        }
                    }else{

                        // Other types go through subValidarTipoMensajePush; for type 3 or the 404
                        // type no branch acts, so the screen stays open with flagClick set.
                        subValidarTipoMensajePush(beanMensajePush.getTipoMensaje(),beanMensajePush.getValue());
                    }
                }
            }
        });
	}

    private void obtenerPutExtras() {
        // Parse failures, including malformed JSON, fall to the catch block, which substitutes the
        // 404 type and a network title instead of closing the screen.
        String jsonMensajeAlerta = getIntent().getExtras().getString("MensajeAlerta");
        Log.i(getClass().getSimpleName(), "Json jsonMensajeAlerta : " + jsonMensajeAlerta);
        try {

            BeanMensajePush loBeanMensajePush = BeanMapper.fromJson(jsonMensajeAlerta, BeanMensajePush.class);

            beanMensajePush = loBeanMensajePush;

            int tipoMensaje =loBeanMensajePush.getTipoMensaje();
            switch (tipoMensaje) {
                case 1:
                    imbLogo.setImageResource(R.drawable.vector_logo_location);
                    break;
                case 3:
                    imbLogo.setImageResource(R.drawable.vector_logo_network);
                    break;
                case 4:
                    imbLogo.setImageResource(R.drawable.vector_logo_play_services);
                    break;
            }
            // For type 4 the value field holds the button label.
            if(beanMensajePush.getTipoMensaje() == 4){
                btnAceptar.setText(beanMensajePush.getValue());
            }
            txvTitle.setText(beanMensajePush.getTituloMensaje());
        } catch (Exception loExcepcion) {

            BeanMensajePush loBeanMensajePush = new BeanMensajePush();
            loBeanMensajePush.setTipoMensaje(TIPO_MENSAJE_ERROR);
            beanMensajePush = loBeanMensajePush;
            txvTitle.setText(getString(R.string.mp_br_network_datos_titulo));
        }
    }


    private void subReiniciarApp(){
        SDActivityGestor activityGestor = new SDActivityGestor();
        activityGestor.restartApplication(getApplicationContext());
    }
    /**
     * Acts only on type 1: it opens the system location settings and closes this screen; any other
     * type is ignored.
     */
    private void subValideAndGotoActiviy(int tipoMensaje) {
        if (tipoMensaje == 1) {
            Intent vIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            vIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(vIntent);
            finish();
            flagClick = true;
        }
    }

    private void subValidarTipoMensajePush(int tipoMensajePush, String vaPush) {
        if (tipoMensajePush == 1) {
            subValideAndGotoActiviy(tipoMensajePush);
        } else if (tipoMensajePush == 2) {
            subReiniciarApp();
        } else subValideAndGotoActiviy(tipoMensajePush);
    }
}
