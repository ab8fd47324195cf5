/*
 * Builds a disease-disease graph eagerly. The xref file gives the ordered disease ids, whose count
 * fixes the side of a square matrix. The similarity file is read token by token into that matrix
 * in row-major order, however the tokens are spread over lines. The filled matrix, labelled with
 * the ids, is wrapped in a similarity functor and paired with the id list in a FrontEndGraph.
 * parse opens and closes the stream, and TokensIterator reads it.
 */
package evrevo.diseaseprotein.parsers;

import evrevo.ifc.alg.FrontEndMatrixSimilarityFunctor;
import evrevo.ifc.alg.FrontEndSimilarityFunctor;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.model.Matrix;
import evrevo.ifc.parsers.FrontEndGraphParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Parser for initializing the disease-disease graph  from a disease similarity
 * file and disease xref file
 */
public class DiseaseParser implements FrontEndGraphParser<String, String> {

    private static Logger logger = Logger.getLogger(DiseaseParser.class.getName());
    private final File diseaseSimilarityFile, diseaseXrefFile;
    /**
     * Used as a String.split regex, so characters with regex meaning must be escaped.
     */
    public final String similaritySeparator;

    /**
     *
     * @param diseaseSimilarityFile Input data file with disease similarities,
     * <code>num</code> columns corresponding to <code>num</code> lines
     * @param diseaseXrefFile list of diseases with their UMLS ids
     * @param similaritySeparator separator
     */
    public DiseaseParser(File diseaseSimilarityFile, File diseaseXrefFile, String similaritySeparator) {
        this.diseaseSimilarityFile = diseaseSimilarityFile;
        this.diseaseXrefFile = diseaseXrefFile;
        this.similaritySeparator = similaritySeparator;
    }

    @Override
    public FrontEndGraph<String, String> parse() {
        // Declared outside the try so that finally can close it on every path.
        InputStream in = null;
      
        try {
            logger.info("Parsing similarity from : " + diseaseSimilarityFile);
            in = new FileInputStream(diseaseSimilarityFile);

            List<String> diseases = DiseaseXrefParser.parseDiseases(diseaseXrefFile);
            // dim is the number of non-blank xref lines, and the file must hold at least dim*dim
            // numeric tokens.
            int dim = diseases.size();
            logger.config("dimension of similarity matrix:" + dim);
            double[][] matrix = new double[dim][dim];
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            // Tokens flow across line breaks. With dim 2, both "1,0.5" then "0.5,1" and a single
            // line "1,0.5,0.5,1" fill the same matrix.
            Iterator<String> tokensIterator = new TokensIterator(reader);
            for (int row = 0; row < dim; row++) {
                for (int col = 0; col < dim; col++) {
                    if (!tokensIterator.hasNext()) {
                        // row and col give the first cell that found no token; tokens beyond
                        // dim*dim are never read.
                        throw new IllegalStateException("File too short, expected " + dim + " x " + dim + " similarities in input file, trying to read "+row +" x "+col);
                    }

                    // A non-numeric token, such as a header word or an empty token between two
                    // separators, throws NumberFormatException out of parse.
                    double similarity = Double.parseDouble(tokensIterator.next());

                    matrix[row][col] = similarity;
                }

            }
            logger.info("End parsing similarity ");
            Matrix<String> simMatrix = new Matrix<String>(matrix, diseases);
            logger.info("Preparing frontend similarity ");
            FrontEndSimilarityFunctor frontEndSimilarityFunctor = new FrontEndMatrixSimilarityFunctor(simMatrix);
            return new FrontEndGraph<String, String>(diseases, frontEndSimilarityFunctor);

        } catch (FileNotFoundException ex) {
            Logger.getLogger(DiseaseParser.class.getName()).log(Level.SEVERE, null, ex);
            // Callers receive null rather than an exception when either file cannot be opened.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(DiseaseParser.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * currentToken is -1 while no line is loaded and otherwise indexes the next unread token of
     * the current line.
     */
    private class TokensIterator implements Iterator<String> {

        String currentLine = null;
        String[] tokens = null;
        int currentToken = -1;
        private final BufferedReader reader;

        private TokensIterator(BufferedReader reader) {
            this.reader = reader;
        }

        @Override
        public boolean hasNext() {
            // The current line still has tokens; once currentToken equals tokens.length, the line
            // is used up and the loop below reads the next one.
            if (currentToken != -1 && (tokens == null || currentToken != tokens.length)) {
                return true;
            }
            while (true) {
                try {
                    currentLine = reader.readLine();
                    if (currentLine == null) {
                        //no more items
                        currentToken = -1;
                        return false;
                    } else if (currentLine.trim().length() == 0) //empty line, read next
                    {
                        // Whitespace-only lines hold no tokens and are skipped.
                        continue;
                    } else {
                        //got a currentLine, split it
                        tokens = currentLine.split(similaritySeparator);
                        currentToken = 0;
                        return true;
                    }


                } catch (IOException ex) {
                    //read error, treat as no more items
                    currentToken = -1;
                    // A read error looks the same as end of file, so parse reports "File too
                    // short" rather than the I/O cause.
                    return false;
                }
            }

        }

        @Override
        public String next() {
            // Valid only after hasNext returned true, since the index is not checked here.
            return tokens[currentToken++];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    public static void main(String[] argv) {
        // Parses the sample files with a comma separator and discards the result, so it only
        // exercises parsing and logging.
        DiseaseParser parser = new DiseaseParser(new File("data\\disease-protein\\PhenSim.csv"), new File("data\\disease-protein\\phensXref.txt"), ",");
        parser.parse();
    }
}
