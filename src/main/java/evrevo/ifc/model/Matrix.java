package evrevo.ifc.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A full matrix whose row and column i belong to id i of the list.
 */
public class Matrix<K> implements MatrixIfc<K> {

    private final double[][] values;
    private final Map<K, Integer> indexes = new HashMap<K, Integer>();

    public Matrix(double[][] values, List<K> ids) {
        this.values = values;
        int i = 0;
        for (K id : ids) {
            // Ids are numbered by list position. A repeated id keeps its last position.
            indexes.put(id, i++);
        }
    }

    @Override
    public double get(K row, K column) {
        // Both ids must be in the list; an unknown one unboxes a null index and throws
        // NullPointerException.
        return values[indexes.get(row)][indexes.get(column)];
    }
}
