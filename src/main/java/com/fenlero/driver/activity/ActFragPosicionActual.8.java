package com.fenlero.driver.activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanFichaConductor;
import com.fenlero.driver.http.HttpEnviarFichaCovid;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Parameters;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Map activity for the driver's current position. Besides the map, it listens for preference
 * changes, Observable updates, push status, driver and zone lookups, and item selection.
 */
public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback, AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener {

    //region View
    private RadioGroup dlg_rgPregunta1;
    private RadioButton dlg_rbtPregunta1Si;
    private RadioButton dlg_rbtPregunta1No;
    private RadioGroup dlg_rgPregunta2;
    private RadioButton dlg_rbtPregunta2Si;
    private RadioButton dlg_rbtPregunta2No;
    private RadioGroup dlg_rgPregunta3;
    private RadioButton dlg_rbtPregunta3Si;
    private RadioButton dlg_rbtPregunta3No;
    private RadioGroup dlg_rgPregunta4;
    private RadioButton dlg_rbtPregunta4Si;
    private RadioButton dlg_rbtPregunta4No;
    private RadioGroup dlg_rgPregunta5;
    private RadioButton dlg_rbtPregunta5Si;
    private RadioButton dlg_rbtPregunta5No;
    private LinearLayout dlg_lyMedicamentos;
    private EditText dlg_edtMedicamentos;
    private CheckBox dlg_chkAceptar;
    private RadioGroup dlg_rgPregunta6;
    private RadioButton dlg_rbtPregunta6Si;
    private RadioButton dlg_rbtPregunta6No;
    private RadioGroup dlg_rgPregunta7;
    private RadioButton dlg_rbtPregunta7Si;
    private RadioButton dlg_rbtPregunta7No;
    private RadioGroup dlg_rgPregunta8;
    private RadioButton dlg_rbtPregunta8Si;
    private RadioButton dlg_rbtPregunta8No;
    private RadioGroup dlg_rgPregunta9;
    private RadioButton dlg_rbtPregunta9Si;
    private RadioButton dlg_rbtPregunta9No;
    private RadioGroup dlg_rgPregunta10;
    private RadioButton dlg_rbtPregunta10Si;
    private RadioButton dlg_rbtPregunta10No;
    private RadioGroup dlg_rgPregunta11;
    private RadioButton dlg_rbtPregunta11Si;
    private RadioButton dlg_rbtPregunta11No;
    private RadioGroup dlg_rgPregunta12;
    private RadioButton dlg_rbtPregunta12Si;
    private RadioButton dlg_rbtPregunta12No;
    private RadioGroup dlg_rgPregunta13;
    private RadioButton dlg_rbtPregunta13Si;
    private RadioButton dlg_rbtPregunta13No;
    private RadioGroup dlg_rgPregunta14;
    private RadioButton dlg_rbtPregunta14Si;
    private RadioButton dlg_rbtPregunta14No;
    /**
     * Holds the form answers. The radio listeners write into it, so it must be non-null before the
     * dialog is shown and the user taps an answer.
     */
    private BeanFichaConductor beanFichaConductor;
    /**
     * Replaced on every call to subCreateDialogMinsa. The button handlers dismiss whichever dialog
     * is stored here at click time.
     */
    private AlertDialog dlgMinsa;

    //endregion

    //region Other Function
    private void subCreateDialogMinsa(){
        // Builds the health form dialog and rebinds every dlg_ field to the views of this new
        // dialog. After a second call, the fields point at the newest dialog only.
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(getContext(), R.layout.dialog_minsa,  "Por favor, responde las siguientes preguntas:");
        // The send button checks in a fixed order: the questions are answered, the terms are
        // accepted, then the medication detail. The first failing check shows a toast and leaves
        // the dialog open, so nothing is sent.
        sdDialogBuilder.setPositiveButton(getString(R.string.mp_dlg_serv_cancel_enviar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read before any check and is passed even when the medication section
                // is hidden, in which case it may be empty.
                String texto_medicacion = dlg_edtMedicamentos.getText().toString();
                // getCheckedRadioButtonId() is -1 while no option in a group is picked. Questions
                // 1 to 5 are checked here directly; the rest of the check is left to
                // NoSeRespondioAlgunaDelasPreguntasDeSeguridad, which must return false to pass.
                if(dlg_rgPregunta1.getCheckedRadioButtonId() != -1
                    && dlg_rgPregunta2.getCheckedRadioButtonId() != -1
                    && dlg_rgPregunta3.getCheckedRadioButtonId() != -1
                        && dlg_rgPregunta4.getCheckedRadioButtonId() != -1 && dlg_rgPregunta5.getCheckedRadioButtonId() != -1 && !ActFragPosicionActual.this.NoSeRespondioAlgunaDelasPreguntasDeSeguridad()){
                // Accepting the terms is required even when every question is answered.
                if (dlg_chkAceptar.isChecked()){
                    // The section is visible only after question 5 is answered Si. So a non-empty
                    // medication detail is required exactly in that case.
                    if (dlg_lyMedicamentos.getVisibility() == View.VISIBLE){
                        if (!texto_medicacion.isEmpty()) {
                            // Dismissed before the send starts, so a second tap cannot reach this
                            // handler for the same dialog.
                            dlgMinsa.dismiss();
                            ActFragPosicionActual.this.HttpEnviarFichaCovid(texto_medicacion);
                        }else{
                            SDToast.showToastCustom(getContext(), "Detallar Medicación.");
                        }
                    }else{
                        // With the section hidden, no medication detail is required and the form
                        // is sent as it is.
                        dlgMinsa.dismiss();
                        ActFragPosicionActual.this.HttpEnviarFichaCovid(texto_medicacion);
                    }
                }else{
                    SDToast.showToastCustom(getContext(), "Debe aceptar los terminos para iniciar jornada.");
                }
            }else{
                    SDToast.showToastCustom(getContext(), "Responder todas las preguntas.");
                }
            }

        });

        // Going back sends nothing. The toast warns that the shift cannot be started without the
        // form.
        sdDialogBuilder.setNegativeButton(getString(R.string.mp_dlg_serv_cancel_regresar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDToast.showToastCustom(getContext(), "Recuerde que no podra iniciar jornada sin llenar el formulario.");
                dlgMinsa.dismiss();
            }
        });

        // The button handlers above read dlgMinsa only when clicked. So this assignment must
        // happen before the dialog is shown, or dismiss() would hit null or an older dialog.
        this.dlgMinsa = sdDialogBuilder.getAlertDialog();

        // The container for the safety questions.
        LinearLayout view_preguntasSeguridad = (LinearLayout) sdDialogBuilder.findViewById(R.id.view_preguntasSeguridad);

        // This only ever shows the safety questions and never hides them. When the parameter is
        // false, their visibility is whatever the layout sets.
        if (Parameters.mostrarPreguntarSeguridadForm(context)) {
            view_preguntasSeguridad.setVisibility(View.VISIBLE);
        }

        /**
         * R.id.dlg_minsa_radioGroupPregunta1
         */
        dlg_rgPregunta1 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta1);
        dlg_rbtPregunta1Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta1Si);
        dlg_rbtPregunta1No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta1No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta2
         */
        dlg_rgPregunta2 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta2);
        dlg_rbtPregunta2Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta2Si);
        dlg_rbtPregunta2No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta2No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta3
         */
        dlg_rgPregunta3 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta3);
        dlg_rbtPregunta3Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta3Si);
        dlg_rbtPregunta3No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta3No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta4
         */
        dlg_rgPregunta4 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta4);
        dlg_rbtPregunta4Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta4Si);
        dlg_rbtPregunta4No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta4No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta5
         */
        dlg_rgPregunta5 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta5);
        dlg_rbtPregunta5Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta5Si);
        dlg_rbtPregunta5No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta5No);

        /**
         * R.id.dlg_minsa_lyDetalleMedicacion
         */
        dlg_lyMedicamentos = (LinearLayout) sdDialogBuilder.findViewById(R.id.dlg_minsa_lyDetalleMedicacion);
        dlg_edtMedicamentos = (EditText) sdDialogBuilder.findViewById(R.id.dlg_minsa_edtDetalleMedicacion);

        /**
         * R.id.dlg_minsa_chbAceptarterminos
         */
        dlg_chkAceptar = (CheckBox) sdDialogBuilder.findViewById(R.id.dlg_minsa_chbAceptarterminos);
        // The medication section starts hidden on every new dialog, so the detail is not required
        // until question 5 is answered Si.
        dlg_lyMedicamentos.setVisibility(View.GONE);

        /**
         * R.id.dlg_minsa_radioGroupPregunta6
         */
        dlg_rgPregunta6 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta6);
        dlg_rbtPregunta6Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta6Si);
        dlg_rbtPregunta6No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta6No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta7
         */
        dlg_rgPregunta7 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta7);
        dlg_rbtPregunta7Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta7Si);
        dlg_rbtPregunta7No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta7No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta8
         */
        dlg_rgPregunta8 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta8);
        dlg_rbtPregunta8Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta8Si);
        dlg_rbtPregunta8No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta8No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta9
         */
        dlg_rgPregunta9 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta9);
        dlg_rbtPregunta9Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta9Si);
        dlg_rbtPregunta9No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta9No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta10
         */
        dlg_rgPregunta10 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta10);
        dlg_rbtPregunta10Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta10Si);
        dlg_rbtPregunta10No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta10No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta11
         */
        dlg_rgPregunta11 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta11);
        dlg_rbtPregunta11Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta11Si);
        dlg_rbtPregunta11No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta11No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta12
         */
        dlg_rgPregunta12 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta12);
        dlg_rbtPregunta12Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta12Si);
        dlg_rbtPregunta12No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta12No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta13
         */
        dlg_rgPregunta13 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta13);
        dlg_rbtPregunta13Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta13Si);
        dlg_rbtPregunta13No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta13No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta14
         */
        dlg_rgPregunta14 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta14);
        dlg_rbtPregunta14Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta14Si);
        dlg_rbtPregunta14No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta14No);

        // Each group listener maps Si to true and No to false in the bean. There is no default
        // case: when a group is cleared the listener receives -1 and the stored answer keeps its
        // previous value.
        this.dlg_rgPregunta1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta1Si:
                        beanFichaConductor.setRespuesta1(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta1No:
                        beanFichaConductor.setRespuesta1(false);
                        break;
                }
                // Logs the stored answer as JSON after every change, including a change to -1 that
                // left it untouched.
                Log.e(TAG, "Respuesta1 " + BeanMapper.toJson(beanFichaConductor.isRespuesta1()));
            }
        });

        this.dlg_rgPregunta2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta2Si:
                        beanFichaConductor.setRespuesta2(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta2No:
                        beanFichaConductor.setRespuesta2(false);
                        break;
                }
                Log.e(TAG, "Respuesta2 " + BeanMapper.toJson(beanFichaConductor.isRespuesta2()));
            }
        });

        this.dlg_rgPregunta3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta3Si:
                        beanFichaConductor.setRespuesta3(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta3No:
                        beanFichaConductor.setRespuesta3(false);
                        break;
                }
                Log.e(TAG, "Respuesta3 " + BeanMapper.toJson(beanFichaConductor.isRespuesta3()));
            }
        });

        this.dlg_rgPregunta4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta4Si:
                        beanFichaConductor.setRespuesta4(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta4No:
                        beanFichaConductor.setRespuesta4(false);
                        break;
                }
                Log.e(TAG, "Respuesta4 " + BeanMapper.toJson(beanFichaConductor.isRespuesta4()));
            }
        });

        // Question 5 also drives the medication section, and through it the extra check on the
        // send button.
        this.dlg_rgPregunta5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta5Si:
                        // Answering Si reveals the medication field and makes its text mandatory
                        // on send.
                        dlg_lyMedicamentos.setVisibility(View.VISIBLE);
                        beanFichaConductor.setRespuesta5(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta5No:
                        // Answering No hides the field again. Text already typed stays in the
                        // EditText and is still read on send.
                        dlg_lyMedicamentos.setVisibility(View.GONE);
                        beanFichaConductor.setRespuesta5(false);
                        break;
                }
                Log.e(TAG, "Respuesta5 " + BeanMapper.toJson(beanFichaConductor.isRespuesta5()));
            }
        });

        // Questions 6 to 14 follow the same pattern but have no entry in the direct -1 check on
        // the send button.
        this.dlg_rgPregunta6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta6Si:
                        beanFichaConductor.setRespuesta6(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta6No:
                        beanFichaConductor.setRespuesta6(false);
                        break;
                }
                Log.e(TAG, "Respuesta6 " + BeanMapper.toJson(beanFichaConductor.isRespuesta6()));
            }
        });

        this.dlg_rgPregunta7.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta7Si:
                        beanFichaConductor.setRespuesta7(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta7No:
                        beanFichaConductor.setRespuesta7(false);
                        break;
                }
                Log.e(TAG, "Respuesta7 " + BeanMapper.toJson(beanFichaConductor.isRespuesta7()));
            }
        });

        this.dlg_rgPregunta8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta8Si:
                        beanFichaConductor.setRespuesta8(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta8No:
                        beanFichaConductor.setRespuesta8(false);
                        break;
                }
                Log.e(TAG, "Respuesta8 " + BeanMapper.toJson(beanFichaConductor.isRespuesta8()));
            }
        });

        this.dlg_rgPregunta9.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta9Si:
                        beanFichaConductor.setRespuesta9(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta9No:
                        beanFichaConductor.setRespuesta9(false);
                        break;
                }
                Log.e(TAG, "Respuesta9 " + BeanMapper.toJson(beanFichaConductor.isRespuesta9()));
            }
        });

        this.dlg_rgPregunta10.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta10Si:
                        beanFichaConductor.setRespuesta10(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta10No:
                        beanFichaConductor.setRespuesta10(false);
                        break;
                }
                Log.e(TAG, "Respuesta10 " + BeanMapper.toJson(beanFichaConductor.isRespuesta10()));
            }
        });

        this.dlg_rgPregunta11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta11Si:
                        beanFichaConductor.setRespuesta11(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta11No:
                        beanFichaConductor.setRespuesta11(false);
                        break;
                }
                Log.e(TAG, "Respuesta11 " + BeanMapper.toJson(beanFichaConductor.isRespuesta11()));
            }
        });

        this.dlg_rgPregunta12.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta12Si:
                        beanFichaConductor.setRespuesta12(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta12No:
                        beanFichaConductor.setRespuesta12(false);
                        break;
                }
                Log.e(TAG, "Respuesta12 " + BeanMapper.toJson(beanFichaConductor.isRespuesta12()));
            }
        });

        this.dlg_rgPregunta13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta13Si:
                        beanFichaConductor.setRespuesta13(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta13No:
                        beanFichaConductor.setRespuesta13(false);

                        break;
                }
                Log.e(TAG, "Respuesta13 " + BeanMapper.toJson(beanFichaConductor.isRespuesta13()));
            }
        });

        this.dlg_rgPregunta14.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta14Si:
                        beanFichaConductor.setRespuesta14(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta14No:
                        beanFichaConductor.setRespuesta14(false);
                        break;
                }
                Log.e(TAG, "Respuesta14 " + BeanMapper.toJson(beanFichaConductor.isRespuesta14()));
            }
        });
    }

    //endregion

}
