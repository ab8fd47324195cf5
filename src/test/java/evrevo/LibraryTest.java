/*
 * Calls library code directly on small files written to a temporary folder. The tests cover
 * propagation over a parsed protein network and its printed output, agreement between the two
 * protein network parsers, rewriting and reading a disease similarity matrix, the map prior, and
 * top-k selection. Each test builds its own inputs, so the tests share nothing but the folder
 * rule.
 */
package evrevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import evrevo.diseaseprotein.parsers.DiseaseParser;
import evrevo.diseaseprotein.parsers.DiseaseXrefParser;
import evrevo.diseaseprotein.parsers.LazyDiseaseParser;
import evrevo.diseaseprotein.parsers.ProteinGraphParser;
import evrevo.diseaseprotein.parsers.ProteinGraphParserImproved;
import evrevo.ifc.alg.MapPriorFunctor;
import evrevo.ifc.model.BackEndGraph;
import evrevo.ifc.model.Query;
import evrevo.utils.CollectionUtils;

import cern.colt.matrix.DoubleMatrix1D;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The library's calls that no command-line program takes.
 */
public class LibraryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, String text) throws IOException {
        return Files.writeString(folder.newFile(name).toPath(), text).toFile();
    }

    /**
     * Gives a single node a one-element set of initial values.
     */
    private static Map<String, Set<Double>> seed(String protein, double value) {
        Map<String, Set<Double>> initial = new HashMap<String, Set<Double>>();
        initial.put(protein, new HashSet<Double>(Arrays.asList(value)));
        return initial;
    }

    @Test
    public void propagatesOverAParsedNetworkAndPrintsTheResult() throws IOException {
        // P5 is only reached through the P4-P5 edge after the empty line, so that line must not
        // end parsing.
        File net = write("net.txt", "P1 P2 0.9\nP2 P3 0.5\nP3 P4 0.7\n\nP4 P5 0.3\nP1 P3 0.2\n");
        BackEndGraph<String> graph = new ProteinGraphParserImproved(net, -15, Math.log(9999.0), "\\s").parse();
        PropogationComputation<String, String> computation = new PropogationComputation<String, String>(graph, 10, 0.5, 7);
        PrioritizationScore.ItemScore[] scores = computation.compute(seed("P5", 1.0));
        // Seven slots are asked for, but the network has only five proteins. Slots 5 and 6
        // therefore stay null, and only the first five are checked for descending order.
        assertEquals(7, scores.length);
        assertEquals("P5", scores[0].getItem());
        assertEquals("P4", scores[1].getItem());
        assertNull(scores[5]);
        for (int i = 1; i < 5; i++) {
            assertTrue(scores[i - 1].getScore() >= scores[i].getScore());
        }

        File out = new File(folder.getRoot(), "out.txt");
        // The query carries no items; the expected second line shows that its name is what gets
        // printed.
        computation.printOutput(out, Arrays.asList(new PrioritizationScore(new Query<String>("seed", null), scores)), false);
        List<String> lines = Files.readAllLines(out.toPath());
        // One header line plus one line per non-null score gives 1 + 5 = 6.
        assertEquals(6, lines.size());
        assertEquals("seed : P5 : " + scores[0].getScore(), lines.get(1));
    }

    @Test
    public void bothProteinParsersNormalizeTheNetworkAlike() throws IOException {
        File net = write("net.txt", "P1 P2 0.9\nP2 P3 0.5\nP3 P4 0.7\nP4 P5 0.3\nP1 P3 0.2\nP5 P6 0\n");
        for (String seeded : Arrays.asList("P1", "P4")) {
            PrioritizationScore.ItemScore[] improved = new ProteinGraphParserImproved(net, -15, Math.log(9999.0), "\\s").parse()
                    .prioritize(seed(seeded, 0.9), 0.8, 20, 5);
            PrioritizationScore.ItemScore[] plain = new ProteinGraphParser(net, -15, Math.log(9999.0), "\\s").parse()
                    .prioritize(seed(seeded, 0.9), 0.8, 20, 5);
            for (int i = 0; i < 5; i++) {
                assertEquals(improved[i].getItem(), plain[i].getItem());
                assertEquals(improved[i].getScore(), plain[i].getScore(), 1e-12);
            }
        }
    }

    @Test
    public void rewritesASimilarityMatrixThatTheFullMatrixParserReads() throws IOException {
        // a line is one disease, named by its first id
        File xref = write("xref.txt", "D1 OMIM:1\nD2  OMIM:2\nD3\n");
        List<String> ids = DiseaseXrefParser.parseDiseases(xref);
        assertEquals(Arrays.asList("D1", "D2", "D3"), ids);
        File normal = new File(folder.getRoot(), "normal.csv");
        // The expected lines are a symmetric 3 by 3 matrix. Cells past the third column are
        // dropped, the blank line gives no row, and the short second row is completed with the
        // first row's 0.5.
        new LazyDiseaseParser(write("sim.txt", "1;0.5;0.2;0.5\n1;0.4\n\n0.2;0.4;1;9\n"), ids, ";").normalizeInputMatrix(normal);
        assertEquals(Arrays.asList("1,0.5,0.2", "0.5,1,0.4", "0.2,0.4,1"), Files.readAllLines(normal.toPath()));

        Map<String, Double> similar = new DiseaseParser(normal, xref, ",").parse()
                .findSimiliar(new Query<String>("q", Arrays.asList("D1", "D3")));
        // Each value is the mean of that disease's similarities to D1 and D3 in the rewritten
        // matrix: D1 (1 + 0.2)/2 = 0.6, D2 (0.5 + 0.4)/2 = 0.45, D3 (0.2 + 1)/2 = 0.6.
        assertEquals(0.6, similar.get("D1"), 1e-12);
        assertEquals(0.45, similar.get("D2"), 1e-12);
        assertEquals(0.6, similar.get("D3"), 1e-12);

        try {
            // Three disease ids need three rows, so a two-row file must make parse throw.
            new DiseaseParser(write("short.csv", "1,0.5,0.2\n0.5,1\n"), xref, ",").parse();
            fail("a short matrix is refused");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("File too short"));
        }
    }

    @Test
    public void mapPriorSkipsAKeyNotInItsList() {
        Map<String, Set<Double>> initial = seed("P2", 0.4);
        initial.putAll(seed("P9", 0.7));
        // P9 is not in the prior's list, so it is dropped. P2, at index 1, takes 0.4, and P1,
        // which has no entry, stays 0.
        DoubleMatrix1D prior = new MapPriorFunctor<String>(Arrays.asList("P1", "P2")).getInitial(initial);
        assertArrayEquals(new double[] {0, 0.4}, prior.toArray(), 0);
    }

    @Test
    public void selectsTheKLargestIntoTheFirstSlots() {
        Integer[] values = {10, 4, 2, 1, 0, 22, 11, 2, 11, 45, 232, 12, 45};
        // Every k from 1 up to the full length is tried. Only the set of the first k slots
        // matters: sorted, it must equal the k largest values, with duplicates such as 45 and 11
        // included.
        for (int k = 1; k <= values.length; k++) {
            Integer[] a = values.clone();
            CollectionUtils.selectKLargest(a, k, Comparator.<Integer>naturalOrder());
            Integer[] expected = values.clone();
            Arrays.sort(expected, Collections.reverseOrder());
            Integer[] top = Arrays.copyOf(a, k);
            Arrays.sort(top, Collections.reverseOrder());
            assertArrayEquals(Arrays.copyOf(expected, k), top);
        }
    }
}
