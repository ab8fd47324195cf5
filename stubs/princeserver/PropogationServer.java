/*
 * Stand-in for the remote propagation server that the plug-in calls over SOAP; the real one can't
 * be had here. It serves the prince.ws.PropogationServerIfc contract and does the propagation with
 * the project's own classes over the protein network file it is started with.
 */
package princeserver;

import evrevo.PrioritizationScore;
import evrevo.PropogationComputation;
import evrevo.diseaseprotein.parsers.ProteinGraphParserImproved;
import evrevo.ifc.model.BackEndGraph;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import prince.network.PrinceNetworkEdge;
import prince.network.PrinceNetworkGraph;
import prince.network.PrinceNetworkNode;
import prince.network.PropogationNetworkParameters;
import prince.ws.PropogationServerIfc;

import wellador.GlobalConstants;

@WebService(serviceName = "PropogationServerService", portName = "PropogationServerPort",
        targetNamespace = "prince.network", endpointInterface = "prince.ws.PropogationServerIfc")
public class PropogationServer implements PropogationServerIfc {

    private final BackEndGraph<String> network;
    private final List<PrinceNetworkEdge> edges = new ArrayList<PrinceNetworkEdge>();
    private final Map<String, Set<String>> neighbours = new HashMap<String, Set<String>>();

    /**
     * @param networkFile lines "id1 id2 weight", as ProteinGraphParserImproved reads them
     */
    public PropogationServer(File networkFile) throws IOException {
        // DiseaseProteinComputation's default prior coefficients
        network = new ProteinGraphParserImproved(networkFile, -15.0, Math.log(9999.0), "\\s").parse();
        for (String line : Files.readAllLines(networkFile.toPath())) {
            String[] tokens = line.trim().split("\\s");
            if (tokens.length > ProteinGraphParserImproved.PROB_COLUMN) {
                double weight = Double.parseDouble(tokens[2]);
                // as in the parser, only positive weights make edges
                if (weight > 0) {
                    edges.add(new PrinceNetworkEdge(tokens[0], tokens[1], weight, false));
                    neighboursOf(tokens[0]).add(tokens[1]);
                    neighboursOf(tokens[1]).add(tokens[0]);
                }
            }
        }
    }

    private Set<String> neighboursOf(String id) {
        Set<String> ids = neighbours.get(id);
        if (ids == null) {
            neighbours.put(id, ids = new HashSet<String>());
        }
        return ids;
    }

    /**
     * Ranks every protein by its propagated score, rank 1 the best, and returns the kCutOff best
     * with their direct neighbours and the edges between the returned proteins.
     */
    @Override
    public PrinceNetworkGraph propogate(PropogationNetworkParameters params) {
        int size = network.getNodes().size();
        PrioritizationScore.ItemScore[] ranked = new PropogationComputation<String, String>(network,
                params.getNumberOfIterations(), params.getAlpha(), size).compute(params.getInitialKnowledge());

        Map<String, PrinceNetworkNode> all = new HashMap<String, PrinceNetworkNode>();
        for (int i = 0; i < size; i++) {
            String id = (String) ranked[i].getItem();
            all.put(id, new PrinceNetworkNode(id, id, i + 1, ranked[i].getScore()));
        }
        Map<String, PrinceNetworkNode> returned = new LinkedHashMap<String, PrinceNetworkNode>();
        for (int i = 0; i < Math.min(params.getkCutOff(), size); i++) {
            String id = (String) ranked[i].getItem();
            returned.put(id, all.get(id));
            for (String neighbour : neighbours.getOrDefault(id, Collections.<String>emptySet())) {
                returned.put(neighbour, all.get(neighbour));
            }
        }

        List<PrinceNetworkEdge> returnedEdges = new ArrayList<PrinceNetworkEdge>();
        for (PrinceNetworkEdge edge : edges) {
            if (returned.containsKey(edge.getId1()) && returned.containsKey(edge.getId2())) {
                returnedEdges.add(edge);
            }
        }
        return new PrinceNetworkGraph(new ArrayList<PrinceNetworkNode>(returned.values()), returnedEdges);
    }

    @Override
    public String test(String param) {
        return "Propagation server stand-in received: " + param;
    }

    /**
     * Arguments: the protein network file, then optionally the address to publish at.
     */
    public static void main(String[] args) throws IOException {
        String address = args.length > 1 ? args[1]
                : GlobalConstants.DEBUG_SERVER_URL.substring(0, GlobalConstants.DEBUG_SERVER_URL.indexOf("?wsdl"));
        Endpoint.publish(address, new PropogationServer(new File(args[0])));
        System.out.println("Propagation server stand-in at " + address + "?wsdl");
    }
}
