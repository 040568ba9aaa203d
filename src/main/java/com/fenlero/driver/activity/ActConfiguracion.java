/*
 * Settings screen for the driver app. Each bound switch saves its flag as a "1" or "0" preference
 * string. The night-map, night-offer and heat-map switches then offer a restart through
 * SDActivityGestor's exitApplication, while the widget switch sends a show or hide command to the
 * GPS service straight away. Optional rows are shown or hidden from Parameters checks. The chosen
 * navigation app is saved through DaoMaestros from a bottom sheet built once during setup, and
 * setNevigationItem redraws its label. HTTP results reach subAccDesMensaje, where process key 1
 * either shows a confirmation or goes through a single-retry counter kept in
 * cantIntentosErrorServer.
 */
package com.fenlero.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActConfiguracion extends SDCompactActivity {

    @SDBindView(R.id.ac_swcMapaNocturno)
    SwitchCompat swcNocturno;
    @SDBindView(R.id.ac_swcOfertaNocturno)
    SwitchCompat swcOfertaNocturno;
    @SDBindView(R.id.ac_swcWidget)
    SwitchCompat swcWidget;
    @SDBindView(R.id.config_txv_tts)
    TextView txvTts;
    @SDBindView(R.id.ac_viewWidget)
    View acViewWidget;
    @SDBindView(R.id.config_btn_tts)
    Button btnCambiarTipoNot;
    @SDBindView(R.id.config_btn_teamviewer)
    View btnTeamviewer;
    @SDBindView(R.id.config_btn_anydesk)
    View btnAnydesk;
    @SDBindView(R.id.config_btn_actualizar)
    View btnActualizarApp;
    @SDBindView(R.id.config_btn_actualizar_play_services)
    View btnActualizarPlayServices;
    @SDBindView(R.id.ac_lyOfertasNocturno)
    View lyOfertasNocturno;
    @SDBindView(R.id.config_btn_navegacion)
    View btnNavegacion;
    @SDBindView(R.id.config_btn_navegacion_icon)
    ImageView itemNavegacionIcon;
    @SDBindView(R.id.config_btn_navegacion_text)
    TextView itemNavegacionText;
    @SDBindView(R.id.imgArrow)
    ImageView imgArrow;
    @SDBindView(R.id.ac_lyMapaCalor)
    View lyMapaCalor;
    @SDBindView(R.id.ac_swcMapaCalor)
    SwitchCompat swcMapaCalor;

    private View viewConfigNavegacionWaze, viewConfigNavegacionMaps;
    private SDDialogBottomSheet sdDialogBottomNavegacion;
    public boolean MAPA_CALOR = false;
    //Intentos de llamadas
    private int cantIntentosErrorServer = 0;
    private AlertDialog alertConfiguration;
    /**
     * Holds the activity as it is at construction, and validarContadorError hands it to
     * HttpController for both the retry and the error dialog.
     */
    private Context thisContext = this;

    /**
     * Called with the id of a finished HTTP process. It branches on the result type, and only
     * process key 1 gets a visible reaction: a confirmation on success, or the retry counter on
     * ERROR_NOMSG and ERROR_SERVER. Results for other keys only change the counter on the success
     * and ERROR_MSG paths.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:" + getHttpConexion(process).getIiProcessKey());
        Log.v(getClass().getSimpleName(), "getIdHttpResultado() :" + getIdHttpResultado(process));
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
                // Clearing the counter on success means a later server error again gets one
                // automatic retry before any dialog appears.
                cantIntentosErrorServer = 0;
                if (getHttpConexion(process).getIiProcessKey() == 1)
                    subShowDialogGcmOK();
                break;
            case OK_NOMSG:
                cantIntentosErrorServer = 0;
                if (getHttpConexion(process).getIiProcessKey() == 1)
                    subShowDialogGcmOK();
                break;
            case ERROR_MSG:
                cantIntentosErrorServer = 0;
                getHttpConexion(process).getIiProcessKey();
                break;
            case ERROR_NOMSG:
                // Other process keys are ignored here, so they are never retried and the counter
                // is left as it was.
                if (getHttpConexion(process).getIiProcessKey() == 1) {
                    validarContadorError(getHttpConexion(process).getIiProcessKey(), getHttpResultado(process));
                }
                break;
            case ERROR_SERVER:
                if (getHttpConexion(process).getIiProcessKey() == 1) {
                    validarContadorError(getHttpConexion(process).getIiProcessKey(), getHttpResultado(process));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_configuration);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ac_toolbar, true);

        // The saved state is applied before the listener is attached, so this setChecked does not
        // write the preference or open the restart dialog. The other switches follow the same
        // order.
        swcNocturno.setChecked(ApplicationClass.getInstance().isMapDark());

        final DialogUniversal dialogUniversal = new DialogUniversal();

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swcNocturno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores "1" or "0". The new value is written before the dialog appears, so it
                // stays saved even if the user closes the dialog without restarting.
                SDPreference.fnWrite(context, "PREFERENCE_KEY_THEME_MAP_DARK", b ? "1" : "0");
                dialogUniversal.showAlertUniversal(context
                        , "Tendra que reiniciar el aplicativo para ver los cambios"
                        , false
                        , new OnDialogButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                SDActivityGestor.getInstance().exitApplication(context, true);
                            }
                        }, null);
            }
        });

        swcOfertaNocturno.setChecked(ApplicationClass.getInstance().isOfertaDark());

        swcOfertaNocturno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SDPreference.fnWrite(context, "PREFERENCE_KEY_THEME_OFERTA_DARK", b ? "1" : "0");
                dialogUniversal.showAlertUniversal(context
                        , "Tendra que reiniciar el aplicativo para ver los cambios"
                        , false
                        , new OnDialogButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                SDActivityGestor.getInstance().exitApplication(context, true);
                            }
                        }, null);
            }
        });

        swcMapaCalor.setChecked(ApplicationClass.getInstance().isMapaCalor());

        swcMapaCalor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SDPreference.fnWrite(context, "PREFERENCE_KEY_THEME_MAPA_CALOR", b ? "1" : "0");
                // Same flow as the night-map switch: save first, then offer the restart that makes
                // the heat-map setting take effect.
                dialogUniversal.showAlertUniversal(context
                        , "Tendra que reiniciar el aplicativo para ver los cambios"
                        , false
                        , new OnDialogButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                SDActivityGestor.getInstance().exitApplication(context, true);
                            }
                        }, null);
            }
        });

        swcWidget.setChecked(ApplicationClass.getInstance().isWidgetGPS());

        swcWidget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unlike the themed switches, this change takes effect at once: turning it on
                // sends the show command and turning it off sends the hide command, with no
                // restart prompt.
                SDPreference.fnWrite(context, "PREFERENCE_KEY_WIDGET_GPS", b ? "1" : "0");
                if (b) {
                    ApplicationClass.getInstance().GPSServicesComandos(context, "ACTION_MOSTRAR_WIDGET");
                } else {
                    ApplicationClass.getInstance().GPSServicesComandos(context, "ACTION_WIDGET_OCULTAR");
                }
            }
        });

        // The night-offer row is shown or hidden each time from the Parameters check, so its
        // layout default has no effect.
        if(Parameters.ofertaNocturno(context)){
            lyOfertasNocturno.setVisibility(View.VISIBLE);
        }else{
            lyOfertasNocturno.setVisibility(View.GONE);
        }

        // This only ever hides the widget row. When the check is false, the row keeps whatever
        // visibility the layout gives it.
        if(Parameters.desactivarBotonFlotante(context)){
            acViewWidget.setVisibility(View.GONE);
        }

        if(Parameters.mapaCalorActivo(context)){
            lyMapaCalor.setVisibility(View.VISIBLE);
        }else{
            lyMapaCalor.setVisibility(View.GONE);
        }

        // Sets the notification label from the saved key_TTSEnable value before any user action.
        subValidarNotificacion();

        // The bottom sheet has to exist before the navigation button can be clicked, because that
        // click only calls show() on it.
        subCreateDialogNavegacion();

        btnTeamviewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subMenuTeamviewer(Enums.PackageAplications.TEAMVIEWER.getPackage());
            }
        });

        btnAnydesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subMenuTeamviewer(Enums.PackageAplications.ANYDESK.getPackage());
            }
        });

        btnActualizarApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubGoToPlaystore();
            }
        });

        btnActualizarPlayServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubGoToPlayServices();
            }
        });

        btnNavegacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdDialogBottomNavegacion.show();
            }
        });

        btnCambiarTipoNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCambiarTipoNotificacion();
            }
        });
        // INVISIBLE rather than GONE, so the button still takes up its space in the layout. Its
        // click listener stays attached but cannot be tapped while hidden.
        btnCambiarTipoNot.setVisibility(View.INVISIBLE);

        // Starts the navigation row from the stored choice, which setNevigationItem needs to be
        // non-null, since it calls equals on the value.
        setNevigationItem(new DaoMaestros(getContext()).fnGetConfigMapaNavegacion());
    }

    private void SubGoToPlayServices() {
        String appPackageName = "com.google.android.gms";

        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));

        }
    }

    /**
     * Same market-then-web fallback as the Play Services link, using this app's own package name,
     * so it opens this app's store listing.
     */
    private void SubGoToPlaystore() {
        final String appPackageName = getPackageName();  // getPackageName() from Context or Activity object
        Log.i(getClass().getSimpleName(), "INFO appPackageName: " + appPackageName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));

        }
    }

    /**
     * Only an exact match with the MAPS package shows the Google Maps icon and text. Any other
     * string, including an empty one, shows Waze.
     */
    private void setNevigationItem(String defaultNavegation){
        if (defaultNavegation.equals(Enums.PackageAplications.MAPS.getPackage())) {
            itemNavegacionIcon.setImageResource(R.drawable.vector_ic_gmaps);
            itemNavegacionText.setText(getString(R.string.mp_configuracion_gmaps));
        }else{
            itemNavegacionIcon.setImageResource(R.drawable.vector_ic_waze);
            itemNavegacionText.setText(getString(R.string.mp_configuracion_waze));
        }
    }

    /**
     * Three cases, checked in order. If only text-to-speech is available, it just shows a message.
     * An empty key_TTSEnable means sound mode, and confirming switches to text-to-speech by
     * writing "1". Any non-empty value means text-to-speech, and confirming writes "" to switch
     * back to sound.
     */
    private void subCambiarTipoNotificacion() {

        if (Util.fnVerificarOnlyTTSEnable(getApplicationContext())) {
            SDDialog.showAlertDialog(context, getString(R.string.mp_configuracion_no_texto_voz));
        } else if (SDPreference.fnRead(getApplicationContext(), "key_TTSEnable").isEmpty()) {
            SDDialog.showAlertDialogListenerWithCancel(context, getString(R.string.mp_configuracion_cambiar_sonido_texto), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label changes only inside the confirm callback, so cancelling leaves
                    // both the preference and the text as they were.
                    SDPreference.fnWrite(getApplicationContext(), "key_TTSEnable", "1");
                    txvTts.setText(getString(R.string.mp_configuracion_texto_voz));
                }
            });
        } else {
            SDDialog.showAlertDialogListenerWithCancel(context, getString(R.string.mp_configuracion_cambiar_texto_sonido), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDPreference.fnWrite(getApplicationContext(), "key_TTSEnable", "");
                    txvTts.setText(getString(R.string.mp_configuracion_sonido));
                }
            });
        }
    }

    /**
     * Builds the navigation picker once. Each option saves its package through DaoMaestros, then
     * redraws the settings row, then closes the sheet. Because the label is redrawn from the same
     * constant that was saved, the row matches the stored choice without reading it again.
     */
    private void subCreateDialogNavegacion() {
        sdDialogBottomNavegacion = new SDDialogBottomSheet(this, R.layout.dialog_navegacion, getString(R.string.mp_configuracion_navegacion_title));
        viewConfigNavegacionWaze = sdDialogBottomNavegacion.findViewById(R.id.config_btn_navegacion_waze);
        viewConfigNavegacionMaps = sdDialogBottomNavegacion.findViewById(R.id.config_btn_navegacion_maps);
        sdDialogBottomNavegacion.setCancelable(true);
        
        viewConfigNavegacionWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    new DaoMaestros(getContext()).fnGrabarConfigMapaNavegacion(Enums.PackageAplications.WAZE.getPackage());
                    setNevigationItem(Enums.PackageAplications.WAZE.getPackage());
                    sdDialogBottomNavegacion.dismiss();
            }
        });

        viewConfigNavegacionMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    new DaoMaestros(getContext()).fnGrabarConfigMapaNavegacion(Enums.PackageAplications.MAPS.getPackage());
                    setNevigationItem(Enums.PackageAplications.MAPS.getPackage());
                    sdDialogBottomNavegacion.dismiss();
            }
        });
    }

    /**
     * Used for both remote-support buttons. If the package is installed it opens the app;
     * otherwise it sends the user to that package's store page.
     */
    private void subMenuTeamviewer(String applicationSupport) {
        if (SDApp.isPackageExisted(this, applicationSupport)) {
            Util.openApp(this, applicationSupport);
        } else {
            Util.ivGoToPlayStoreApp(this, applicationSupport);
        }
    }

    /**
     * Shown only when process key 1 finishes with OK_MSG or OK_NOMSG.
     */
    private void subShowDialogGcmOK() {
        SDDialog.showAlertDialog(context, getString(R.string.mp_configuracion_registro_gcm));
    }

    /**
     * Reads key_TTSEnable with the same rule as subCambiarTipoNotificacion: empty means sound, any
     * other value means text-to-speech.
     */
    private void subValidarNotificacion() {
        if (SDPreference.fnRead(getApplicationContext(), "key_TTSEnable").isEmpty()) {
            txvTts.setText(getString(R.string.mp_configuracion_sonido));
        } else {
            txvTts.setText(getString(R.string.mp_configuracion_texto_voz));
        }
    }

    // Retries the request once after a server error; on the next failure shows the error
    private void validarContadorError(final int process, final String httpStatus) {
        // For example, starting from 0, a first server error raises the counter to 1 and repeats
        // the request. If that repeat fails as well, the counter is 1, so the else branch resets
        // it to 0 and shows the error with the HTTP result. A success between the two failures
        // also resets it to 0.
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(thisContext, process);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, httpStatus);
        }
    }
}
