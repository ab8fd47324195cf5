package evrevo;

import evrevo.ifc.model.BackEndGraph;
import evrevo.ifc.model.Query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 *
 * This class manages backend graph propogation.
 *
 */
public class PropogationComputation<G, S> {

    //logger
    private static Logger logger = Logger.getLogger(PropogationComputation.class.getName());

    static {
        // Unlike the prioritization class, this looks for logging.properties directly in the
        // working directory.
        try (FileInputStream config = new FileInputStream("." + File.separator + "logging.properties")) {
            LogManager.getLogManager().readConfiguration(config);
        } catch (IOException ex) {
            Logger.getLogger(PropogationComputation.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(PropogationComputation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private final BackEndGraph<G> backend;
    private final int numberOfIterations;
    private final double alpha;
    private final int bestK;

    public PropogationComputation(BackEndGraph<G> backend, int numberOfIterations, double alpha, int bestK) {
        this.backend = backend;
        this.numberOfIterations = numberOfIterations;
        this.alpha = alpha;
        this.bestK = bestK;
    }

    /**
     * Computes the top bestK scores.
     *
     * @param backendInitialMap - initial values which will be propagated in the backend graph
     * @return the bestK scored items.
     */
    public PrioritizationScore.ItemScore[] compute(Map<G, Set<Double>> backendInitialMap) {
        // Propagation starts from the given initial values without any front-end step; the result
        // may hold null slots.
        return backend.prioritize(backendInitialMap, alpha, numberOfIterations, bestK);
    }

    /**
     * Writes output to a file given by out. If null will print to STDOUT
     *
     * @param results - list of results.
     * @param out - output file if null, print to STDOUT
     *
     */
    public void printOutput(File out, List<PrioritizationScore> results, boolean filterOutputWithAssociations) {
        PrintStream outStream;
        try {
            // Writes to standard output when no file is given; a file stream is closed at the end.
            outStream = out != null ? new PrintStream(out) : System.out;
            
            outStream.println("Query : ID : Score");
            //for each query
            for (int resultIndex = 0; resultIndex < results.size(); resultIndex++) {

                // Expects plain results; an extended score has a null plain array.
                PrioritizationScore.ItemScore<G>[] prioritizedList = results.get(resultIndex).getQueryResult();
                Query<S> query = results.get(resultIndex).getQuery();

                // filterOutputWithAssociations is accepted but never read in this method.
                for (int i = 0; i < prioritizedList.length; i++) {
                    PrioritizationScore.ItemScore<G> itScore = prioritizedList[i];
                    // Null slots in the result array are skipped.
                    if (itScore != null) {
                        G g = itScore.getItem();
                        outStream.println(query.toString() + " : " + g + " : " + itScore.getScore());
                    }
                }
            }
            if (out != null) {
                outStream.close();
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(PropogationComputation.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
