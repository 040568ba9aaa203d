package pe.com.renlerel.bean;

import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Generic envelope: a scalar or embedded JSON in value, keyed data in values.
 */
public class BeanGeneric extends BeanHTTP {

    private String value;
    private HashMap<String, String> values;
    private List<Object> list;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public List<Object> getList() {
        return list;
    }
}
