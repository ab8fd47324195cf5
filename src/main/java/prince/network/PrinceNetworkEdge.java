package prince.network;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Edge for PrincePropogationNetworkGraph:
 * Should have one blank constructor due to
 * Marshalling performed via JAXB and all fields
 * should have public getters and setters to make XML marshalling/unmarshalling possible.
 * 
 */
@XmlType
public class PrinceNetworkEdge {
    /**
     * Endpoints are node IDs given as strings.
     */
    private String id1, id2;
    private double probability;
    private boolean directed;

    /**
     * No-argument constructor for JAXB; fields are then filled through the setters.
     */
    protected PrinceNetworkEdge() {
        // bind fields dynamically
    }
    
    public PrinceNetworkEdge(String id1, String id2, double probability, boolean directed) {
        this.id1 = id1;
        this.id2 = id2;
        this.probability = probability;
        this.directed = directed;
    }

    @XmlElement
    public boolean isDirected() {
        return directed;
    }

    public void setDirected(boolean directed) {
        this.directed = directed;
    }

    @XmlElement
    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    @XmlElement
    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    @XmlElement
    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }
}
