package prince.network;

import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB compatible class for parameters used to prioritize networks.
 */

@XmlRootElement(name = "PropogationNetworkParameters")
public class PropogationNetworkParameters {

    /**
     * Null until set or unmarshalled; this class never creates a map itself.
     */
    private Map<String, Set<Double>> initialKnowledge;
    private double alpha;
    private int numberOfIterations;
    private int kCutOff;

    /**
     *
     * @return alpha
     * @see PrincePropogationEngine
     */
    @XmlElement
    public double getAlpha() {
        return alpha;
    }

    /**
     * @see PrincePropogationEngine
     *
     * @param alpha
     */
    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    /**
     * Get initial knowledge map, that is a map of IDs to sets of
     * probability values.
     *
     * Uses XmlJavaTypeAdapter to bind to maps.
     *
     * @return initial knowledge map, i.e. a map Carrier mutations --> set
     * pointers to probability values.
     */
    @XmlElement
    @XmlJavaTypeAdapter(MapStringToSetOfDoubles.class)
    public Map<String, Set<Double>> getInitialKnowledge() {
        return initialKnowledge;
    }

    /**
     * Set initial knowledge map, that is a map of IDs to sets of
     * probability values.
     *
     * @param initialKnowledge
     *
     */
    public void setInitialKnowledge(Map<String, Set<Double>> initialKnowledge) {
        this.initialKnowledge = initialKnowledge;
    }

    /**
     * @see PrincePropogationEngine
     *
     * @return
     */
    @XmlElement
    public int getkCutOff() {
        return kCutOff;
    }

    /**
     * 
     * @see PrincePropogationEngine
     *
     * @param kCutOff
     */
    public void setkCutOff(int kCutOff) {
        this.kCutOff = kCutOff;
    }

    /**
     *
     * @see PrincePropogationEngine
     *
     * @return
     */
    @XmlElement
    public int getNumberOfIterations() {
        return numberOfIterations;
    }

    /**
     *
     * @see PrincePropogationEngine
     *
     * @param numberOfIterations.
     */
    public void setNumberOfIterations(int numberOfIterations) {
        this.numberOfIterations = numberOfIterations;
    }
}
