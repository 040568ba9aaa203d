package pe.com.renlerel.bean.banner;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the demand banner call.
 */
public class BeanBannerResponse extends BeanHTTP {
}
