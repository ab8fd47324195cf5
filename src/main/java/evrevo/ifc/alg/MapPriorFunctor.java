/*
 * Builds a starting vector with one slot per key, in constructor-list order, filled from each
 * key's score set. Keys with a null or empty set, and keys missing from the map, keep 0. Map keys
 * absent from the list are skipped.
 */
package evrevo.ifc.alg;

import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.impl.DenseDoubleMatrix1D;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapPriorFunctor<G> implements PriorFunctor<G> {

    private Map<G, Integer> keysMap;

    public MapPriorFunctor(List<G> keys) {
        keysMap = new HashMap<G, Integer>();
        int i = 0;
        for (G id : keys) {
            keysMap.put(id, i++);
        }
    }

    @Override
    public DoubleMatrix1D getInitial(Map<G, Set<Double>> initial) {
        DoubleMatrix1D result = new DenseDoubleMatrix1D(keysMap.size());

        for (Map.Entry<G, Set<Double>> entry : initial.entrySet()) {

            Set<Double> set = entry.getValue();

            if (set == null || set.isEmpty()) {
                continue;
            }

            // Uses whichever element the set's iterator gives first; for a set with several
            // values, which one depends on the set's iteration order.
            double value = set.iterator().next();
            // A key not in the list has no place in the vector and is skipped.
            Integer index = keysMap.get(entry.getKey());
            if (index == null) {
                continue;
            }
            result.setQuick(index, value);
        }

        return result;
    }
}
