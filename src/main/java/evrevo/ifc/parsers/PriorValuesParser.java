package evrevo.ifc.parsers;

import java.util.Map;
import java.util.Set;

/**
 *
 * This interface encodes necessary functions to parse prior values file. 
 *  @param <G> Type for back-end graph nodes
 */
public interface PriorValuesParser<G> {
    /**
     * Parse a file into a map from objects to sets of doubles. 
     * See com.google.common.collect.Multimap also.
     * 
     * @return map from objects to sets of doubles
     */
    public Map<G, Set<Double>> parse();
}
