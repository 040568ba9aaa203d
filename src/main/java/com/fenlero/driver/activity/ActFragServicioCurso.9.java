package com.fenlero.driver.activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.estados.TipoServicios;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilText;
import com.fenlero.driver.view.ViewCierreDesplazamiento;
import java.util.regex.Pattern;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.util.SDView;
import pe.com.sielibsdroid.util.Utilitario;

/**
 * Map screen for the service in progress, which also receives route, map-ready and drag-to-close
 * callbacks. Most work reads the single stored beanServicioOferta, so it must be loaded before the
 * layout or state methods run.
 */
public class ActFragServicioCurso extends SDMapActivity implements
		IHttpDirectionCallBack, OnMapReadyCallback,
		ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

	private BeanServicioOferta beanServicioOferta;
    @SDBindView(R.id.serv_c_txv_observaciones)
    TextView txvObservaciones;
    @SDBindView(R.id.dialog_mas_opciones_txv_obs_cliente)
    TextView txvObsCliente;
    @SDBindView(R.id.dialog_mas_opciones_lyt_obs_cliente)
    LinearLayout lytObsCliente;
    @SDBindView(R.id.dialog_mas_opciones_txv_obs_base)
    TextView txvObsBase;

    @SDBindView(R.id.dialog_mas_opciones_lyt_pasajero)
    LinearLayout lytPasajero;
    @SDBindView(R.id.dialog_mas_opciones_txv_money_total_carga)
    TextView txvMoneyTotalCarga;
    @SDBindView(R.id.dialog_mas_opciones_lyt_total_carga)
    LinearLayout lytTotalCarga;
    @SDBindView(R.id.dialog_mas_opciones_txv_money_total_currier)
    TextView txvMoneyTotalCurrier;
    @SDBindView(R.id.dialog_mas_opciones_lyt_total_currier)
    LinearLayout lytTotalCurrier;
    @SDBindView(R.id.dialog_mas_opciones_lyt_obs_courier)
    LinearLayout lytObsCourier;

    @SDBindView(R.id.dialog_mas_opciones_lyt_promocion)
    LinearLayout lytPromocion;
    @SDBindView(R.id.dialog_mas_opciones_lyt_razon_social)
    LinearLayout lytRazonSocial;
    @SDBindView(R.id.dialog_mas_opciones_lyt_ruc)
    LinearLayout lytRuc;
    @SDBindView(R.id.dialog_mas_opciones_lyt_contacto_nombre)
    LinearLayout lytNombreContacto;
    @SDBindView(R.id.dialog_mas_opciones_lyt_contacto_celular)
    LinearLayout lytNumeroContacto;

    @SDBindView(R.id.dialog_mas_opciones_txv_id_servicio)
    TextView txvIdServicio;
    @SDBindView(R.id.serv_c_btn_vale)
    View btnNumeroVale;
    @SDBindView(R.id.dialog_mas_opciones_txv_tarifa_plana)
    View tvTarifaPlana;
    @SDBindView(R.id.dialog_mas_opciones_txv_tipo_pago)
    TextView txvTipoPago;
    @SDBindView(R.id.dialog_mas_opciones_lyt_modo_pedido)
    LinearLayout lyModoPedido;
    @SDBindView(R.id.dialog_mas_opciones_txv_tipo_servicio)
    TextView txvTipoServicio;
    @SDBindView(R.id.dialog_mas_opciones_lyt_monto)
    LinearLayout lytMontoTotal;
    @SDBindView(R.id.dialog_mas_opciones_txv_money_monto)
    TextView txvMoneyMonto;
    @SDBindView(R.id.dialog_mas_opciones_txv_monto)
    TextView txvMonto;
    @SDBindView(R.id.dialog_mas_opciones_lyt_centro_costo)
    LinearLayout lytCentroCosto;
    @SDBindView(R.id.dialog_mas_opciones_txv_centro_costo)
    TextView txvCentroCosto;
    @SDBindView(R.id.dialog_mas_opciones_lyt_linea_aerea)
    LinearLayout lytLineaAerea;
    @SDBindView(R.id.dialog_mas_opciones_txv_linea_aerea)
    TextView txvLineaAerea;
    @SDBindView(R.id.dialog_mas_opciones_lyt_numero_vuelo)
    LinearLayout lytNumeroVuelo;
    @SDBindView(R.id.dialog_mas_opciones_txv_n_vuelo)
    TextView txvNumeroVuelo;
    @SDBindView(R.id.dialog_mas_opciones_lyt_procedencia)
    LinearLayout lytProcedencia;
    @SDBindView(R.id.dialog_mas_opciones_txv_procedencia)
    TextView txvProcedencia;

    @SDBindView(R.id.dialog_mas_opciones_txv_money_promocion)
    TextView txvMoneyPromocion;
    @SDBindView(R.id.dialog_mas_opciones_txv_promocion)
    TextView txvPromocion;
    @SDBindView(R.id.dialog_mas_opciones_txv_pasajero)
    TextView txvPasajero;
    @SDBindView(R.id.dialog_mas_opciones_txv_ruc)
    TextView txvRuc;
    @SDBindView(R.id.dialog_mas_opciones_txv_razon_social)
    TextView txvRazonSocial;
    @SDBindView(R.id.dialog_mas_opciones_txv_c_nombre)
    TextView txvContactoNombre;
    @SDBindView(R.id.dialog_mas_opciones_txv_c_celular)
    TextView txvContactoCelular;
    @SDBindView(R.id.dialog_mas_opciones_txv_obs_courier)
    TextView txvObsCourier;

    @SDBindView(R.id.dialog_mas_opciones_lyt_obs_base)
    LinearLayout lytObsBase;

    
	/**
	 * Fills the "more options" detail rows from beanServicioOferta and hides each row whose value
	 * is empty or zero. getLineaAerea, getNumeroVuelo, getProcedencia, getPasajero, getObsCliente,
	 * getRuc and getRazonSocial are dereferenced without null checks, so they must be non-null
	 * here.
	 */
	private void subValidacionesLayoutCargarDatosServicio(int servicioSucursal, int tipoServicio) {

        txvIdServicio.setText(String.valueOf(beanServicioOferta.getIdServicio()));
        lyModoPedido.setVisibility(View.GONE);
        txvTipoPago.setText(TipoPago.subMetodoPagoName(this, beanServicioOferta.getIdTipoPago()));

        // For any payment type other than 1, the stored vale number is reset to an empty string
        // and the vale button is hidden.
        if(beanServicioOferta.getIdTipoPago() != 1)
        {
            SDPreference.fnWrite(this, "key_NumeroValeValue", "");
            btnNumeroVale.setVisibility(View.GONE);
        }

        if(Parameters.ocultarRUC(context)){
            viewRUC.setVisibility(View.GONE);
        }else {
            viewRUC.setVisibility(View.VISIBLE);
        }

        txvTipoServicio.setText(TipoServicios.subTipoServicioNombre(this, tipoServicio));

        if(beanServicioOferta.getTotalServicio() == 0) {
            lytMontoTotal.setVisibility(View.GONE) ;
        }else {
            // This checks getIdServicio, not the tipoServicio argument. The amount row is hidden
            // only when that id is 5 and the parameter is on. Otherwise the currency symbol and
            // the total with 2 decimals are shown.
            if(beanServicioOferta.getIdServicio() == 5 && Parameters.ocultarPrecioEstimadoServicioHora(context)) {
                lytMontoTotal.setVisibility(View.GONE) ;
            }else {
                txvMoneyMonto.setText(getMoney(beanServicioOferta.getCurrencySymbol()));
                txvMonto.setText(Utilitario.fnFormatDecimal(beanServicioOferta.getTotalServicio(), 2));
            }
        }

        if(Parameters.activarTarifaPlana(context)) {
            if (beanServicioOferta.getFlagTarifaPlana() == 1) {
                tvTarifaPlana.setVisibility(View.VISIBLE);
            } else {
                tvTarifaPlana.setVisibility(View.GONE);
            }
        }else {
            tvTarifaPlana.setVisibility(View.GONE);
        }

        // The null check comes first so the equals calls cannot throw. The literal text "null"
        // counts as empty, and payment types 2 and 7 hide the row whatever the code is.
        if(beanServicioOferta.getCentroCostoCodigo() == null || beanServicioOferta.getCentroCostoCodigo().equals("") || beanServicioOferta.getCentroCostoCodigo().equals("null") || beanServicioOferta.getIdTipoPago() == 2 || beanServicioOferta.getIdTipoPago() == 7 ) {
            lytCentroCosto.setVisibility(View.GONE);
        } else {
            txvCentroCosto.setText(beanServicioOferta.getCentroCostoCodigo());
        }

        if(beanServicioOferta.getLineaAerea().equals("")) {
            lytLineaAerea.setVisibility(View.GONE);
        }else{
            txvLineaAerea.setText(beanServicioOferta.getLineaAerea());
        }

        if(beanServicioOferta.getNumeroVuelo().equals("")) {
            lytNumeroVuelo.setVisibility(View.GONE);
        }else{
            txvNumeroVuelo.setText(beanServicioOferta.getNumeroVuelo());
        }

        if(beanServicioOferta.getProcedencia().equals("")) {
            lytProcedencia.setVisibility(View.GONE);
        }else{
            txvProcedencia.setText(beanServicioOferta.getProcedencia());
        }

        if(beanServicioOferta.getPasajero().equals("")) {
            lytPasajero.setVisibility(View.GONE);
        }else{
            txvPasajero.setText(beanServicioOferta.getPasajero());
        }

        // The observation holds "courier-space-client" (or "courier|client")
        beanServicioOferta.setObsCliente(beanServicioOferta.getObsCliente().replace("|","-space-"));
        // Both separators end up as "-space-" after the replace above. For example "abc|def"
        // becomes "abc-space-def", which splits into courier "abc" and client "def"; "-space-def"
        // gives an empty courier part, so that row is hidden.
        if(beanServicioOferta.getObsCliente().contains("-space-")){
            String[] obs = beanServicioOferta.getObsCliente().split("-space-");
            // A value of only "-space-" splits into an empty array, because split drops trailing
            // empty strings. That case lands in the else branch, which hides all three observation
            // views.
            if(obs.length > 0){
                String obsCourier = obs[0].trim();
                if(obsCourier.equals("")) {
                    lytObsCourier.setVisibility(View.GONE);
                }else{
                    txvObsCourier.setText(obsCourier);
                    dialogObservCourier = obsCourier;
                }

                // "abc-space-" yields a single element because the trailing empty string is
                // dropped, so the client rows are hidden.
                if(obs.length > 1){
                    String obsCliente = obs[1].trim();
                    if(obsCliente.equals("")) {
                        lytObsCliente.setVisibility(View.GONE);
                        txvObservaciones.setVisibility(View.GONE);
                    }else{
                        txvObsCliente.setText(obsCliente);
                        dialogObservCliente = obsCliente;
                    }
                }else{
                    lytObsCliente.setVisibility(View.GONE);
                    txvObservaciones.setVisibility(View.GONE);
                }
            }else{
                lytObsCourier.setVisibility(View.GONE);
                lytObsCliente.setVisibility(View.GONE);
                txvObservaciones.setVisibility(View.GONE);
            }
        }else{
            // Without a separator the whole text is the client observation and the courier row is
            // always hidden. txvObservaciones keeps its current visibility in this branch.
            lytObsCourier.setVisibility(View.GONE);
            if(beanServicioOferta.getObsCliente().equals("")) {
                lytObsCliente.setVisibility(View.GONE);
            }else{
                txvObsCliente.setText(beanServicioOferta.getObsCliente());
            }
        }

        String obsBase = beanServicioOferta.getObservacionInterna();
        if(obsBase == null){
            lytObsBase.setVisibility(View.GONE);
        }else{
            // "-space-" markers are removed, not replaced with a space, so "a-space-b" becomes
            // "ab". A null or blank result hides the row. A non-blank result sets the row VISIBLE
            // explicitly.
            obsBase = obsBase.replace("-space-","").trim();
            if(obsBase.isEmpty()){
                lytObsBase.setVisibility(View.GONE);
            }else{
                lytObsBase.setVisibility(View.VISIBLE);
                txvObsBase.setText(obsBase);
            }
        }

        // Cargo and courier totals go through String.valueOf, so they get no 2-decimal formatting,
        // unlike the main total.
        if(beanServicioOferta.getTotalCarga() == 0) {
            lytTotalCarga.setVisibility(View.GONE);
        }else{
            txvMoneyTotalCarga.setText(getMoney(beanServicioOferta.getCurrencySymbol()));
            txvTotalCarga.setText(String.valueOf(beanServicioOferta.getTotalCarga()));
        }

        if(beanServicioOferta.getTotalCurrier() == 0) {
            lytTotalCurrier.setVisibility(View.GONE);
        }else{
            txvMoneyTotalCurrier.setText(getMoney(beanServicioOferta.getCurrencySymbol()));
            txvTotalCurrier.setText(String.valueOf(beanServicioOferta.getTotalCurrier()));
        }

        // A promotion row appears when the parameter is on and either the promotion amount is
        // non-zero or isPromocion is true. The regular total is then struck through. The flag is
        // OR'd in and never cleared in this method.
        if(Parameters.mostrarPromocion(context)) {
            if (beanServicioOferta.getPromociones() == 0 && !beanServicioOferta.isPromocion()) {
                lytPromocion.setVisibility(View.GONE);
            } else {
                txvMoneyMonto.setPaintFlags(txvMoneyMonto.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txvMonto.setPaintFlags(txvMonto.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txvMoneyPromocion.setText(getMoney(beanServicioOferta.getCurrencySymbol()));
                txvPromocion.setText(String.valueOf(beanServicioOferta.getPromociones()));
            }
        }else{
            lytPromocion.setVisibility(View.GONE);
        }

        if(beanServicioOferta.getRuc().equals("")) {
            lytRuc.setVisibility(View.GONE);
        }else{
            txvRuc.setText(String.valueOf(beanServicioOferta.getRuc()));
        }

        if(beanServicioOferta.getRazonSocial().equals("")) {
            lytRazonSocial.setVisibility(View.GONE);
        }else{
            txvRazonSocial.setText(String.valueOf(beanServicioOferta.getRazonSocial()));
        }

        // Visibility depends on getClienteCargo, while the text shown is getNombreCompleto.
        if(beanServicioOferta.getClienteCargo() == null || beanServicioOferta.getClienteCargo().equals("")) {
            lytNombreContacto.setVisibility(View.GONE);
        }else{
            txvContactoNombre.setText(String.valueOf(beanServicioOferta.getNombreCompleto()));
        }

        if(beanServicioOferta.getNumeroContacto() == null || beanServicioOferta.getNumeroContacto().equals("")) {
            lytNumeroContacto.setVisibility(View.GONE);
        }else{
            txvContactoCelular.setText(String.valueOf(beanServicioOferta.getNumeroContacto()));
        }
		
		// Types 10 and 100 use the moto icon and type 9 the rosa icon. Any other type uses the
		// default movil marker.
		switch (tipoServicio) {
        case 10:
        	iconMovil = R.drawable.ic_driver_moto_top;
			break;
		case 9:
			iconMovil = R.drawable.ic_driver_rosa_top;
			break;
		case 100:
            iconMovil = R.drawable.ic_driver_moto_top;
			break;
			
		default:
			iconMovil = R.drawable.vector_ic_marker_movil;
			break;
		}
        // Runs last, after dialogObservCourier and dialogObservCliente have been assigned above.
        subCreateDialogObservacion();
	}

	/**
	 * Set only when the split text has a non-empty client part. Otherwise it keeps its previous
	 * value, which is null until first set.
	 */
	public String dialogObservCliente;

    /**
     * Sizes the bottom sheet from the current visibility of the reference and observation views.
     * It must run after those visibilities are set. getDimension returns pixels and the int cast
     * truncates.
     */
    private void subMostrarReferenciaObservaciones() {
        if(Parameters.mostrarReferenciaObservaciones(context)) {
            boolean referenciaEnabled = txvReferencia.getVisibility() == View.VISIBLE;
            boolean obsEnabled = txvObservaciones.getVisibility() == View.VISIBLE;
            int peekHeightInt;
            int refObsHeightInt;
            if (referenciaEnabled && obsEnabled) {
                refObsHeightInt = (int) getResources().getDimension(R.dimen.ref_obs_height);
                float peekHeight = getResources().getDimension(R.dimen.peek_height);
                peekHeightInt = (int) peekHeight;
            } else if (!referenciaEnabled && !obsEnabled) {
                // Raw pixel values, not dimension resources, so they are not scaled by screen
                // density.
                refObsHeightInt = 13;
                peekHeightInt = 40;
            } else {
                refObsHeightInt = (int) getResources().getDimension(R.dimen.ref_obs_one_height);
                float peekHeight = getResources().getDimension(R.dimen.peek_one_height);
                peekHeightInt = (int) peekHeight;
            }

            mBottomSheetBehavior.setPeekHeight(peekHeightInt);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refObsHeightInt);
            viewRefObs.setLayoutParams(layoutParams);

            // The content's bottom margin equals the peek height.
            SDView.setMargins(viewSerCursoContenido, 0, 0, 0, peekHeightInt);
        }else{
            int defaultHeight = (int) getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
            mBottomSheetBehavior.setPeekHeight(defaultHeight);
            viewRefObs.setVisibility(View.GONE);
        }
    }

    /**
     * The pattern is anchored with ^ and $, so the whole text must match: a first digit 2-9, two
     * more digits, an optional dash or space (\040), four digits, then an optional extension of up
     * to 4 digits. For example "987-6543" matches. CASE_INSENSITIVE has no effect on digits.
     */
    private void subLinkablePhoneNumber(TextView txv){
        Linkify.addLinks(txv, Pattern.compile("^([2-9])(\\d{2})(-?|\\040?)(\\d{4})( ?|\\040?)(\\d{1,4}?|\\040?)$", Pattern.CASE_INSENSITIVE), "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        // addLinks above links the current text. The auto-link mask applies to text set later.
        txv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        txv.setMovementMethod(LinkMovementMethod.getInstance());
        txv.setLinksClickable(true);
        txv.setTextIsSelectable(true);
    }

    /**
     * Loads the service from the local database. When none exists it clears preferences, opens
     * ActFragPosicionActual, stops repeating and finishes. The method still returns normally after
     * that, and exceptions are only logged.
     */
    private void subValidarDatosServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            beanServicioOferta = daoMaestros.fnAllServicio_ex1();
            if(beanServicioOferta != null) {
                beanServicioOferta.setDefaults();
            }else{
                clearPreference();
                startActivity(new Intent(this, ActFragPosicionActual.class));
                stopRepeating();
                finish();
            }

            Log.i(this.getClass().getSimpleName(), "beanServicioOferta-subCargarServicio" + BeanMapper.toJson(beanServicioOferta));

        }catch (Exception ex){
            Log.e(this.getClass().getSimpleName(), "error <subCargarServicio>: " + ex.getMessage());
        }
    }

    /**
     * Only states 4, 5, 6, 7 and 14 trigger an action; any other state leaves the screen as is.
     * There is no null check, so a service must already be loaded.
     */
    private void subValidarEstadoActual() {
		Log.i(this.getClass().getSimpleName(), "INFO <subValidarEstadoActual>: ESTADO: " + beanServicioOferta.getFlagEstado());
		switch(beanServicioOferta.getFlagEstado()) {
			case 4:
                subBtnUbicadoActivado();
				break;
			case 5:
				subBtnContactoActivado();
				break;
			case 6:
				subBtnInicioActivado();
				break;
			case 7:
				fnGoToResumenServicioFinal();
				break;
			case 14:
				fnGoToResumenServicio();
				break;
		}
	}

    /**
     * Reloads the service, then draws a route from the current GPS position to the origin only
     * when directions are not downloaded and the state is below 4 or equal to 12.
     */
    private void subValidarEstadoParaPolilinea() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            beanServicioOferta = daoMaestros.fnAllServicio_ex1();

            if(beanServicioOferta != null) {
                beanServicioOferta.setDefaults();
            }

            if(!Parameters.descargarDirection(context)) {
                if (beanServicioOferta.getFlagEstado() < 4
                        || beanServicioOferta.getFlagEstado() == 12) {
                    LatLng coor = new LatLng(SDUtilGPS.getCurrentLatitud(), SDUtilGPS.getCurrentLongitud());
                    Log.e("latlong", "subValidarEstadoParaPolilinea: " + coor.latitude);
                    Log.e("latlong", "subValidarEstadoParaPolilinea: " + coor.longitude);
                    // A coordinate of exactly 0.0 in either axis is taken as no fix, and no route
                    // is drawn.
                    if (coor.latitude != 0.0 && coor.longitude != 0.0)
                        subPrintRouteDriver(new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud()), coor);

                    return;
                }
            }

        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + ex.getMessage());
        }
    }


    /**
     * Returns the result of compareDate for the current time against the service date. On any
     * exception it returns 0, which callers cannot tell apart from a 0 returned by compareDate.
     */
    private int subValidarHoraServicio() {
        try {
            int compareTime = SDDateTime.compareDate(SDDateTime.getCurrentStringDate(), SDDateTime.FORMAT.DEFAULT_FORMAT_24H, beanServicioOferta.getDtfechaServicio(), SDDateTime.FORMAT.DEFAULT_FORMAT_24H);
            Log.e(this.getClass().getSimpleName(), "INFO <subValidarHoraServicio>: " + SDDateTime.getCurrentStringDate());
            Log.e(this.getClass().getSimpleName(), "INFO <subValidarHoraServicio>: " + beanServicioOferta.getDtfechaServicio());
            return compareTime;
        }catch (Exception ex){
            Log.e(this.getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + ex.getMessage());
        }
        return  0;
    }


	/**
	 * Finds the current destination number and shows the destination numbered one higher. For
	 * example, current 2 shows destination 3. It also copies the client wait alert into
	 * tiempoEsperaCliente.
	 */
	private void subValidarMostrarSiguienteDestino() {
		try {
			DaoMaestros daoMaestros = new DaoMaestros(ActFragServicioCurso.this);

            int numeroDestinoActual = daoMaestros.fnObtenerNumeroDestino(beanServicioOferta.getIdDestino(), beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: destino actual" + numeroDestinoActual);

            String direccionDestinoActual = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: destino destino calle" + direccionDestinoActual);

            String segundoDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 1, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: segundo destino" + segundoDestino);

            String tercerDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 2, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: tercer destino :" + tercerDestino);

            String cuartoDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 3, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: cuarto destino :" + cuartoDestino);

            String quintoDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 4, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: quinto destino :" + quintoDestino);

			// ***** MUESTRA LOS DESTINO SIGUIENTES ******//
			String direccionSiguienteDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 1, beanServicioOferta.getIdServicio());
			Log.i(this.getClass().getSimpleName(), "INFO: direccionSiguienteDestino" + direccionSiguienteDestino);
			// Null or empty means there is no further destination, and the next-destination row is
			// hidden.
			if (direccionSiguienteDestino == null || direccionSiguienteDestino.isEmpty()) {
				viewDestinoNext.setVisibility(View.GONE);
				Log.i(this.getClass().getSimpleName(), "INFO: NO HAY NUEVOS DESTINOS");
			}else {
				viewDestinoNext.setVisibility(View.VISIBLE);
                txvSiguienteDestino.setText(UtilText.capitalizeFully(direccionSiguienteDestino));
				Log.i(this.getClass().getSimpleName(), "INFO: NO HAY NUEVOS DESTINOS direccionSiguienteDestino" + direccionSiguienteDestino);
			}

			tiempoEsperaCliente = beanServicioOferta.getAlertaEsperaCliente();
			Log.i(this.getClass().getSimpleName(), "DESTINO : " + numeroDestinoActual + " TIEMPO DE ESPERA CLIENTE : " + tiempoEsperaCliente);

		}catch (Exception ex ){
			Log.e(this.getClass().getSimpleName(), "ERROR <subValidarMostrarSiguienteDestino>" + ex.getMessage());
		}
	}

}
