/*
 * Scores a node by comparing its stored item set with the query's items through
 * MathUtils.jaccardSimilarityCoefficient. A node absent from the map, or a query with a null item
 * list, is treated as an empty set. computeAll calls compute once per id.
 */
package evrevo.ifc.alg;

import evrevo.ifc.model.Query;
import evrevo.utils.MathUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JaccardSimilarityFunctor<K, S> implements
        FrontEndSimilarityFunctor<K, S> {

    /**
     * Node to item set, held by reference as given.
     */
    private Map<K, Set<S>> map;

    public JaccardSimilarityFunctor(Map<K, Set<S>> map) {
        this.map = map;
    }

    @Override
    public double compute(K id, Query<S> query) {

        List<S> queryItems = query.getQueryItems();
        if (queryItems == null)
            queryItems = Collections.EMPTY_LIST;

        Set<S> idItems = map.get(id);
        if (idItems == null)
            idItems = Collections.EMPTY_SET;

        // Copying the query list into a HashSet makes a repeated query item count only once.
        return MathUtils.jaccardSimilarityCoefficient(idItems, new HashSet<S>(
                queryItems));
    }

    @Override
    public Map<K, Double> computeAll(List<K> ids, Query<S> query) {
        Map<K, Double> result = new HashMap<K, Double>();

        for (K key : ids) {
            result.put(key, compute(key, query));
        }
        return result;
    }

}
