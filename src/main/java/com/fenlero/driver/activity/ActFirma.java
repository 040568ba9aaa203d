/*
 * Captures a recipient's handwritten signature, stamps the recipient's name on it and uploads it
 * as a photo for one service. onCreate wires the save button and then reads the photo type and
 * service id from the intent extras, closing at once if there are none. The upload result returns
 * through subAccDesMensaje, which shows a message and, once that is dismissed, returns RESULT_OK
 * or RESULT_CANCELED. When Client.isMovicab is true, the result also carries whether the signature
 * was completed and the recipient's name.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanFoto;
import com.fenlero.driver.http.HttpGuardarFoto;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.ImageUtil;

import pe.com.sielibsdroid.CaptureSignatureView.CaptureSignatureView;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActFirma extends SDCompactActivity {

    @SDBindView(R.id.actf_csvFirma)
    CaptureSignatureView csvFirma;
    @SDBindView(R.id.actf_btnGurdarFirma)        Button btnGuardarFirma;
    @SDBindView(R.id.actf_edtNombreReceptor)        EditText edtNombreReceptor;

    private String nombreReceptor;

    /**
     * Process key for the upload request, the only request this activity sends.
     */
    private int PROCESS_SAVE_FIRMA = 1;
    /**
     * Outcome of the last upload, read when the result dialog is dismissed; false until a success
     * arrives.
     */
    private boolean result;
    private BeanFoto beanFoto;
    private Bitmap bitmapFinal;
    private Enums.ProcessFoto processFoto;
    private int idServicio;

    /**
     * Back cancels but still reports the typed name, which is null if save was never pressed.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_FIRMA_CONCRETADA", false);
        intent.putExtra("EXTRA_KEY_FIRMA_NOMBRE", nombreReceptor);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firma);

        btnGuardarFirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nombreReceptor = edtNombreReceptor.getText().toString();
                // An empty name blocks the upload with a toast; the signature itself is not
                // checked.
                if(nombreReceptor.equals("")){
                    SDToast.showToastCustom(ActFirma.this, "Porfavor digitar el nombre de la persona que recepciono el paquete");
                }else {
                    csvFirma.getBitmap();
                    // The rescaled bitmap is drawn on, so the name becomes part of the uploaded
                    // image: centered at x = 100 * 2.9 = 290 with baseline y = 50, as 28-pixel
                    // text in the primary colour.
                    bitmapFinal = ImageUtil.subReescalarBitmap(csvFirma.getBitmap());
                    Canvas canvas = new Canvas(bitmapFinal);
                    Paint paint = new Paint();
                    paint.setColor(getColor(context, R.color.colorPrimary));
                    paint.setTextSize(28);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(nombreReceptor,100*2.9f,50,paint);

                    // The stamped bitmap is sent as bytes, together with the service id and the
                    // photo type's ID taken from the extras.
                    byte[] photoOriginal=ImageUtil.getByteFromBitmap(bitmapFinal);

                    beanFoto = new BeanFoto();
                    beanFoto.setIdServicio(idServicio);
                    beanFoto.setPhotoVale(photoOriginal);
                    beanFoto.setIdTipoFoto(processFoto.getID());

                    BeanMapper.toJson(beanFoto, false);

                    HttpGuardarFoto httpGuardarFoto = new HttpGuardarFoto(context, beanFoto,
                            ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_FIRMA);
                    httpGuardarFoto.execute();
                }

            }
        });
        getExtra();

    }

    /**
     * Runs after the button listener is set. processFoto and idServicio are filled only here, so
     * without extras the activity finishes instead of staying open without them.
     */
    private void getExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            processFoto = (Enums.ProcessFoto) extras.getSerializable("EXTRA_PROCESS_FOTO");
            idServicio = extras.getInt("idServicio");
        }else{
            finish();
        }
    }

    /**
     * Only ERROR_MSG, ERROR_NOMSG and OK_NOMSG set a message. For any other code msg stays empty
     * and result keeps its previous value, yet the dialog is still shown. ERROR_NOMSG has its own
     * retry wording when Client.isMovicab is true.
     */
    @Override
    protected void subAccDesMensaje(long process) {
        super.subAccDesMensaje(process);
        String msg = "";
        switch(getIdHttpResultado(process)) {
            case ERROR_MSG:
                result = false;
                msg = getHttpResultado(process);
                break;
            case ERROR_NOMSG:
                result = false;
                if (Client.isMovicab(context)) {
                    msg = "Ocurrió un error al momento de procesar la foto, puede volver a intentarlo";
                }else{
                    msg = getString(R.string.mp_foto_vale_dialog_error);
                }
                break;
            case OK_NOMSG:
                result = true;
                msg = getString(R.string.mp_foto_vale_dialog_ok);
                break;
        }

        SDDialog.showDialogBottomSheetListener(context, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnGoToResult(result);
            }
        });

    }

    /**
     * The firma extras are added only when Client.isMovicab is true; otherwise the intent carries
     * nothing but the result code.
     */
    private void fnGoToResult(boolean result) {
        Intent intent = new Intent();
        if (result) {
            if (Client.isMovicab(context)) {
                intent.putExtra("EXTRA_KEY_FIRMA_CONCRETADA", true);
                intent.putExtra("EXTRA_KEY_FIRMA_NOMBRE", nombreReceptor);
            }
            setResult(RESULT_OK, intent);
        } else {
            if (Client.isMovicab(context)) {
                intent.putExtra("EXTRA_KEY_FIRMA_CONCRETADA", false);
                intent.putExtra("EXTRA_KEY_FIRMA_NOMBRE", nombreReceptor);
            }
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

}
