/*
 * Holds one ranked protein of a result network: its id, its entrezId, its rank and its score, each
 * with a getter and a setter. The getters carry @XmlElement, so JAXB writes each value as a child
 * element. The protected no-argument constructor lets JAXB create an instance before it sets the
 * fields.
 */
package prince.network;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Node for PrinceNetworkGraph: a protein with its rank and score. Bound for JAXB like
 * PrinceNetworkEdge.
 */
@XmlType
public class PrinceNetworkNode {
    private String id, entrezId;
    private int rank;
    private double score;

    protected PrinceNetworkNode() {
    }

    public PrinceNetworkNode(String id, String entrezId, int rank, double score) {
        this.id = id;
        this.entrezId = entrezId;
        this.rank = rank;
        this.score = score;
    }

    @XmlElement
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @XmlElement
    public String getEntrezId() {
        return entrezId;
    }

    public void setEntrezId(String entrezId) {
        this.entrezId = entrezId;
    }

    @XmlElement
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @XmlElement
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
