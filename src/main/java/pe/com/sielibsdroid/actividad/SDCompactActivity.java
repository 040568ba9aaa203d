package pe.com.sielibsdroid.actividad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.view.statusbar.LightStatusBarUtils;

/**
 * Base de las pantallas. onCreate llama a subSetControles; setContentView llena los campos
 * marcados con @SDBindView. Los resultados de las conexiones (HttpConexion) llegan a
 * subAccDesMensaje(llave) y se leen con getHttpConexion, getIdHttpResultado y getHttpResultado.
 */
public class SDCompactActivity extends AppCompatActivity implements HttpConexion.SDReceptorHttp {

    protected String TAG = getClass().getSimpleName();
    protected Context context;

    private final Map<Long, HttpConexion<?>> ioMapHttpConexion = new HashMap<>();
    private final Map<Integer, ProgressDialog> ioMapProgreso = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        SDActivityGestor.getInstance().subAgregarActividad(this);
        SDActivityGestor.getInstance().subSetActividadActual(this);
        subSetControles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDActivityGestor.getInstance().subSetActividadActual(this);
    }

    @Override
    protected void onDestroy() {
        for (ProgressDialog loDialogo : ioMapProgreso.values()) {
            if (loDialogo.isShowing()) loDialogo.dismiss();
        }
        ioMapProgreso.clear();
        SDActivityGestor.getInstance().subQuitarActividad(this);
        super.onDestroy();
    }

    /** Aqui cada pantalla pone su layout y configura sus vistas. */
    protected void subSetControles() {
        Log.v(TAG, "subSetControles");
    }

    /**
     * Recibe el resultado de una conexion (HttpConexion ya mostro su mensaje, si lo traia).
     */
    protected void subAccDesMensaje(long plHttpKey) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje " + getIdHttpResultado(plHttpKey));
    }

    @Override
    public void subRecibirHttpConexion(HttpConexion<?> poHttpConexion) {
        ioMapHttpConexion.put(poHttpConexion.getHttpKey(), poHttpConexion);
        subAccDesMensaje(poHttpConexion.getHttpKey());
    }

    public HttpConexion<?> getHttpConexion(long plHttpKey) {
        return ioMapHttpConexion.get(plHttpKey);
    }

    public EnumServerResponse getIdHttpResultado(long plHttpKey) {
        return ioMapHttpConexion.get(plHttpKey).getIdHttpResultado();
    }

    public String getHttpResultado(long plHttpKey) {
        return ioMapHttpConexion.get(plHttpKey).getHttpResultado();
    }

    @Override
    public void setContentView(int piLayoutResID) {
        super.setContentView(piLayoutResID);
        SDBindView.Binder.subBind(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View poView) {
        super.setContentView(poView);
        SDBindView.Binder.subBind(this, getWindow().getDecorView());
    }

    /** Muestra un dialogo de progreso identificado por piId (uno por identificador). */
    public void showProgressDialog(String psMensaje, int piId) {
        closeProgressDialog(piId);
        ProgressDialog loDialogo = new ProgressDialog(this);
        loDialogo.setMessage(psMensaje);
        loDialogo.setCancelable(false);
        loDialogo.show();
        ioMapProgreso.put(piId, loDialogo);
    }

    public void closeProgressDialog(int piId) {
        ProgressDialog loDialogo = ioMapProgreso.remove(piId);
        if (loDialogo != null && loDialogo.isShowing()) loDialogo.dismiss();
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** pbDark: iconos oscuros en la barra de estado (para fondos claros). */
    public void setStatusBarDark(boolean pbDark) {
        LightStatusBarUtils.setLightStatusBar(this, pbDark);
    }

    public void setCompactToolbar(int piToolbarId, boolean pbBack) {
        View loVista = findViewById(piToolbarId);
        if (loVista instanceof android.widget.Toolbar) {
            // Una barra de la plataforma no puede ser la action bar de AppCompat: lleva ella el titulo y la flecha.
            ioBarraPlataforma = (android.widget.Toolbar) loVista;
            ioBarraPlataforma.setTitle(getTitle());
            if (pbBack) {
                ioBarraPlataforma.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
                ioBarraPlataforma.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSupportNavigateUp();
                    }
                });
            }
            return;
        }
        setCompactToolbar((Toolbar) loVista, pbBack);
    }

    private android.widget.Toolbar ioBarraPlataforma;

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (ioBarraPlataforma != null) ioBarraPlataforma.setTitle(title);
    }

    /** Pone la barra como action bar; con pbBack muestra la flecha que vuelve atras. */
    public void setCompactToolbar(Toolbar poToolbar, boolean pbBack) {
        if (poToolbar == null) {
            return;
        }
        setSupportActionBar(poToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(pbBack);
        }
    }

    /**
     * La flecha de la barra llega como home: a onOptionsItemSelected y, si la pantalla no la
     * atiende, aqui. Vuelve atras, y cierra la pantalla que no atiende atras.
     */
    @Override
    public boolean onSupportNavigateUp() {
        int liPila = getSupportFragmentManager().getBackStackEntryCount();
        onBackPressed();
        if (liPila == 0 && !isFinishing()) finish();
        return true;
    }

    /** Oculta el teclado de la vista con foco. */
    public void keyboardHide() {
        View loVista = getCurrentFocus();
        if (loVista != null) {
            fnInputMethod().hideSoftInputFromWindow(loVista.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Oculta el teclado aunque ninguna vista tenga el foco. */
    public void keyboardHideForce() {
        View loVista = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        fnInputMethod().hideSoftInputFromWindow(loVista.getWindowToken(), 0);
    }

    public void keyboardShow(View poVista) {
        poVista.requestFocus();
        fnInputMethod().showSoftInput(poVista, InputMethodManager.SHOW_IMPLICIT);
    }

    private InputMethodManager fnInputMethod() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static int getColor(Context poContext, int piColorId) {
        return ContextCompat.getColor(poContext, piColorId);
    }

    public static Drawable getDrawable(Context poContext, int piDrawableId) {
        return ContextCompat.getDrawable(poContext, piDrawableId);
    }
}
