/*
 * Reads the photo type and ids from the intent once in subSetControles, lets the driver shoot
 * through the system camera, and sends the captured thumbnail one of two ways. One way posts it
 * directly through HttpGuardarFotoNew; the other writes it to internal storage and inserts a Foto
 * row. The Send button becomes usable only after a camera result carries a bitmap, so both send
 * paths can rely on bitmapFoto. Every finish goes through fnGoToResult: the direct path reaches it
 * only from the success dialog in subAccDesMensaje, the queued path right after the row is
 * inserted, and back always cancels.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncHttpGuardarFoto;
import com.fenlero.driver.bean.BeanFoto;
import com.fenlero.driver.http.HttpGuardarFotoNew;
import com.fenlero.driver.room.entity.Foto;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.ImageUtil;
import com.fenlero.driver.util.UtilClient;

import java.io.File;
import java.io.FileOutputStream;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialog;

/**
 * Toma con la camara la foto que pide EXTRA_PROCESS_FOTO (vale, peaje, parqueo, courier,
 * temperatura...) para idServicio (y idTemperatura / idDestino) y la envia a api/Foto/guardarFoto.
 * Con EXTRA_PROCESS_FOTO_USAR_VALIDACION (true si no llega) espera la respuesta del servidor; en
 * false la deja en la cola Room que AsyncHttpGuardarFoto sube en segundo plano. Devuelve siempre
 * EXTRA_KEY_FOTO_CONCRETADA: true con RESULT_OK, false con RESULT_CANCELED (atras).
 */
