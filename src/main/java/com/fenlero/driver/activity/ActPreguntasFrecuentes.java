/*
 * Pairs two string arrays by index into maps keyed "pregunta" and "respuesta" and shows them with
 * the platform's two-line list item.
 */
package com.fenlero.driver.activity;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenlero.driver.R;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Preguntas frecuentes del conductor: cada pregunta con su respuesta debajo (arrays
 * apf_preguntas y apf_respuestas, en el mismo orden).
 */
public class ActPreguntasFrecuentes extends SDCompactActivity {

    @SDBindView(R.id.apf_lstPreguntas)        ListView lstPreguntas;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_preguntas_frecuentes);
        setCompactToolbar(R.id.apf_toolbar, true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        String[] lsPreguntas = getResources().getStringArray(R.array.apf_preguntas);
        String[] lsRespuestas = getResources().getStringArray(R.array.apf_respuestas);
        List<Map<String, String>> loItems = new ArrayList<>();
        // The loop runs over the questions' length: a shorter answers array throws
        // ArrayIndexOutOfBoundsException, and extra answers are never shown.
        for (int i = 0; i < lsPreguntas.length; i++) {
            Map<String, String> loItem = new HashMap<>();
            loItem.put("pregunta", lsPreguntas[i]);
            loItem.put("respuesta", lsRespuestas[i]);
            loItems.add(loItem);
        }
        // The key and view arrays match by position: "pregunta" fills text1 and "respuesta" fills
        // text2.
        lstPreguntas.setAdapter(new SimpleAdapter(context, loItems, android.R.layout.simple_list_item_2,
                new String[]{"pregunta", "respuesta"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
