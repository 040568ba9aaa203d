/*
 * Defines a view binding for one screen layout, holding typed references to roughly ninety views
 * so callers can use them without their own findViewById calls. The layout can be inflated with
 * inflate(), or an already inflated tree can be wrapped with bind(). Both paths end in bind(). It
 * looks up every expected child by resource ID, in a fixed order, and checks each result for null
 * before going on. The first view it cannot find stops the lookup, and bind() throws a
 * NullPointerException naming that resource. If every view is found, the views go to a private
 * constructor, and after that the binding's fields never change.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenlero.driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.sielibsdroid.view.SDImageViewCompat;

/**
 * Immutable holder of view references. Its only constructor is private, so an instance exists only
 * after bind() has checked that every expected view is present. Each public field is therefore
 * non-null for the binding's whole life. The binding holds no state beyond these references.
 * Showing, hiding or filling the views is left to whatever code receives it.
 */
public final class ActivityfragmentServicioCursoContenidoBinding implements ViewBinding {
  /**
   * The inflated layout's top view. It is kept private and returned through getRoot(), which the
   * ViewBinding interface requires. It is the same object as the public field contenido, because
   * bind() casts the root itself into both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field type must match the class used in the layout, or be a superclass of it. bind()
   * assigns the found view to a variable of exactly this type, so a mismatch fails with
   * ClassCastException while binding, not later.
   */
  @NonNull
  public final CardView alertMensajeCardBodyService;

  @NonNull
  public final LinearLayout alertMensajeLytBodyService;

  @NonNull
  public final AppCompatTextView asccTxvCordenadasConductor;

  @NonNull
  public final AppCompatTextView asccTxvDistanciaPunto;

  @NonNull
  public final LinearLayout asccViewConductorCordenadas;

  /**
   * The binding only finds this list. Nothing here sets an adapter or layout manager, so the
   * caller must configure it before it shows any rows.
   */
  @NonNull
  public final RecyclerView ascdRvDestinos;

  /**
   * Not looked up by ID. bind() fills it by casting the root view, so it and getRoot() always
   * refer to the same LinearLayout, and changing one changes the other.
   */
  @NonNull
  public final LinearLayout contenido;

  /**
   * This type comes from a third-party circular image library. Swapping it for a platform
   * ImageView in the layout would break the typed assignment in bind().
   */
  @NonNull
  public final CircleImageView edtrpImvFoto;

  /**
   * This type comes from a project support library. Like every field here, its class in the layout
   * and this declared type must stay in step.
   */
  @NonNull
  public final SDImageViewCompat imgBallowWindow;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final LinearLayout lytButtonsServiceFlow;

  @NonNull
  public final LinearLayout lytContentMoreDetail;

  @NonNull
  public final LinearLayout lytGoneDetails;

  @NonNull
  public final LinearLayout lytMoreDetails;

  @NonNull
  public final LinearLayout lytSendSms;

  @NonNull
  public final AppCompatTextView materialTextView;

  /**
   * Several of the bound views sit inside this scroll container. Any scrolling the caller does,
   * such as moving to a section, must go through this reference.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Although named like a button, this is a MaterialCardView. Click listeners work on it as on any
   * View, but button APIs such as setText do not exist on this type.
   */
  @NonNull
  public final MaterialCardView servCBtnCancelar;

  /**
   * A LinearLayout used under a button-like name. Code treating it as clickable must set a
   * listener on the layout itself, since it has no built-in button behaviour.
   */
  @NonNull
  public final LinearLayout servCBtnContacto;

  @NonNull
  public final AppCompatButton servCBtnDni;

  @NonNull
  public final LinearLayout servCBtnInfoEmpresas;

  @NonNull
  public final AppCompatButton servCBtnInicio;

  @NonNull
  public final LinearLayout servCBtnMsjOperador;

  @NonNull
  public final LinearLayout servCBtnNoRecojo;

  @NonNull
  public final AppCompatButton servCBtnPactarTarifa;

  @NonNull
  public final AppCompatButton servCBtnParqueo;

  @NonNull
  public final AppCompatButton servCBtnPeaje;

  /**
   * A plain CardView, separate from servCRegresar further down, which is a MaterialCardView with
   * its own ID. The two must not be confused when wiring listeners.
   */
  @NonNull
  public final CardView servCBtnRegresar;

  @NonNull
  public final AppCompatButton servCBtnTermino;

  @NonNull
  public final AppCompatButton servCBtnUbicado;

  @NonNull
  public final AppCompatButton servCBtnVale;

  @NonNull
  public final LinearLayout servCBtnVerVuelos;

  @NonNull
  public final MaterialCardView servCCrdMetros;

  /**
   * The name suggests an image button, but the field is a MaterialCardView. Image APIs such as
   * setImageResource are not available on this reference.
   */
  @NonNull
  public final MaterialCardView servCImbCarSeat;

  /**
   * A MaterialButton with an image-button prefix in its name. It is the only MaterialButton in
   * this binding; the other button fields use AppCompatButton or ImageButton.
   */
  @NonNull
  public final MaterialButton servCImbDestinos;

  @NonNull
  public final ImageButton servCImbLlamada;

  @NonNull
  public final ImageButton servCImbMas;

  @NonNull
  public final ImageButton servCImbMensaje;

