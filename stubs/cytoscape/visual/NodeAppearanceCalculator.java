/*
 * Stand-in for Cytoscape 2's node appearance calculator; the stand-in renders nothing, so the
 * calculators set are not kept.
 */
package cytoscape.visual;

import cytoscape.visual.calculators.BasicCalculator;

public class NodeAppearanceCalculator {

    public void setCalculator(BasicCalculator calculator) {
    }
}
