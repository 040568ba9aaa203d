/*
 * Holds one IP address string, which has a getter only.
 */
package pe.com.renlerel.bean;

/**
 * Reply of api.ipify.org.
 */
public class BeanIP {
    private String ip;

    public String getIp() {
        return ip;
    }
}
