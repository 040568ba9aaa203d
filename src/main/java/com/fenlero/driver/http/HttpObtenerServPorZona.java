/*
 * Fetches from the server either a zone listing or a stop listing for a driver screen, choosing
 * one of six Retrofit endpoints and producing a BeanDisponiblesPorZonas result. OnPreConnect
 * blocks the request with an out-of-coverage alert when SDPhone reports no signal. OnConnect runs
 * suConnectHttp, which makes a blocking Call.execute. That method stores either the server's bean
 * or a locally built error bean via setHttpResponseObject. OnPostConnect reads the stored object
 * back and maps its idResultado to an EnumServerResponse with the bean's message. The query type
 * and currentProcess are fixed at construction and together decide the endpoint.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActServiciosDisponiblesPorZonas;
import com.fenlero.driver.bean.BeanDisponiblesPorZonas;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerServPorZona extends HttpRetrofit {
    /**
     * This class's own context, set in the constructor. It is the one used for the signal check,
     * the server URL lookup and every message string below.
     */
    private Context ioContext;
    private BeanGeneric beanGeneric;
    private TypeQuery tipoConsulta;
    /**
     * Compared against ActServiciosDisponiblesPorZonas.KEY_PROCESS_PARADERO to choose the stop
     * endpoints; any other value selects the zone endpoints.
     */
    private String currentProcess;

    /**
     * Selects which listing to request: all entries, one specific entry, or the service detail of
     * an entry. Each constant pairs with a zone endpoint and a stop endpoint in suConnectHttp.
     */
    public enum TypeQuery {
        TODOS,
        UNA_ZONA_ESPECIFICA,
        LISTAR_SERVICIOS_DE_ZONA
    }

    public HttpObtenerServPorZona(Context poContext, int pnIdVentana, BeanGeneric beanGeneric, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, TypeQuery tipoConsulta, String currentProcess) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, pnIdVentana);
        this.ioContext = poContext;
        this.beanGeneric = beanGeneric;
        this.tipoConsulta = tipoConsulta;
        this.currentProcess = currentProcess;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Nothing is mapped when no object was stored. Otherwise the stored bean's numeric id is
        // converted through EnumServerResponse.get, so the server's id and the local error ids set
        // below share one table.
        if (getHttpResponseObject() != null) {
            BeanDisponiblesPorZonas loResponseBean = (BeanDisponiblesPorZonas) getHttpResponseObject();
            ConfiguracionLib.EnumServerResponse loEnumServerResponse = ConfiguracionLib.EnumServerResponse.get(loResponseBean.getIdResultado());
            subSetHttpResponseIdMessage(loEnumServerResponse, loResponseBean.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogUniver = new DialogUniversal();
        // Returning false here stops the request before any network call and leaves the user with
        // the coverage alert as the only feedback.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogUniver.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        } else {
            return true;
        }
    }

    protected void suConnectHttp() {
        String lsUrlServer;
        Call<BeanDisponiblesPorZonas> loCall;
        // A single error bean, filled only on the failure paths so the stored object always has
        // the same type that OnPostConnect casts to.
        BeanDisponiblesPorZonas loResponseError = new BeanDisponiblesPorZonas();
        try {
            Log.e("CURRENT_PROCESS", currentProcess);
            // Retrofit requires a base URL ending in a slash, so one is appended to the configured
            // server address.
            lsUrlServer = Util.fnGetUrlServer(ioContext)+"/";

            Retrofit loRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit loService = loRetrofit.create(STLogicRetrofit.class);

            Log.e("JSON : ", BeanMapper.toJson(beanGeneric));

            // Two-way choice per query type. For example, UNA_ZONA_ESPECIFICA with currentProcess
            // equal to KEY_PROCESS_PARADERO calls fnCallWMListarServiciosPorParadero. The same
            // query type with any other process calls fnCallWMListarServiciosPorZonas. beanGeneric
            // is sent unchanged as the request body to all six calls.
            loCall = null;
            if (tipoConsulta == TypeQuery.TODOS) {
                if (!currentProcess.equals(ActServiciosDisponiblesPorZonas.KEY_PROCESS_PARADERO)) {
                    loCall = loService.fnCallWMListarZonas(beanGeneric);
                } else {
                    loCall = loService.fnCallWMListarParadero(beanGeneric);
                }
            }else if (tipoConsulta == TypeQuery.UNA_ZONA_ESPECIFICA) {
                if (!currentProcess.equals(ActServiciosDisponiblesPorZonas.KEY_PROCESS_PARADERO)) {
                    loCall = loService.fnCallWMListarServiciosPorZonas(beanGeneric);
                } else {
                    loCall = loService.fnCallWMListarServiciosPorParadero(beanGeneric);
                }
            }else if (tipoConsulta == TypeQuery.LISTAR_SERVICIOS_DE_ZONA) {
                if (!currentProcess.equals(ActServiciosDisponiblesPorZonas.KEY_PROCESS_PARADERO)) {
                    loCall = loService.fnCallWMListarDetalleServiciosPorZonas(beanGeneric);
                } else {
                    loCall = loService.fnCallWMListarDetalleServiciosPorParadero(beanGeneric);
                }
            }
            // When no branch above matched (tipoConsulta null), loCall is still null here. The
            // dereference then throws, and the catch reports it as an error bean.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + loCall.request().url().toString());
            Response<BeanDisponiblesPorZonas> loResponse = loCall.execute();
            // On 2xx the message is set directly from the body and is set again from the same id
            // in OnPostConnect. A 2xx without a body makes the getter throw, which lands in the
            // catch.
            if (loResponse.isSuccessful()) {
                BeanDisponiblesPorZonas loResponseBean = loResponse.body();
                setHttpResponseObject(loResponseBean);
                subSetHttpResponseIdMessage(loResponseBean.getIdResultado(), loResponseBean.getResultado());
            }else {
                // Non-2xx statuses become an ERROR_SERVER bean with a generic retry message; the
                // status code itself only reaches the log.
                Log.e("Retrofit", "error code " + loResponse.code());
                loResponseError.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                loResponseError.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                setHttpResponseObject(loResponseError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions without a message get ERROR_NOMSG and the generic retry text. Otherwise
            // ERROR_MSG carries the exception's own message so it is shown to the user.
            if (e.getMessage() == null) {
                loResponseError.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                loResponseError.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                loResponseError.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                loResponseError.setResultado(e.getMessage());
            }
            setHttpResponseObject(loResponseError);
        }
    }
}
