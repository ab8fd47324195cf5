/*
 * Stand-in for Cytoscape 2's boundary values of a continuous mapping point.
 */
package cytoscape.visual.mappings;

public class BoundaryRangeValues {

    public final Object lesserValue, equalValue, greaterValue;

    public BoundaryRangeValues(Object lesserValue, Object equalValue, Object greaterValue) {
        this.lesserValue = lesserValue;
        this.equalValue = equalValue;
        this.greaterValue = greaterValue;
    }
}
