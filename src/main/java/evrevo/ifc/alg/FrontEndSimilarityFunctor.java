/*
 * Scores front-end nodes against a query of items, either one node or a list of nodes.
 */
package evrevo.ifc.alg;

import evrevo.ifc.model.Query;

import java.util.List;
import java.util.Map;

public interface FrontEndSimilarityFunctor<K,S> {
 public double compute(K id, Query<S> query);
 public Map<K,Double> computeAll(List<K> ids, Query<S> query);
}
