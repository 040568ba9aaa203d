package com.fenlero.driver.bean;

/**
 * Master-table row: a table code, an id, a description, a URL and a value.
 */
public class BeanMaestro {

    /**
     * Read-only, while the other four fields each have both a getter and a setter.
     */
    private String codTabla;
    private String description;
    /**
     * An int, so it reads 0 until set.
     */
    private int id;
    private String url;
    /**
     * Held as a String whatever table the row comes from.
     */
    private String value;

    public String getCodTabla() {
        return codTabla;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
