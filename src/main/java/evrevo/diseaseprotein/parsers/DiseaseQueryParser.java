/*
 * Reads the query file line by line and turns each non-blank line into one query, named by the
 * trimmed line, whose items are that line's whitespace-separated tokens. The reader is closed by
 * try-with-resources. A read failure is rethrown unchecked as ParsingException, carrying only the
 * message.
 */
package evrevo.diseaseprotein.parsers;

import evrevo.ifc.model.Query;
import evrevo.ifc.parsers.ParsingException;
import evrevo.ifc.parsers.QueryParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parser for disease queries: one query per non-blank line, holding the whitespace-separated
 * disease ids of that line and named by them.
 */
public class DiseaseQueryParser implements QueryParser<String> {

    /**
     * The lines are trimmed before they are split, so this pattern never yields an empty first
     * token: "D3  D2" gives [D3, D2].
     */
    public static final String SEPARATOR = "\\s+";
    private final File queryFile;

    public DiseaseQueryParser(File queryFile) {
        this.queryFile = queryFile;
    }

    @Override
    public List<Query<String>> parse() {
        List<Query<String>> queries = new ArrayList<Query<String>>();
        try (BufferedReader reader = new BufferedReader(new FileReader(queryFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Whitespace-only lines are empty after trimming and are skipped, so they never
                // make an empty query.
                if (line.length() > 0) {
                    queries.add(new Query<String>(line, Arrays.asList(line.split(SEPARATOR))));
                }
            }
            return queries;
        } catch (IOException e) {
            throw new ParsingException(e.getMessage());
        }
    }
}
