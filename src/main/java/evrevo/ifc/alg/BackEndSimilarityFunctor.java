/*
 * Supplies back-end similarities as a Colt matrix of doubles.
 */
package evrevo.ifc.alg;

import cern.colt.matrix.DoubleMatrix2D;

public interface BackEndSimilarityFunctor<K> {

    DoubleMatrix2D toMatrix();

}
