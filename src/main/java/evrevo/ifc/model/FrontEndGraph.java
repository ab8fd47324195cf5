package evrevo.ifc.model;

import evrevo.ifc.alg.FrontEndSimilarityFunctor;

import java.util.List;
import java.util.Map;

/**
 * The front-end graph: its nodes and the functor that gives their similarity to a query.
 */
public class FrontEndGraph<M, S> {

    private final List<M> nodes;
    private final FrontEndSimilarityFunctor<M, S> similarityFunctor;

    public FrontEndGraph(List<M> nodes, FrontEndSimilarityFunctor<M, S> similarityFunctor) {
        this.nodes = nodes;
        this.similarityFunctor = similarityFunctor;
    }

    /**
     * The list itself is returned, not a copy.
     */
    public List<M> getNodes() {
        return nodes;
    }

    public FrontEndSimilarityFunctor<M, S> getSimilarityFunctor() {
        return similarityFunctor;
    }

    /**
     * @return each node's similarity to the query.
     */
    public Map<M, Double> findSimiliar(Query<S> query) {
        // Which nodes get an entry is decided by the functor, which gets every node.
        return similarityFunctor.computeAll(nodes, query);
    }
}
