/*
 * Node attribute keys; RANK's toString() names the attribute that drives the fill-color mapping in
 * VizStyles.
 */
package wellador.view;

public enum PrinceNodeAttributes {
    RANK,
    SCORE
}
