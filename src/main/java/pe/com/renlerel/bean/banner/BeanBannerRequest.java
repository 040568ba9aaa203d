package pe.com.renlerel.bean.banner;

/**
 * Demand banner request.
 */
public class BeanBannerRequest {
}
