/*
 * Stand-in for Cytoscape 2's interpolator type; the stand-in interpolates nothing.
 */
package cytoscape.visual.mappings;

/**
 * Declares no methods, unlike Cytoscape 2's interface, which declares getRangeValue.
 */
public interface Interpolator {
}