  /**
   * Another card-typed field with an image-button name. Its click behaviour comes from whatever
   * listener the caller attaches to the card.
   */
  @NonNull
  public final MaterialCardView servCImbMyPosition;

  /**
   * A RelativeLayout, not an image button, despite its prefix. A caller that needs a drawable on
   * it must reach a child view, which this binding does not expose.
   */
  @NonNull
  public final RelativeLayout servCImbSlideUp;

  @NonNull
  public final SDImageViewCompat servCImgCancelar;

  @NonNull
  public final SDImageViewCompat servCImgContacto;

  @NonNull
  public final AppCompatImageView servCImgInicio;

  @NonNull
  public final AppCompatImageView servCImgTermino;

  @NonNull
  public final AppCompatImageView servCImgUbicado;

  @NonNull
  public final MaterialCardView servCLyEstadosAutomaticos;

  @NonNull
  public final LinearLayout servCLytBotonesEstado;

  @NonNull
  public final LinearLayout servCLytBotonesEstadoAutomatico;

  @NonNull
  public final LinearLayout servCLytBotonesNoRecojo;

  @NonNull
  public final LinearLayout servCLytBtnPausar;

  @NonNull
  public final LinearLayout servCLytFechaToolbar;

  @NonNull
  public final RelativeLayout servCLytLoading;

  @NonNull
  public final LinearLayout servCLytMetros;

  @NonNull
  public final MaterialCardView servCLytNavigation;

  @NonNull
  public final SDImageViewCompat servCLytNavigationImagenWaze;

  @NonNull
  public final MaterialCardView servCLytNavigationUltra;

  /**
   * Despite the layout-style prefix, this is an AppCompatTextView, so text is set on it directly.
   * The same holds for servCLytRefOrigenHead and servCLytSubRefOrigen.
   */
  @NonNull
  public final AppCompatTextView servCLytRefOrigen;

  @NonNull
  public final AppCompatTextView servCLytRefOrigenHead;

  @NonNull
  public final LinearLayout servCLytReferenciaDestinoHead;

  @NonNull
  public final LinearLayout servCLytReferenciaOrigen;

  @NonNull
  public final LinearLayout servCLytReferenciaOrigenHead;

  @NonNull
  public final RelativeLayout servCLytServContenido;

  @NonNull
  public final AppCompatTextView servCLytSubRefOrigen;

  @NonNull
  public final LinearLayout servCLytToolbar;

  /**
   * Its class comes from an external material progress bar library. Showing or hiding loading
   * state here is paired in the layout with servCLytLoading above.
   */
  @NonNull
  public final MaterialProgressBar servCPgbLoading;

  @NonNull
  public final MaterialCardView servCRegresar;

  @NonNull
  public final AppCompatTextView servCTxtCancelar;

  @NonNull
  public final AppCompatTextView servCTxtContacto;

  @NonNull
  public final AppCompatTextView servCTxtInicio;

  @NonNull
  public final AppCompatTextView servCTxtMetros;

  @NonNull
  public final AppCompatTextView servCTxtNoRecojo;

  @NonNull
  public final AppCompatTextView servCTxtTermino;

  @NonNull
  public final AppCompatTextView servCTxtUbicado;

  @NonNull
  public final AppCompatTextView servCTxvCantidadViajes;

  /**
   * Declared as a plain TextView, unlike most text fields here, which use AppCompatTextView. The
   * lookup in bind() uses the same type, so changing one requires changing both.
   */
  @NonNull
  public final TextView servCTxvDirDestinoHead;

  @NonNull
  public final AppCompatTextView servCTxvDirOrigen;

  /**
   * Also a plain TextView. An AppCompatTextView in the layout would still bind, since it is a
   * subclass, but a non-TextView class would not.
   */
  @NonNull
  public final TextView servCTxvDirOrigenHead;

  @NonNull
  public final AppCompatTextView servCTxvDirOrigenTitle;

  @NonNull
  public final AppCompatTextView servCTxvDirOrigenTitleModoReserva;

  @NonNull
  public final AppCompatTextView servCTxvFecha;

  @NonNull
  public final AppCompatTextView servCTxvFechaToolbar;

  @NonNull
  public final AppCompatTextView servCTxvNomEmpresa;

  @NonNull
  public final AppCompatTextView servCTxvNombre;

  @NonNull
  public final AppCompatTextView servCTxvRefDestinoHead;

  @NonNull
  public final CardView servCViewFechaServicio;

  @NonNull
  public final LinearLayout servCViewFoto;

  @NonNull
  public final MaterialCardView servCViewMensaje;

  @NonNull
  public final CardView servCViewOpciones;

  @NonNull
  public final LinearLayout servCViewOrigenDetail;

  @NonNull
  public final MaterialCardView servCViewPanico;

  @NonNull
  public final AppCompatTextView txvTitleDetail;

  @NonNull
  public final LinearLayout viewVuelos;

