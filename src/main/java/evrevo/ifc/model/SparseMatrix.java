/*
 * Builds a square matrix entry by entry under object ids. Each id gets the next dense index the
 * first time set sees it, and rows and columns share that one numbering. Callers fill entries with
 * set, may call normalize to rescale them in place, and then read the result with toArray, whose
 * index i matches element i of getIds. Cells never set read as zero in the array.
 */
package evrevo.ifc.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A square matrix keyed by ids, which are numbered in order of first appearance; only the set
 * entries are stored.
 */
public class SparseMatrix<K> {

    /**
     * The map is insertion-ordered, so getIds lists the ids by their index. A new id's index is
     * the map size before the id is added.
     */
    private final Map<K, Integer> indexes = new LinkedHashMap<K, Integer>();
    private final Map<Integer, Map<Integer, Double>> rows = new HashMap<Integer, Map<Integer, Double>>();

    public void set(K row, K column, double value) {
        int r = indexOf(row);
        int c = indexOf(column);
        Map<Integer, Double> entries = rows.get(r);
        if (entries == null) {
            rows.put(r, entries = new HashMap<Integer, Double>());
        }
        entries.put(c, value);
    }

    private int indexOf(K id) {
        Integer index = indexes.get(id);
        if (index == null) {
            // The first id gets 0, the second gets 1, and so on. An id first seen as a column
            // still gets a row of its own.
            indexes.put(id, index = indexes.size());
        }
        return index;
    }

    /**
     * Symmetric normalization: each entry is divided by the square root of its row sum times its
     * column sum. Zero entries stay zero.
     */
    public void normalize() {
        double[] rowSums = new double[indexes.size()];
        double[] columnSums = new double[indexes.size()];
        for (Map.Entry<Integer, Map<Integer, Double>> row : rows.entrySet()) {
            for (Map.Entry<Integer, Double> entry : row.getValue().entrySet()) {
                rowSums[row.getKey()] += entry.getValue();
                columnSums[entry.getKey()] += entry.getValue();
            }
        }
        for (Map.Entry<Integer, Map<Integer, Double>> row : rows.entrySet()) {
            for (Map.Entry<Integer, Double> entry : row.getValue().entrySet()) {
                if (entry.getValue() != 0) {
                    // Example: a-b and b-a both 0.5, with no diagonal, give row and column sums of
                    // 0.5, so each becomes 0.5/sqrt(0.25) = 1. Skipping zero entries avoids 0/0 on
                    // a row whose sum is zero.
                    entry.setValue(entry.getValue() / Math.sqrt(rowSums[row.getKey()] * columnSums[entry.getKey()]));
                }
            }
        }
    }

    public double[][] toArray() {
        double[][] array = new double[indexes.size()][indexes.size()];
        for (Map.Entry<Integer, Map<Integer, Double>> row : rows.entrySet()) {
            for (Map.Entry<Integer, Double> entry : row.getValue().entrySet()) {
                array[row.getKey()][entry.getKey()] = entry.getValue();
            }
        }
        return array;
    }

    /**
     * @return the ids, id i naming row and column i.
     */
    public List<K> getIds() {
        return new ArrayList<K>(indexes.keySet());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        List<K> ids = getIds();
        for (Map.Entry<Integer, Map<Integer, Double>> row : rows.entrySet()) {
            for (Map.Entry<Integer, Double> entry : row.getValue().entrySet()) {
                sb.append(ids.get(row.getKey())).append(' ').append(ids.get(entry.getKey())).append(' ').append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }
}
