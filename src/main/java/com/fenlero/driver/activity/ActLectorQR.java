/*
 * Scans a QR code with the camera, or takes a typed reservation number, and asks the server to
 * assign that service to the current driver and vehicle. subSetControles builds the screen: it
 * sets up the scanner for a single decode, creates the manual-entry dialog and wires the buttons,
 * all of which share the scanner view and that dialog. The scan callback and the dialog's accept
 * button both pass their text to one method, which parses it as a service id and starts the
 * assignment request. When that request succeeds, subAccDesMensaje closes the dialog and the
 * activity. Other buttons toggle the torch, leave the screen, or switch to manual entry.
 */
package com.fenlero.driver.activity;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanAsignacionQR;
import com.fenlero.driver.http.HttpAutoAsignacion;
import com.otaliastudios.cameraview.CameraView;

import java.io.IOException;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActLectorQR extends SDCompactActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    @SDBindView(R.id.act_lecqr_scanner_view)
    DecoratedBarcodeView qrView;

    @SDBindView(R.id.act_lecqr_txv_flash)
    TextView act_lecqr_txv_flash;

    @SDBindView(R.id.act_lecqr_btn_codNumerico)
    FloatingActionButton btnCodNumerico;

    @SDBindView(R.id.act_lecqr_btn_flash)
    FloatingActionButton btnFlash;

    @SDBindView(R.id.act_lecqr_btn_ayuda)
    LinearLayout btnayuda;

    @SDBindView(R.id.act_lecqr_cam_camera)
    CameraView camCamaera;

    @SDBindView(R.id.act_lecqr_btn_salir)
    LinearLayout btnSalir;

    CameraSettings cameraSettings;

    /**
     * Manual-entry dialog, created once by dlgCrearServicio; the numeric-code button shows it, and
     * it is dismissed when the assignment succeeds or the user goes back.
     */
    private AlertDialog alertDialogBuilder;

    /**
     * Tracks whether the torch is on, so the flash button knows which way to toggle.
     */
    public boolean flash = false;
    Camera camera;
    Camera.Parameters parameters;
    private static SurfaceTexture mPreviewTexture;
    /**
     * Tags the assignment request so subAccDesMensaje can recognise its reply.
     */
    private int PROCESS_ENLAZAR_SERVICIO = 1;

    @Override
    public void onClick(View v) {

        if (v == btnayuda) {
            Toast.makeText(context, "ayuda", Toast.LENGTH_SHORT).show();
        }else if (v == btnFlash) {
            // Going from off to on, the icon shows the lit torch and the label offers to turn it
            // off; the else branch reverses the icon, the label and the flag.
            if(flash ==  false){

                btnFlash.setImageResource(R.drawable.vector_ic_flash_on);
                act_lecqr_txv_flash.setText("Desactivar");
                qrView.setTorchOn();
                flash = true;
            }else {
                qrView.setTorchOff();
                btnFlash.setImageResource(R.drawable.vector_ic_flash_off);
                act_lecqr_txv_flash.setText("Activar");
                flash = false;
            }

        } else if (v == btnSalir) {
            // The torch is turned off and the scanner paused before the activity closes.
            qrView.setTorchOff();
            qrView.pause();

            finish();

        }else if (v == btnCodNumerico) {
            // Scanning is paused while the dialog is up; the dialog's back button resumes it.
            qrView.setTorchOff();
            qrView.pause();
            alertDialogBuilder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and torch are released while the screen is not in front.
        qrView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qrView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the Camera held in this field, if flash() opened one, and clears the field so a
        // later stop does not release it twice.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void subAccDesMensaje(long iiKeyHttp) {
        super.subAccDesMensaje(iiKeyHttp);
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado()" + getIdHttpResultado(iiKeyHttp));
        switch (getIdHttpResultado(iiKeyHttp)) {

            case OK_MSG:
            case OK_NOMSG:
                Log.e(getClass().getSimpleName(), " <entro>");
                // Only the assignment reply closes the screen; dismiss is called even when the id
                // came from a scan and the dialog is not showing.
                if (getHttpConexion(iiKeyHttp).getIiProcessKey() == PROCESS_ENLAZAR_SERVICIO) {
                    alertDialogBuilder.dismiss();
                    finish();
                }
                break;
            case ERROR_NOMSG:
                getHttpConexion(iiKeyHttp).getIiProcessKey();
                break;
        }
    }


    @Override
    protected void subSetControles() {
        super.subSetControles();

        // qrView and the buttons belong to this layout, so it is set before any of them is used
        // below.
        setContentView(R.layout.activity_lectorqr);

        cameraSettings = new CameraSettings();
        // Asks for the camera with id 0 instead of leaving the choice to the library.
        cameraSettings.setRequestedCameraId(0);

        qrView.getBarcodeView().setCameraSettings(cameraSettings);
        qrView.resume();
        qrView.setStatusText("");


        // decodeSingle delivers one decoded barcode and then stops decoding, so one scan starts at
        // most one assignment request.
        qrView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // The toast shows the raw scanned text before it is parsed.
                SDToast.showToastCustom(context,  result.toString()) ;
                // Scanned text that is not a service number is ignored, as in the manual entry.
                try {
                    subHttpAsignarServicioEscaneado(result.toString()) ;
                } catch (NumberFormatException ex) {

                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }

        });

        // The dialog must exist before the listeners are set, because the numeric-code button
        // shows it.
        dlgCrearServicio();
        btnayuda.setOnClickListener(this);
        btnFlash.setOnClickListener(this);
        btnSalir.setOnClickListener(this);
        btnCodNumerico.setOnClickListener(this);

    }

    @Override
    public void handleResult(Result result) {

    }


    public void dlgCrearServicio() {
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_crear_servicio);
        builder.setTitleEmpty(true);
        final TextView dlg_edt_numero_reserva = (TextView) builder.findViewById(R.id.dlg_edt_numero_reserva);

        final View btnAceptar = builder.findViewById(R.id.dlg_btn_aceptar);
        final View btnVolver = builder.findViewById(R.id.dlg_btn_volver);

        alertDialogBuilder = builder.getAlertDialog();

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String number = dlg_edt_numero_reserva.getText().toString();
                    // An empty field only shows a hint. Non-numeric text makes parseInt throw, the
                    // catch below swallows the exception, and nothing is sent.
                    if (number.isEmpty()) {
                        Toast.makeText(context, "Ingrese el número de reserva", Toast.LENGTH_SHORT).show();
                    } else {
                        subHttpAsignarServicioEscaneado(number);
                    }
                } catch (Exception ex) {

                }
            }
        });
        btnVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back resumes the camera that was paused when the dialog opened.
                qrView.resume();
                alertDialogBuilder.dismiss();
            }
        });
    }

    private void flash(){
        // Opens the default camera and sets torch mode on it directly, binding it to a new
        // SurfaceTexture; the field keeps the camera so onStop can release it.
        camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
        mPreviewTexture = new SurfaceTexture(0);
        try {
            camera.setPreviewTexture(mPreviewTexture);
        } catch (IOException ioe) {
            // Something bad happened
        }
    }

    private  void subHttpAsignarServicioEscaneado(String idServicioString){
        // parseInt accepts only a decimal int, so "1024" becomes service 1024. Text such as a URL,
        // or a value above 2147483647, throws NumberFormatException to the caller.
        int idServicio = Integer.parseInt(idServicioString);

        BeanAsignacionQR beanAsignacionQR = new BeanAsignacionQR();
        beanAsignacionQR.setIdServicio(idServicio);
        // The vehicle and driver ids come from the driver stored in ApplicationClass, which must
        // be available by the time a number is submitted.
        beanAsignacionQR.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
        beanAsignacionQR.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        // The reply comes back through subAccDesMensaje under PROCESS_ENLAZAR_SERVICIO.
        new HttpAutoAsignacion(this, beanAsignacionQR, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ENLAZAR_SERVICIO).execute();
    }
}
