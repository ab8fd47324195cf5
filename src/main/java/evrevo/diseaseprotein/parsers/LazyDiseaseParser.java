/*
 * Builds a disease-disease graph without filling a matrix here. parse opens the similarity file,
 * then passes the file, separator and id list to a lazy matrix similarity functor, which is paired
 * with the ids in a FrontEndGraph. normalizeInputMatrix is a separate utility: it streams dim by
 * dim similarity tokens, where dim is the id count, and rewrites them as comma-separated rows, one
 * matrix row per line, whatever the input layout. TokensIterator supplies those tokens across line
 * breaks.
 */
package evrevo.diseaseprotein.parsers;

import evrevo.ifc.alg.FrontEndSimilarityFunctor;
import evrevo.ifc.alg.LazyFrontEndMatrixSimilarityFunctor;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.parsers.FrontEndGraphParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Parser for initializing the disease-disease graph  from a disease similarity
 * file and a list of disease ids
 */
public class LazyDiseaseParser implements FrontEndGraphParser<String, String> {

    private static Logger logger = Logger.getLogger(LazyDiseaseParser.class.getName());
    private final File diseaseSimilarityFile;
    /**
     * Its size sets the matrix side in normalizeInputMatrix, and it becomes the graph's node list
     * in parse.
     */
    private final List<String> diseaseIds;
    public final String similaritySeparator;

    /**
     *
     * @param diseaseSimilarityFile Input data file with disease similarities,
     * <code>num</code> columns corresponding to <code>num</code> lines
     * @param diseaseIds list of diseases with their UMLS ids
     * @param similaritySeparator separator in  <code>diseaseSimilarityFile</code>
     */
    public LazyDiseaseParser(File diseaseSimilarityFile, List<String> diseaseIds, String similaritySeparator) {
        this.diseaseSimilarityFile = diseaseSimilarityFile;
        this.diseaseIds = diseaseIds;
        this.similaritySeparator = similaritySeparator;
    }

    @Override
    public FrontEndGraph<String, String> parse() {
        // Declared outside the try so that finally can close it.
        InputStream in = null;
      
        try {
            logger.info("Parsing similarity from : " + diseaseSimilarityFile);
            in = new FileInputStream(diseaseSimilarityFile);            
            // The functor receives the file, the separator and the ids rather than parsed values.
            FrontEndSimilarityFunctor frontEndSimilarityFunctor = new LazyFrontEndMatrixSimilarityFunctor(diseaseSimilarityFile,similaritySeparator,diseaseIds);
            logger.info("finished parsing similarity from : " + diseaseSimilarityFile);
            return new FrontEndGraph<String, String>(diseaseIds, frontEndSimilarityFunctor);

        } catch (FileNotFoundException ex) {
            Logger.getLogger(LazyDiseaseParser.class.getName()).log(Level.SEVERE, null, ex);
            // Callers receive null rather than an exception when the file cannot be opened.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(LazyDiseaseParser.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Copies the first dim*dim tokens verbatim, without parsing them as numbers, into dim lines of
     * dim comma-joined values. With separator ";" and dim 2, the input lines "1;0.5;0.5" and "1"
     * become "1,0.5" and "0.5,1".
     */
    public void normalizeInputMatrix(File outPath) {
         InputStream in = null;
        PrintStream out = null;
        try {
            logger.info("Parsing similarity from : " + diseaseSimilarityFile);
            in = new FileInputStream(diseaseSimilarityFile);
            // PrintStream on a File creates or truncates the output and throws
            // FileNotFoundException if it cannot be opened.
            out = new PrintStream(outPath);
            int dim = diseaseIds.size();
            logger.config("dimension of similarity matrix:" + dim);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            Iterator<String> tokensIterator = new TokensIterator(reader);
            for (int row = 0; row < dim; row++) {
                for (int col = 0; col < dim; col++) {
                    if (!tokensIterator.hasNext()) {
                        // The output may already hold the rows written before this point when the
                        // exception leaves the method.
                        throw new IllegalStateException("File too short, expected " + dim + " x " + dim + " similarities in input file, trying to read " + row + " x " + col);
                    }

                    out.print(tokensIterator.next());
                    
                    
                    // Adds a comma between values but none after the last column.
                    if (col!=dim-1)
                    {
                        out.print(",");
                    }
                }
                out.println();
            }
            logger.info("End parsing similarity ");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(LazyDiseaseParser.class.getName()).log(Level.SEVERE, null, ex);
            // finally still runs, closing whichever stream was opened.
            return;
        } finally {
            try {
                if(in !=null)
                    in.close();
                if(out !=null)
                {
                // The PrintStream is flushed and closed even when reading ended early.
                out.flush();
                out.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(LazyDiseaseParser.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }


    /**
     * Reads the enclosing parser's similaritySeparator. currentToken is -1 while no line is loaded
     * and otherwise indexes the next unread token.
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
            // Tokens remain on the current line; at tokens.length, the loop below moves on to the
            // next non-blank line.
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
                    // A read error is treated as end of input, so the caller reports "File too
                    // short".
                    return false;
                }
            }

        }

        @Override
        public String next() {
            // Must follow a true hasNext, since the index is not checked here.
            return tokens[currentToken++];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    public static void main(String[] argv) throws FileNotFoundException {
        
        // Loads the ids first, because their count sets the dimension used by the rewrite below.
        List<String> diseaseIds = DiseaseXrefParser.parseDiseases( new File("data\\disease-protein\\phensXref.txt"));
        LazyDiseaseParser parser = new LazyDiseaseParser(new File("data\\disease-protein\\PhenSim.csv"), diseaseIds, ",");
        parser.normalizeInputMatrix(new File("data\\disease-protein\\PhenSimNormal.csv"));
    }
}
