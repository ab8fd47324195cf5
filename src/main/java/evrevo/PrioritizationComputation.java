package evrevo;

import evrevo.ifc.alg.AssociationFilter;
import evrevo.ifc.alg.QueryAssociationFilter;
import evrevo.ifc.model.Association;
import evrevo.ifc.model.BackEndGraph;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.model.Query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * This class manages the different calculate steps of the algorithm: 1. find
 * similar nodes in front-end graph, 2. use association to find initial vector
 * for back-end-graph propagation, 3. propagate in back-end-graph
 */
public class PrioritizationComputation<M, G, S> {

    //logger
    private static Logger logger = Logger.getLogger(PrioritizationComputation.class.getName());

    static {
        // The path is relative to the working directory, so logging config loads only when the
        // program starts from the folder holding "etc"; otherwise the IOException is logged and
        // default logging stays.
        try (FileInputStream config = new FileInputStream("etc" + File.separator + "logging.properties")) {
            LogManager.getLogManager().readConfiguration(config);
        } catch (IOException ex) {
            Logger.getLogger(PrioritizationComputation.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(PrioritizationComputation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private final FrontEndGraph<M, S> frontend;
    private final Association<M, G> assosiation;
    private final BackEndGraph<G> backend;
    private final int numberOfIterations;
    private final double alpha;

    public PrioritizationComputation(FrontEndGraph<M, S> frontend, Association<M, G> connection, BackEndGraph<G> backend, int numberOfIterations, double alpha) {
        this.frontend = frontend;
        this.assosiation = connection;
        this.backend = backend;
        this.numberOfIterations = numberOfIterations;
        this.alpha = alpha;
    }

    /**
     * Computes the top numberOfEntries scores for the queries in concurrent
     * threads.
     *
     * @param queries - input list of queries.
     * @param filterQueryAssociations - If true, filter associations of the query representative in the frontend graph
     * @param numberOfEntries - the number of best scored entries that will be presented
     * @return list of the size number of queries.
     */
    public List<PrioritizationScore> compute(List<Query<S>> queries, boolean filterQueryAssociations, int numberOfEntries) {
        // open pool according to number of available cores.
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // Start and end markers go out at warning level so they still show when info messages are
        // filtered out.
        logger.warning(">>Starting computation");
        // Futures are kept in submission order, so results come back in the same order as the
        // queries.
        List<Future<PrioritizationScore>> futures = new ArrayList();
        // for each query create a task - thus all tasks will be executed on the opened pool
        for (Query<S> query : queries) {
            // Tasks read the shared frontend, association and backend fields from pool threads at
            // the same time, so those objects must tolerate concurrent reads.
            futures.add(executor.submit(new PrioritizationTask(query, filterQueryAssociations, numberOfEntries)));
        }

        List<PrioritizationScore> prioritizedLists = new ArrayList<PrioritizationScore>();
        // read all results and concatenate the values to a list
        for (Future<PrioritizationScore> future : futures) {
            try {
                // get() blocks until this query finishes; a failed or interrupted query is logged
                // and skipped, so the returned list can be shorter than the query list and indexes
                // may then stop lining up.
                prioritizedLists.add(future.get());
            } catch (InterruptedException ex) {
                Logger.getLogger(PrioritizationComputation.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ExecutionException ex) {
                Logger.getLogger(PrioritizationComputation.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Shutdown comes only after every future has been read, so no task is cut off; an
        // unchecked exception before this line would leave the pool threads alive.
        executor.shutdown();
        logger.warning(">>Ending computation\n");
        return prioritizedLists;

    }

    /**
     * One task per query; it holds only per-query settings and uses the enclosing instance's
     * graphs, alpha and iteration count.
     */
    private class PrioritizationTask implements Callable<PrioritizationScore> {

        private final Query<S> query;
        private final boolean filterQueryAssociations;
        private final int numberOfEntries;

        
        public PrioritizationTask(Query<S> query, boolean filterQueryAssociations, int numberOfEntries) {
            this.query = query;
            this.filterQueryAssociations = filterQueryAssociations;
            this.numberOfEntries = numberOfEntries;
        }

        /**
         * Executes the following steps: 1. find similar nodes in front-end
         * graph, 2. use association to map the similar nodes found in (1) to
         * nodes in the back-end graph, 3. propagate over the back-end graph
         *
         * @return the top scored nodes from the back-end graph.
         * @throws Exception
         */
        public PrioritizationScore call() throws Exception {
            logger.info("Finding similiar in frontend graph for query:"+query.toString());
            Map<M, Double> frontEndMap = frontend.findSimiliar(query);
            logger.info("Getting connections to backend graph...");
            // A null filter means every association of the similar front-end nodes is passed
            // through.
            AssociationFilter<M> filter = null;
            if (this.filterQueryAssociations) {
                filter = new QueryAssociationFilter<>(query);
            }
            // Each back-end node can collect several initial values, one per association reaching
            // it, hence a set of doubles.
            Map<G, Set<Double>> backendInitialMap = assosiation.getConnection(frontEndMap, filter);
            logger.info("Prioritizing in backend graph...");
            return new PrioritizationScore(query, backend.prioritize(backendInitialMap, alpha, numberOfIterations, this.numberOfEntries));
        }
    }

    /**
     * Writes output to a file given by out. 
     *
     * @param results - list of results.
     * @param out - output file if null, print to STDOUT
     */
    public void printOutput(File out, List<PrioritizationScore> results, boolean filterOutputWithAssociations) {
        PrintStream outStream;
        try {
            // With no file given, output goes to standard output; a file stream is closed at the
            // end.
            outStream = out != null ? new PrintStream(out) : System.out;
            
            outStream.println("Query : ID : Score");
            //for each query
            for (int resultIndex = 0; resultIndex < results.size(); resultIndex++) {

                // Only the plain result array is read, so an extended score, whose plain array is
                // null, would fail here with a NullPointerException.
                PrioritizationScore.ItemScore<G>[] prioritizedList = results.get(resultIndex).getQueryResult();
                Query<S> query = results.get(resultIndex).getQuery();

                for (int i = 0; i < prioritizedList.length; i++) {
                    PrioritizationScore.ItemScore<G> itScore = prioritizedList[i];
                    // Result arrays may hold null slots, for example when fewer than the requested
                    // number of items scored.
                    if (itScore != null) {
                        G g = itScore.getItem();
                        // With the output filter on, only back-end items with no backward
                        // association to a front-end node are printed.
                        if (!filterOutputWithAssociations || assosiation.getBackwardConnectionsOf(g).size() == 0) {
                            outStream.println(query.toString() + " : " + g + " : " + itScore.getScore());
                        }
                    }
                }
            }
            if (out != null) {
                outStream.close();
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(PrioritizationComputation.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public static <G, S> void printOutput(File out, PrioritizationScore result) throws FileNotFoundException {
        PrintStream outStream = new PrintStream(out);
        outStream.println("Query\tID\tScore");
        PrioritizationScore.ItemScore<G>[] prioritizedList = result.getQueryResult();
        Query<S> query = result.getQuery();
        for (int i = 0; i < prioritizedList.length; i++) {
            PrioritizationScore.ItemScore<G> itScore = prioritizedList[i];
            if (itScore != null) {
                G g = itScore.getItem();
                outStream.println(query.toString() + "\t" + g + "\t" + itScore.getScore());
            }
        }
        outStream.close();
    }

    public static <G, S> void printOutputEx(File out, PrioritizationScore result) throws FileNotFoundException {
        PrintStream outStream = new PrintStream(out);
        outStream.println("Query\tProtein\tScore\tRelated diseases");
        PrioritizationScore.ItemScoreEx[] prioritizedList = result.getQueryResultEx();
        Query<S> query = result.getQuery();
        // Scores print with at most six decimals and no trailing zeros, e.g. 0.1234567 becomes
        // "0.123457" and 0.5 stays "0.5".
        DecimalFormat df = new DecimalFormat("#.######");
        String diseaseList;
        for (int i = 0; i < prioritizedList.length; i++) {
            PrioritizationScore.ItemScoreEx itScore = prioritizedList[i];
            if (itScore != null) {
                PrioritizationScore.ItemScore<String> item = itScore.getItem();
                Set<String> itemInfo = itScore.getItemInfo();
                diseaseList = "";
                Iterator<String> iter = itemInfo.iterator();
                // An item with no related information prints "-" so the row keeps a value in the
                // fourth column.
                if (iter.hasNext()) {
                    diseaseList = iter.next();
                } else {
                    diseaseList = "-";
                }
                while (iter.hasNext()) {
                    // Each further related entry becomes its own tab-separated column, so rows can
                    // differ in column count.
                    diseaseList += "\t" + iter.next();
                }

                outStream.println(query.toString() + "\t" + item.getItem() + "\t" + df.format(item.getScore()) + "\t" + diseaseList);
            }
        }
        outStream.close();
    }
}
