/*
 * Builds a form on which a driver registers a new service. When the screen is set up it requests
 * the companies and the zones, then fills a spinner and two autocomplete fields from the
 * responses. On submit it validates the fields, builds a BeanServicioDet and sends it after a
 * confirmation sheet. Every network result comes back through subAccDesMensaje, which tells
 * requests apart by the process key each one was given. The visibility of btnOrigen and btnDestino
 * records whether a zone has been chosen: picking a zone locks the field and shows the button, and
 * pressing the button clears the choice and hides it again.
 */
package com.fenlero.driver.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterSpinner;
import com.fenlero.driver.bean.BeanDisponiblePorZonasDet;
import com.fenlero.driver.bean.BeanDisponiblesPorZonas;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.bean.BeanSpinner;
import com.fenlero.driver.http.HttpGetEmpresa;
import com.fenlero.driver.http.HttpNuevoServicioConductor;
import com.fenlero.driver.http.HttpObtenerServPorZona;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActCrearServicio extends SDCompactActivity implements View.OnClickListener{

    @SDBindView(R.id.cs_cbEmpresa)
    Spinner cbEmpresa;

    @SDBindView(R.id.filtrocombo_txvc_origen)
    AppCompatAutoCompleteTextView txvcOrigen;

    @SDBindView(R.id.filtrocombo_txvc_destino)
    AppCompatAutoCompleteTextView txvcDestino;

    @SDBindView(R.id.btn_origen)
    View btnOrigen;

    @SDBindView(R.id.btn_destino)
    View btnDestino;

    @SDBindView(R.id.cs_edtDireccionOrigen)
    EditText edtDireccionOrigen;

    @SDBindView(R.id.cs_edtDireccionDestino)
    EditText edtDireccionDestino;

    @SDBindView(R.id.cs_edtTarifa)
    EditText edtTarifa;

    @SDBindView(R.id.cs_edtPasajero)
    EditText edtPasajero;

    @SDBindView(R.id.cs_edtPeaje)
    EditText edtPeaje;

    @SDBindView(R.id.cs_edtParqueo)
    EditText edtParqueo;

    @SDBindView(R.id.cs_edtNumeroVale)
    EditText edtNumeroVale;

    @SDBindView(R.id.cs_edtOrdenTrabajo)
    EditText edtOrdenTrabajo;

    @SDBindView(R.id.cs_edtMontoCourier)
    EditText edtMontoCourier;

    @SDBindView(R.id.cs_btnCrearServicio)
    View btnCrearServicio;

    @SDBindView(R.id.cs_btnFechaServicio)
    TextView txvFechaServicio;

    @SDBindView(R.id.cs_btnHoraServicio)
    TextView txvHoraServicio;

    public TimePicker drTimePickerNew;

    /**
     * Hold the text last written by the date and time pickers (dd/MM/yyyy and HH:mm:59);
     * recolectarData reads the labels instead, which carry the same text.
     */
    private String fechaServicio;
    private String horaServicio;

    /**
     * Set from the zone picked in each autocomplete field and sent with the new service; they keep
     * their old value after a reset, but submit is refused until the matching button is visible
     * again.
     */
    public int idZonaDestino, idZonaOrigen;
    public int idZonaOrigen2, idZonaDestino2;

    private List<BeanSpinner> lstEmpresa;
    /**
     * Each request is started with one of these keys, and subAccDesMensaje switches on the key to
     * route its response, so the values must stay distinct.
     */
    private final int PROCESS_CONSULTAR_ZONA = 0x03;
    private final int PROCESS_CREAR_SERVICIO = 0x02;
    private final int PROCESS_EMPRESA = 0x04;
    private final int PROCESS_INFO_EMPRESA = 0x05;

    /**
     * Stays null until the spinner reports a selection; a null here makes the company id lookup in
     * recolectarData throw, which ends in its catch and its message.
     */
    private BeanSpinner currentEmpresa;

    /**
     * Filled from the launching intent's extras in subSetControles and sent as the service's
     * coordinates.
     */
    double latitud=0.0;
    double longitud=0.0;

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the bound views, which all share this
        // listener.
        if(v==btnCrearServicio)
            recolectarData();
        else if(v==txvFechaServicio)
            subCreateDialogFechaReserva();
        else if(v==txvHoraServicio)
            subCreateDialogHoraReserva();
        else if(v==btnOrigen)
            subActivarZonaOrigen();
        else if(v==btnDestino)
            subActivarZonaDestino();
    }

    @Override
    protected void subAccDesMensaje(long iToken) {

        // Both success kinds are handled the same way, and so are both error kinds; server errors
        // and other outcomes are ignored.
        switch (getIdHttpResultado(iToken)) {
            case OK_NOMSG:
            case OK_MSG:

                Log.v(getClass().getSimpleName(), "subAccDesMensaje_OK_MSG");
                switch (getHttpConexion(iToken).getIiProcessKey()) {
                    case PROCESS_CONSULTAR_ZONA:

                        // One zone response feeds both lists, so origin and destination offer the
                        // same zones.
                        cargarListaZonaOrigen(iToken);
                        cargarListaZonaDestino(iToken);

                        break;
                    case PROCESS_CREAR_SERVICIO:
                            SDToast.showToastCustom(this,"El servicio fue creado exitosamente");
                            // A successful creation closes the form.
                            finish();
                        break;

                    // Company and zone requests have no error branch, so a failure there shows no
                    // message and leaves the spinner or the lists empty.
                    case PROCESS_EMPRESA:
                        subObtenerEmpresa(iToken);
                        break;
                }

                break;
            case ERROR_NOMSG:
            case ERROR_MSG:
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_NOMSG");
                switch (getHttpConexion(iToken).getIiProcessKey()) {
                    case PROCESS_CONSULTAR_ZONA:
                        break;
                    case PROCESS_CREAR_SERVICIO:
                        SDToast.showToastCustom(this,"Error al crear el servicio");
                        break;
                }
                break;
            case ERROR_SERVER:
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        super.subSetControles();
        setContentView(R.layout.activity_crear_servicio);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.aie_toolbar,true);

        // Both downloads start here; their results come back in subAccDesMensaje under
        // PROCESS_EMPRESA and PROCESS_CONSULTAR_ZONA.
        subDescargaEmpresa();
        subHttpListarZonas();
        btnCrearServicio.setOnClickListener(this);

        // Touching the spinner or either zone field hides the keyboard; returning false leaves the
        // touch to the view's normal handling.
        cbEmpresa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                keyboardHide();
                return false;
            }
        });
        txvcOrigen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                keyboardHide();
                return false;
            }
        });

        txvcDestino.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                keyboardHide();
                return false;
            }
        });

        // getExtras() must not be null here. Bundle.getDouble returns 0.0 when the key is absent.
        latitud = getIntent().getExtras().getDouble(Configuracion.KEY_LATITUD);
        longitud = getIntent().getExtras().getDouble(Configuracion.KEY_LONGITUD);

        txvcOrigen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are BeanDisponiblePorZonasDet because the adapters in
                // cargarListaZonaOrigen and cargarListaZonaDestino are built from that type.
                // Disabling the field fixes the chosen text, and the visible button both marks the
                // zone as chosen and offers a way to undo the choice.
                BeanDisponiblePorZonasDet unBeanDisponiblePorZonasDet = (BeanDisponiblePorZonasDet)parent.getAdapter().getItem(position);
                idZonaOrigen = unBeanDisponiblePorZonasDet.getZona();
                txvcOrigen.setEnabled(false);
                btnOrigen.setVisibility(View.VISIBLE);
            }
        });

        txvcDestino.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same handling as the origin field, for the destination zone.
                BeanDisponiblePorZonasDet unBeanDisponiblePorZonasDet = (BeanDisponiblePorZonasDet)parent.getAdapter().getItem(position);
                idZonaDestino = unBeanDisponiblePorZonasDet.getZona();
                txvcDestino.setEnabled(false);
                btnDestino.setVisibility(View.VISIBLE);
            }
        });

        cbEmpresa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes lstEmpresa because subObtenerEmpresa builds the spinner's
                // adapter from that same list.
                currentEmpresa = lstEmpresa.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both zone buttons start hidden, so no zone counts as chosen until one is picked from a
        // list.
        btnOrigen.setVisibility(View.GONE);
        btnDestino.setVisibility(View.GONE);
        txvFechaServicio.setOnClickListener(this);
        txvHoraServicio.setOnClickListener(this);

        btnOrigen.setOnClickListener(this);
        btnDestino.setOnClickListener(this);
    }


    /**
     * Shows the zones from the response as suggestions for the destination field, filtered on the
     * items' text once three characters are typed. If the response is not the expected type, the
     * error is only logged and the field gets no suggestions.
     */
    public void cargarListaZonaDestino(long iToken) {
        try {
            List<BeanDisponiblePorZonasDet> list = ((BeanDisponiblesPorZonas)getHttpConexion(iToken).getHttpResponseObject()).getListDisponiblePorZonas();
            ArrayAdapter<BeanDisponiblePorZonasDet> adaptadorCiudades = new ArrayAdapter<BeanDisponiblePorZonasDet>(this, android.R.layout.simple_list_item_1, list);
            txvcDestino.setAdapter(adaptadorCiudades);
            txvcDestino.setThreshold(3);
        }catch (Exception ex){
            Log.e(getClass().getSimpleName(),"error <cargarListaZonaDestino>: "+ex.getMessage());
        }
    }

    /**
     * Same as cargarListaZonaDestino, for the origin field.
     */
    public void cargarListaZonaOrigen(long iToken) {
        try {
            List<BeanDisponiblePorZonasDet> list = ((BeanDisponiblesPorZonas)getHttpConexion(iToken).getHttpResponseObject()).getListDisponiblePorZonas();
            ArrayAdapter<BeanDisponiblePorZonasDet> adaptadorCiudades = new ArrayAdapter<BeanDisponiblePorZonasDet>(this, android.R.layout.simple_list_item_1, list);
            txvcOrigen.setAdapter(adaptadorCiudades);
            txvcOrigen.setThreshold(3);
        }catch (Exception ex){
            Log.e(getClass().getSimpleName(),"error <cargarListaZonaOrigen>: "+ex.getMessage());
        }
    }

    private void message(String mensaje)
    {
        SDToast.showToastCustom(this,mensaje);
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails, so the user sees one
     * message at a time. Only when every check passes does it build the bean and ask for
     * confirmation.
     */
    public void recolectarData()
    {
        try {
            String nroVale = edtNumeroVale.getText().toString();
            String tarifa = edtTarifa.getText().toString();
            String pasajero = edtPasajero.getText().toString();
            String peaje = edtPeaje.getText().toString();
            String parqueo = edtParqueo.getText().toString();
            String ordenTrabajo = edtOrdenTrabajo.getText().toString();
            String fecha = txvFechaServicio.getText().toString();
            String hora = txvHoraServicio.getText().toString();
            String montoCourier = edtMontoCourier.getText().toString();

            if(nroVale.isEmpty())
            {
                message("Ingrese el numero de vale");
                return;
            }

            if(tarifa.isEmpty())
            {
                message("Ingrese la tarifa");
                return;
            }

            if(pasajero.isEmpty())
            {
                message("Ingrese el nombre del pasajero");
                return;
            }

            // Date and time count as missing while the labels still show their placeholder text;
            // the pickers overwrite it.
            if(fecha.equals("Seleccionar fecha"))
            {
                message("Ingrese la fecha del servicio");
                return;
            }

            if(hora.equals("Seleccionar hora"))
            {
                message("Ingrese la hora del servicio");
                return;
            }

            // A hidden button means no zone is selected, or a selection was cleared with
            // subActivarZonaOrigen or subActivarZonaDestino.
            if(btnOrigen.getVisibility()==View.GONE)
            {
                message("Elija una zona origen");
                return;
            }

            if(btnDestino.getVisibility()==View.GONE)
            {
                message("Elija una zona destino");
                return;
            }

            // tarifa was checked non-empty above. The optional amounts default to 0.0 when blank.
            // Text that does not parse as a number throws here; the catch at the end shows a
            // message and the form stays open.
            Double totalServicio = Double.parseDouble(tarifa);
            // For example, blank parqueo gives 0.0 and "5.50" gives 5.5.
            Double totalParqueo = parqueo.isEmpty()?0.0:Double.parseDouble(parqueo);
            Double totalPeaje = peaje.isEmpty()?0.0:Double.parseDouble(peaje);
            Double totalCourier = montoCourier.isEmpty()?0.0:Double.parseDouble(montoCourier);
            String dirOrigen = edtDireccionOrigen.getText().toString();
            String dirDestino  = edtDireccionDestino.getText().toString();

            final BeanServicioDet beanServicioDet = new BeanServicioDet();
            beanServicioDet.setNroVale(nroVale);
            beanServicioDet.setZonaOrigen(idZonaOrigen);
            beanServicioDet.setZonaDestino(idZonaDestino);
            beanServicioDet.setTotalServicio(totalServicio);
            beanServicioDet.setDirOrigen(dirOrigen);
            beanServicioDet.setDirDestino(dirDestino);

            // The origin coordinates are the position received in the intent extras.
            beanServicioDet.setOrigenLatitud(latitud);
            beanServicioDet.setOrigenLongitud(longitud);
            beanServicioDet.setDestinoLatitud(latitud);
            beanServicioDet.setDestinoLongitud(longitud);

            beanServicioDet.setObservacion(ordenTrabajo);

            // Joined as "dd/MM/yyyy HH:mm:59" from the two picker labels.
            beanServicioDet.setDtfechaServicio(fecha+" "+hora);
            beanServicioDet.setIdTipoPago(1);

            // Needs a current conductor in ApplicationClass; without one the call throws and the
            // catch below handles it.
            beanServicioDet.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanServicioDet.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            beanServicioDet.setTipoServicio(1);

            // The company id is held as text and parsed here; a non-numeric id or a null
            // currentEmpresa ends in the catch.
            beanServicioDet.setIdEmpresa(Integer.parseInt(currentEmpresa.getId()));
            beanServicioDet.setTotalParqueo(totalParqueo);
            beanServicioDet.setTotalPeaje(totalPeaje);
            beanServicioDet.setPasajero(pasajero);
            beanServicioDet.setTotalCourier(totalCourier);

            // The request is sent only if the user confirms; cancelling sends nothing. The bean is
            // final so the listener can capture it.
            SDDialog.showDialogBottomSheetListenerWithCancel(context, "¿Está seguro de los datos ingresados?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Its result returns to subAccDesMensaje under PROCESS_CREAR_SERVICIO, which
                    // closes the form on success.
                    new HttpNuevoServicioConductor(context,beanServicioDet, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,PROCESS_CREAR_SERVICIO).execute();
                }
            });


        }catch (Exception ex){
            // Number parsing, the company id and the conductor lookup all fail into this block;
            // the form stays open with the text entered.
            Log.e(getClass().getSimpleName(),"Error <recolectarData>: "+ex.getMessage());
            message("Verifique los montos ingresados y la empresa seleccionada");
        }
    }

    /**
     * Undoes a destination choice: clears and unlocks the field, focuses it, asks for the keyboard
     * and hides the button, so submit refuses until a new zone is picked from the list.
     */
    public void subActivarZonaDestino() {
        txvcDestino.setText("");
        txvcDestino.setEnabled(true);
        txvcDestino.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(txvcDestino, InputMethodManager.SHOW_IMPLICIT);
        btnDestino.setVisibility(View.GONE);
    }

    /**
     * Same reset as subActivarZonaDestino, for the origin zone.
     */
    public void subActivarZonaOrigen() {
        txvcOrigen.setText("");
        txvcOrigen.setEnabled(true);
        txvcOrigen.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(txvcOrigen, InputMethodManager.SHOW_IMPLICIT);
        btnOrigen.setVisibility(View.GONE);
    }


    /**
     * Opens the date picker on the date already in the label when that text is at most 10
     * characters, and on today otherwise. The placeholder text is longer than 10 characters, so it
     * takes the today branch. The picker's maximum is set to the current time, so only today or
     * earlier can be chosen. For a label month of 03 the picker receives 2, because Calendar
     * months start at 0.
     */
    private void subCreateDialogFechaReserva() {
        //Define method variables that will set default values to date picker
        String strFecha = txvFechaServicio.getText().toString();
        int diaDefecto, mesDefecto, anioDefecto;
        if (!(strFecha).isEmpty() && strFecha.length() <= 10) {
            String[] temp = strFecha.split("/");
            //Meses empiezan en 0
            diaDefecto = Integer.parseInt(temp[0]);
            mesDefecto = Integer.parseInt(temp[1]) - 1;
            anioDefecto = Integer.parseInt(temp[2]);
        } else {
            //setear fecha actual como fecha predeterminada
            Calendar c = Calendar.getInstance();
            diaDefecto = c.get(Calendar.DAY_OF_MONTH);
            mesDefecto = c.get(Calendar.MONTH);
            anioDefecto = c.get(Calendar.YEAR);
        }

        //Create DatePickerDialog that will declaring date picker dialog
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //month+1: porque el mes empieza en 0
                String strDiaOfMonth = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                // Day and month below 10 get a leading zero; dayOfMonth 5 and month 0 give
                // "05/01/" followed by the year.
                String strMes = (month + 1) < 10 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);
                String strFechaSeleccionada = strDiaOfMonth + "/" + strMes + "/" + year;
                fechaServicio = strFechaSeleccionada;
                txvFechaServicio.setText(fechaServicio);
            }
        }, anioDefecto, mesDefecto, diaDefecto);
        //Getting dialog picker from dialog
        DatePicker picker = datePickerDialog.getDatePicker();
        //El max será el de la fecha actual
        picker.setMaxDate(System.currentTimeMillis());
        //Show dialog
        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour time picker; strHora is empty, so it always starts at the current hour and
     * minute.
     */
    private void subCreateDialogHoraReserva() {
        //Define method variables that will set default values to time picker
        String strHora = "";
        int horaDefecto, minutoDefecto;
        Calendar calDatePicker = Calendar.getInstance();

        //TIME
        if (strHora.isEmpty()) { //is empty
            //TIME: Getting current hour and minute from fecha
            calDatePicker.setTime(SDDateTime.getCurrentDate());
            horaDefecto = calDatePicker.get(Calendar.HOUR_OF_DAY);
            minutoDefecto = calDatePicker.get(Calendar.MINUTE);

        } else { //is not empty
            //TIME: Getting hour and minute from strHora
            String[] temp = strHora.split(":");
            horaDefecto = Integer.parseInt(temp[0]);
            minutoDefecto = Integer.parseInt(temp[1]);

        }

        //Create TimePickerDialog that will declaring time picker dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                //TIME: hourOfDay: devolverá un hora empezando desde 0.
                String strHora = hourOfDay < 10 ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
                //TIME: minute: minuto
                String strMinuto = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
                // Seconds are always 59; picking 9:05 gives "09:05:59".
                horaServicio = strHora + ":" + strMinuto + ":59";
                txvHoraServicio.setText(horaServicio);
            }
        }, horaDefecto, minutoDefecto, true);
        /*
            2DO PARAMETRO: Setear la hora del time picker
            3RO PARAMETRO: Setear los minutos del time picker
            * */
        //Show dialog
        timePickerDialog.show();
    }

    /**
     * The company list comes back in subAccDesMensaje and is loaded by subObtenerEmpresa.
     */
    public void subDescargaEmpresa(){
        new HttpGetEmpresa(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,PROCESS_EMPRESA).execute();
    }

    public void subHttpListarZonas(){
        try {
            BeanGeneric BeanSPGet = new BeanGeneric();
            HashMap hm = new HashMap();
            hm.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            hm.put("idMovil", ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            BeanSPGet.setValues(hm);
            new HttpObtenerServPorZona(this,PROCESS_CONSULTAR_ZONA, BeanSPGet,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    HttpObtenerServPorZona.TypeQuery.TODOS, ActServiciosDisponiblesPorZonas.KEY_PROCESS_ZONA).execute();
        }catch (Exception ex){
            Log.e(getClass().getSimpleName(),"Error <subHttpListarZonas>: "+ex.getMessage());
        }
    }

    /**
     * Replaces lstEmpresa and the spinner adapter with the companies from the response. If the
     * cast fails, lstEmpresa is left as the new empty list and the old adapter stays.
     */
    private void subObtenerEmpresa(long iToken){
        try{
            lstEmpresa = new ArrayList<>();
            BeanGeneric unBeanGeneric = ((BeanGeneric)getHttpConexion(iToken).getHttpResponseObject());
            lstEmpresa = Util.getListGenericCast(unBeanGeneric.getList(),BeanSpinner.class);
            AdapterSpinner unAdapterSpinner = new AdapterSpinner(this,lstEmpresa);
            cbEmpresa.setAdapter(unAdapterSpinner);
        }catch (Exception ex){
            Log.e(getClass().getSimpleName(),"error <subObtenerEmpresa>: "+ex.getMessage());
        }
    }
}
