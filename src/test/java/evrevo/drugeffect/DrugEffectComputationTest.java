/*
 * Runs the drug-to-effect program on three drugs with four-feature structures, four effects and a
 * drug-by-effect table of booleans, then checks the two best effects for each of two structure
 * queries. The last table cell is spelled True. It must still count, because the second query's
 * two rows can only be e3 and e4 if e4 is one of them.
 */
package evrevo.drugeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DrugEffectComputationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String name, String text) throws IOException {
        return Files.writeString(folder.newFile(name).toPath(), text).toString();
    }

    @Test
    public void ranksTheEffectsOfEachQueryStructure() throws IOException {
        String out = new File(folder.getRoot(), "out.txt").getPath();
        // The queries are named by their position, 1 and 2, as the expected row prefixes show.
        DrugEffectComputation.main(new String[] {
            "-di", write("drugs.txt", "dA\ndB\ndC\n"),
            "-ds", write("structure.txt", "1 1 0 0\n1 0 1 0\n0 0 1 1\n"),
            "-ei", write("effects.txt", "e1\ne2\ne3\ne4\n"),
            "-as", write("assoc.csv", "TRUE,FALSE,TRUE,FALSE\nTRUE,TRUE,FALSE,FALSE\nFALSE,FALSE,TRUE,True\n"),
            "-q", write("q.txt", "1 1 0 0\n0 0 1 1\n"), "-n", "2", "-o", out});
        List<String> lines = Files.readAllLines(new File(out).toPath());
        // One header plus two rows for each of the two queries.
        assertEquals(5, lines.size());
        // the first query is dA's structure, whose effects are e1 and e3; the second is dC's
        assertTrue(lines.get(1).startsWith("1 : e1 : ") || lines.get(1).startsWith("1 : e3 : "));
        assertTrue(lines.get(3).startsWith("2 : e3 : ") || lines.get(3).startsWith("2 : e4 : "));
        assertTrue(lines.get(4).startsWith("2 : e3 : ") || lines.get(4).startsWith("2 : e4 : "));
    }
}
