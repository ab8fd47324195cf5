/*
 * Runs the drug–effect prioritization end to end from the command line. main parses the options,
 * then builds three inputs from the data files: a drug graph with structure-based similarity, a
 * drug-to-effect association, and an effect graph derived from the same association file. It
 * passes these, with the iteration count and alpha, to the base computation. It then parses the
 * query file, computes each query's results and writes them out. Every parser matches matrix rows
 * and columns to ids only by position, so all of them must read the same id files.
 */
package evrevo.drugeffect;

import evrevo.PrioritizationComputation;
import evrevo.PrioritizationComputationParams;
import evrevo.drugeffect.parsers.DrugEffectAssociationParser;
import evrevo.drugeffect.parsers.DrugGraphParser;
import evrevo.drugeffect.parsers.DrugQueryParser;
import evrevo.drugeffect.parsers.EffectGraphParser;
import evrevo.ifc.model.Association;
import evrevo.ifc.model.BackEndGraph;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.model.Query;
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
 * This class contains an application for Drug Effect prioritization problem
 *
 */
public class DrugEffectComputation extends PrioritizationComputation<String, String, Integer> {

    
    /**
     * Hands the three graphs and the iteration settings directly to PrioritizationComputation and
     * keeps no extra state.
     */
    public DrugEffectComputation(FrontEndGraph<String, Integer> frontend, 
            Association<String, String> assosiation, 
            BackEndGraph<String> backend, int numberOfIterations, double alpha) {
        super(frontend, assosiation, backend, numberOfIterations, alpha);
    }

    /**
     * Drug Effect prioritization method. 
     * <dl> <b>Required options</b>
     * <dt><b>-di,--drugsId</dt> <dd> drugs id file path </dd>
     * <dt><b>-ds,--drugsStructure</dt> <dd> drugs structure file path</dd>
     * <dt><b>-ei,--effectsId</dt> <dd> effects id file path</dd>
     * <dt><b>-as,--associations</dt> <dd> associations file path</dd>
     * </dl>
     * 
     * <dl><b>Options</b> whith default values
     * <dt><b>-rc,--regrCoeff</dt> <dd> regression coefficient in prior</dd>
     * <dt><b>-rs,--regrShift</dt> <dd> regression shift in prior</dd>
     * </dl>
     * @param argv command line arguments
     */
    public static void main(String[] argv) {
        try {
            // On invalid arguments this prints usage and throws IllegalArgumentException, which is
            // not caught below, so the program ends with that exception.
            DrugEffectComputationParams params = DrugEffectComputationParams.parseArguments(argv);
            //parseing drugs
            DrugGraphParser drugParser = new DrugGraphParser(params.drugStructureFile, params.drugsIdFile);
            FrontEndGraph<String, Integer> frontend = drugParser.parse();
            //parsing association between drugs and effects
            DrugEffectAssociationParser associationParser = new DrugEffectAssociationParser(params.associationFile,
                    params.drugsIdFile, params.effectsIdFile);
            Association<String, String> association = associationParser.parse();
            //parsing effects
            EffectGraphParser effectParser = new EffectGraphParser(params.associationFile,
                    params.effectsIdFile, params.drugsIdFile,  params.regressionCoefficient, params.regressionShift);
            BackEndGraph<String> backend = effectParser.parse();
            //building computation object
            DrugEffectComputation computation = new DrugEffectComputation(frontend, association, backend,
                    params.iterations, params.alpha);
            //parsing queries 
            QueryParser queryParser = new DrugQueryParser(params.queryFile);
            List<Query<Integer>> queries = queryParser.parse();
            //computing results
            computation.printOutput(params.outPutFile, computation.compute(queries, 
                    params.filterQueryAssociations, params.numberOfEntries), 
                    params.filterOutputWithAssociations);
        } catch (FileNotFoundException ex) {
            // Only a missing input file is handled here, by logging it; any other failure
            // propagates out of main.
            Logger.getLogger(DrugEffectComputation.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Options specific to this application, added to the shared ones inherited from
     * PrioritizationComputationParams; args4j writes the annotated fields directly.
     */
    private static class DrugEffectComputationParams extends PrioritizationComputationParams {

        @Option(name = "-di", aliases = {"--drugsId"}, required = true, usage = "drugs id file path")
        public File drugsIdFile = null;
        @Option(name = "-ds", aliases = {"--drugsStructure"}, required = true, usage = "drugs structure file path")
        public File drugStructureFile = null;
        @Option(name = "-ei", aliases = {"--effectsId"}, required = true, usage = "effects id file path")
        public File effectsIdFile = null;
        @Option(name = "-as", aliases = {"--associations"}, required = true, usage = "associations file path")
        public File associationFile = null;
        /**
         * Defaults to -15.0; passed with regressionShift to the effect graph's prior functor.
         */
        @Option(name = "-rc", aliases = {"--regrCoeff"}, usage = "regression coefficient in prior ")
        Double regressionCoefficient = -15.0;
        /**
         * Defaults to ln(9999), about 9.21.
         */
        @Option(name = "-rs", aliases = {"--regrShift"}, usage = "regression shift in prior ")
        Double regressionShift = Math.log(9999);

        /**
         * Fills a fresh params object from args and, when a relative path is set, prefixes every
         * file path with it. On any args4j error, such as a missing required option, it prints the
         * message and usage to standard error and throws IllegalArgumentException.
         */
        public static DrugEffectComputationParams parseArguments(String[] args) throws FileNotFoundException {
            DrugEffectComputationParams params = new DrugEffectComputationParams();
            CmdLineParser parser = new CmdLineParser(params);
            try {
                parser.parseArgument(args);
                // Example: relativePath "data" and drugsIdFile "drug_id.txt" give
                // "data/drug_id.txt" with a slash separator; the output file is prefixed only when
                // one was given.
                if (params.relativePath != null) {
                    params.queryFile = new File(params.relativePath + File.separator
                            + params.queryFile.getPath());
                    params.outPutFile = (params.outPutFile != null) ? new File(params.relativePath
                            + File.separator + params.outPutFile.getPath()) : null;
                    params.drugsIdFile = new File(params.relativePath + File.separator
                            + params.drugsIdFile.getPath());
                    params.drugStructureFile = new File(params.relativePath + File.separator
                            + params.drugStructureFile.getPath());
                    params.effectsIdFile = new File(params.relativePath + File.separator
                            + params.effectsIdFile.getPath());
                    params.associationFile = new File(params.relativePath + File.separator
                            + params.associationFile.getPath());
                }
                return params;
            } catch (CmdLineException ex) {
                System.err.println(ex.getMessage());
                parser.printUsage(System.err);
                throw new IllegalArgumentException();
            }
        }
    }
}
