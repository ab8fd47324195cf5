package evrevo.ifc.model;

import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.jet.math.Functions;

import evrevo.PrioritizationScore;
import evrevo.ifc.alg.BackEndSimilarityFunctor;
import evrevo.ifc.alg.PriorFunctor;
import evrevo.utils.CollectionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The back-end graph: its nodes, their similarity matrix and the prior that turns initial values
 * into a starting vector. Node i of the list is row i of the matrix and of the vector.
 */
public class BackEndGraph<G> {

    private final BackEndSimilarityFunctor similarityFunctor;
    private final PriorFunctor<G> priorFunctor;
    private final List<G> nodes;

    public BackEndGraph(BackEndSimilarityFunctor similarityFunctor, PriorFunctor<G> priorFunctor, List<G> nodes) {
        this.similarityFunctor = similarityFunctor;
        this.priorFunctor = priorFunctor;
        this.nodes = nodes;
    }

    public List<G> getNodes() {
        return nodes;
    }

    /**
     * Network propagation from Y = prior(initial): F = alpha*W*F + (1-alpha)*Y, repeated
     * iterations times from F = Y.
     *
     * @return the k best-scored nodes, highest score first; null slots when there are fewer nodes.
     */
    @SuppressWarnings("unchecked")
    public PrioritizationScore.ItemScore<G>[] prioritize(Map<G, Set<Double>> initial, double alpha, int iterations, int k) {
        // Entry i of y and of f belongs to nodes.get(i).
        DoubleMatrix1D y = priorFunctor.getInitial(initial);
        DoubleMatrix2D w = similarityFunctor.toMatrix();
        DoubleMatrix1D f = y.copy();
        // With zero iterations the scores are the prior itself.
        for (int i = 0; i < iterations; i++) {
            // zMult writes alpha*W*f into a new vector, then (1-alpha)*y is added. With alpha 0.5
            // and an all-zero W, f becomes 0.5*y.
            f = w.zMult(f, null, alpha, 0, false).assign(y, Functions.plusMult(1 - alpha));
        }

        PrioritizationScore.ItemScore<G>[] scores = new PrioritizationScore.ItemScore[nodes.size()];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = new PrioritizationScore.ItemScore<G>(nodes.get(i), f.getQuick(i));
        }
        PrioritizationScore.ItemScoreComparator<G> comparator = new PrioritizationScore.ItemScoreComparator<G>();
        // Only moves the k largest into the first k slots; their order there is not yet sorted.
        CollectionUtils.selectKLargest(scores, k, comparator);

        // copyOf pads with nulls when k exceeds the node count: 5 nodes and k = 7 leave slots 5
        // and 6 null. The sort range is capped so nulls are never compared.
        PrioritizationScore.ItemScore<G>[] best = Arrays.copyOf(scores, k);
        Arrays.sort(best, 0, Math.min(k, scores.length), Collections.reverseOrder(comparator));
        return best;
    }
}
