/*
 * Runs the dummy program with no arguments. It checks that tmp.out appears in the working
 * directory with a header and five rows for one query over nodes d1 to d8. The file is deleted in
 * finally, whether or not the checks pass.
 */
package evrevo.dummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class DummyComputationTest {

    @Test
    public void writesTheFiveBestBackEndNodesToTmpOut() throws Exception {
        File out = new File("tmp.out");
        try {
            DummyComputation.main(new String[0]);
            List<String> lines = Files.readAllLines(out.toPath());
            assertEquals("Query : ID : Score", lines.get(0));
            assertEquals(6, lines.size());
            for (String line : lines.subList(1, 6)) {
                assertTrue(line, line.matches("my query : d[1-8] : \\S+"));
            }
        } finally {
            out.delete();
        }
    }
}
