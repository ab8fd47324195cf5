/*
 * Stand-in for Cytoscape 2's global appearance calculator; the stand-in renders nothing, so the
 * colors set are not kept.
 */
package cytoscape.visual;

import java.awt.Color;

public class GlobalAppearanceCalculator {

    public void setDefaultNodeSelectionColor(Color color) {
    }

    public void setDefaultNodeReverseSelectionColor(Color color) {
    }
}