  /**
   * The constructor only stores the arguments. Its parameter order must match the argument list in
   * bind() exactly. Many parameters share a type, such as LinearLayout or AppCompatTextView, so
   * swapping two of them would compile silently and bind each field to the wrong view.
   */
  private ActivityfragmentServicioCursoContenidoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView alertMensajeCardBodyService, @NonNull LinearLayout alertMensajeLytBodyService,
      @NonNull AppCompatTextView asccTxvCordenadasConductor,
      @NonNull AppCompatTextView asccTxvDistanciaPunto,
      @NonNull LinearLayout asccViewConductorCordenadas, @NonNull RecyclerView ascdRvDestinos,
      @NonNull LinearLayout contenido, @NonNull CircleImageView edtrpImvFoto,
      @NonNull SDImageViewCompat imgBallowWindow, @NonNull ImageView imgPause,
      @NonNull ImageView imgPlay, @NonNull LinearLayout lytButtonsServiceFlow,
      @NonNull LinearLayout lytContentMoreDetail, @NonNull LinearLayout lytGoneDetails,
      @NonNull LinearLayout lytMoreDetails, @NonNull LinearLayout lytSendSms,
      @NonNull AppCompatTextView materialTextView, @NonNull NestedScrollView nestedScrollView,
      @NonNull MaterialCardView servCBtnCancelar, @NonNull LinearLayout servCBtnContacto,
      @NonNull AppCompatButton servCBtnDni, @NonNull LinearLayout servCBtnInfoEmpresas,
      @NonNull AppCompatButton servCBtnInicio, @NonNull LinearLayout servCBtnMsjOperador,
      @NonNull LinearLayout servCBtnNoRecojo, @NonNull AppCompatButton servCBtnPactarTarifa,
      @NonNull AppCompatButton servCBtnParqueo, @NonNull AppCompatButton servCBtnPeaje,
      @NonNull CardView servCBtnRegresar, @NonNull AppCompatButton servCBtnTermino,
      @NonNull AppCompatButton servCBtnUbicado, @NonNull AppCompatButton servCBtnVale,
      @NonNull LinearLayout servCBtnVerVuelos, @NonNull MaterialCardView servCCrdMetros,
      @NonNull MaterialCardView servCImbCarSeat, @NonNull MaterialButton servCImbDestinos,
      @NonNull ImageButton servCImbLlamada, @NonNull ImageButton servCImbMas,
      @NonNull ImageButton servCImbMensaje, @NonNull MaterialCardView servCImbMyPosition,
      @NonNull RelativeLayout servCImbSlideUp, @NonNull SDImageViewCompat servCImgCancelar,
      @NonNull SDImageViewCompat servCImgContacto, @NonNull AppCompatImageView servCImgInicio,
      @NonNull AppCompatImageView servCImgTermino, @NonNull AppCompatImageView servCImgUbicado,
      @NonNull MaterialCardView servCLyEstadosAutomaticos,
      @NonNull LinearLayout servCLytBotonesEstado,
      @NonNull LinearLayout servCLytBotonesEstadoAutomatico,
      @NonNull LinearLayout servCLytBotonesNoRecojo, @NonNull LinearLayout servCLytBtnPausar,
      @NonNull LinearLayout servCLytFechaToolbar, @NonNull RelativeLayout servCLytLoading,
      @NonNull LinearLayout servCLytMetros, @NonNull MaterialCardView servCLytNavigation,
      @NonNull SDImageViewCompat servCLytNavigationImagenWaze,
      @NonNull MaterialCardView servCLytNavigationUltra,
      @NonNull AppCompatTextView servCLytRefOrigen, @NonNull AppCompatTextView servCLytRefOrigenHead,
      @NonNull LinearLayout servCLytReferenciaDestinoHead,
      @NonNull LinearLayout servCLytReferenciaOrigen,
      @NonNull LinearLayout servCLytReferenciaOrigenHead,
      @NonNull RelativeLayout servCLytServContenido,
      @NonNull AppCompatTextView servCLytSubRefOrigen, @NonNull LinearLayout servCLytToolbar,
      @NonNull MaterialProgressBar servCPgbLoading, @NonNull MaterialCardView servCRegresar,
      @NonNull AppCompatTextView servCTxtCancelar, @NonNull AppCompatTextView servCTxtContacto,
      @NonNull AppCompatTextView servCTxtInicio, @NonNull AppCompatTextView servCTxtMetros,
      @NonNull AppCompatTextView servCTxtNoRecojo, @NonNull AppCompatTextView servCTxtTermino,
      @NonNull AppCompatTextView servCTxtUbicado, @NonNull AppCompatTextView servCTxvCantidadViajes,
      @NonNull TextView servCTxvDirDestinoHead, @NonNull AppCompatTextView servCTxvDirOrigen,
      @NonNull TextView servCTxvDirOrigenHead, @NonNull AppCompatTextView servCTxvDirOrigenTitle,
      @NonNull AppCompatTextView servCTxvDirOrigenTitleModoReserva,
      @NonNull AppCompatTextView servCTxvFecha, @NonNull AppCompatTextView servCTxvFechaToolbar,
      @NonNull AppCompatTextView servCTxvNomEmpresa, @NonNull AppCompatTextView servCTxvNombre,
      @NonNull AppCompatTextView servCTxvRefDestinoHead,
      @NonNull CardView servCViewFechaServicio, @NonNull LinearLayout servCViewFoto,
      @NonNull MaterialCardView servCViewMensaje, @NonNull CardView servCViewOpciones,
      @NonNull LinearLayout servCViewOrigenDetail, @NonNull MaterialCardView servCViewPanico,
      @NonNull AppCompatTextView txvTitleDetail, @NonNull LinearLayout viewVuelos) {
    // Each assignment copies one argument into its final field. No null check is done here,
    // because bind() has already rejected every null before calling.
    this.rootView = rootView;
    this.alertMensajeCardBodyService = alertMensajeCardBodyService;
    this.alertMensajeLytBodyService = alertMensajeLytBodyService;
    this.asccTxvCordenadasConductor = asccTxvCordenadasConductor;
    this.asccTxvDistanciaPunto = asccTxvDistanciaPunto;
    this.asccViewConductorCordenadas = asccViewConductorCordenadas;
    this.ascdRvDestinos = ascdRvDestinos;
    this.contenido = contenido;
    this.edtrpImvFoto = edtrpImvFoto;
    this.imgBallowWindow = imgBallowWindow;
    this.imgPause = imgPause;
    this.imgPlay = imgPlay;
    this.lytButtonsServiceFlow = lytButtonsServiceFlow;
    this.lytContentMoreDetail = lytContentMoreDetail;
    this.lytGoneDetails = lytGoneDetails;
    this.lytMoreDetails = lytMoreDetails;
    this.lytSendSms = lytSendSms;
    this.materialTextView = materialTextView;
    this.nestedScrollView = nestedScrollView;
    this.servCBtnCancelar = servCBtnCancelar;
    this.servCBtnContacto = servCBtnContacto;
    this.servCBtnDni = servCBtnDni;
    this.servCBtnInfoEmpresas = servCBtnInfoEmpresas;
    this.servCBtnInicio = servCBtnInicio;
    this.servCBtnMsjOperador = servCBtnMsjOperador;
    this.servCBtnNoRecojo = servCBtnNoRecojo;
    this.servCBtnPactarTarifa = servCBtnPactarTarifa;
    this.servCBtnParqueo = servCBtnParqueo;
    this.servCBtnPeaje = servCBtnPeaje;
    this.servCBtnRegresar = servCBtnRegresar;
    this.servCBtnTermino = servCBtnTermino;
    this.servCBtnUbicado = servCBtnUbicado;
    this.servCBtnVale = servCBtnVale;
    this.servCBtnVerVuelos = servCBtnVerVuelos;
    this.servCCrdMetros = servCCrdMetros;
    this.servCImbCarSeat = servCImbCarSeat;
    this.servCImbDestinos = servCImbDestinos;
    this.servCImbLlamada = servCImbLlamada;
    this.servCImbMas = servCImbMas;
    this.servCImbMensaje = servCImbMensaje;
    this.servCImbMyPosition = servCImbMyPosition;
    this.servCImbSlideUp = servCImbSlideUp;
    this.servCImgCancelar = servCImgCancelar;
    this.servCImgContacto = servCImgContacto;
    this.servCImgInicio = servCImgInicio;
    this.servCImgTermino = servCImgTermino;
    this.servCImgUbicado = servCImgUbicado;
    this.servCLyEstadosAutomaticos = servCLyEstadosAutomaticos;
    this.servCLytBotonesEstado = servCLytBotonesEstado;
    this.servCLytBotonesEstadoAutomatico = servCLytBotonesEstadoAutomatico;
    this.servCLytBotonesNoRecojo = servCLytBotonesNoRecojo;
    this.servCLytBtnPausar = servCLytBtnPausar;
    this.servCLytFechaToolbar = servCLytFechaToolbar;
    this.servCLytLoading = servCLytLoading;
    this.servCLytMetros = servCLytMetros;
    this.servCLytNavigation = servCLytNavigation;
    this.servCLytNavigationImagenWaze = servCLytNavigationImagenWaze;
    this.servCLytNavigationUltra = servCLytNavigationUltra;
    this.servCLytRefOrigen = servCLytRefOrigen;
    this.servCLytRefOrigenHead = servCLytRefOrigenHead;
    this.servCLytReferenciaDestinoHead = servCLytReferenciaDestinoHead;
    this.servCLytReferenciaOrigen = servCLytReferenciaOrigen;
    this.servCLytReferenciaOrigenHead = servCLytReferenciaOrigenHead;
    this.servCLytServContenido = servCLytServContenido;
    this.servCLytSubRefOrigen = servCLytSubRefOrigen;
    this.servCLytToolbar = servCLytToolbar;
    this.servCPgbLoading = servCPgbLoading;
    this.servCRegresar = servCRegresar;
    this.servCTxtCancelar = servCTxtCancelar;
    this.servCTxtContacto = servCTxtContacto;
    this.servCTxtInicio = servCTxtInicio;
    this.servCTxtMetros = servCTxtMetros;
    this.servCTxtNoRecojo = servCTxtNoRecojo;
    this.servCTxtTermino = servCTxtTermino;
    this.servCTxtUbicado = servCTxtUbicado;
    this.servCTxvCantidadViajes = servCTxvCantidadViajes;
    this.servCTxvDirDestinoHead = servCTxvDirDestinoHead;
    this.servCTxvDirOrigen = servCTxvDirOrigen;
    this.servCTxvDirOrigenHead = servCTxvDirOrigenHead;
    this.servCTxvDirOrigenTitle = servCTxvDirOrigenTitle;
    this.servCTxvDirOrigenTitleModoReserva = servCTxvDirOrigenTitleModoReserva;
    this.servCTxvFecha = servCTxvFecha;
    this.servCTxvFechaToolbar = servCTxvFechaToolbar;
    this.servCTxvNomEmpresa = servCTxvNomEmpresa;
    this.servCTxvNombre = servCTxvNombre;
    this.servCTxvRefDestinoHead = servCTxvRefDestinoHead;
    this.servCViewFechaServicio = servCViewFechaServicio;
    this.servCViewFoto = servCViewFoto;
    this.servCViewMensaje = servCViewMensaje;
    this.servCViewOpciones = servCViewOpciones;
    this.servCViewOrigenDetail = servCViewOrigenDetail;
    this.servCViewPanico = servCViewPanico;
    this.txvTitleDetail = txvTitleDetail;
    this.viewVuelos = viewVuelos;
  }

  /**
   * Returns the top view for attaching to a window or container. This is the same reference as
   * contenido.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root gets no layout parameters from a container, and
   * nothing is attached, so the caller adds the returned root wherever it belongs.
   */
  @NonNull
  public static ActivityfragmentServicioCursoContenidoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. If attachToParent is true, parent must not be null;
   * otherwise parent.addView throws NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivityfragmentServicioCursoContenidoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. With true, LayoutInflater would return the
    // parent, not the layout root, and bind() needs the root. A non-null parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.activityfragment_servicio_curso_contenido, parent, false);
    // Attachment is done by hand after inflation, so the returned view is the root either way. For
    // example, with a non-null parent and true, the root is added as the parent's last child and
    // then bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree passes through the same checks as an externally supplied view. A layout
    // missing any expected ID fails here with the exception thrown at the end of bind().
    return bind(root);
  }

  /**
   * Wraps an existing view tree. The given root must be a LinearLayout, because it is cast twice.
   * If the root is another class, a ClassCastException is raised, either at the contenido cast or
   * earlier if one of the first lookups fails and the NullPointerException comes first.
   */
  @NonNull
  public static ActivityfragmentServicioCursoContenidoBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // The labelled block gives one exit point for every failed lookup. A successful run returns
    // from inside the block. Falling out of it only happens through a break, so the code after the
    // block runs only on a missing view.
    missingId: {
      // The ID is stored in the shared variable before each lookup. When a lookup returns null and
      // breaks out, this variable still holds the failing ID, which the code after the block turns
      // into a resource name for the message.
      id = R.id.alert_mensaje_card_body_service;
      // The generic lookup returns whatever view carries the ID, and Java checks the cast on this
      // assignment. A view of the wrong class fails with ClassCastException here, not with the
      // missing-view error.
      CardView alertMensajeCardBodyService = ViewBindings.findChildViewById(rootView, id);
      if (alertMensajeCardBodyService == null) {
        // Leaves the block at once, so later lookups are skipped. If, for example, both this view
        // and one checked later were missing, only this ID would appear in the exception.
        break missingId;
      }

      id = R.id.alert_mensaje_lyt_body_service;
      LinearLayout alertMensajeLytBodyService = ViewBindings.findChildViewById(rootView, id);
      if (alertMensajeLytBodyService == null) {
        break missingId;
      }

      id = R.id.ascc_txvCordenadasConductor;
      AppCompatTextView asccTxvCordenadasConductor = ViewBindings.findChildViewById(rootView, id);
      if (asccTxvCordenadasConductor == null) {
        break missingId;
      }

      id = R.id.ascc_txvDistanciaPunto;
      AppCompatTextView asccTxvDistanciaPunto = ViewBindings.findChildViewById(rootView, id);
      if (asccTxvDistanciaPunto == null) {
        break missingId;
      }

      id = R.id.ascc_viewConductorCordenadas;
      LinearLayout asccViewConductorCordenadas = ViewBindings.findChildViewById(rootView, id);
      if (asccViewConductorCordenadas == null) {
        break missingId;
      }

      id = R.id.ascd_rv_destinos;
      RecyclerView ascdRvDestinos = ViewBindings.findChildViewById(rootView, id);
      if (ascdRvDestinos == null) {
        break missingId;
      }

      // The root is taken as-is, with no ID lookup and no null check. A rootView that is not a
      // LinearLayout throws ClassCastException at this point.
      LinearLayout contenido = (LinearLayout) rootView;

      // Lookups go on in the same order as the field declarations. That order decides which ID is
      // reported when several are missing. For example, if img_pause and img_play are both absent,
      // the message names img_pause.
      id = R.id.edtrp_imv_foto;
      CircleImageView edtrpImvFoto = ViewBindings.findChildViewById(rootView, id);
      if (edtrpImvFoto == null) {
        break missingId;
      }

      id = R.id.img_ballow_window;
      SDImageViewCompat imgBallowWindow = ViewBindings.findChildViewById(rootView, id);
      if (imgBallowWindow == null) {
        break missingId;
      }

      id = R.id.img_pause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.lyt_buttons_serviceFlow;
      LinearLayout lytButtonsServiceFlow = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonsServiceFlow == null) {
        break missingId;
      }

      id = R.id.lyt_content_more_detail;
      LinearLayout lytContentMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytContentMoreDetail == null) {
        break missingId;
      }

      id = R.id.lyt_gone_details;
      LinearLayout lytGoneDetails = ViewBindings.findChildViewById(rootView, id);
      if (lytGoneDetails == null) {
        break missingId;
      }

      id = R.id.lyt_more_details;
      LinearLayout lytMoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (lytMoreDetails == null) {
        break missingId;
      }

      id = R.id.lyt_send_sms;
      LinearLayout lytSendSms = ViewBindings.findChildViewById(rootView, id);
      if (lytSendSms == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      AppCompatTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // A MaterialCardView is expected under a button-style ID. The layout must declare a
      // MaterialCardView or a subclass with this ID for the assignment to succeed.
      id = R.id.serv_c_btn_cancelar;
      MaterialCardView servCBtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnCancelar == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_contacto;
      LinearLayout servCBtnContacto = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnContacto == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_dni;
      AppCompatButton servCBtnDni = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnDni == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_info_empresas;
      LinearLayout servCBtnInfoEmpresas = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnInfoEmpresas == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_inicio;
      AppCompatButton servCBtnInicio = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnInicio == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_msj_operador;
      LinearLayout servCBtnMsjOperador = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnMsjOperador == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_no_recojo;
      LinearLayout servCBtnNoRecojo = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnNoRecojo == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_pactar_tarifa;
      AppCompatButton servCBtnPactarTarifa = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnPactarTarifa == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_parqueo;
      AppCompatButton servCBtnParqueo = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnParqueo == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_peaje;
      AppCompatButton servCBtnPeaje = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnPeaje == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_regresar;
      CardView servCBtnRegresar = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnRegresar == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_termino;
      AppCompatButton servCBtnTermino = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnTermino == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_ubicado;
      AppCompatButton servCBtnUbicado = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnUbicado == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_vale;
      AppCompatButton servCBtnVale = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnVale == null) {
        break missingId;
      }

      id = R.id.serv_c_btn_ver_vuelos;
      LinearLayout servCBtnVerVuelos = ViewBindings.findChildViewById(rootView, id);
      if (servCBtnVerVuelos == null) {
        break missingId;
      }

      id = R.id.serv_c_crd_metros;
      MaterialCardView servCCrdMetros = ViewBindings.findChildViewById(rootView, id);
      if (servCCrdMetros == null) {
        break missingId;
      }

      id = R.id.serv_c_imb_car_seat;
      MaterialCardView servCImbCarSeat = ViewBindings.findChildViewById(rootView, id);
      if (servCImbCarSeat == null) {
        break missingId;
      }

      // This lookup expects a MaterialButton. An AppCompatButton with this ID would fail the cast,
      // since it is not a MaterialButton subclass.
      id = R.id.serv_c_imb_destinos;
      MaterialButton servCImbDestinos = ViewBindings.findChildViewById(rootView, id);
      if (servCImbDestinos == null) {
        break missingId;
      }

      id = R.id.serv_c_imb_llamada;
      ImageButton servCImbLlamada = ViewBindings.findChildViewById(rootView, id);
      if (servCImbLlamada == null) {
        break missingId;
      }

      id = R.id.serv_c_imb_mas;
      ImageButton servCImbMas = ViewBindings.findChildViewById(rootView, id);
      if (servCImbMas == null) {
        break missingId;
      }

      id = R.id.serv_c_imb_mensaje;
      ImageButton servCImbMensaje = ViewBindings.findChildViewById(rootView, id);
      if (servCImbMensaje == null) {
        break missingId;
      }

      id = R.id.serv_c_imb_my_position;
      MaterialCardView servCImbMyPosition = ViewBindings.findChildViewById(rootView, id);
      if (servCImbMyPosition == null) {
        break missingId;
      }

      id = R.id.serv_c_imb_slide_up;
      RelativeLayout servCImbSlideUp = ViewBindings.findChildViewById(rootView, id);
      if (servCImbSlideUp == null) {
        break missingId;
      }

      id = R.id.serv_c_img_cancelar;
      SDImageViewCompat servCImgCancelar = ViewBindings.findChildViewById(rootView, id);
      if (servCImgCancelar == null) {
        break missingId;
      }

      id = R.id.serv_c_img_contacto;
      SDImageViewCompat servCImgContacto = ViewBindings.findChildViewById(rootView, id);
      if (servCImgContacto == null) {
        break missingId;
      }

      id = R.id.serv_c_img_inicio;
      AppCompatImageView servCImgInicio = ViewBindings.findChildViewById(rootView, id);
      if (servCImgInicio == null) {
        break missingId;
      }

      id = R.id.serv_c_img_termino;
      AppCompatImageView servCImgTermino = ViewBindings.findChildViewById(rootView, id);
      if (servCImgTermino == null) {
        break missingId;
      }

      id = R.id.serv_c_img_ubicado;
      AppCompatImageView servCImgUbicado = ViewBindings.findChildViewById(rootView, id);
      if (servCImgUbicado == null) {
        break missingId;
      }

      id = R.id.serv_c_ly_estados_automaticos;
      MaterialCardView servCLyEstadosAutomaticos = ViewBindings.findChildViewById(rootView, id);
      if (servCLyEstadosAutomaticos == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_botones_estado;
      LinearLayout servCLytBotonesEstado = ViewBindings.findChildViewById(rootView, id);
      if (servCLytBotonesEstado == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_botones_estado_automatico;
      LinearLayout servCLytBotonesEstadoAutomatico = ViewBindings.findChildViewById(rootView, id);
      if (servCLytBotonesEstadoAutomatico == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_botones_no_recojo;
      LinearLayout servCLytBotonesNoRecojo = ViewBindings.findChildViewById(rootView, id);
      if (servCLytBotonesNoRecojo == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_btn_pausar;
      LinearLayout servCLytBtnPausar = ViewBindings.findChildViewById(rootView, id);
      if (servCLytBtnPausar == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_fecha_toolbar;
      LinearLayout servCLytFechaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (servCLytFechaToolbar == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_loading;
      RelativeLayout servCLytLoading = ViewBindings.findChildViewById(rootView, id);
      if (servCLytLoading == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_metros;
      LinearLayout servCLytMetros = ViewBindings.findChildViewById(rootView, id);
      if (servCLytMetros == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_navigation;
      MaterialCardView servCLytNavigation = ViewBindings.findChildViewById(rootView, id);
      if (servCLytNavigation == null) {
        break missingId;
      }

      // Like every lookup, this searches the whole tree under rootView by ID. If a layout
      // contained the same ID twice, whichever match the search reaches first would be bound.
      id = R.id.serv_c_lyt_navigation_imagen_waze;
      SDImageViewCompat servCLytNavigationImagenWaze = ViewBindings.findChildViewById(rootView, id);
      if (servCLytNavigationImagenWaze == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_navigation_ultra;
      MaterialCardView servCLytNavigationUltra = ViewBindings.findChildViewById(rootView, id);
      if (servCLytNavigationUltra == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_ref_origen;
      AppCompatTextView servCLytRefOrigen = ViewBindings.findChildViewById(rootView, id);
      if (servCLytRefOrigen == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_ref_origen_head;
      AppCompatTextView servCLytRefOrigenHead = ViewBindings.findChildViewById(rootView, id);
      if (servCLytRefOrigenHead == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_referencia_destino_head;
      LinearLayout servCLytReferenciaDestinoHead = ViewBindings.findChildViewById(rootView, id);
      if (servCLytReferenciaDestinoHead == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_referencia_origen;
      LinearLayout servCLytReferenciaOrigen = ViewBindings.findChildViewById(rootView, id);
      if (servCLytReferenciaOrigen == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_referencia_origen_head;
      LinearLayout servCLytReferenciaOrigenHead = ViewBindings.findChildViewById(rootView, id);
      if (servCLytReferenciaOrigenHead == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_serv_contenido;
      RelativeLayout servCLytServContenido = ViewBindings.findChildViewById(rootView, id);
      if (servCLytServContenido == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_sub_ref_origen;
      AppCompatTextView servCLytSubRefOrigen = ViewBindings.findChildViewById(rootView, id);
      if (servCLytSubRefOrigen == null) {
        break missingId;
      }

      id = R.id.serv_c_lyt_toolbar;
      LinearLayout servCLytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (servCLytToolbar == null) {
        break missingId;
      }

      // The progress bar must be a view of the external library's class. A platform ProgressBar
      // with this ID would fail the typed assignment.
      id = R.id.serv_c_pgb_loading;
      MaterialProgressBar servCPgbLoading = ViewBindings.findChildViewById(rootView, id);
      if (servCPgbLoading == null) {
        break missingId;
      }

      id = R.id.serv_c_regresar;
      MaterialCardView servCRegresar = ViewBindings.findChildViewById(rootView, id);
      if (servCRegresar == null) {
        break missingId;
      }

      id = R.id.serv_c_txt_cancelar;
      AppCompatTextView servCTxtCancelar = ViewBindings.findChildViewById(rootView, id);
      if (servCTxtCancelar == null) {
        break missingId;
      }

      id = R.id.serv_c_txt_contacto;
      AppCompatTextView servCTxtContacto = ViewBindings.findChildViewById(rootView, id);
      if (servCTxtContacto == null) {
        break missingId;
      }

      id = R.id.serv_c_txt_inicio;
      AppCompatTextView servCTxtInicio = ViewBindings.findChildViewById(rootView, id);
      if (servCTxtInicio == null) {
        break missingId;
      }

      id = R.id.serv_c_txt_metros;
      AppCompatTextView servCTxtMetros = ViewBindings.findChildViewById(rootView, id);
      if (servCTxtMetros == null) {
        break missingId;
      }

      id = R.id.serv_c_txt_no_recojo;
      AppCompatTextView servCTxtNoRecojo = ViewBindings.findChildViewById(rootView, id);
      if (servCTxtNoRecojo == null) {
        break missingId;
      }

      id = R.id.serv_c_txt_termino;
      AppCompatTextView servCTxtTermino = ViewBindings.findChildViewById(rootView, id);
      if (servCTxtTermino == null) {
        break missingId;
      }

      id = R.id.serv_c_txt_ubicado;
      AppCompatTextView servCTxtUbicado = ViewBindings.findChildViewById(rootView, id);
      if (servCTxtUbicado == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_cantidad_viajes;
      AppCompatTextView servCTxvCantidadViajes = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvCantidadViajes == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_dir_destino_head;
      TextView servCTxvDirDestinoHead = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvDirDestinoHead == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_dir_origen;
      AppCompatTextView servCTxvDirOrigen = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvDirOrigen == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_dir_origen_head;
      TextView servCTxvDirOrigenHead = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvDirOrigenHead == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_dir_origen_title;
      AppCompatTextView servCTxvDirOrigenTitle = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvDirOrigenTitle == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_dir_origen_title_modo_reserva;
      AppCompatTextView servCTxvDirOrigenTitleModoReserva = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvDirOrigenTitleModoReserva == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_fecha;
      AppCompatTextView servCTxvFecha = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvFecha == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_fecha_toolbar;
      AppCompatTextView servCTxvFechaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvFechaToolbar == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_nom_empresa;
      AppCompatTextView servCTxvNomEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvNomEmpresa == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_nombre;
      AppCompatTextView servCTxvNombre = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvNombre == null) {
        break missingId;
      }

      id = R.id.serv_c_txv_ref_destino_head;
      AppCompatTextView servCTxvRefDestinoHead = ViewBindings.findChildViewById(rootView, id);
      if (servCTxvRefDestinoHead == null) {
        break missingId;
      }

      id = R.id.serv_c_view_fecha_servicio;
      CardView servCViewFechaServicio = ViewBindings.findChildViewById(rootView, id);
      if (servCViewFechaServicio == null) {
        break missingId;
      }

      id = R.id.serv_c_viewFoto;
      LinearLayout servCViewFoto = ViewBindings.findChildViewById(rootView, id);
      if (servCViewFoto == null) {
        break missingId;
      }

      id = R.id.serv_c_viewMensaje;
      MaterialCardView servCViewMensaje = ViewBindings.findChildViewById(rootView, id);
      if (servCViewMensaje == null) {
        break missingId;
      }

      id = R.id.serv_c_view_opciones;
      CardView servCViewOpciones = ViewBindings.findChildViewById(rootView, id);
      if (servCViewOpciones == null) {
        break missingId;
      }

      id = R.id.serv_c_view_origen_detail;
      LinearLayout servCViewOrigenDetail = ViewBindings.findChildViewById(rootView, id);
      if (servCViewOrigenDetail == null) {
        break missingId;
      }

      id = R.id.serv_c_viewPanico;
      MaterialCardView servCViewPanico = ViewBindings.findChildViewById(rootView, id);
      if (servCViewPanico == null) {
        break missingId;
      }

      id = R.id.txv_title_detail;
      AppCompatTextView txvTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleDetail == null) {
        break missingId;
      }

      // Last lookup in the sequence. Reaching the return below means all the looked-up views were
      // found with the expected classes.
      id = R.id.view_vuelos;
      LinearLayout viewVuelos = ViewBindings.findChildViewById(rootView, id);
      if (viewVuelos == null) {
        break missingId;
      }

      // The root is cast again for the constructor's rootView parameter, so it and contenido share
      // one object. The arguments follow the constructor's parameter order one for one.
      return new ActivityfragmentServicioCursoContenidoBinding((LinearLayout) rootView,
          alertMensajeCardBodyService, alertMensajeLytBodyService, asccTxvCordenadasConductor,
          asccTxvDistanciaPunto, asccViewConductorCordenadas, ascdRvDestinos, contenido, edtrpImvFoto,
          imgBallowWindow, imgPause, imgPlay, lytButtonsServiceFlow, lytContentMoreDetail,
          lytGoneDetails, lytMoreDetails, lytSendSms, materialTextView, nestedScrollView,
          servCBtnCancelar, servCBtnContacto, servCBtnDni, servCBtnInfoEmpresas, servCBtnInicio,
          servCBtnMsjOperador, servCBtnNoRecojo, servCBtnPactarTarifa, servCBtnParqueo, servCBtnPeaje,
          servCBtnRegresar, servCBtnTermino, servCBtnUbicado, servCBtnVale, servCBtnVerVuelos,
          servCCrdMetros, servCImbCarSeat, servCImbDestinos, servCImbLlamada, servCImbMas,
          servCImbMensaje, servCImbMyPosition, servCImbSlideUp, servCImgCancelar, servCImgContacto,
          servCImgInicio, servCImgTermino, servCImgUbicado, servCLyEstadosAutomaticos,
          servCLytBotonesEstado, servCLytBotonesEstadoAutomatico, servCLytBotonesNoRecojo,
          servCLytBtnPausar, servCLytFechaToolbar, servCLytLoading, servCLytMetros, servCLytNavigation,
          servCLytNavigationImagenWaze, servCLytNavigationUltra, servCLytRefOrigen,
          servCLytRefOrigenHead, servCLytReferenciaDestinoHead, servCLytReferenciaOrigen,
          servCLytReferenciaOrigenHead, servCLytServContenido, servCLytSubRefOrigen, servCLytToolbar,
          servCPgbLoading, servCRegresar, servCTxtCancelar, servCTxtContacto, servCTxtInicio,
          servCTxtMetros, servCTxtNoRecojo, servCTxtTermino, servCTxtUbicado, servCTxvCantidadViajes,
          servCTxvDirDestinoHead, servCTxvDirOrigen, servCTxvDirOrigenHead, servCTxvDirOrigenTitle,
          servCTxvDirOrigenTitleModoReserva, servCTxvFecha, servCTxvFechaToolbar, servCTxvNomEmpresa,
          servCTxvNombre, servCTxvRefDestinoHead, servCViewFechaServicio, servCViewFoto,
          servCViewMensaje, servCViewOpciones, servCViewOrigenDetail, servCViewPanico, txvTitleDetail,
          viewVuelos);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName gives the
    // full qualified name in package:type/entry form, so the message identifies the exact layout
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name, not by
    // returning null. Callers of inflate() and bind() therefore never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
