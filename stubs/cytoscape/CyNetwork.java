/*
 * Stand-in for Cytoscape 2's network: an identifier, a title, and the nodes and edges added.
 */
package cytoscape;

import java.util.ArrayList;
import java.util.List;

public class CyNetwork {

    private final String identifier;
    private final String title;
    private final List<CyNode> nodes = new ArrayList<CyNode>();
    private final List<CyEdge> edges = new ArrayList<CyEdge>();

    CyNetwork(String identifier, String title) {
        this.identifier = identifier;
        this.title = title;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns nothing in this stub, while Cytoscape 2's addNode returns the node.
     */
    public void addNode(CyNode node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    public void addEdge(CyEdge edge) {
        if (!edges.contains(edge)) {
            edges.add(edge);
        }
    }

    public List<CyNode> nodesList() {
        return nodes;
    }

    public List<CyEdge> edgesList() {
        return edges;
    }
}
