/*
 * Stand-in for Cytoscape 2's continuous mapping: the controlling attribute, the interpolator and
 * the boundary points, kept; the stand-in renders nothing, so nothing is evaluated.
 */
package cytoscape.visual.mappings;

import cytoscape.CyNetwork;

import java.util.TreeMap;

public class ContinuousMapping {

    private final Object defaultObject;
    private String controllingAttributeName;
    private Interpolator interpolator;
    private final TreeMap<Double, BoundaryRangeValues> points = new TreeMap<Double, BoundaryRangeValues>();

    public ContinuousMapping(Object defaultObject, byte mapType) {
        this.defaultObject = defaultObject;
    }

    public void setControllingAttributeName(String attributeName, CyNetwork network, boolean preserveMapping) {
        this.controllingAttributeName = attributeName;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addPoint(double value, BoundaryRangeValues brv) {
        points.put(value, brv);
    }
}
