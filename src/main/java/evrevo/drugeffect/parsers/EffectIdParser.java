package evrevo.drugeffect.parsers;

import evrevo.diseaseprotein.parsers.GenericParser;
import evrevo.ifc.parsers.ParsingException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Parser for the effect id file: one id a line; effect j names column j of the association file.
 */
public class EffectIdParser {

    public static List<String> parseEffects(File effectsIdFile) {
        try {
            // A missing file surfaces as the unchecked ParsingException, with only the message
            // kept.
            return GenericParser.parseSimFile(effectsIdFile, "\\s");
        } catch (FileNotFoundException e) {
            throw new ParsingException(e.getMessage());
        }
    }
}
