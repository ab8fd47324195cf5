/*
 * Reads the drug–effect association matrix into a map from each drug id to the set of its effect
 * ids. In the comma-separated file each line is one drug, matched by position to the drug id list,
 * and each column is one effect, matched by position to the effect id list. A cell equal to TRUE,
 * ignoring case, links the drug and the effect. parse first loads both id lists and then hands
 * them to parseAssociation.
 */
package evrevo.drugeffect.parsers;

import evrevo.ifc.model.Association;
import evrevo.ifc.parsers.AssociationParser;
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
 * This class contains parser for the drug effect association file
 *
 */
public class DrugEffectAssociationParser implements AssociationParser<String, String> {

    private static Logger logger = Logger.getLogger(DrugEffectAssociationParser.class.getName());
    public static final String COMMA = ",";
    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";
    /**
     * TRUE/FALSE cells, with one row per drug and one column per effect, both in id-file order.
     */
    private File associationFile;
    private File drugsIdFile;
    private File effectsIdFile;

    public DrugEffectAssociationParser(File associationFile,
            File drugIdFile, File effectsIdFile) {
        super();
        this.drugsIdFile = drugIdFile;
        this.effectsIdFile = effectsIdFile;
        this.associationFile = associationFile;
    }

    /**
     * {@inheritDoc } 
     *
     */
    @Override
    public Association<String, String> parse() {
        logger.info("Starting parsing associations");
        // Both lists must follow the same order as the matrix rows and columns, or effects are
        // assigned to the wrong drugs.
        List<String> drugs = DrugIdParser.parseDrugs(drugsIdFile);
        List<String> effects = EffectIdParser.parseEffects(effectsIdFile);
        Map<String, Set<String>> drug2effects = parseAssociation(drugs, effects);
        logger.info("End parsing associations");
        return new Association(drug2effects);
    }

    /**
     * Returns one entry per line, including drugs with no TRUE cell, which get an empty set. A
     * line beyond the drug list makes drugs.get throw IndexOutOfBoundsException. IOException is
     * rethrown as ParsingException, and the stream is closed in finally with close errors ignored.
     */
    private Map<String, Set<String>> parseAssociation(List<String> drugs, List<String> effects) throws ParsingException {
        Map<String, Set<String>> drug2effects = new HashMap<String, Set<String>>();
        InputStream in = null;
        try {
            in = new FileInputStream(associationFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            int drugIndex = 0;
            while ((line = reader.readLine()) != null) {
                // String.split drops trailing empty cells, so a short row just has fewer columns.
                // A TRUE cell past the effect list makes effects.get throw. Example: row
                // "FALSE,TRUE,true" with effects [a, b, c] gives {b, c}.
                String[] tokens = line.split(COMMA);
                String drugId = drugs.get(drugIndex);
                Set<String> drugEffects = new HashSet<String>();
                for (int effectIndex = 0; effectIndex < tokens.length; effectIndex++) {
                    if (tokens[effectIndex].compareToIgnoreCase(TRUE) == 0) {
                        drugEffects.add(effects.get(effectIndex));
                    }
                }
                // If one drug id appears on two lines, the later row's set replaces the earlier
                // one.
                drug2effects.put(drugId, drugEffects);
                drugIndex++;
            }
            return drug2effects;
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
     * Runs the parser on fixed sample paths and discards the result.
     */
    public static void main(String[] argv) {
        File drugIdFile = new File("./data/drug_effect/drug_id.txt");
        File effectIdFile = new File("./data/drug_effect/effect_id.txt");
        File associationFile = new File("./data/drug_effect/chemical_all.csv");
        DrugEffectAssociationParser parser = new DrugEffectAssociationParser(associationFile,
                drugIdFile, effectIdFile);
        parser.parse();
    }
}
