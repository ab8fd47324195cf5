/*
 * Stand-in for Cytoscape 2's global appearance calculator: the selection colors.
 */
package cytoscape.visual;

import java.awt.Color;

public class GlobalAppearanceCalculator {

    private Color defaultNodeSelectionColor, defaultNodeReverseSelectionColor;

    public void setDefaultNodeSelectionColor(Color color) {
        defaultNodeSelectionColor = color;
    }

    public void setDefaultNodeReverseSelectionColor(Color color) {
        defaultNodeReverseSelectionColor = color;
    }

    GlobalAppearanceCalculator copy() {
        GlobalAppearanceCalculator copy = new GlobalAppearanceCalculator();
        copy.defaultNodeSelectionColor = defaultNodeSelectionColor;
        copy.defaultNodeReverseSelectionColor = defaultNodeReverseSelectionColor;
        return copy;
    }
}
