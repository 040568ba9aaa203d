/*
 * Round-trips a BeanHTTP subclass through BeanMapper: it reads JSON holding inherited and own
 * fields and writes it back out. It then checks that setDefaults fills null wrapper and collection
 * fields while keeping the ones already set, and that a TypeToken reads a JSON array into a typed
 * list.
 */
package pe.com.sielibsdroid.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Every request and reply bean crosses the wire through BeanMapper; setDefaults makes a partial reply safe to read. */
public class BeanMapperTest {

    /**
     * Holds one field of each kind the defaults are checked for: String, Integer, Double, Boolean,
     * List and Map.
     */
    public static class BeanPrueba extends BeanHTTP {
        String placa;
        Integer asientos;
        Double monto;
        Boolean activo;
        List<String> destinos;
        Map<String, String> values;
    }

    @Test
    public void idaYVueltaYValoresPorDefecto() {
        BeanPrueba b = BeanMapper.fromJson("{\"idResultado\":2,\"resultado\":\"ok\",\"placa\":\"ABC-123\",\"destinos\":[\"a\"]}", BeanPrueba.class);
        assertEquals(2, b.getIdResultado());
        // The expected text puts the subclass fields before the inherited idResultado and
        // resultado and leaves out the null fields asientos, monto, activo and values, so it
        // breaks if the mapper's field order or null handling changes.
        assertEquals("{\"placa\":\"ABC-123\",\"destinos\":[\"a\"],\"idResultado\":2,\"resultado\":\"ok\"}", BeanMapper.toJson(b));

        // After this call, values already set stay (placa, the one-item destinos); null numbers
        // become 0, the Boolean becomes false and null collections become empty.
        b.setDefaults();
        assertEquals("ABC-123", b.placa);
        assertEquals(Integer.valueOf(0), b.asientos);
        assertEquals(Double.valueOf(0), b.monto);
        assertEquals(Boolean.FALSE, b.activo);
        assertEquals(1, b.destinos.size());
        assertEquals(0, b.values.size());

        // The anonymous TypeToken subclass carries the generic List<BeanPrueba> type, so Gson
        // builds each element as a BeanPrueba rather than as a map.
        List<BeanPrueba> lista = BeanMapper.fromJson("[{\"placa\":\"X\"},{\"placa\":\"Y\"}]", new TypeToken<List<BeanPrueba>>() {}.getType());
        assertEquals("Y", lista.get(1).placa);
    }
}
