/*
 * Stand-in for Cytoscape 2's calculator: a named mapping for one visual property; the stand-in
 * renders nothing, so none of it is kept.
 */
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ContinuousMapping;

public class BasicCalculator {

    public BasicCalculator(String name, ContinuousMapping mapping, VisualPropertyType type) {
    }
}
