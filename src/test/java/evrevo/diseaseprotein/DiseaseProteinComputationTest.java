/*
 * Runs the disease-to-protein command-line program end to end and reads back the output file it
 * writes. Each test starts from three diseases, three associations, a five-protein network and a
 * query file, all written before the test. The run helper passes every required option and appends
 * the test's own options after them. The unknown-disease test relies on its second -q taking
 * effect over the first.
 */
package evrevo.diseaseprotein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiseaseProteinComputationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String dir;

    @Before
    public void writeInputs() throws IOException {
        dir = folder.getRoot().getPath();
        write("ids.txt", "D1\nD2\nD3\n");
        write("sim.csv", "D1,1,0.8,0.1\nD2,0.8,1,0.2\nD3,0.1,0.2,1\n");
        write("assoc.txt", "x D1 P1\nx D2 P2\nx D3 P5\n");
        write("net.txt", "P1 P2 0.9\nP2 P3 0.5\nP3 P4 0.7\nP4 P5 0.3\nP1 P3 0.2\n");
        // The blank line makes no query. "D3 D2" is a single query of two diseases, named by the
        // whole line, which is why its output rows start with "D3 D2 : ".
        write("q.txt", "D1\n\nD3 D2\n");
    }

    private void write(String name, String text) throws IOException {
        Files.writeString(folder.newFile(name).toPath(), text);
    }

    private List<String> run(String... options) throws IOException {
        List<String> args = new java.util.ArrayList<String>(Arrays.asList("-dir", dir, "-q", "q.txt", "-di", "ids.txt",
                "-ds", "sim.csv", "-as", "assoc.txt", "-pnet", "net.txt", "-o", "out.txt"));
        args.addAll(Arrays.asList(options));
        DiseaseProteinComputation.main(args.toArray(new String[0]));
        return Files.readAllLines(new File(folder.getRoot(), "out.txt").toPath());
    }

    @Test
    public void ranksTheProteinsOfEachQuery() throws IOException {
        // With two proteins per query, one header plus two queries times two rows gives five
        // lines.
        List<String> lines = run("-n", "2");
        assertEquals(Arrays.asList("Query : ID : Score"), lines.subList(0, 1));
        assertEquals(5, lines.size());
        // the query's own disease seeds its protein, and the similar D2 seeds P2
        assertTrue(lines.get(1).startsWith("D1 : P1 : "));
        assertTrue(lines.get(2).startsWith("D1 : P2 : "));
        assertTrue(lines.get(3).startsWith("D3 D2 : P2 : "));
        double first = Double.parseDouble(lines.get(1).split(" : ")[2]);
        double second = Double.parseDouble(lines.get(2).split(" : ")[2]);
        // Within one query, scores must not rise going down the file.
        assertTrue(first >= second);
    }

    @Test
    public void filtersTheQueryAssociationsAndTheAssociatedOutput() throws IOException {
        // -fas drops D1's own association, so P2, seeded by the similar D2, comes first
        assertTrue(run("-n", "1", "-fas").get(1).startsWith("D1 : P2 : "));
        // -fo prints only proteins with no associated disease; fewer proteins than -n leaves no rows
        List<String> lines = run("-n", "10", "-fo");
        // Substrings cut the scores off. P3 and P4 come in opposite orders for the two queries.
        assertEquals(Arrays.asList("Query : ID : Score", "D1 : P3", "D1 : P4", "D3 D2 : P4", "D3 D2 : P3"),
                Arrays.asList(lines.get(0), lines.get(1).substring(0, 7), lines.get(2).substring(0, 7),
                        lines.get(3).substring(0, 10), lines.get(4).substring(0, 10)));
        assertEquals(5, lines.size());
    }

    @Test
    public void skipsAQueryWhoseDiseaseIsUnknown() throws IOException {
        // D9 is not among the disease ids, so only D1's query reaches the output: one header plus
        // one row.
        write("unknown.txt", "D9\nD1\n");
        List<String> lines = run("-q", "unknown.txt", "-n", "1");
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).startsWith("D1 : P1 : "));
    }

    @Test(expected = IllegalArgumentException.class)
    public void printsTheUsageWhenARequiredOptionIsMissing() {
        // Standard error is captured and the usage text is checked in finally, because main throws
        // the expected IllegalArgumentException instead of returning.
        PrintStream err = System.err;
        ByteArrayOutputStream usage = new ByteArrayOutputStream();
        System.setErr(new PrintStream(usage));
        try {
            DiseaseProteinComputation.main(new String[] {"-q", "q.txt"});
        } finally {
            System.setErr(err);
            assertTrue(usage.toString().contains("-pnet (--ppiNetwork) FILE"));
        }
    }
}
