/*
 * Lists the videos stored locally by DaoMaestros.fnAllVideos in a RecyclerView through
 * AdapterVideos, with this activity as the selection listener, and opens a tapped video's URL with
 * an ACTION_VIEW intent. It also receives HTTP results through subAccDesMensaje. For process key
 * 1, a success shows a registration alert, while a no-message error or a server error goes to
 * validarContadorError. That method shares the cantIntentosErrorServer counter with the other
 * result paths, and any success or message error resets the counter, whatever its process key.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterVideos;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanMaestro;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActVideos extends SDCompactActivity implements OnItemSelectedListener {

    /**
     * Kept so that the HttpController calls in validarContadorError receive the activity as their
     * Context.
     */
    private Context thisContext = this;

    @SDBindView(R.id.config_btn_actualizar)
    View btnActualizarApp;

    @SDBindView(R.id.config_btn_actualizar_play_services)
    View btnActualizarPlayServices;

    @SDBindView(R.id.config_btn_teamviewer)
    View btnTeamviewer;

    @SDBindView(R.id.config_btn_navegacion)
    View btnNavegacion;

    @SDBindView(R.id.config_btn_navegacion_text)
    TextView itemNavegacionText;

    @SDBindView(R.id.config_btn_navegacion_icon)
    ImageView itemNavegacionIcon;

    @SDBindView(R.id.config_btn_tts)
    Button btnCambiarTipoNot;

    @SDBindView(R.id.config_txv_tts)
    TextView txvTts;

    private BeanMaestro itemVideo;

    @SDBindView(R.id.act_v_recy)
    RecyclerView rvListVideos;

    private ArrayList<BeanMaestro> lstItemVideo;
    private ArrayList<BeanMaestro> itemsMotivoCancel;
    private AdapterVideos adapterVideos;
    private SDDialogBottomSheet sdDialogBottomNavegacion;

    private View viewConfigNavegacionMaps;
    private View viewConfigNavegacionWaze;

    /**
     * 0 means no retry has been made yet. It is set to 1 after the single retry, and it returns to
     * 0 once the error dialog shows or a success or message error arrives.
     */
    private int cantIntentosErrorServer = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onItemSelected(Object object) {
        // The list is redrawn first, before the item is checked and before any new screen opens.
        rvListVideos.getAdapter().notifyDataSetChanged();
        BeanMaestro item = (BeanMaestro) object;
        itemVideo = item;
        // A null selection closes the screen after a "No hay videos" toast. Otherwise the URL is
        // parsed as given and handed to any app that can view it.
        if (itemVideo == null) {
            SDToast.showToast(context, "No hay videos");
            finish();
        } else {
            Uri uri = Uri.parse(itemVideo.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:" + getHttpConexion(process).getIiProcessKey());
        Log.v(getClass().getSimpleName(), "getIdHttpResultado() :" + getIdHttpResultado(process));

        switch (getIdHttpResultado(process)) {
            case OK_MSG: {
                // A success clears the retry counter, so the next error again gets its one retry.
                cantIntentosErrorServer = 0;
                int loProcess = getHttpConexion(process).getIiProcessKey();
                if (loProcess == 1) {
                    // Only process key 1 shows the alert; a success for any other key only resets
                    // the counter.
                    subShowDialogGcmOK();
                }
            }
            break;

            case OK_NOMSG: {
                cantIntentosErrorServer = 0;
                int liProcess = getHttpConexion(process).getIiProcessKey();
                if (liProcess == 1) {
                    subShowDialogGcmOK();
                }
                break;
            }
            case ERROR_MSG: {
                // A message error resets the counter and takes no further action.
                cantIntentosErrorServer = 0;
                getHttpConexion(process).getIiProcessKey();
                break;
            }
            case ERROR_NOMSG: {

                int liProcess = getHttpConexion(process).getIiProcessKey();
                if (liProcess == 1) {
                    // liResult repeats the process key read just above, so the retry is sent for
                    // the same process 1.
                    int liResult = getHttpConexion(process).getIiProcessKey();
                    String lsResult = getHttpResultado(process);
                    validarContadorError(liResult, lsResult);
                }
                break;
            }
            // Handled exactly like ERROR_NOMSG, through the same retry path.
            case ERROR_SERVER: {

                int liProcess = getHttpConexion(process).getIiProcessKey();
                if (liProcess == 1) {
                    int liResult = getHttpConexion(process).getIiProcessKey();
                    String lsResult = getHttpResultado(process);
                    validarContadorError(liResult, lsResult);
                }
                break;
            }
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_videos);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ac_toolbar, true);
        rvListVideos.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The video list is read only once, here during setup.
        subCargarListaMotivoCancel();

    }

    private void setNevigationItem(String navigationApp) {
        // Only the Maps package value selects the Maps icon and text. Any other value, including
        // an unknown package, falls to Waze, and a null argument throws at equals.
        if (navigationApp.equals(Enums.PackageAplications.MAPS.getPackage())) {
            itemNavegacionIcon.setImageResource(R.drawable.vector_ic_gmaps);
            itemNavegacionText.setText(getString(R.string.mp_configuracion_gmaps));
        } else {
            itemNavegacionIcon.setImageResource(R.drawable.vector_ic_waze);
            itemNavegacionText.setText(getString(R.string.mp_configuracion_waze));
        }
    }

    private void subCargarListaMotivoCancel() {
        // If the DAO or the adapter setup throws, the error is only logged and no adapter is
        // attached, so the list stays empty.
        try {
            DaoMaestros loDaoMaestros = new DaoMaestros(getContext());
            lstItemVideo = loDaoMaestros.fnAllVideos();

            adapterVideos = new AdapterVideos(lstItemVideo, this, this);
            rvListVideos.setAdapter(adapterVideos);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
        }
    }

    private void subShowDialogGcmOK() {
        SDDialog.showAlertDialog(context, getString(R.string.mp_configuracion_registro_gcm));
    }

    // Reintenta una vez ante error del servidor; al siguiente error muestra el dialogo
    private void validarContadorError(int liResult, String lsResult) {
        // Trace: the first error finds the counter at 0, raises it to 1 and resends process 1. The
        // second error sees 1, resets it to 0 and shows the dialog with lsResult. A third error
        // would then retry again.
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(thisContext, liResult);

        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, lsResult);
        }
    }


}
