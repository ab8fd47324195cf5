/*
 * Builds the effect back-end graph by inverting the drug–effect association matrix into a map from
 * each effect id to the drugs that have it. Rows map to drug ids and columns to effect ids by
 * position, as in DrugEffectAssociationParser. Only effects with at least one TRUE cell become
 * nodes. That node list, in HashMap key order, goes to a MaxPriorFunctor built with the regression
 * coefficient and shift. It also goes to an EffectSimilarityFunctor built from the effect-to-drugs
 * map.
 */
package evrevo.drugeffect.parsers;

import evrevo.drugeffect.alg.EffectSimilarityFunctor;
import evrevo.ifc.alg.BackEndSimilarityFunctor;
import evrevo.ifc.alg.MaxPriorFunctor;
import evrevo.ifc.alg.PriorFunctor;
import evrevo.ifc.model.BackEndGraph;
import evrevo.ifc.parsers.BackEndGraphParser;
import evrevo.ifc.parsers.ParsingException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * This class contains parser for effect graph
 *
 */
public class EffectGraphParser implements BackEndGraphParser<String> {

    private static Logger logger = Logger.getLogger(EffectGraphParser.class.getName());
    public static final String COMMA = ",";
    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";
    private final File associationFile;
    private final File effectsIdFile;
    private final File drugsIdFile;
    /**
     * Passed unchanged to MaxPriorFunctor together with regressionShift.
     */
    private final double regressionCoefficient;
    private final double regressionShift;

    public EffectGraphParser(File associationFile,
            File effectsIdFile, File drugsIdFile, 
            double regressionCoefficient,double regressionShift) {
        super();
        this.associationFile = associationFile;
        this.effectsIdFile = effectsIdFile;
        this.drugsIdFile = drugsIdFile;
        this.regressionCoefficient = regressionCoefficient;
        this.regressionShift = regressionShift;
    }

    @Override
    /**
     * {@inheritDoc } 
     *
     */
    public BackEndGraph<String> parse() {
        logger.info("Start parsing effect graph....");
        InputStream in = null;
        // Both id lists and the matrix file are read here independently of
        // DrugEffectAssociationParser.
        List<String> effects = EffectIdParser.parseEffects(effectsIdFile);
        List<String> drugs = DrugIdParser.parseDrugs(drugsIdFile);
        Map<String, Set<String>> effects2Drugs = new HashMap<String, Set<String>>();
        try {
            in = new FileInputStream(associationFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            int drugIndex = 0;
            String line = null;
            while ((line = reader.readLine()) != null) {
                String[] tokens = line.split(COMMA);
                // A line past the drug list makes get throw IndexOutOfBoundsException.
                String drugId = drugs.get(drugIndex);
                for (int effectIndex = 0; effectIndex < tokens.length; effectIndex++) {
                    // The effect id is looked up for every column, FALSE ones included, so any row
                    // wider than the effect list throws IndexOutOfBoundsException, not only rows
                    // with a TRUE in the extra column.
                    String effectId = effects.get(effectIndex);
                    // TRUE in any case counts, as in DrugEffectAssociationParser.
                    if (tokens[effectIndex].compareToIgnoreCase(TRUE) == 0) {
                        // A set is created only at an effect's first TRUE. Example: rows
                        // "TRUE,FALSE" for d0 and "true,FALSE" for d1 give {e0: {d0, d1}}, and e1
                        // is left out of ids.
                        if (!effects2Drugs.containsKey(effectId)) {
                            effects2Drugs.put(effectId, new HashSet<String>());
                        }
                        effects2Drugs.get(effectId).add(drugId);
                    }
                }
                drugIndex++;
            }
            // The order of ids follows the HashMap, not the order of the effect id file.
            List<String> ids = new ArrayList<String>(effects2Drugs.keySet());
            logger.info("Building prior....");
            PriorFunctor<String> priorFunctor = new MaxPriorFunctor<String>(ids, regressionCoefficient,regressionShift );
            logger.info("Building effect similarity....");
            BackEndSimilarityFunctor similarityFunctor = new EffectSimilarityFunctor(ids, effects2Drugs);
            logger.info("End parsing effect graph....");
            return new BackEndGraph(similarityFunctor, priorFunctor, ids);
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
}
