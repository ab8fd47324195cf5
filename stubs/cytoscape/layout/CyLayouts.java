/*
 * Stand-in for Cytoscape 2's layout registry: the stand-in lays nothing out.
 */
package cytoscape.layout;

public class CyLayouts {

    public static CyLayoutAlgorithm getLayout(String name) {
        return new CyLayoutAlgorithm();
    }
}
