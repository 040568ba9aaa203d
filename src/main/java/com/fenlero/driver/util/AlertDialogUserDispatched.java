/*
 * Collects a list of dispatched people, each with a required document number and optional names,
 * shown as removable rows inside the dialog. The list and the rows stay in step: each row is
 * tagged with its bean, the add button appends to both, and each row's remove button takes the
 * bean out of both. Accept sends the list to the listener, and showDialog can block the caller in
 * a nested message loop until endDialog posts a message.
 */
package com.fenlero.driver.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.SieMultiDexApplication;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;

/**
 * Dialog para registrar usuarios despachados (DNI y nombres).
 */

public class AlertDialogUserDispatched extends AlertDialog {

    /**
     * Map keys for the document number and names in each entry's values map.
     */
    static public String KEY_DNI = "KEY_DNI";
    static public String KEY_NOMBRES = "KEY_NOMBRES";

    /**
     * Result codes kept by endDialog and returned by showDialog.
     */
    public final static int CANCEL = 0;
    public final static int ACCEPTED = 1;

    private EditText edtNombres;
    private EditText edtDni;

    private int iiDialogResult;
    private Handler ioHandler;
    private MaterialButton btnAccept;
    private MaterialButton btnCancel;
    private ImageButton btnAdd;
    private LinearLayout containerUser;
    /**
     * When the caller passes a list, this field refers to that same list, so adding and removing
     * rows changes the caller's list directly.
     */
    private List<BeanGeneric> ioResultado = new ArrayList<>();
    private IAlerDialogUserDispatched listener;

