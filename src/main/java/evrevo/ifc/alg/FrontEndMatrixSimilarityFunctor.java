/*
 * Scores a node against a query as the mean of the matrix entries between the node and each query
 * item; computeAll repeats this for every id given.
 */
package evrevo.ifc.alg;

import evrevo.ifc.model.MatrixIfc;
import evrevo.ifc.model.Query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrontEndMatrixSimilarityFunctor<K> implements FrontEndSimilarityFunctor<K, K> {

    protected MatrixIfc<K> matrix;

    /**
     * Leaves the matrix null, so a subclass must set it before compute is called.
     */
    protected FrontEndMatrixSimilarityFunctor() {
    }

    public FrontEndMatrixSimilarityFunctor(MatrixIfc<K> matrix) {
        this.matrix = matrix;
    }

    @Override
    public double compute(K id, Query<K> query) {
        double result = 0;
        for (K x : query.getQueryItems()) {
            double xValue = matrix.get(id, x);
            result += xValue;
        }
        // Averages over the item count. For example, entries 0.2 and 0.6 give 0.4. An empty query
        // gives 0/0, which is NaN.
        result /= query.getQueryItems().size();
        return result;
    }

    @Override
    public Map<K, Double> computeAll(List<K> ids, Query<K> query) {
        Map<K, Double> result = new HashMap<K, Double>();

        for (K key : ids) {
            result.put(key, compute(key, query));
        }
        return result;
    }
}
