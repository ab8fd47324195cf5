/*
 * Reads a delimited file of disease-protein pairs into a map from each disease id to the set of
 * its protein ids, and wraps that map in an Association. The column positions and the separator
 * regex are fixed at construction. Duplicate pairs collapse in the sets, and blank lines and lines
 * too short for either column are skipped. Read errors become ParsingException.
 */
package evrevo.diseaseprotein.parsers;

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
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Parser for reading disease-gene associations
 */
public class DiseaseProteinAssociationParser implements AssociationParser<String, String> {

    private static Logger logger = Logger.getLogger(DiseaseProteinAssociationParser.class.getName());
    private final File associationFile;
    /**
     * A String.split regex; for example, "\\s" splits at each single whitespace character.
     */
    public final String separator;

    /**
     * Both column indexes are zero-based token positions in a split line.
     */
    public DiseaseProteinAssociationParser(File associationFile, String separator, int diseaseIdColumn, int proteinIdColumn) {
        this.associationFile = associationFile;
        this.separator = separator;
        this.diseaseIdColumn = diseaseIdColumn;
        this.proteinIdColumn = proteinIdColumn;

    }

    @Override
    public Association<String, String> parse() {
        Map<String, Set<String>> diseases2Proteins = new HashMap<String, Set<String>>();
        InputStream in = null;
        try {
            logger.info("Parsing associations from " + associationFile);
            in = new FileInputStream(associationFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    //empty line, continue;
                    continue;
                }
                // split drops trailing empty tokens, so a line ending in separators may count as
                // too short.
                String[] tokens = line.split(separator);

                // A short line is skipped; a file of short lines only gives an empty association.
                if (tokens.length <= diseaseIdColumn || tokens.length <= proteinIdColumn) {
                    //too few columns
                    continue;
                }
                // Trimming keeps ids equal when the separator leaves stray spaces.
                String diseaseId = tokens[diseaseIdColumn].trim();
                String proteinId = tokens[proteinIdColumn].trim();
                // The first line for a disease creates its set, so the lines "C1 P1", "C1 P1" and
                // "C1 P2" give C1 mapped to {P1, P2}.
                if (!diseases2Proteins.containsKey(diseaseId)) {
                    diseases2Proteins.put(diseaseId, new HashSet<String>());
                }
                diseases2Proteins.get(diseaseId).add(proteinId);

            }
            logger.info("end parsing associations");
            return new Association<String, String>(diseases2Proteins);
        } catch (IOException e) {
            // Only the message of the I/O error is carried on.
            throw new ParsingException(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    // A failed close is ignored, so it cannot replace the result or the
                    // ParsingException.
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
    /**
     * Declared after parse but assigned in the constructor, like the other final fields.
     */
    private final int diseaseIdColumn;
    private final int proteinIdColumn;

    public static void main(String[] argv) {
        DiseaseProteinAssociationParser parser = new DiseaseProteinAssociationParser(new File(""), "\\s", 0, 1);
        parser.parse();
    }
}
