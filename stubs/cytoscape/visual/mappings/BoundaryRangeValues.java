/*
 * Stand-in for Cytoscape 2's boundary values of a continuous mapping point; not kept.
 */
package cytoscape.visual.mappings;

public class BoundaryRangeValues {

    public BoundaryRangeValues(Object lesserValue, Object equalValue, Object greaterValue) {
    }
}
