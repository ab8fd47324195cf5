package evrevo.drugeffect.parsers;

import evrevo.diseaseprotein.parsers.GenericParser;
import evrevo.ifc.parsers.ParsingException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Parser for the drug id file: one id a line; drug i names row i of the structure and association
 * files.
 */
public class DrugIdParser {

    public static List<String> parseDrugs(File drugsIdFile) {
        try {
            // A missing file surfaces as the unchecked ParsingException, with only the message
            // kept.
            return GenericParser.parseSimFile(drugsIdFile, "\\s");
        } catch (FileNotFoundException e) {
            throw new ParsingException(e.getMessage());
        }
    }
}
