/*
 * Runs disease-to-protein prioritization from the command line. It parses the options, reads the
 * ordered disease ids, and builds a disease similarity graph over those ids. It then reads the
 * disease-protein associations and a protein interaction network, and hands all three, with the
 * iteration count and alpha, to the inherited computation. Queries from the query file are
 * computed, and the results are written to the output file using the inherited filter flags and
 * entry count. The id list must be parsed before the similarity parser is built, because that
 * parser receives it.
 */
package evrevo.diseaseprotein;

import evrevo.PrioritizationComputation;
import evrevo.PrioritizationComputationParams;
import evrevo.diseaseprotein.parsers.DiseaseProteinAssociationParser;
import evrevo.diseaseprotein.parsers.DiseaseQueryParser;
import evrevo.diseaseprotein.parsers.DiseaseXrefParser;
import evrevo.diseaseprotein.parsers.LazyDiseaseParser;
import evrevo.diseaseprotein.parsers.ProteinGraphParserImproved;
import evrevo.ifc.model.Association;
import evrevo.ifc.model.BackEndGraph;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.model.Query;
import evrevo.ifc.parsers.BackEndGraphParser;
import evrevo.ifc.parsers.FrontEndGraphParser;
import evrevo.ifc.parsers.QueryParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

/**
 * Class for computing the proteins for the query diseases <br>
 *
 * Besides the options of {@link PrioritizationComputationParams}, the following
 * input parameters are accepted:
 * <ul>
 * <li>-di &lt;disease xref file path&gt;, <code>--diseaseId</code> &lt;disease xref file path&gt;: disease xref file
 * <li>-ds &lt;disease similarity file&gt;, <code>--diseaseSimilarity</code> &lt;disease similarity file&gt;: disease similarity file
 * <li>-pnet &lt;PPI network file path&gt;, <code>--ppiNetwork</code> &lt;PPI network file path&gt;: ppi network file path
 * <li>-as &lt;associations file path&gt;, <code>--associations</code> &lt;associations file path&gt;: associations file path
 * </ul>
 */
public class DiseaseProteinComputation extends PrioritizationComputation<String, String, String> {

    /**
     * Passes every argument unchanged to the superclass and adds no state of its own.
     */
    public DiseaseProteinComputation(FrontEndGraph<String, String> frontend, Association<String, String> assosiation, BackEndGraph<String> backend, int numberOfIterations, double alpha) {
        super(frontend, assosiation, backend, numberOfIterations, alpha);

    }

    public static void main(String[] argv) {

        try {
            // On a bad command line this prints usage and throws IllegalArgumentException, which
            // is not caught below, so main ends with that exception.
            DiseaseProteinComputationParams params = DiseaseProteinComputationParams.parseArguments(argv);
            // The order of this list is the order of the disease nodes that the similarity parser
            // and graph receive.
            List<String> diseaseIds = DiseaseXrefParser.parseDiseases(params.diseaseXrefFile);
            // The comma here is a String.split regex for the similarity file.
            FrontEndGraphParser<String, String> parser = new LazyDiseaseParser(params.diseaseSimilarityFile, diseaseIds, ",");

            FrontEndGraph<String, String> frontend = parser.parse();

            // Columns are zero-based, so the disease id comes from the second token and the
            // protein id from the third. With the single-character "\\s" regex, the line "x D1 P1"
            // maps D1 to P1, but two spaces in a row would shift the columns by an empty token.
            DiseaseProteinAssociationParser associationParser = new DiseaseProteinAssociationParser(params.associationFile, "\\s", 1, 2);
            Association<String, String> association = associationParser.parse();

            // The regression coefficient and shift fall back to -15.0 and log(9999), which is
            // about 9.21, when the options are absent.
            BackEndGraphParser<String> proteinParser = new ProteinGraphParserImproved(params.ppiNetworkFile, params.regressionCoefficient, params.regressionShift, "\\s");
            BackEndGraph<String> backend = proteinParser.parse();

            // Only the three parsed structures and two numeric settings go to the computation;
            // queries are supplied per call.
            DiseaseProteinComputation computation = new DiseaseProteinComputation(frontend, association, backend, params.iterations, params.alpha);
            QueryParser<String> queryParser = new DiseaseQueryParser(params.queryFile);

            List<Query<String>> queries = queryParser.parse();

            // The computed result goes straight to printOutput; it is not kept.
            computation.printOutput(params.outPutFile, computation.compute(queries, params.filterQueryAssociations, params.numberOfEntries.intValue()), params.filterOutputWithAssociations);

        } catch (FileNotFoundException ex) {
            // Only FileNotFoundException, from the xref file, is handled; it is logged and main
            // returns without output.
            Logger.getLogger(DiseaseProteinComputation.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

    /**
     * args4j options specific to disease-protein runs, added to the inherited ones such as the
     * query file, output file and relative path.
     */
    private static class DiseaseProteinComputationParams extends PrioritizationComputationParams {

        private static Logger logger = Logger.getLogger(DiseaseProteinComputationParams.class.getName());
        @Option(name = "-di", aliases = "--diseaseId", required = true, usage = "disease xref file path")
        public File diseaseXrefFile = null;
        @Option(name = "-ds", aliases = "--diseaseSimilarity", required = true, usage = "disease similarity file")
        public File diseaseSimilarityFile = null;

        @Option(name = "-pnet", aliases = "--ppiNetwork", required = true, usage = "ppi network file path")
        public File ppiNetworkFile = null;

        @Option(name = "-as", aliases = "--associations", required = true, usage = "associations file path")
        public File associationFile = null;

        @Option(name = "-rc", aliases = "--regrCoeff", usage = "regression coefficient in prior ")
        Double regressionCoefficient = -15.0;

        @Option(name = "-rs", aliases = "--regrShift", usage = "regression shift in prior ")
        Double regressionShift = Math.log(9999.0);

        /**
         * Fills a fresh instance from args; on success every required path is set, and each one is
         * rebased when a relative path was given.
         */
        public static DiseaseProteinComputationParams parseArguments(String[] args) throws FileNotFoundException {

            DiseaseProteinComputationParams params = new DiseaseProteinComputationParams();
            CmdLineParser parser = new CmdLineParser(params);

            try {
                // parse the arguments.

                parser.parseArgument(args);
                // Prefixing joins the strings with the platform separator. For example,
                // relativePath "data" and queryFile "q.txt" give "data/q.txt" on Unix. The output
                // file is optional, so a null stays null; the other paths are dereferenced
                // directly.
                if (params.relativePath != null) {
                    params.queryFile = new File(params.relativePath + File.separator + params.queryFile.getPath());
                    params.outPutFile = params.outPutFile != null ? new File(params.relativePath + File.separator + params.outPutFile.getPath()) : null;
                    params.diseaseXrefFile = new File(params.relativePath + File.separator + params.diseaseXrefFile.getPath());
                    params.diseaseSimilarityFile = new File(params.relativePath + File.separator + params.diseaseSimilarityFile.getPath());
                    params.ppiNetworkFile = new File(params.relativePath + File.separator + params.ppiNetworkFile.getPath());
                    params.associationFile = new File(params.relativePath + File.separator + params.associationFile.getPath());
                }

            } catch (CmdLineException ex) {
                // if there's a problem in the command line,
                // you'll get this exception. this will report
                // an error message.
                System.err.println(ex.getMessage());
                
                parser.printUsage(System.err);

                // Carries no message; the error text and usage have already gone to standard
                // error.
                throw new IllegalArgumentException();
            }
            return params;

        }
    }
}
