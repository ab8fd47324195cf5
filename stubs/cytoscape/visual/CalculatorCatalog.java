/*
 * Stand-in for Cytoscape 2's calculator catalog: the visual styles by name, starting with the
 * style named "default".
 */
package cytoscape.visual;

import java.util.HashMap;
import java.util.Map;

public class CalculatorCatalog {

    private final Map<String, VisualStyle> visualStyles = new HashMap<String, VisualStyle>();

    CalculatorCatalog() {
        addVisualStyle(new VisualStyle("default"));
    }

    public synchronized VisualStyle getVisualStyle(String name) {
        return visualStyles.get(name);
    }

    public synchronized void addVisualStyle(VisualStyle style) {
        visualStyles.put(style.getName(), style);
    }
}
