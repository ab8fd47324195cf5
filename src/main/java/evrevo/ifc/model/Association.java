package evrevo.ifc.model;

import evrevo.ifc.alg.AssociationFilter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Known associations from front-end nodes (M) to back-end nodes (G), read in both directions.
 */
public class Association<M, G> {

    private final Map<M, Set<G>> connections;
    /**
     * Built once in the constructor from the map as given. The map is kept, not copied, so later
     * changes to it are not mirrored here.
     */
    private final Map<G, Set<M>> backwardConnections = new HashMap<G, Set<M>>();

    public Association(Map<M, Set<G>> connections) {
        this.connections = connections;
        for (Map.Entry<M, Set<G>> entry : connections.entrySet()) {
            for (G g : entry.getValue()) {
                Set<M> ms = backwardConnections.get(g);
                if (ms == null) {
                    backwardConnections.put(g, ms = new HashSet<M>());
                }
                ms.add(entry.getKey());
            }
        }
    }

    /**
     * Maps the front-end similarities onto the back-end: each back-end node associated with a
     * front-end node that the filter passes (a null filter passes all) gets that node's similarity.
     */
    public Map<G, Set<Double>> getConnection(Map<M, Double> similarities, AssociationFilter<M> filter) {
        Map<G, Set<Double>> result = new HashMap<G, Set<Double>>();
        for (Map.Entry<M, Double> entry : similarities.entrySet()) {
            Set<G> gs = connections.get(entry.getKey());
            // A node with no associations, or one the filter drops, adds nothing to the result.
            if (gs == null || (filter != null && filter.isFiltered(entry.getKey()))) {
                continue;
            }
            for (G g : gs) {
                Set<Double> values = result.get(g);
                if (values == null) {
                    result.put(g, values = new HashSet<Double>());
                }
                // Values are gathered in a set, so equal similarities collapse: M1 = 0.5 and M2 =
                // 0.5, both linked to g, give g {0.5}.
                values.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * @return the front-end nodes associated with g, empty when there are none.
     */
    public Set<M> getBackwardConnectionsOf(G g) {
        Set<M> ms = backwardConnections.get(g);
        // The empty set is immutable; a found set is the internal one.
        return ms == null ? Collections.<M>emptySet() : ms;
    }

    public boolean isEmpty() {
        return connections.isEmpty();
    }
}
