/*
 * Turns each id's score set into one starting value. It takes the set's largest value and passes
 * it through the logistic 1/(1+exp(c*max+shift)), storing the result at the id's list position.
 * Ids whose maximum is not positive, or that have no entry, get 0. Ids present only in the input
 * map are computed and then ignored. Each stored value is also printed to standard error.
 */
package evrevo.ifc.alg;

import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.impl.DenseDoubleMatrix1D;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class MaxPriorFunctor<K> implements PriorFunctor<K> {

    private final Map<K, Integer> idsMap;
    private final double regressionCoefficient;
    private final double regressionShift;
    private static final Logger logger = Logger.getLogger(MaxPriorFunctor.class.getName());

    public MaxPriorFunctor(List<K> ids, double regressionCoefficient, double regressionShift) {
        idsMap = new HashMap<K, Integer>();

        int i = 0;
        for (K id : ids) {
            idsMap.put(id, i++);
        }

        this.regressionCoefficient = regressionCoefficient;
        this.regressionShift = regressionShift;
    }

    @Override
    public DoubleMatrix1D getInitial(Map<K, Set<Double>> initial) {
        Map<K, Double> maxInitials = new HashMap<K, Double>();

        for (Map.Entry<K, Set<Double>> entry : initial.entrySet()) {
            // Starting from 0 means a set with only negative values, or only nulls, yields 0. A
            // null set throws NullPointerException in the loop.
            double max = 0;

            for (Double sim : entry.getValue()) {
                if (sim == null)
                    continue;
                double value = sim;
                if (max < value) {
                    max = value;
                }
            }

            maxInitials.put(entry.getKey(), max);
        }

        DoubleMatrix1D priorVector = new DenseDoubleMatrix1D(idsMap.keySet().size());

        // Iteration order follows the HashMap and only affects the order of the printed lines,
        // since each value goes to its id's own index.
        for (K id : idsMap.keySet()) {

            Double maxObject = maxInitials.get(id);

            double maxDrugSimilarity = maxObject != null ? maxObject : 0;

            double value = 0;
            if (maxDrugSimilarity > 0) {
                // With coefficient -2, shift 1 and maximum 0.5, the exponent is 0 and the value is
                // 1/(1+1) = 0.5. A negative coefficient makes the value grow with similarity.
                value = 1 / (1 + Math.exp((regressionCoefficient * maxDrugSimilarity) + regressionShift));
            }

            Integer idIndex = idsMap.get(id);

            priorVector.setQuick(idIndex, value);
            System.err.println(idIndex.toString() + "\t" + Double.toString(value));

        }

        return priorVector;
    }
}
