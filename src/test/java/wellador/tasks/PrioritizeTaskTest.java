/*
 * Runs the whole prioritization task for D1 against a propagation server started on a free local
 * port. It loads a tab-separated disease similarity table and an association table through their
 * own tasks, then checks both the resulting network and the written output file. The loading tasks
 * must finish first, because the prioritize task is built from their results.
 */
package wellador.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import princeserver.PropogationServer;
import util.Xref;
import wellador.vizstyles.VizStyles;

public class PrioritizeTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, String text) throws IOException {
        return Files.writeString(folder.newFile(name).toPath(), text).toFile();
    }

    /**
     * Starts the server stand-in on a free loopback port, as the README starts it.
     */
    public static String startServer(File network) throws IOException {
        int port;
        // Binding port 0 lets the system choose a free port. The socket is closed before the
        // server is started on that port number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String address = "http://localhost:" + port + "/PrinceWeb/PropogationServer";
        PropogationServer.main(new String[] {network.getPath(), address});
        return address + "?wsdl";
    }

    @Test
    public void buildsTheResultNetworkAndTheOutputFile() throws IOException {
        String url = startServer(write("net.txt", "P1 P2 0.9\nP2 P3 0.5\nP3 P4 0.7\nP4 P5 0.3\nP5 P6 0.4\n"));
        LoadDiseaseSimilaritiesTask similarities = new LoadDiseaseSimilaritiesTask(
                write("sim.txt", "D1\t1\t0.8\t0.1\nD2\t0.8\t1\t0.2\nD3\t0.1\t0.2\t1\n"), "\\t");
        LoadAssociationsTask associations = new LoadAssociationsTask(
                write("assoc.txt", "D1\tP1\nD2\tP2\nD3\tP5\nD2\tP1\nD3\tP2\n"), "\\t", 1, 2);
        TaskManager.executeTask(similarities, new JTaskConfig());
        TaskManager.executeTask(associations, new JTaskConfig());
        Map<String, Set<String>> names = new HashMap<String, Set<String>>();
        names.put("D1", new TreeSet<String>(Arrays.asList("Disease one")));
        names.put("D2", new TreeSet<String>(Arrays.asList("Disease two")));
        File out = new File(folder.getRoot(), "out.txt");

        PrioritizeTask task = new PrioritizeTask(similarities.getResult(), associations.getResult(), 10, 0.5, 2, out, "D1", url, new Xref(names, 1));
        assertTrue(TaskManager.executeTask(task, new JTaskConfig()));

        CyNetwork network = task.getResult();
        assertEquals("Phenotype: D1", network.getTitle());
        // the two best, P2 and P1, and their neighbour P3
        Map<String, Integer> ranks = new HashMap<String, Integer>();
        double lastScore = Double.MAX_VALUE;
        for (CyNode node : network.nodesList()) {
            // Ranks are read from the node attributes, keyed by node id.
            ranks.put(node.getIdentifier(), (Integer) Cytoscape.getNodeAttributes().getAttribute(node.getIdentifier(), "RANK"));
        }
        assertEquals(new HashSet<String>(Arrays.asList("P1", "P2", "P3")), ranks.keySet());
        assertEquals(1, (int) ranks.get("P2"));
        assertEquals(2, (int) ranks.get("P1"));
        // P3 ranks after the two best proteins.
        assertTrue(ranks.get("P3") > 2);
        Set<String> edges = new HashSet<String>();
        for (CyEdge edge : network.edgesList()) {
            edges.add(edge.getIdentifier());
        }
        // An edge id joins its two node ids with the weight in parentheses. Only edges among the
        // three shown nodes appear, so there is no P3-P4 edge.
        assertEquals(new HashSet<String>(Arrays.asList("P1 (0.9) P2", "P2 (0.5) P3")), edges);
        assertEquals(VizStyles.STYLE_NAME, Cytoscape.getNetworkView(network.getIdentifier()).getVisualStyle().getName());

        List<String> lines = Files.readAllLines(out.toPath());
        // A header plus one row for each of the two best proteins.
        assertEquals(3, lines.size());
        assertEquals("Query\tProtein\tScore\tRelated diseases", lines.get(0));
        // a disease with no name is shown by its id with the OMIM prefix
        assertTrue(lines.get(1), lines.get(1).matches("D1\tP2\t[0-9.]+\tDisease two\tOMIM:D3"));
        assertTrue(lines.get(2), lines.get(2).matches("D1\tP1\t[0-9.]+\tDisease one\tDisease two"));
        double first = (Double) Cytoscape.getNodeAttributes().getAttribute("P2", "SCORE");
        double second = (Double) Cytoscape.getNodeAttributes().getAttribute("P1", "SCORE");
        assertTrue(first > second);
        // The file's score for P2 must equal its SCORE attribute to within 1e-6.
        assertEquals(first, Double.parseDouble(lines.get(1).split("\t")[2]), 1e-6);
    }
}
