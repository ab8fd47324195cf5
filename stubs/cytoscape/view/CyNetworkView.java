/*
 * Stand-in for Cytoscape 2's network view: it draws nothing and keeps the visual style applied.
 */
package cytoscape.view;

import cytoscape.visual.VisualStyle;

public class CyNetworkView {

    private VisualStyle visualStyle;

    public void applyVizmapper(VisualStyle style) {
        this.visualStyle = style;
    }

    public VisualStyle getVisualStyle() {
        return visualStyle;
    }
}
