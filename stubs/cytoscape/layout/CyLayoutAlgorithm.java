/*
 * Stand-in for Cytoscape 2's layout algorithm: it does nothing.
 */
package cytoscape.layout;

public class CyLayoutAlgorithm {
}
