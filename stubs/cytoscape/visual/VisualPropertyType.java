/*
 * Stand-in for Cytoscape 2's visual properties: the one the plug-in maps.
 */
package cytoscape.visual;

public enum VisualPropertyType {
    NODE_FILL_COLOR
}
