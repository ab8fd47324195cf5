/*
 * Root JAXB element for a propagation graph, holding the node and edge lists that are serialized
 * as child elements. The public constructor copies the given lists into the graph's own
 * ArrayLists. The getters return those live lists, and the setters replace them.
 */
package prince.network;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB binded class for network propagation graph serialization.
 */
@XmlRootElement(name = "PrinceNetworkGraph")
public class PrinceNetworkGraph {
    private List<PrinceNetworkNode> nodes = new ArrayList<PrinceNetworkNode>();
    private List<PrinceNetworkEdge> edges = new ArrayList<PrinceNetworkEdge>();
    
    // used by JAXB
    private PrinceNetworkGraph() {
    } 
    
    /**
     * Create a graph.
     * 
     * @param nodes
     * @param edges
     */
    public PrinceNetworkGraph(List<? extends PrinceNetworkNode> nodes, List<? extends PrinceNetworkEdge> edges) {
        // addAll copies the elements, so later changes to the caller's lists do not reach this
        // graph; a null list throws.
        this.nodes.addAll(nodes);
        this.edges.addAll(edges);
    }

    @XmlElement
    public List<PrinceNetworkEdge> getEdges() {
        return edges;
    }

    public void setEdges(List<PrinceNetworkEdge> edges) {
        this.edges = edges;
    }

    @XmlElement
    public List<PrinceNetworkNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<PrinceNetworkNode> nodes) {
        this.nodes = nodes;
    }
    
    
}