    public AlertDialogUserDispatched(Context poContext,
                                     ConfiguracionLib.EnumTypeDialog poEnumTypeDialog,
                                     IAlerDialogUserDispatched poListener,
                                     List<BeanGeneric> listResult) {
        super(poContext);
        this.listener = poListener;

        // A window feature has to be requested before content is set, which happens later in show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (listResult != null) {
            ioResultado = listResult;
        }
    }

    /**
     * Mostrar dialog
     */
    @Override
    public void show() {
        // The content view is set after super.show(), so views are looked up only from here on,
        // and each call builds the rows again from the list.
        super.show();
        setContentView(R.layout.dialog_user_dispatched);
        // Back and outside touches do not close the dialog; only the accept and cancel buttons do.
        setCancelable(false);
        // Clears these flags so the edit fields can take focus and open the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        ImageView ivIcono = findViewById(R.id.dlgconfirmation_icon);
        TextView txvTitulo = findViewById(R.id.dlgconfirmation_txvtitulo);
        btnAccept = findViewById(R.id.dlgconfirmation_buttonaccept);
        btnCancel = findViewById(R.id.dlgconfirmation_buttoncancel);
        btnAdd = findViewById(R.id.dialog_user_dispatched_add);
        containerUser = findViewById(R.id.dialog_user_dispatched_container);

        edtNombres = findViewById(R.id.dialog_user_dispatched_nombre);
        edtDni = findViewById(R.id.dialog_user_dispatched_dni);

        // The application object must be a SieMultiDexApplication, or this cast throws.
        txvTitulo.setText(((SieMultiDexApplication) getContext().getApplicationContext()).getNameApp());

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the listener then gets the same list the rows
                // were built from.
                endDialog(ACCEPTED);
                if (listener != null) {
                    listener.sendResultDialog(ioResultado);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog(CANCEL);
            }
        });

        // This client allows document numbers of up to 9 characters, matching maxDNI.
        if (Client.isGO506(ApplicationClass.getContext())) {
            edtDni.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        }

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(getClass().getSimpleName(), "Agregando vista");
                // The trimmed number must be exactly maxDNI long; for example, "12345678" passes
                // when 8 is required, while "1234567" shows the length message.
                if (edtDni.getText().toString().trim().length() == maxDNI()) {
                    // Duplicates are found by a case-insensitive comparison against every entry
                    // already in the list.
                    if (!verifyExistDni(edtDni.getText().toString().trim())) {
                        BeanGeneric beanUser = new BeanGeneric();
                        HashMap<String, String> map = new HashMap<>();
                        map.put(KEY_DNI, edtDni.getText().toString().trim());
                        map.put(KEY_NOMBRES, edtNombres.getText().toString().trim());
                        beanUser.setValues(map);
                        addViewItem(beanUser);
                        // The fields are cleared and focus returns to the number field so the next
                        // person can be entered.
                        edtDni.setText("");
                        edtNombres.setText("");
                        edtDni.requestFocus();
                    } else {
                        SDToast.showToastCustom(getContext(), getContext().getString(R.string.dialog_user_dispatched_message_dni_exist));
                    }
                } else {
                    SDToast.showToastCustom(getContext(), getContext().getString(R.string.dialog_user_dispatched_message_dni_length));
                }
            }
        });
        // Rows for entries passed in by the caller; the contains check in addViewItem keeps them
        // from being added to the list twice.
        for (BeanGeneric bean : ioResultado) {
            addViewItem(bean);
        }
    }

    public void addViewItem(BeanGeneric beanGeneric) {
        View viewItem = getLayoutInflater().inflate(R.layout.dialog_user_dispatched_item, null);
        // The bean tag is how removeViewItem later finds this row.
        viewItem.setTag(beanGeneric);
        containerUser.addView(viewItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView dni = viewItem.findViewById(R.id.dialog_user_dispatched_item_item_dni);
        dni.setText(beanGeneric.getValues().get(KEY_DNI));
        // The names value must be present in the map, because it is trimmed here; when it is
        // blank, the names section of the row is hidden.
        if (beanGeneric.getValues().get(KEY_NOMBRES).trim().length() == 0) {
            LinearLayout lyNombre = viewItem.findViewById(R.id.dialog_user_dispatched_item_item_ly_nombres);
            lyNombre.setVisibility(View.GONE);
        } else {
            TextView nombres = viewItem.findViewById(R.id.dialog_user_dispatched_item_item_nombres);
            nombres.setText(beanGeneric.getValues().get(KEY_NOMBRES));
        }
        ImageButton btnRemove = viewItem.findViewById(R.id.dialog_user_dispatched_item_item_remove);
        btnRemove.setTag(beanGeneric);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(getClass().getSimpleName(), "Eliminando");
                // Removes the entry from the list first and then its row, so the two stay in step.
                ioResultado.remove(btnRemove.getTag());
                removeViewItem((BeanGeneric) btnRemove.getTag());
            }
        });
        if (!ioResultado.contains(beanGeneric)) {
            ioResultado.add(beanGeneric);
        }
    }

    /**
     * Cerrar dialog
     */
    public void endDialog(int piResult) {
        // The result value is logged, stored and, when showDialog is waiting, posted to end its loop.
        Log.v(this.getClass().getSimpleName(), "endDialog: (" + piResult + ")");
        // The result is stored before dismissing so that showDialog returns the right code once
        // its loop ends.
        iiDialogResult = piResult;
        dismiss();
        if (ioHandler != null) {
            ioHandler.sendMessage(ioHandler.obtainMessage());
        }
    }

    /**
     * Required document-number length: 9 for this client, 8 for all others.
     */
    private int maxDNI() {
        if (Client.isGO506(ApplicationClass.getContext())) {
            return 9;
        }
        return 8;
    }

    public void removeViewItem(BeanGeneric beanGeneric) {
        for (int i = 0; i < containerUser.getChildCount(); i++) {
            View viewItem = containerUser.getChildAt(i);
            BeanGeneric beanGenericInView = (BeanGeneric) viewItem.getTag();
            Log.e(getClass().getSimpleName(), "S D: " + beanGenericInView.getValues().get(KEY_DNI) + " - N: " + beanGenericInView.getValues().get(KEY_NOMBRES));
            Log.e(getClass().getSimpleName(), "C D: " + beanGeneric.getValues().get(KEY_DNI) + " - N: " + beanGeneric.getValues().get(KEY_NOMBRES));
            // Rows are matched by reference, so only the row created for this exact bean instance
            // is removed.
            if (viewItem.getTag() == beanGeneric) {
                Log.e(getClass().getSimpleName(), "Found :3");
                containerUser.removeView(viewItem);
            }
        }
    }

    /**
     * Define la actividad duena del dialog
     */
    public void setOwner(Context poContext) {
        // The context must be an Activity, or this cast throws.
        this.setOwnerActivity((Activity) poContext);
    }

    /**
     * Mostrar dialog
     *
     * @return resultado del dialog
     */
    public int showDialog() {
        Log.v("AlertDialogYesNo", "<showDialog>");
        // The no-argument Handler is bound to the calling thread's looper; when endDialog posts to
        // it, handleMessage throws to break out of the nested loop below.
        ioHandler = new Handler() {
            @Override
            public void handleMessage(Message mesg) {
                Looper.getMainLooper().quit();
                throw new RuntimeException();
            }
        };
        try {
            Looper.getMainLooper();
            // Runs messages on this thread until the exception from handleMessage leaves the loop
            // and is caught, so the call blocks until accept or cancel; show() has to be called
            // before this.
            Looper.loop();

        } catch (RuntimeException e) {
        }
        return iiDialogResult;
    }


    /**
     * Gets the full list of entries when the user accepts.
     */
    public interface IAlerDialogUserDispatched {
        void sendResultDialog(List<BeanGeneric> listResult);
    }


    /**
     * Linear scan; every entry needs a KEY_DNI value, or the comparison throws.
     */
    public boolean verifyExistDni(String dni) {
        Log.e(getClass().getSimpleName(), "Verificando dni :3");
        for (BeanGeneric beanGeneric : ioResultado) {
            Log.e(getClass().getSimpleName(), "C d:" + beanGeneric.getValues().get(KEY_DNI) + " - " + dni);
            if (beanGeneric.getValues().get(KEY_DNI).equalsIgnoreCase(dni)) {
                return true;
            }
        }
        return false;
    }
}
