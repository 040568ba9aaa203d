/*
 * Shows the end-of-shift form as a web page instead of native fields and waits for the page to
 * report its result. The page URL is the configured form URL plus the current driver's id. Once a
 * page finishes loading, injected JavaScript watches localStorage and passes the stored JSON to
 * the Java object registered as "android". That object finishes the activity with RESULT_OK when
 * idResultado is positive, and Back finishes it with RESULT_CANCELED.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.Toolbar;

import com.fenlero.driver.AdvancedWebView;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilClient;

import org.json.JSONException;
import org.json.JSONObject;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

public class ActFinJornadaFormularioWeb extends SDCompactActivity implements View.OnClickListener  {

    @SDBindView(R.id.toolbar)        Toolbar btntoolbar;
    @SDBindView(R.id.afj_webview)        AdvancedWebView webView;
    @SDBindView(R.id.afj_progressb)        ProgressBar lytProgressBar;
    /**
     * The localStorage key the injected script polls; onPageFinished sets it to "respuesta" before
     * building the script string.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onBackPressed() {fnGoToResultCanceled();}

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_form_fin_jornada_web);
        setCompactToolbar(R.id.toolbar,true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        String urlFormulario = Parameters.urlFormularioFinJornada(context);

        // For a driver id of 15, the loaded URL is the form URL followed by "/15".
        String idConductor = ApplicationClass.getInstance().getCurrentConductor().getIdConductor();
        String UrlMout = urlFormulario + "/" +idConductor;
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage must both be on: the form runs as script, and the injected
        // poller depends on localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {

                lytProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
                key="respuesta";

                // Polls localStorage every second until the form leaves its result, then passes it to the "android" interface
                final String s = "javascript:" +
                        "const mitiempito = setInterval(() => {"+
                        "const valor = localStorage.getItem('"+key+"'); "+
                        "if(valor != null){console.log('se encontro la data');android.sendToAndroid(valor);localStorage.clear();clearInterval(mitiempito);} else {console.log('La data en storage no existe');}"+
                        "}, 1000);";

                webView.loadUrl(s);

            }
        });
        webView.loadUrl(UrlMout);
        Log.i(getClass().getSimpleName(), "Parametro URL_FORMULARIO_CONDUCTOR URL: "+UrlMout+"{id}");
        Log.i(getClass().getSimpleName(), "Parametro URL_FORMULARIO_CONDUCTOR URL -> idConductor ENVIADO: ["+idConductor+"]");

        // Registered under the name "android", which the injected script calls as
        // android.sendToAndroid with the stored value as it is.
        webView.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void sendToAndroid(String someStringFromJs) {
                try {
                    JSONObject jsonObject = new JSONObject(someStringFromJs);
                    // A positive idResultado such as 1 means the form was submitted and closes
                    // with RESULT_OK; 0 or a negative value only shows a toast and keeps the page
                    // open. Invalid JSON or a missing idResultado is logged and otherwise ignored.
                    int resultado = (int) jsonObject.get("idResultado");

                    Log.e("sendToAndroid: ", "resultado" + resultado);
                    if(resultado>0){
                        fnGoToResultOk();

                    }else{
                        Toast.makeText(getApplicationContext(), "Por favor enviar el formulario", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    Log.d("Error", e.toString());
                }

            }
        }, "android");


    }

    @Override
    public void onClick(View view) {

    }

    private void fnGoToResultCanceled() {
        Intent result = new Intent();
        setResult(RESULT_CANCELED, result);
        finish();
    }
    private void fnGoToResultOk() {
        Intent result = new Intent();
        setResult(RESULT_OK, result);
        finish();
    }


}
