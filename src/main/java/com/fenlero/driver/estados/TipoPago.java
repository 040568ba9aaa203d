/*
 * Holds integer codes for payment methods and maps a code to a display name, a badge color and an
 * icon. The name comes from DaoMaestros. The color and icon come from fixed switches returning
 * resource ids. shapeRectangle combines a corner radius with the color mapping to build a tinted
 * rounded badge.
 */
package com.fenlero.driver.estados;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;

import com.fenlero.driver.R;
import com.fenlero.driver.dao.DaoMaestros;

/**
 * |1 : Vale
 * |2 : Efectivo
 * |3 : Tarjeta de creedito
 * |4 : Abono a cuenta
 * |5 : POS
 * |6 : Vales Electrónicos
 */
public class TipoPago {
    public static final int TIPO_PAGO_VALE = 1;
    public static final int TIPO_PAGO_EFECTIVO = 2;
    public static final int TIPO_PAGO_TARJETA_DE_CREDITO = 3;
    public static final int TIPO_PAGO_ABONO = 4;
    public static final int TIPO_PAGO_POS = 5;
    public static final int TIPO_PAGO_VALE_ELECTRONICO = 6;
    public static final int TIPO_PAGO_PAYU = 7;
    public static final int TIPO_PAGO_CORTESIA = 20;
    public static final int TIPO_PAGO_YAPE = 26;
    public static final int TIPO_PAGO_LUKITA = 27;
    public static final int TIPO_PAGO_PLIN = 27;
    public static final int TIPO_PAGO_TUNKI = 28;


    /**
     * Creates a new DaoMaestros on each call and returns whatever fnNameTipoPago yields for the
     * code.
     */
    public static String subMetodoPagoName(Context ctx, int subMetodoPago) {
        DaoMaestros daoMaestros = new DaoMaestros(ctx);
        String namePago = daoMaestros.fnNameTipoPago(subMetodoPago);
        return namePago;
    }

    /**
     * Returns a new rounded rectangle on each call. With byMetodo, the tint follows the payment
     * code; for example, 26 resolves to md_deep_purple. Otherwise it is a fixed color. SRC_IN
     * makes the filter color replace the shape's own color wherever the shape is drawn.
     */
    public static GradientDrawable shapeRectangle(Context ctx, int tipoPago, boolean byMetodo) {
        GradientDrawable shapeAddDriver = new GradientDrawable();
        float radius = ctx.getResources().getDimension(R.dimen.sd_text_size_10_dp);
        shapeAddDriver.setCornerRadius(radius);
        if(byMetodo) {
            // subMetodoPagoColorFilter returns a resource id, so it must be resolved to a color
            // value here before use as a filter.
            int colorPriori = ctx.getResources().getColor(subMetodoPagoColorFilter(tipoPago));
            shapeAddDriver.setColorFilter(colorPriori, PorterDuff.Mode.SRC_IN);
        } else {
            int colorPriori = Color.parseColor("#CD5C5C");
            shapeAddDriver.setColorFilter(colorPriori, PorterDuff.Mode.SRC_IN);
        }
        return shapeAddDriver;
    }

    /**
     * Returns a color resource id, not a color. Code 2 gives colorDark, 27 gives md_blue_900, and
     * 26 gives md_deep_purple. Anything else, such as 1 or 20, gives colorPrimary.
     */
    public static int subMetodoPagoColorFilter(int tipoPago) {
        switch (tipoPago) {
            case TipoPago.TIPO_PAGO_EFECTIVO:
                return R.color.colorDark;
            // LUKITA and PLIN share the same value
            case TipoPago.TIPO_PAGO_LUKITA:
                return R.color.md_blue_900;
            case TipoPago.TIPO_PAGO_YAPE:
                return R.color.md_deep_purple;
            default: return R.color.colorPrimary;
        }
    }

    /**
     * Codes 1 and 6 share svg_vale, and 3 and 7 share the visa icon. Since PLIN equals LUKITA
     * (27), PLIN also gets the lukita icon. Unlisted codes such as 4, 5 or 20 fall to svg_cash,
     * the same icon as code 2.
     */
    public static  int subMetodoPagoIcon(int tipoPago) {
        switch (tipoPago) {
            case TipoPago.TIPO_PAGO_VALE:
                return R.drawable.svg_vale;
            case TipoPago.TIPO_PAGO_EFECTIVO:
                return R.drawable.svg_cash;
            case TipoPago.TIPO_PAGO_TARJETA_DE_CREDITO:
            case TipoPago.TIPO_PAGO_PAYU:
                return R.drawable.vector_ic_visa;
            case TipoPago.TIPO_PAGO_VALE_ELECTRONICO:
                return R.drawable.svg_vale;
            case TipoPago.TIPO_PAGO_YAPE:
                return R.drawable.vector_ic_yape;
            case TipoPago.TIPO_PAGO_LUKITA:
                return R.drawable.vector_ic_lukita;
            case TipoPago.TIPO_PAGO_TUNKI:
                return R.drawable.vector_ic_tunki;
            default:
                return R.drawable.svg_cash;
        }
    }
}
