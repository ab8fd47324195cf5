/*
 * Holds a back-end similarity matrix and returns it from toMatrix. The constructor's id list is
 * not stored, and the protected constructor leaves the matrix null for a subclass to set.
 */
package evrevo.ifc.alg;

import cern.colt.matrix.DoubleMatrix2D;

import java.util.List;
import java.util.logging.Logger;

public class MatrixSimilarityFunctor<K> implements BackEndSimilarityFunctor<K> {

    private static Logger logger = Logger.getLogger(MatrixSimilarityFunctor.class.getName());

    protected DoubleMatrix2D matrix;

    protected MatrixSimilarityFunctor() {
    }

    public MatrixSimilarityFunctor(List<K> ids, DoubleMatrix2D matrix) {
        this.matrix = matrix;
    }

    @Override
    public DoubleMatrix2D toMatrix() {
        // Returns the held object itself, so changes made by a caller affect this functor.
        return matrix;
    }
}
