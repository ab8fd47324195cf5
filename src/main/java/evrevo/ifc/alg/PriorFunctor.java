/*
 * Turns per-node score sets into a starting vector of doubles.
 */
package evrevo.ifc.alg;

import cern.colt.matrix.DoubleMatrix1D;

import java.util.Map;
import java.util.Set;

public interface PriorFunctor<G> {

    DoubleMatrix1D getInitial(Map<G, Set<Double>> initial);

}
