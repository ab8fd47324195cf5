/*
 * Stand-in for Cytoscape 2's node: its identifier.
 */
package cytoscape;

public class CyNode {

    private final String identifier;

    CyNode(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
