/*
 * Adds a list of service details to the shared HTTP reply fields of BeanHTTP.
 */
package pe.com.renlerel.bean;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the trip history and reservation lists.
 */
public class BeanHistorialCarrera extends BeanHTTP {
    /**
     * The list is null until set, so callers must handle both a null list and an empty one.
     */
    private List<BeanServicioDet> lstHistorial;

    public List<BeanServicioDet> getLstHistorial() {
        return lstHistorial;
    }

    public void setLstHistorial(List<BeanServicioDet> lstHistorial) {
        this.lstHistorial = lstHistorial;
    }
}
