/*
 * Holds one saved entry of a customer with an origin and a destination, each given as a name, a
 * description and a latitude and longitude, plus three flags and a type number that tell what kind
 * of entry it is. Every field is a plain value with a getter and setter, and none is checked or
 * converted.
 */
package pe.com.renlerel.bean;

/**
 * Favourite place, route or recent trip (TRLugarFavoritoRuta).
 */
public class BeanFavorito {

    /**
     * idClienteFavorito identifies this entry and idCliente its owner; both are 0 until set.
     */
    private int idClienteFavorito;
    private int idCliente;
    private String nombreOrigen;
    private String descripcionOrigen;
    /**
     * Unset doubles stay 0.0, which is a real coordinate, so 0,0 cannot tell an empty origin apart
     * from a set one.
     */
    private double latitudOrigen;
    private double longitudOrigen;
    private String nombreDestino;
    private String descripcionDestino;
    /**
     * The destination point has the same 0.0 default as the origin pair.
     */
    private double latitudDestino;
    private double longitudDestino;
    /**
     * The three flags are independent booleans that all start false. Nothing stops more than one
     * from being true, so a caller that needs a single kind must decide which flag wins.
     */
    private boolean ruta;
    private boolean favorito;
    private boolean reciente;
    /**
     * tipoFavorito is a bare int; this class gives its values no meaning.
     */
    private int tipoFavorito;
    private String nombreFavorito;
    /**
     * This reference text for the origin address is kept apart from descripcionOrigen.
     */
    private String referenciaDireccionOrigen;

    public int getIdClienteFavorito() {
        return idClienteFavorito;
    }

    public void setIdClienteFavorito(int idClienteFavorito) {
        this.idClienteFavorito = idClienteFavorito;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getNombreOrigen() {
        return nombreOrigen;
    }

    public void setNombreOrigen(String nombreOrigen) {
        this.nombreOrigen = nombreOrigen;
    }

    public String getDescripcionOrigen() {
        return descripcionOrigen;
    }

    public void setDescripcionOrigen(String descripcionOrigen) {
        this.descripcionOrigen = descripcionOrigen;
    }

    public double getLatitudOrigen() {
        return latitudOrigen;
    }

    public void setLatitudOrigen(double latitudOrigen) {
        this.latitudOrigen = latitudOrigen;
    }

    public double getLongitudOrigen() {
        return longitudOrigen;
    }

    public void setLongitudOrigen(double longitudOrigen) {
        this.longitudOrigen = longitudOrigen;
    }

    public String getNombreDestino() {
        return nombreDestino;
    }

    public void setNombreDestino(String nombreDestino) {
        this.nombreDestino = nombreDestino;
    }

    public String getDescripcionDestino() {
        return descripcionDestino;
    }

    public void setDescripcionDestino(String descripcionDestino) {
        this.descripcionDestino = descripcionDestino;
    }

    public double getLatitudDestino() {
        return latitudDestino;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public double getLongitudDestino() {
        return longitudDestino;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public boolean isRuta() {
        return ruta;
    }

    public void setRuta(boolean ruta) {
        this.ruta = ruta;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public boolean isReciente() {
        return reciente;
    }

    public void setReciente(boolean reciente) {
        this.reciente = reciente;
    }

    public int getTipoFavorito() {
        return tipoFavorito;
    }

    public void setTipoFavorito(int tipoFavorito) {
        this.tipoFavorito = tipoFavorito;
    }

    public String getNombreFavorito() {
        return nombreFavorito;
    }

    public void setNombreFavorito(String nombreFavorito) {
        this.nombreFavorito = nombreFavorito;
    }

    public String getReferenciaDireccionOrigen() {
        return referenciaDireccionOrigen;
    }

    public void setReferenciaDireccionOrigen(String referenciaDireccionOrigen) {
        this.referenciaDireccionOrigen = referenciaDireccionOrigen;
    }
}
