/*
 * Stand-in for Cytoscape 2's number-to-color interpolator; the stand-in interpolates nothing.
 */
package cytoscape.visual.mappings;

public class LinearNumberToColorInterpolator implements Interpolator {
}
