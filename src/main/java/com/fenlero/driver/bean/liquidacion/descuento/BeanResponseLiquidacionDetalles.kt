/*
 * Holds one detail record of seventeen String fields, so numeric-looking values such as
 * KmRecorridos and TotalServicio arrive as text and must be parsed before any arithmetic.
 */
package com.fenlero.driver.bean.liquidacion.descuento

data class BeanResponseLiquidacionDetalles(
    val Servicio: String,
    val Porcentaje: String,
    val TipoPago: String,
    val ModoReserva: String,
    val Fecha: String,
    val KmRecorridos: String,
    val TiempoServicio: String,
    val TotalEfectivoDescuento: String,
    val TotalServicio: String,
    val Abono: String,
    val Peaje: String,
    val ESTAC: String,
    val Hora: String,
    val Empresa: String,
    val Usuario: String,
    val Vale: String,
    val Origen: String
)
