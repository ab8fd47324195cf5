/*
 * Stand-in for Cytoscape 2's attribute names.
 */
package cytoscape.data;

public class Semantics {

    public static final String INTERACTION = "interaction";
}
