/*
 * Reads a query file in which each line is one query over drugs. Tokens are integers by column,
 * and the column index of each positive value is taken as a drug index. Each query is named by its
 * 1-based line number.
 */
package evrevo.drugeffect.parsers;

import evrevo.ifc.model.Query;
import evrevo.ifc.parsers.ParsingException;
import evrevo.ifc.parsers.QueryParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents parser for drug query
 *
 */
public class DrugQueryParser implements QueryParser<Integer> {

    /**
     * A run of whitespace, so repeated spaces shift no column; an empty line gives one empty
     * token, skipped below.
     */
    public static final String SEPARATOR = "\\s+";
    private File queryFile;

    public DrugQueryParser(File queryFile) {
        super();
        this.queryFile = queryFile;
    }

    /**
     * {@inheritDoc } 
     *
     */
    @Override
    public List<Query<Integer>> parse() {
        InputStream in = null;
        List<Query<Integer>> queries = new ArrayList<Query<Integer>>();
        try {
            in = new FileInputStream(queryFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            // Ids start at 1, so the third line becomes query "3".
            int lineIndex = 1;
            while ((line = reader.readLine()) != null) {
                List<Integer> drugs = new ArrayList<Integer>();
                // Trimming first removes leading whitespace, which would otherwise yield an empty
                // first token and shift every column index by one.
                String[] lineTokens = line.trim().split(SEPARATOR);
                for (int i = 0; i < lineTokens.length; i++) {
                    String token = lineTokens[i].trim();
                    // A non-integer token makes parseInt throw NumberFormatException, which is not
                    // wrapped. Example: "0 2 -1 1" gives drugs [1, 3], and an empty line gives a
                    // query with no drugs.
                    if (token.length() == 0 || Integer.parseInt(token) <= 0) {
                        continue;
                    }
                    drugs.add(i);
                }
                queries.add(new Query(String.valueOf(lineIndex), drugs));
                lineIndex++;
            }
            return queries;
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
