/*
 * Reads rows of a similarity matrix from a delimited text file on demand instead of holding the
 * matrix in memory. An id's position in the constructor's list is both its line number in the file
 * and, plus one, its column in every line; the first token of a line is that line's own id. Both
 * scoring methods average, over the query items, the value in each item's row at the scored id's
 * column. Each row lookup reopens the file and reads from its start, and nothing is cached. All
 * input problems surface as RuntimeException.
 */
package evrevo.ifc.alg;

import evrevo.ifc.model.Query;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LazyFrontEndMatrixSimilarityFunctor implements FrontEndSimilarityFunctor<String, String> {

    private static Logger logger = Logger.getLogger(LazyFrontEndMatrixSimilarityFunctor.class.getName());
    /**
     * Zero-based position of each id. A repeated id keeps its last position, and a null id makes
     * Hashtable throw NullPointerException.
     */
    protected Map<String, Integer> idsMap;
    private final File similarityFile;
    private final String similaritySeparator;

    public LazyFrontEndMatrixSimilarityFunctor(File similarityFile, String similaritySeparator, List<String> ids) {
        this.similarityFile = similarityFile;
        this.similaritySeparator = similaritySeparator;
        idsMap = new Hashtable<String, Integer>(ids.size());
        int i = 0;
        for (String id : ids) {
            idsMap.put(id, i++);
        }
    }

    @Override
    public double compute(String id, Query<String> query) {

        double result = 0;
        double[] simArray = null;
        for (String key : query.getQueryItems()) {
            simArray = readSimilaritiesArray(key);

            // Unboxing throws NullPointerException if the scored id was not in the constructor's
            // list.
            int idIndex = idsMap.get(id);

            if (idIndex >= simArray.length) {
                throw new RuntimeException("problem with dimension of similarities input file. should be at least " + idIndex + ", please check your inputs");
            }

            result += simArray[idIndex];

        }
        // An empty query divides 0 by 0 and yields NaN.
        result /= query.getQueryItems().size();
        return result;
    }

    private double[] readSimilaritiesArray(String id) {

        // A query item must be one of the known ids; otherwise the explicit exception below is
        // thrown.
        Integer idIndex = idsMap.get(id);

        if (idIndex == null) {
            throw new RuntimeException("id: " + id + " is not present in the disease similarity matrix, check you inputs");
        }

        InputStream in = null;
        try {
            logger.fine("Parsing similarity from : " + similarityFile);
            in = new FileInputStream(similarityFile);

            // No charset is given, so the file is decoded with the platform default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            // read to the line of interest

            skipToLine(idIndex, reader);

            String line = reader.readLine();
            int dim = idsMap.size();
            // Reached when the file has fewer than idIndex+1 lines.
            if (line == null) {
                throw new RuntimeException("similarities file contains matrix of wrong dimension, should be "+dim +"x" + dim + " check your inputs");
            }

            // The separator is treated as a regular expression by split. A line with fewer than
            // dim values after the id throws ArrayIndexOutOfBoundsException below, and extra
            // tokens are ignored.
            String tokens[] = line.split(similaritySeparator);

            // Confirms the file's row order matches the id list.
            if (!id.equals(tokens[0])) {
                throw new RuntimeException("id: " + id + " at line #" + idIndex.toString() + "mismatch in the disease similarity matrix, check you inputs");
            }
            double similarityArray[] = new double[dim];


            // Token col fills slot col-1. With separator "," and dim 3, the line "d1,0.1,0.2,0.3"
            // gives [0.1, 0.2, 0.3].
            for (int col = 1; col <= dim; col++) {
                try {
                    similarityArray[col - 1] = Double.parseDouble(tokens[col]);
                } catch (NumberFormatException e) {
                    throw new RuntimeException("Unable to parse double " + tokens[col] + " row*col = "+ idIndex+"x"+col);
                }

            }
            return similarityArray;

        } catch (IOException ex) {
            throw new RuntimeException("Unable to compute similarites, check your inputs. Error:" + ex.getMessage());
        } finally {

            // Runs on both success and failure; a failure to close is logged, not rethrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    Logger.getLogger(LazyFrontEndMatrixSimilarityFunctor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }
    }

    /**
     * A short file makes readLine return null here without error; the null check in the caller
     * reports it.
     */
    void skipToLine(Integer idIndex, BufferedReader reader) throws IOException {
        for (int i = 0; i < idIndex; i++) {
            reader.readLine();
        }
    }

    /**
     * Gives the same averages as calling compute per id, but reads each query item's row only once
     * for all ids. Every id starts at 0, each row adds its entries, and the sums are divided by
     * the query size at the end.
     */
    @Override
    public Map<String, Double> computeAll(List<String> ids, Query<String> query) {
        Map<String, Double> result = new HashMap<String, Double>();
        for (String id : ids) {
            result.put(id, 0.0);
        }
        double[] simArray = null;
        for (String key : query.getQueryItems()) {
            simArray = readSimilaritiesArray(key);
            for (String id : ids) {

                int idIndex = idsMap.get(id);

                if (idIndex >= simArray.length) {
                    throw new RuntimeException("problem with dimension of similarities input file. should be at least " + idIndex + ", please check your inputs");
                }

                double oldSim = result.get(id);
                result.put(id, oldSim + simArray[idIndex]);
            }
        }

        int querySize = query.getQueryItems().size();
        for (String id : ids) {
            double oldSim = result.get(id);
            result.put(id, oldSim / querySize);
        }

        return result;
    }
}
