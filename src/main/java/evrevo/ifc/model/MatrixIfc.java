package evrevo.ifc.model;

/**
 * A matrix read by the ids of its rows and columns.
 */
public interface MatrixIfc<K> {

    /**
     * Reads by id, so callers never see the row numbering.
     */
    double get(K row, K column);
}
