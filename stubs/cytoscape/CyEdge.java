/*
 * Stand-in for Cytoscape 2's edge: its identifier, "source (interaction) target".
 */
package cytoscape;

public class CyEdge {

    private final String identifier;

    CyEdge(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
