package evrevo.drugeffect.alg;

import cern.colt.matrix.impl.DenseDoubleMatrix2D;

import evrevo.ifc.alg.MatrixSimilarityFunctor;
import evrevo.ifc.model.SparseMatrix;
import evrevo.utils.MathUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Similarity of effects by the Jaccard coefficient of their drug sets, rows and columns in the
 * order of ids, normalized as the protein network is.
 */
public class EffectSimilarityFunctor extends MatrixSimilarityFunctor<String> {

    public EffectSimilarityFunctor(List<String> ids, Map<String, Set<String>> effects2Drugs) {
        SparseMatrix<String> similarities = new SparseMatrix<String>();
        for (String id : ids) {
            // numbers the ids in list order
            similarities.set(id, id, 0);
        }
        // The diagonal keeps the 0 set above, so an effect is never its own neighbour; each pair
        // is set in both directions.
        for (String id1 : ids) {
            for (String id2 : ids) {
                if (!id1.equals(id2)) {
                    similarities.set(id1, id2, MathUtils.jaccardSimilarityCoefficient(effects2Drugs.get(id1), effects2Drugs.get(id2)));
                }
            }
        }
        similarities.normalize();
        // The array's row order is the order in which ids were numbered, so row i is ids.get(i).
        this.matrix = new DenseDoubleMatrix2D(similarities.toArray());
    }
}
