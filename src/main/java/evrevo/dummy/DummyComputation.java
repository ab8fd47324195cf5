/*
 * Builds a small fixed example and runs the prioritization on it. Five front-end nodes are
 * described by integer item sets and compared with a query through Jaccard similarity. An
 * association links each of them to back-end nodes. The eight back-end nodes form a weighted graph
 * from a symmetric sparse matrix that is normalized before use. The prior functor contributes an
 * all-zero starting vector. The computation runs with 10 iterations and alpha 0.5 for one query,
 * and the results are printed to a file.
 */
package evrevo.dummy;

import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.impl.DenseDoubleMatrix1D;
import cern.colt.matrix.impl.SparseDoubleMatrix2D;

import evrevo.PrioritizationComputation;
import evrevo.ifc.alg.FrontEndSimilarityFunctor;
import evrevo.ifc.alg.JaccardSimilarityFunctor;
import evrevo.ifc.alg.MatrixSimilarityFunctor;
import evrevo.ifc.alg.PriorFunctor;
import evrevo.ifc.model.Association;
import evrevo.ifc.model.BackEndGraph;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.model.Query;
import evrevo.ifc.model.SparseMatrix;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class DummyComputation extends PrioritizationComputation<String, String, Integer> {

    private static Logger logger = Logger.getLogger(DummyComputation.class.getName());

    /**
     * Private, so instances are only made by main below; the arguments go to the superclass
     * unchanged.
     */
    private DummyComputation(FrontEndGraph<String, Integer> frontend,
            Association<String, String> association,
            BackEndGraph<String> backend, int numberOfIterations, double alpha) {
        super(frontend, association, backend, numberOfIterations, alpha);
    }

    /**
     * Ignores the scores it is given and returns a zero-filled vector whose length is the number
     * of back-end nodes; the node list is used only for its size.
     */
    static class DummyPriorFunctor implements PriorFunctor<String> {
        private final List<String> backendNodes;

        public DummyPriorFunctor(List<String> bakendNodes) {
            this.backendNodes = bakendNodes;
        }

        @Override
        public DoubleMatrix1D getInitial(Map<String, Set<Double>> score) {
            return new DenseDoubleMatrix1D(backendNodes.size());
        }
    }

    public static void main(String argv[]) {

        List<String> frontEndNodes = Arrays.asList("n1", "n2", "n3", "n4", "n5");


        Map<String, Set<Integer>> structure = new HashMap<String, Set<Integer>>();

        // Each front-end node's item set. Against the query {1,2,3,4,5}, n3 shares all five items
        // in a union of six, while n4 shares three in a union of eight.
        structure.put("n1", new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 6, 7, 8, 9, 10)));
        structure.put("n2", new HashSet<Integer>(Arrays.asList(1, 5, 6, 7, 8, 9, 10)));
        structure.put("n3", new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5, 10)));
        structure.put("n4", new HashSet<Integer>(Arrays.asList(3, 4, 5, 6, 7, 8)));
        structure.put("n5", new HashSet<Integer>(Arrays.asList(1, 2, 4, 6, 7, 8, 9)));

        FrontEndSimilarityFunctor<String, Integer> frontEndSim = new JaccardSimilarityFunctor<String, Integer>(structure);

        FrontEndGraph<String, Integer> frontend = new FrontEndGraph<String, Integer>(frontEndNodes, frontEndSim);

        // Association matrix between front end graph nodes (n) and back end graph nodes (g)
        Map<String, Set<String>> m2gs = new HashMap<String, Set<String>>();

        // Every back-end node d1 to d8 is reached by at least one front-end node, and d1 is
        // reached by both n1 and n2.
        m2gs.put("n1", new HashSet<String>(Arrays.asList("d1", "d4")));
        m2gs.put("n2", new HashSet<String>(Arrays.asList("d1", "d2")));
        m2gs.put("n3", new HashSet<String>(Arrays.asList("d3")));
        m2gs.put("n4", new HashSet<String>(Arrays.asList("d6", "d8")));
        m2gs.put("n5", new HashSet<String>(Arrays.asList("d5", "d7")));

        Association<String, String> association = new Association<String, String>(m2gs);

        // BackEndGraph
        List<String> bakendNodes = Arrays.asList("d1", "d2", "d3", "d4", "d5", "d6", "d7", "d8");

        SparseMatrix<String> backEndMatrix = new SparseMatrix<String>();
        // Each edge is set in both directions, so the matrix stays symmetric; weights range from
        // 0.1 to 0.4.
        backEndMatrix.set("d1", "d2", 0.2);
        backEndMatrix.set("d2", "d1", 0.2);
        backEndMatrix.set("d2", "d3", 0.4);
        backEndMatrix.set("d3", "d2", 0.4);
        backEndMatrix.set("d4", "d3", 0.4);
        backEndMatrix.set("d3", "d4", 0.4);
        backEndMatrix.set("d4", "d1", 0.3);
        backEndMatrix.set("d1", "d4", 0.3);
        backEndMatrix.set("d5", "d3", 0.3);
        backEndMatrix.set("d3", "d5", 0.3);
        backEndMatrix.set("d5", "d7", 0.1);
        backEndMatrix.set("d7", "d5", 0.1);
        backEndMatrix.set("d8", "d7", 0.2);
        backEndMatrix.set("d7", "d8", 0.2);
        backEndMatrix.set("d8", "d6", 0.1);
        backEndMatrix.set("d6", "d8", 0.1);
        backEndMatrix.set("d3", "d6", 0.3);
        backEndMatrix.set("d6", "d3", 0.3);

        // Normalization happens before toArray below, so the back-end graph receives the
        // normalized weights, not the raw ones.
        backEndMatrix.normalize();

        logger.info(backEndMatrix.toString());

        DummyPriorFunctor priorKnowledge = new DummyPriorFunctor(bakendNodes);

        // MatrixSimilarityFunctor keeps only the matrix and drops the id list, so the node order
        // must match the matrix rows on its own.
        BackEndGraph<String> backend = new BackEndGraph<String>(
                new MatrixSimilarityFunctor<String>(bakendNodes, new SparseDoubleMatrix2D(backEndMatrix.toArray())),
                priorKnowledge,
                bakendNodes);

        // algorithm

        DummyComputation computation = new DummyComputation(frontend, association, backend, 10, 0.5);

        // The query's items are integers, matching the item type of the front-end structure map.
        Query<Integer> query = new Query<Integer>("my query", Arrays.asList(1, 2, 3, 4, 5));

        List<Query<Integer>> queries = Arrays.asList(query);

        // The output file is created relative to the working directory.
        computation.printOutput(new File("tmp.out"), computation.compute(queries, false, 5), false);

    }
}
