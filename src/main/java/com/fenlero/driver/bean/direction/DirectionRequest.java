/*
 * Origin and destination coordinates as public doubles, set directly by callers.
 */
package com.fenlero.driver.bean.direction;

public class DirectionRequest {

    public double latitudDestino;
    public double latitudOrigen;
    public double longitudDestino;
    public double longitudOrigen;
}
