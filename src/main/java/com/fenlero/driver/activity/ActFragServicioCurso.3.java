package com.fenlero.driver.activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.view.ViewCierreDesplazamiento;

import de.hdodenhof.circleimageview.CircleImageView;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

/**
 * Screen for a service in progress. It shows the map, the trip details bottom sheet and the state
 * buttons, and wires every action the driver can take during the trip.
 */
public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack,
    OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

  @SDBindView(R.id.serv_c_lyt_navigation)
  MaterialCardView fabNavigation;

  @SDBindView(R.id.serv_c_lyt_navigation_ultra)
  View fabNavigation_ultra;

  @SDBindView(R.id.serv_c_lyt_navigation_imagen_waze)
  ImageView fabNavigationImagen;


  @SDBindView(R.id.serv_c_imb_slide_up)
  View lytSlideUp;

  @SDBindView(R.id.serv_c_imb_destinos)
  View btnDestinos;

  @SDBindView(R.id.serv_c_lyt_botones_estado)
  LinearLayout lyBotonesEstados;

  @SDBindView(R.id.serv_c_lyt_botones_estado_automatico)
  LinearLayout lyBotonesEstadosAutomaticos;

  @SDBindView(R.id.serv_c_btn_info_empresas)
  View btnInfoEmpresas;

  @SDBindView(R.id.serv_c_btn_msj_operador)
  View btnMsjOperador;

  @SDBindView(R.id.serv_c_btn_parqueo)
  View btnParqueo;

  @SDBindView(R.id.serv_c_btn_cancelar)
  View btnCancelar;

  @SDBindView(R.id.serv_c_lyt_btn_pausar)
  View btnPausar;

  @SDBindView(R.id.serv_c_btn_peaje)
  View btnPeaje;

  @SDBindView(R.id.serv_c_btn_pactar_tarifa)
  View btnPactarTarifa;

  @SDBindView(R.id.serv_c_btn_vale)
  View btnNumeroVale;

  @SDBindView(R.id.serv_c_btn_dni)
  View btnDNI;

  @SDBindView(R.id.serv_c_btn_ver_vuelos)
  View btnVerVuelos;

  @SDBindView(R.id.serv_c_btn_regresar)
  CardView btnBackHome;

  @SDBindView(R.id.serv_c_regresar)
  MaterialCardView cardRegresar;

  @SDBindView(R.id.serv_c_crd_metros)
  CardView crdMetros;

  @SDBindView(R.id.lyt_more_details)
  View lyt_more_details;

  @SDBindView(R.id.lyt_gone_details)
  View lyt_gone_details;

  @SDBindView(R.id.lyt_content_more_detail)
  View lyt_content_more_detail;

  @SDBindView(R.id.lyt_send_sms)
  LinearLayout lyt_send_sms;

  @SDBindView(R.id.lyt_buttons_serviceFlow)
  View lyt_buttons_serviceFlow;

  @SDBindView(R.id.lyt_vuelos)
  LinearLayout lyt_vuelos;

  @SDBindView(R.id.lyt_mensajeria)
  LinearLayout lyt_mensajeria;

  @SDBindView(R.id.lyt_empresas)
  LinearLayout lyt_empresas;

  @SDBindView(R.id.alert_mensaje_card_body_service)
  CardView alert_mensaje_card_body_service;

  @SDBindView(R.id.alert_mensaje_lyt_body_service)
  LinearLayout alert_mensaje_lyt_body_service;

  private BeanServicioOferta beanServicioOferta;

  public AlertDialog dialogObservacion;
  private AlertDialog dlgObservacion;

  public String dialogObservCliente;

  private AlertDialog dlgFotoClientebuilder;

  @SDBindView(R.id.edtrp_imv_foto)
  CircleImageView imgPhotoContacto;

  @SDBindView(R.id.serv_c_lyt_metros)
  LinearLayout lytMetros;

  private SupportMapFragment mapFragment;

  @SDBindView(R.id.ascd_lytDestinoContactoNombre_destino)
  LinearLayout lytNombreContactoDetDestino;

  @SDBindView(R.id.ascd_lytDestinoContactoCelular_destino)
  LinearLayout lytNumeroContactoDetDestino;

  @SDBindView(R.id.dialog_mas_opciones_lyt_contacto_nombre)
  LinearLayout lytNombreContacto;

  @SDBindView(R.id.dialog_mas_opciones_lyt_pasajero)
  LinearLayout lytPasajero;

  @SDBindView(R.id.dialog_mas_opciones_lyt_contacto_celular)
  LinearLayout lytNumeroContacto;

  private boolean OCULTAR_DESTINO;

  /*View CarSeat*/
  @SDBindView(R.id.dialog_mas_opciones_txv_cant_booster)
  TextView txvCantidadCarSeat;

  private AlertDialog dlgCarSeat;
  @SDBindView(R.id.serv_c_imb_mas)
  View imbMasOpciones;
  @SDBindView(R.id.serv_c_imb_llamada)
  View imbLlamar;
  @SDBindView(R.id.serv_c_imb_mensaje)
  View imbMensaje;
  @SDBindView(R.id.serv_c_imb_my_position)
  View imbMyPosition;
  private Marker markerDestino;
  @SDBindView(R.id.ascd_rv_destinos)
  RecyclerView rvDestinos;
  private BottomSheetBehavior mBottomSheetBehavior;
  private SDDialogBottomSheet dialogAlerta;

  private Context context;

  @Override
  protected void subSetControles() {
    setContentView(R.layout.activityfragment_servicio_curso);


    // Read the thresholds for automatic state changes before anything else runs, so later steps
    // can rely on these fields being set.
    DISTANCIA_UBICADO_ACTIVO = Parameters.automaticoDistanciaUbicadoActivo(context);
    DISTANCIA_LLEGO_DESTINO_AUTOMATICO = Parameters.automaticoDistanciaLlegoDestino(context);
    DISTANCIA_INICIO = Parameters.automaticoDistanciaInicio(context);
    TIEMPO_INICIO_TIMER = Parameters.automaticoTiempoInicioTimer(context);
    INTENTOS_INICIO_TIMER = Parameters.automaticoIntentosInicioTimer(context);

    clickShowBallowWindow(false);

    viewCierreDesplazamiento = new ViewCierreDesplazamiento(this, this);

    // A missing extras bundle throws inside the try. In that case continuado stays false and the
    // screen treats the service as newly opened.
    boolean continuado = false;
    try {
      continuado = getIntent().getExtras()
          .getBoolean("CONTINUARSERVICIO");
    } catch (Exception ignored) {
    }

    // Initialise Maps before the map fragment and its markers are used further down.
    MapsInitializer.initialize(getApplicationContext());
    setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

    subCreateDialogFotoCliente();
    /** Verificar servicios */
    subValidarServicio();

    if (!Parameters.mostrarBotonCancelar(context)) {
      btnCancelar.setVisibility(View.GONE);
    }

    // When this parameter is on, the start and arrival distances come from the service's
    // destination record instead of the global parameters.
    if (Parameters.utilizarDistanciaPorDestinos(context)) {
      DaoMaestros daoMaestros = new DaoMaestros(context);
      BeanDestino beanDestino = daoMaestros.fnVerDestino(beanServicioOferta.getIdDestino());
      DISTANCIA_INICIO_AUTOMATICO = beanDestino.getDistanciaInicio();
      DISTANCIA_UBICADO_AUTOMATICO = beanDestino.getDistanciaUbicado();
    } else {
      DISTANCIA_INICIO_AUTOMATICO = Parameters.automaticoDistanciaInicioAutomatico(context);
      DISTANCIA_UBICADO_AUTOMATICO = Parameters.automaticoDistanciaUbicadoAutomatico(context);
    }

    viewConductorCordenadas.setVisibility(View.GONE);

    OCULTAR_DESTINO = Parameters.ocultarDestino(context);

    // markerDestino may not exist yet at this point, so it is only hidden when it is already set.
    if (OCULTAR_DESTINO) {
      viewDestinoHead.setVisibility(View.GONE);
      viewDestino.setVisibility(View.GONE);
      viewDestinoNext.setVisibility(View.GONE);
      if (markerDestino != null)
        markerDestino.setVisible(false);
    }

    if (Parameters.ocultarInformeVuelos(context)) {
      viewVuelos.setVisibility(View.GONE);
    }

    // Navigation buttons start hidden. fabNavigation is made visible again unconditionally near
    // the end of this method.
    btnPausar.setVisibility(View.GONE);

    fabNavigation_ultra.setVisibility(View.GONE);
    fabNavigation.setVisibility(View.GONE);

    if (Parameters.mostrarIconoNavegacionDinamica(context)) {
      /** Mostrar el icono de la navegación */
      DaoMaestros daoMaestros = new DaoMaestros(getContext());
      String mapNavigation_sp = daoMaestros.fnGetConfigMapaNavegacion();
      // Only the Maps package value selects the Maps icon. Any other stored value, including an
      // empty one, shows the Waze icon.
      if (mapNavigation_sp.equals(Enums.PackageAplications.MAPS.getPackage())) {
        fabNavigationImagen.setImageResource(R.drawable.vector_ic_gmaps_color);
      } else {
        fabNavigationImagen.setImageResource(R.drawable.vector_ic_waze_color);
      }
    }

    // Expands the trip details. It must stay the exact mirror of the collapse listener below, or
    // the two layouts can end up both visible or both hidden.
    lyt_more_details.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        lyt_content_more_detail.setVisibility(View.VISIBLE);
        lyt_more_details.setVisibility(View.GONE);
        lyt_buttons_serviceFlow.setVisibility(View.GONE);
        lyt_gone_details.setVisibility(View.VISIBLE);
        txv_title_detail.setText("Detalle del viaje");
        fabNavigation.setVisibility(View.GONE);
        imbMyPosition.setVisibility(View.GONE);

        alert_mensaje_lyt_body_service.setVisibility(View.GONE);
        alert_mensaje_card_body_service.setVisibility(View.VISIBLE);
      }
    });

    // Collapses the trip details and restores every view that the expand listener hid.
    lyt_gone_details.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        lyt_gone_details.setVisibility(View.GONE);
        lyt_content_more_detail.setVisibility(View.GONE);
        lyt_buttons_serviceFlow.setVisibility(View.VISIBLE);
        lyt_more_details.setVisibility(View.VISIBLE);
        txv_title_detail.setText("Viaje");
        fabNavigation.setVisibility(View.VISIBLE);
        imbMyPosition.setVisibility(View.VISIBLE);

        alert_mensaje_lyt_body_service.setVisibility(View.VISIBLE);
        alert_mensaje_card_body_service.setVisibility(View.GONE);
      }
    });

    lytSlideUp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

      }
    });

    // In automatic mode the automatic buttons are shown but disabled. For flags 4 and 6 they are
    // set visible again further down.
    if (Parameters.estadosAutomaticos(context)) {
      lyBotonesEstados.setVisibility(View.GONE);
      lyBotonesEstadosAutomaticos.setVisibility(View.VISIBLE);
      lyBotonesEstadosAutomaticos.setEnabled(false);
    } else {
      lyBotonesEstados.setVisibility(View.VISIBLE);
      lyBotonesEstadosAutomaticos.setVisibility(View.GONE);
    }

    // getMapAsync later calls back into this activity's onMapReady.
    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);

    subCreateDialogGPS();

    if (Parameters.ocultarBotonDni(context)) {
      btnDNI.setVisibility(View.GONE);
    }

    btnInfoEmpresas.setOnClickListener(view -> {
      Intent intentInfoEmpresa = new Intent(ActFragServicioCurso.this,
          ActInfoEmpresa.class);
      intentInfoEmpresa.putExtra("InformacionEmpresaId", beanServicioOferta.getIdEmpresa());
      intentInfoEmpresa.putExtra("InformacionEmpresaNombre", beanServicioOferta.getNomEmpresa());
      startActivity(intentInfoEmpresa);
    });

    lyt_empresas.setOnClickListener(view -> {
      Intent intentInfoEmpresa = new Intent(ActFragServicioCurso.this,
          ActInfoEmpresa.class);
      intentInfoEmpresa.putExtra("InformacionEmpresaId", beanServicioOferta.getIdEmpresa());
      intentInfoEmpresa.putExtra("InformacionEmpresaNombre", beanServicioOferta.getNomEmpresa());
      startActivity(intentInfoEmpresa);
    });

    btnMsjOperador.setOnClickListener(view -> {
      subGotoEnviarMensaje();
    });

    lyt_mensajeria.setOnClickListener(view -> {
      subGotoEnviarMensaje();
    });

    btnParqueo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogParqueo();
      }
    });

    viewPanico.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogAlerta.show();
      }
    });

    viewMensaje.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intentChat = new Intent(context, ActChat.class);
        startActivity(intentChat);
      }
    });

    viewFoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fnGoToFotoCourier();
      }
    });

    viewMensaje.setVisibility(View.GONE);

    if (Parameters.activarBtnRegresar(context)) {
      cardRegresar.setVisibility(View.VISIBLE);

    } else {
      cardRegresar.setVisibility(View.GONE);
    }

    btnPeaje.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogPeaje();
      }
    });

    if (Parameters.mostrarBotonPanico(context)) {
      viewPanico.setVisibility(View.VISIBLE);
    } else {
      viewPanico.setVisibility(View.GONE);
    }

    // Order matters here. Extra amounts hide both toll and parking, then the toll parameter can
    // show the toll button again, so the toll setting wins.
    if (Parameters.ocultarMontosAdicionales(this)) {
      btnPeaje.setVisibility(View.GONE);
      btnParqueo.setVisibility(View.GONE);
    }

    if (Parameters.mostrarBotonPeaje(context)) {
      btnPeaje.setVisibility(View.VISIBLE);
    }

    if (Parameters.mostrarCantidadServiciosCliente(context)) {
      txvCantidadViajes.setVisibility(View.VISIBLE);
    }

    subCreateDialogMontoTarifa();
    btnPactarTarifa.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogMontoTarifa();
      }
    });

    // The agreed fare button is kept only when the calculation form is "3". Any exception while
    // reading it also hides the button.
    try {
      if (!"3".equals(beanServicioOferta.getFormaCalculo())) {
        btnPactarTarifa.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
      btnPactarTarifa.setVisibility(View.GONE);
    }

    btnNumeroVale.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogNumeroVale();
      }
    });

    btnDNI.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogDNI();
      }
    });

    btnVerVuelos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subGotoPruevaVuelos();
      }
    });

    lyt_vuelos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subGotoPruevaVuelos();
      }
    });

    // The number is captured once, when the listener is created, and trimmed with its country part
    // removed. Later changes to the bean do not affect what is dialed.
    imbLlamar.setOnClickListener(new View.OnClickListener() {
      String celular = deleteCountry(beanServicioOferta.getCelular().trim());

      @Override
      public void onClick(View view) {
        subLlamarCliente(celular);
      }
    });

    // Also captured at creation time. It is converted with String.valueOf, not read from the text
    // view.
    txvContactoCelular.setOnClickListener(new View.OnClickListener() {
      String celular = String.valueOf(beanServicioOferta.getNumeroContacto());

      @Override
      public void onClick(View view) {
        subLlamarCliente(celular);
      }
    });

    // This one reads the text view at click time, so it dials whatever text is shown then.
    txvDestinoContactoCelularOrigen.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        subLlamarCliente(txvDestinoContactoCelularOrigen.getText()
            .toString());
      }
    });

    txvDestinoContactoCelularDestino.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        subLlamarCliente(
            txvDestinoContactoCelularDestino.getText()
                .toString());
      }
    });

    subSetOrigen();

    // Only the digits of the reference text are dialed, so any letters or separators in the
    // reference are dropped first.
    if (Parameters.clickableRefOrigenDestino(context)) {
      txvRefOrigen.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String celularOrigen = Util.stripNonDigits(txvRefOrigen.getText()
              .toString());
          subLlamarCliente(celularOrigen);
        }
      });
      txvRefDestino.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String celularDestino = Util.stripNonDigits(txvRefDestino.getText()
              .toString());
          subLlamarCliente(celularDestino);
        }
      });
    }

    imbMensaje.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogMsgPred();
      }
    });

    imbMasOpciones.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });

    fabNavigation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subMostrarNavegacion();
      }
    });

    fabNavigation_ultra.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subMostrarNavegacion();
      }
    });


    imbMyPosition.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // mapReason is set before repositioning so the positioning step sees the reason for this
        // move.
        mapReason = 3;
        subPosicionarUbicacionActual();
      }
    });

    btnDestinos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intentDestinos = new Intent(ActFragServicioCurso.this, ActDestinos.class);
        intentDestinos.putExtra("InformacionServicioId", beanServicioOferta.getIdServicio());
        startActivity(intentDestinos);
      }
    });

    subCreateDialogAlertaInicio();
    subCreateDialogMsgPred();
    subConfigButtonEstados();

    subBorrarNotificacion();
    subCreateDialogMasOpciones();
    subCreateDialogCarSeat();
    subCreateDialogMontosAdicionales();
    subCreateDialogNumeroVale();
    subCreateDialogObservaciones();
    subCreateDialogDNI();
    downloadFotoCliente();
    subCreateDialogInformarBase();

    // Panel inferior con el detalle del servicio: alterna entre expandido y colapsado
    LinearLayout llBottomSheet = (LinearLayout) findViewById(R.id.serv_c_sheet_detail);
    // The listener uses mBottomSheetBehavior, which is assigned just after it is registered. This
    // works because a click can only arrive after this method returns. Only the expanded and
    // collapsed states toggle; dragging, settling and other states are ignored.
    llBottomSheet.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
          if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
          }
        }
      }
    });

    mBottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

    // The seat ages are stored as a pipe-separated list, with the pipe escaped because split takes
    // a regex. For example, "3|5" gives a count of 2 and two lines, "Edad : (3) años" and "Edad :
    // (5) años". An empty value hides both car seat views.
    if (SDString.valueOf(beanServicioOferta.getEdadAsiento())
        .isEmpty()) {
      viewCarSeatDetalle.setVisibility(View.GONE);
      viewCarSeat.setVisibility(View.GONE);
    } else {
      String[] cantidad = SDString.valueOf(beanServicioOferta.getEdadAsiento())
          .split("\\|");

      String edadAsiento = "";
      for (String TiempoEspera : cantidad) {
        edadAsiento += "Edad : (" + TiempoEspera + ") años\n";
      }

      String cantidadAsientoTexto = String.format(getString(R.string.mp_res_servicio_car_seat_cantidad),
          String.valueOf(cantidad.length), "\n\n" + edadAsiento);
      txvCantidadCarSeat.setText(cantidadAsientoTexto);
    }

    viewCarSeat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dlgCarSeat.show();
      }
    });

    imgPhotoContacto.setOnClickListener(view -> {
      dlgFotoClientebuilder.show();
    });

    opcionesCourier();
    validateOpciones();

    /** Metros **/
    if (Parameters.validarDistanciaConductorEstadosComunidad(context)) {
      crdMetros.setVisibility(View.VISIBLE);
    } else {
      crdMetros.setVisibility(View.GONE);
    }

    // The container is hidden only when both of its cards are gone. Otherwise one visible card
    // keeps it shown.
    if (crdMetros.getVisibility() == View.GONE && cardRegresar.getVisibility() == View.GONE) {
      lytMetros.setVisibility(View.GONE);
    }

    fabNavigation.setVisibility(View.VISIBLE);

    // The destinations button is shown only when the client check passes and the company id is 30.
    // It is hidden in every other case.
    if (Client.isAloTaxi(context) && beanServicioOferta.getIdEmpresa() == 30) {
      btnDestinos.setVisibility(View.VISIBLE);
    } else {
      btnDestinos.setVisibility(View.GONE);
    }

    subCreateDialogInformarBase();
    subCreateDialogInformarBaseEnviado();

    // The summary dialog is shown when either the courier or the client observation is non-empty.
    if (Parameters.activarDialogResumen(context) && (!dialogObservCourier.equals("") || !dialogObservCliente.equals(""))) {
      dialogObservacion.show();
    }

    // The courier photo button needs all three: flag state 4, no multi-destination preference
    // stored, and an allowed service type. Every other path hides it.
    if (Parameters.activarFotoCourierInicio(context)) {
      String multiDestino_RecojoMercaderia = SDPreference.fnRead(getApplicationContext(), "PREF_KEY_SERVICIO_MULTIDESTINO_TRUE");
      if (beanServicioOferta.getFlagEstado() == 4 && multiDestino_RecojoMercaderia.equals("")) {
        if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
          viewFoto.setVisibility(View.VISIBLE);
          clickShowBallowWindow(true);
        } else {
          Log.e("GONE", "1");
          viewFoto.setVisibility(View.GONE);
        }
      } else {
        Log.e("GONE", "2");
        viewFoto.setVisibility(View.GONE);
      }
    } else {
      Log.e("GONE", "3");
      viewFoto.setVisibility(View.GONE);
    }

    // For flags 4 and 6 the automatic buttons are made visible again after the earlier steps.
    if (beanServicioOferta.getFlagEstado() == 4) {
      if (Parameters.estadosAutomaticos(context)) {
        lyBotonesEstadosAutomaticos.setVisibility(View.VISIBLE);
      }
    } else {
      if (beanServicioOferta.getFlagEstado() == 6) {
        if (Parameters.estadosAutomaticos(context)) {
          lyBotonesEstadosAutomaticos.setVisibility(View.VISIBLE);
        }
      }
    }

		// The duration is in milliseconds. After it elapses, dismiss runs on this background
		// thread whether or not the dialog was shown.
		int durationFragResumen = Parameters.tiempoDuracionDialogResumen(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(durationFragResumen);
				} catch (Exception ignored) {
				}
				dialogObservacion.dismiss();
			}
		}).start();

    // The observation dialog is skipped when the text is "SIN DATO" or when the screen was opened
    // to continue a service.
    if (Parameters.mostrarDialogObservaciones(context)) {
      obsCliente = txvObsCliente.getText().toString();
      if (!obsCliente.equals("SIN DATO") && !continuado) {
        dlgObservacion.show();
      }
    }

    if (Parameters.ocultarDatosContacto(context)) {
      lytNombreContacto.setVisibility(View.GONE);
      lytNombreContactoDetDestino.setVisibility(View.GONE);
      lytNumeroContacto.setVisibility(View.GONE);
      lytNumeroContactoDetDestino.setVisibility(View.GONE);
      lytPasajero.setVisibility(View.GONE);
    }

    if (Parameters.ocultarListaDestinos(context)) {
      rvDestinos.setVisibility(View.GONE);
    } else {
      subSetDestinos();
    }

    subMostrarReferenciaObservaciones();

    if (Parameters.mostrarBotonRegresar(context)) {
      btnBackHome.setVisibility(View.VISIBLE);
      btnBackHome.setOnClickListener(view -> fnGoToFragPosicionActual(false));
    } else {
      btnBackHome.setVisibility(View.GONE);
    }

    // Only options 1 and 2 show the SMS layout. Option 0 and any unknown value hide it.
    int opcionEnvioWsp = Parameters.PARAMETER_COMUNICAR_WSP_CLIENTE(context);
    switch (opcionEnvioWsp) {
      case 0:
        lyt_send_sms.setVisibility(View.GONE);
        break;

      case 1:
      case 2:
        lyt_send_sms.setVisibility(View.VISIBLE);
        break;

      default:
        lyt_send_sms.setVisibility(View.GONE);
        break;
    }
  }
}
