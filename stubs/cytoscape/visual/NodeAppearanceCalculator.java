/*
 * Stand-in for Cytoscape 2's node appearance calculator: the calculators by visual property.
 */
package cytoscape.visual;

import cytoscape.visual.calculators.BasicCalculator;

import java.util.EnumMap;
import java.util.Map;

public class NodeAppearanceCalculator {

    private final Map<VisualPropertyType, BasicCalculator> calculators = new EnumMap<VisualPropertyType, BasicCalculator>(VisualPropertyType.class);

    public void setCalculator(BasicCalculator calculator) {
        calculators.put(calculator.getVisualPropertyType(), calculator);
    }

    NodeAppearanceCalculator copy() {
        NodeAppearanceCalculator copy = new NodeAppearanceCalculator();
        copy.calculators.putAll(calculators);
        return copy;
    }
}
