/*
 * Stand-in for Cytoscape 2's plug-in base class: the host creates the plug-in class that a jar's
 * manifest names under Cytoscape-Plugin (see cytoscape.CyMain).
 */
package cytoscape.plugin;

public abstract class CytoscapePlugin {
}
