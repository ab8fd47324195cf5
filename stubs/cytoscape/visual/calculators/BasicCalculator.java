/*
 * Stand-in for Cytoscape 2's calculator: a named mapping for one visual property.
 */
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ContinuousMapping;

public class BasicCalculator {

    private final String name;
    private final ContinuousMapping mapping;
    private final VisualPropertyType type;

    public BasicCalculator(String name, ContinuousMapping mapping, VisualPropertyType type) {
        this.name = name;
        this.mapping = mapping;
        this.type = type;
    }

    public VisualPropertyType getVisualPropertyType() {
        return type;
    }
}
