/*
 * Stand-in for Cytoscape 2's attributes: the values set, by object id and attribute name.
 */
package cytoscape.data;

import java.util.HashMap;
import java.util.Map;

public class CyAttributes {

    private final Map<String, Object> values = new HashMap<String, Object>();

    /**
     * Unlike Cytoscape 2, no error when the name already holds another type.
     */
    public synchronized void setAttribute(String id, String name, Integer value) {
        values.put(id + "\n" + name, value);
    }

    public synchronized void setAttribute(String id, String name, Double value) {
        values.put(id + "\n" + name, value);
    }

    public synchronized void setAttribute(String id, String name, String value) {
        values.put(id + "\n" + name, value);
    }

    public synchronized Object getAttribute(String id, String name) {
        return values.get(id + "\n" + name);
    }
}
