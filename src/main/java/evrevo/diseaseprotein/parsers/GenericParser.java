/*
 * Provides three static readers for line-based files split by a regex separator. Each reader skips
 * blank lines, closes its stream in finally, and returns null after logging an IOException.
 * parseFile keeps one value per key, parseFileMulti collects every value per key in a sorted set,
 * and parseSimFile keeps only the first column of each line in file order. A missing file surfaces
 * as FileNotFoundException before any reading begins.
 */
package evrevo.diseaseprotein.parsers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Generic parser for files with columns split by a separator
 */
public class GenericParser {

    private static Logger logger = Logger.getLogger(GenericParser.class.getName());

    /**
     *
     * @param file file whose lines hold at least two columns split by
     * <code>separator</code>
     * @param separator column separator
     * @return map from the first column to the second column of each line
     */
    public static Map<String, String> parseFile(File file, String separator) throws FileNotFoundException {
        logger.info("Parsing  file from " + file);
        InputStream in = new FileInputStream(file);

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        Map<String, String> result = new HashMap<String, String>();
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;//empty line
                }
                // Trimming first keeps leading whitespace from producing an empty first token.
                // Each line needs two tokens, or tokens[1] throws ArrayIndexOutOfBoundsException.
                String[] tokens = line.trim().split(separator);
                // A repeated key keeps the last line's value, so "a x" followed by "a y" gives a
                // mapped to y.
                result.put(tokens[0].trim(), tokens[1].trim());
            }
            logger.info("End parsing file");
            return result;
        } catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }
    
    /**
     * Maps the first column to every second-column value seen with it across the file; the same
     * line rules apply as in parseFile.
     */
    public static Map<String, Set<String>> parseFileMulti(File file, String separator) throws FileNotFoundException {
        logger.info("Parsing  file from " + file);
        InputStream in = new FileInputStream(file);

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        Map<String, Set<String>> result = new HashMap<String, Set<String>>();
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;//empty line
                }
                String[] tokens = line.trim().split(separator);
                Set<String> set = result.get(tokens[0].trim());
                // A TreeSet orders and deduplicates the values, so "a y", "a x" and "a y" give a
                // mapped to [x, y]; the set is created and stored in one step.
                if(set == null)
                    result.put(tokens[0].trim(), set  = new TreeSet<String>() );
                set.add(tokens[1].trim());
            }
            logger.info("End parsing file");
            return result;
        } catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Returns the first column of each non-blank line, in file order, with duplicates kept.
     */
    public static List<String> parseSimFile(File file, String separator) throws FileNotFoundException {
        logger.info("Parsing  file from " + file);
        InputStream in = new FileInputStream(file);

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        List<String> result = new ArrayList<String>();
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;//empty line
                }
                // The limit of 2 splits only at the first separator, so "D1,0.1,0.2" with ","
                // yields first token D1, and a single-column line is still accepted.
                String[] tokens = line.trim().split(separator,2);
                result.add(tokens[0].trim());
            }
            logger.info("End parsing file");
            return result;
        } catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }
}
