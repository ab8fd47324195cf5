package evrevo.diseaseprotein.parsers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import evrevo.ifc.parsers.ParsingException;

/**
 * Parser that reads diseaes UMLS  ids from  <code>diseaseXrefFile</code>
 */
public class DiseaseXrefParser {

    /**
     * separator in <code>diseaseXrefFile</code>
     */
    public static final String SEPARATOR = "\\s"; //whitespace is the default separator
    private static Logger logger = Logger.getLogger(DiseaseXrefParser.class.getName());

    /**
     *
     * @param diseaseXrefFile file with list of disease UMLS ids with their
 correspondence. Each entry holds all the ids corresponding to a disease on separate columns seperated by SEPARATOR  e.g. <br><code>
umls:C0267113        OMIM:PS615600</code>
     * @return list of disease ids
     */
    public static List<String> parseDiseases(File diseaseXrefFile) throws FileNotFoundException {
        logger.info("Parsing disease xref from " + diseaseXrefFile);
        InputStream in = new FileInputStream(diseaseXrefFile);

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        List<String> diseases = new ArrayList<String>();
        try {
            String line = null;
            while((line = reader.readLine())!=null)
            {
                if(line.trim().length() == 0)
                    continue;//empty line
                // A line is one disease: its first column is its id, further columns its other ids.
                diseases.add(line.trim().split(SEPARATOR)[0]);
            }
            logger.info("End parsing disease xref");
            return diseases;
        } catch (IOException ex) {
            Logger.getLogger(DiseaseParser.class.getName()).log(Level.SEVERE, null, ex);
            throw new ParsingException(ex.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }
}
