/*
 * Builds the drug front-end graph from a drug structure matrix and the drug id list. Line i of the
 * whitespace-separated structure file belongs to the i-th drug id. Each column whose value is not
 * the text "0" adds its column index to that drug's component set. The sets feed a
 * JaccardSimilarityFunctor, and the graph's nodes are the whole drug id list.
 */
package evrevo.drugeffect.parsers;

import evrevo.ifc.alg.FrontEndSimilarityFunctor;
import evrevo.ifc.alg.JaccardSimilarityFunctor;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.parsers.FrontEndGraphParser;
import evrevo.ifc.parsers.ParsingException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * This class contains parser for drug graph
 *
 */
public class DrugGraphParser implements FrontEndGraphParser<String, Integer> {

    private static Logger logger = Logger.getLogger(DrugGraphParser.class.getName());
    public static final String ZERO = "0";
    /**
     * Matches a run of whitespace, so repeated spaces produce no empty tokens.
     */
    public static final String SPACES = "\\s+";
    private final File drugStructureFile;
    private final File drugsIdFile;

    public DrugGraphParser(File drugStructureFile, File drugsIdFile) {
        super();
        this.drugStructureFile = drugStructureFile;
        this.drugsIdFile = drugsIdFile;
    }

    /**
     * {@inheritDoc } 
     *
     */
    @Override
    public FrontEndGraph<String, Integer> parse() {
        logger.info("Start parsing drug graph...");
        List<String> drugIds = DrugIdParser.parseDrugs(drugsIdFile);
        // Drugs past the last line of the structure file get no entry here, although the node list
        // still holds them.
        Map<String, Set<Integer>> drug2ChemicalComponent = new HashMap<String, Set<Integer>>();
        InputStream in = null;
        try {
            in = new FileInputStream(drugStructureFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            int drugIndex = 0;
            while ((line = reader.readLine()) != null) {
                // The structure file must not have more lines than the id file, or get throws
                // IndexOutOfBoundsException.
                String drugId = drugIds.get(drugIndex);
                drugIndex++;
                // The set is created before the tokens are read, so a drug whose row is all zeros
                // still maps to an empty set; a repeated id has its set reset.
                drug2ChemicalComponent.put(drugId, new HashSet<Integer>());
                String[] tokens = line.trim().split(SPACES);
                if (tokens.length == 0) {
                    continue;
                }
                for (int i = 0; i < tokens.length; i++) {
                    // Only the exact text "0" counts as absent, so "0.0" or "00" would add the
                    // column. Example: row "0 1 0 3" gives {1, 3}.
                    if (tokens[i].compareTo(ZERO) != 0) {
                        drug2ChemicalComponent.get(drugId).add(i);
                    }
                }
            }
            FrontEndSimilarityFunctor<String, Integer> similarityFunctor = new JaccardSimilarityFunctor<String, Integer>(drug2ChemicalComponent);
            logger.info("End parsing drug graph...");
            return new FrontEndGraph(drugIds, similarityFunctor);
        } catch (IOException e) {
            throw new ParsingException(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Loads the sample files and calls the graph's accessors without using the results.
     */
    public static void main(String[] argv) {
        File drugStructureFile = new File("./data/drug_effect/all_chemical_matrix.txt");
        File drugIdFile = new File("./data/drug_effect/drug_id.txt");
        DrugGraphParser parser = new DrugGraphParser(drugStructureFile, drugIdFile);
        FrontEndGraph<String, Integer> graph = parser.parse();
        graph.getNodes();
        graph.getSimilarityFunctor();
    }
}