public class ActFotoVale extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.afv_imgFoto)           ImageView imgFoto;
    @SDBindView(R.id.afv_btnTomarFoto)      Button btnTomarFoto;
    @SDBindView(R.id.afv_btnEnviar)         Button btnEnviar;

    /**
     * Request code for the camera activity; onActivityResult ignores results under any other code.
     */
    private final int PROCESS_CAMARA = 1;
    /**
     * Process id handed to HttpGuardarFotoNew for the direct upload.
     */
    private final int PROCESS_GUARDAR_FOTO = 1;

    /**
     * The caller must pass EXTRA_PROCESS_FOTO, because getID() on it is used both for the screen
     * title and as the photo type sent to the server.
     */
    private Enums.ProcessFoto processFoto;
    private int idServicio;
    private int idTemperatura;
    private int idDestino;
    private boolean usarValidacion;
    /**
     * Thumbnail from the last successful capture; null until then, which is why btnEnviar starts
     * disabled.
     */
    private Bitmap bitmapFoto;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_foto_vale);
        setCompactToolbar(R.id.afv_toolbar, true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        processFoto = (Enums.ProcessFoto) getIntent().getSerializableExtra("EXTRA_PROCESS_FOTO");
        idServicio = getIntent().getIntExtra("idServicio", 0);
        // La pantalla principal pasa el id de BeanTemperatura (texto); sin temperatura pasa 0.
        idTemperatura = Integer.parseInt(String.valueOf(getIntent().getExtras() != null && getIntent().getExtras().get("idTemperatura") != null
                ? getIntent().getExtras().get("idTemperatura") : 0));
        idDestino = getIntent().getIntExtra("idDestino", 0);
        // Defaults to true, so a caller that doesn't set the extra waits for the server's answer.
        usarValidacion = getIntent().getBooleanExtra("EXTRA_PROCESS_FOTO_USAR_VALIDACION", true);
        // getID() indexes afv_titulos, so that array needs an entry at every ProcessFoto id.
        setTitle(getResources().getStringArray(R.array.afv_titulos)[processFoto.getID()]);
        // Stays disabled until onActivityResult stores a bitmap, so neither send path runs with
        // bitmapFoto null.
        btnEnviar.setEnabled(false);
        btnTomarFoto.setOnClickListener(this);
        btnEnviar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnTomarFoto) {
            // The capture comes back to onActivityResult under PROCESS_CAMARA.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PROCESS_CAMARA);
        } else if (v == btnEnviar) {
            if (usarValidacion) {
                subHttpGuardarFoto();
            } else {
                subEncolarFoto();
            }
        }
    }

    /**
     * Sin EXTRA_OUTPUT la camara devuelve la foto como Bitmap en el extra "data".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a result without extras leaves the previous photo and button
        // state unchanged.
        if (requestCode == PROCESS_CAMARA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            bitmapFoto = (Bitmap) data.getExtras().get("data");
            imgFoto.setImageBitmap(bitmapFoto);
            // A new capture replaces the previous one, and the button follows whether the extra
            // actually held a bitmap.
            btnEnviar.setEnabled(bitmapFoto != null);
        }
    }

    private void subHttpGuardarFoto() {
        BeanFoto beanFoto = new BeanFoto();
        beanFoto.setIdServicio(idServicio);
        // Only this path rescales before compressing; the queued path writes the bitmap at its
        // captured size.
        beanFoto.setPhotoVale(ImageUtil.getByteFromBitmap(ImageUtil.subReescalarBitmap(bitmapFoto)));
        beanFoto.setIdTipoFoto(processFoto.getID());
        beanFoto.setIdTemperatura(idTemperatura);
        beanFoto.setIdDestino(idDestino);
        // Runs in the background; the screen stays open until the answer arrives.
        new HttpGuardarFotoNew(context, beanFoto, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GUARDAR_FOTO).execute();
    }

    /**
     * Guarda la foto en un archivo y su fila en la tabla foto (fuera del hilo principal, como pide
     * Room); luego AsyncHttpGuardarFoto la sube y borra el archivo.
     */
    private void subEncolarFoto() {
        try {
            // Files go under the app's private files folder, named service id, photo type id and
            // the current millis, e.g. 120_3_<millis>.jpg, so repeated photos of one service and
            // type get separate files.
            File carpeta = new File(getFilesDir(), "fotos");
            // If the folder can't be created, opening the stream below throws and the catch shows
            // the error dialog.
            carpeta.mkdirs();
            File archivo = new File(carpeta, idServicio + "_" + processFoto.getID() + "_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream salida = new FileOutputStream(archivo);
            // The finally closes the stream even when write fails; the exception still reaches the
            // outer catch.
            try {
                salida.write(ImageUtil.getByteFromBitmap(bitmapFoto));
            } finally {
                salida.close();
            }
            final Foto foto = new Foto();
            foto.setIdServicio(idServicio);
            foto.setIdTipoFoto(processFoto.getID());
            foto.setIdTemperatura(idTemperatura);
            foto.setIdDestino(idDestino);
            // Stored as not yet sent, pointing to the file by its absolute path.
            foto.setEnviado(false);
            foto.setUrlFoto(archivo.getAbsolutePath());
            // The insert runs on a plain thread because Room rejects queries on the main thread;
            // exceptions inside it don't reach the catch below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApplicationClass.getInstance().getDatabase().getFotoDao().addFoto(foto);
                    // Hops back to the main thread only after the insert, so the upload task
                    // starts with the row already in the table.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AsyncHttpGuardarFoto(getApplicationContext()).execute();
                            // Closes with success as soon as the photo is queued, before any
                            // upload has happened.
                            fnGoToResult(true);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subEncolarFoto>: " + e.getMessage());
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_foto_vale_dialog_error));
        }
    }

    /**
     * Solo un envio correcto cierra la pantalla; con error se muestra el mensaje y se puede
     * volver a enviar.
     */
    @Override
    protected void subAccDesMensaje(long process) {
        // OK_MSG and OK_NOMSG are handled alike.
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                SDDialog.showDialogBottomSheetListener(context, getString(R.string.mp_foto_vale_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fnGoToResult(true);
                    }
                });
                break;
            case ERROR_MSG:
                // Shows the server's own message text.
                SDDialog.showDialogBottomSheet(context, getHttpResultado(process));
                break;
            default:
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_foto_vale_dialog_error));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        fnGoToResult(false);
    }

    /**
     * Single place that finishes the screen: both the extra and the result code carry
     * pbConcretada.
     */
    private void fnGoToResult(boolean pbConcretada) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_FOTO_CONCRETADA", pbConcretada);
        setResult(pbConcretada ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }
}
