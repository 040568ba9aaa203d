/*
 * Holds one master-table row as an int id, a value and a description, written through setters.
 */
package pe.com.renlerel.bean;

/**
 * Row of a master table.
 */
public class BeanMaestro {

    private String description;
    private String value;
    private int id;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }
}
