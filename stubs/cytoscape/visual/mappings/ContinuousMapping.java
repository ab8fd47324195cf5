/*
 * Stand-in for Cytoscape 2's continuous mapping; the stand-in renders nothing, so the attribute,
 * interpolator and points set are not kept.
 */
package cytoscape.visual.mappings;

import cytoscape.CyNetwork;

public class ContinuousMapping {

    public ContinuousMapping(Object defaultObject, byte mapType) {
    }

    public void setControllingAttributeName(String attributeName, CyNetwork network, boolean preserveMapping) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    public void addPoint(double value, BoundaryRangeValues brv) {
    }
}
