/*
 * Runs a prioritization for one query phenotype and shows the outcome as a Cytoscape network. run
 * scores diseases similar to the phenotype in diseasesGraph, turns those scores into initial
 * knowledge through associations, and sends it with alpha, cut-off and iteration count to the
 * remote propagation service. It then builds a network, view and style from the returned graph.
 * When an output file is given, the top-ranked nodes are also written with the names of their
 * associated diseases. setTaskMonitor must be called before run, and getResult stays null unless a
 * server reply was turned into a network.
 */
package wellador.tasks;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.data.Semantics;
import cytoscape.layout.CyLayouts;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;

import evrevo.PrioritizationComputation;
import evrevo.PrioritizationScore;
import evrevo.ifc.model.Association;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.model.Query;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import prince.network.PrinceNetworkEdge;
import prince.network.PrinceNetworkGraph;
import prince.network.PrinceNetworkNode;
import prince.network.PropogationNetworkParameters;
import prince.ws.PropogationServerIfc;
import prince.ws.PropogationServerService;

import wellador.GlobalConstants;
import wellador.view.PrinceNodeAttributes;
import wellador.vizstyles.VizStyles;

import util.Xref;

public class PrioritizeTask implements Task {

	public static final String FINDING_SIMILIAR_PHENOTYPES_STATUS = "Finding similiar phenotypes...";
	public static final String CONNECTING_TO_SERVER_STATUS = "Connecting to PRINCE server ...";
	public static final String WAITING_FOR_SERVER_RESPONSE_STATUS = "Waiting for server response ...";
	public static final String CREATING_CYTOSCAPE_NETWORK_STATUS = "Creating  network view...";
	public static final String GENERATING_OUTPUT_FILE_STATUS = "Generating output file...";

	
	public static final String TITLE = "Computing scores in progress";
	private static final String NETWORK_TITLE_PREFIX = "Phenotype: ";

	private TaskMonitor taskMonitor;
	private CyNetwork resultedNetwork;

	private final FrontEndGraph<String, String> diseasesGraph;
	private final Association<String,String> associations;
	private final int numberOfIterations;
	private final double alpha;
	private final int numberOfEntries;
	private final File out;
	private final String queryPhenotype;
	/**
	 * Built in run and later passed into the PrioritizationScore that createOutputFile writes, so
	 * it is only set once run has started.
	 */
	private Query<String> query;

	/**
	 * Holds the proxy once connected; a second run of the same task skips reconnecting because the
	 * field is then non-null.
	 */
	private PropogationServerIfc service = null;
	private final String serverURL;

	private Xref phenotypesXref;

	public PrioritizeTask(FrontEndGraph<String, String> diseasesGraph,
		    Association<String,String> associations,
		    int numberOfIterations, double alpha,
		    int numberOfEntries, File out,
		    String queryPhenotype, String serverURL, Xref phenotypesXref) {

		this.diseasesGraph = diseasesGraph;
		this.associations = associations;
		this.numberOfIterations = numberOfIterations;
		this.alpha = alpha;
		this.numberOfEntries = numberOfEntries;
		this.out = out;
		this.queryPhenotype = queryPhenotype;
		this.serverURL = serverURL;
		this.phenotypesXref = phenotypesXref;
	}

	public void run() {
		taskMonitor.setStatus(FINDING_SIMILIAR_PHENOTYPES_STATUS);

		// The phenotype is passed both on its own and as a one-element list, so the query covers
		// only that phenotype.
		query = new Query<String>(queryPhenotype, Arrays.asList(queryPhenotype));
		Map<String,Double> frontEndMap = diseasesGraph.findSimiliar(query);
		// getConnection carries the similarity scores across the associations into a map of value
		// sets, which is sent unchanged to the server as its initial knowledge.
		Map<String, Set<Double>> backendInitialMap = associations.getConnection(frontEndMap, null);
		taskMonitor.setStatus(CONNECTING_TO_SERVER_STATUS);
		URL url = null;
		try {
			url = new URL(serverURL);
		} catch (MalformedURLException ex) {
			Logger.getLogger(PrioritizeTask.class.getName()).log(Level.SEVERE, null, ex);
		}

		if (service == null) {
			try {
				service = new PropogationServerService(url).getPropogationServerPort();
			} catch (Throwable ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "Failed to connect to server. If your connection is OK, please send an e-mail to help@support.example", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}

		if (service != null) {
			taskMonitor.setStatus(WAITING_FOR_SERVER_RESPONSE_STATUS);

			PropogationNetworkParameters propogationParams = new PropogationNetworkParameters();
			propogationParams.setAlpha(alpha);
			// numberOfEntries serves both as the server's k cut-off and as the size of the list
			// written to the output file.
			propogationParams.setkCutOff(numberOfEntries);
			propogationParams.setNumberOfIterations(numberOfIterations);
			propogationParams.setInitialKnowledge(backendInitialMap);

			// Blocking remote call; the task waits here until the server replies.
			PrinceNetworkGraph graph = service.propogate(propogationParams);
			
			taskMonitor.setStatus(CREATING_CYTOSCAPE_NETWORK_STATUS);

			// The network is created without a view. It is made current first, then given a view
			// with the default layout, and the style is applied to the same network id.
			resultedNetwork = createNetwork(graph);
			
			String networkId = resultedNetwork.getIdentifier();
			Cytoscape.setCurrentNetwork(networkId);
			Cytoscape.createNetworkView(resultedNetwork, resultedNetwork.getTitle(), CyLayouts.getLayout(GlobalConstants.DEFAULT_LAYOUT_ALGORITHM));
			Cytoscape.setCurrentNetworkView(networkId);
			
			VizStyles.applyStyle(networkId);
			
			// out is optional; null skips file output.
			if (out != null) {
				taskMonitor.setStatus(GENERATING_OUTPUT_FILE_STATUS);

				createOutputFile(graph, associations, phenotypesXref);
			}
		}
	}

	public void halt() {
		// nothing to do
	}

	public void setTaskMonitor(TaskMonitor monitor) throws IllegalThreadStateException {
		taskMonitor = monitor;
	}

	public String getTitle() {
		return TITLE;
	}

	public CyNetwork getResult() {
		return resultedNetwork;
	}

	/**
	 * Ranks and scores go into Cytoscape's shared node attributes keyed by node id, so a node
	 * present in several result networks carries the values of the latest run.
	 */
	private CyNetwork createNetwork(PrinceNetworkGraph graph) {
		CyNetwork network = Cytoscape.createNetwork(
			NETWORK_TITLE_PREFIX + queryPhenotype, false);
		CyAttributes nodeAttributes = Cytoscape.getNodeAttributes();

		for (PrinceNetworkNode aNode : graph.getNodes()) {
		    // With create set to true, Cytoscape returns the existing node for this id or makes a
		    // new one.
		    CyNode cyNode = Cytoscape.getCyNode(aNode.getId(), true);
	
		    network.addNode(cyNode);
			nodeAttributes.setAttribute(aNode.getId(), PrinceNodeAttributes.RANK.toString(), aNode.getRank());
			nodeAttributes.setAttribute(aNode.getId(), PrinceNodeAttributes.SCORE.toString(), aNode.getScore());
		}

		for (PrinceNetworkEdge edge : graph.getEdges()) {
		    CyNode sourceNode = Cytoscape.getCyNode(edge.getId1(), true);
		    CyNode targetNode = Cytoscape.getCyNode(edge.getId2(), true);
		
		    // The edge probability, turned into text, serves as the interaction type, so edges
		    // between the same nodes with different probabilities are distinct edges.
		    CyEdge cyEdge = Cytoscape.getCyEdge(sourceNode, targetNode, 
			    Semantics.INTERACTION, String.valueOf(edge.getProbability()), true);
		    network.addEdge(cyEdge);
		} 
		return network;
	}

	private void createOutputFile(PrinceNetworkGraph graph) {
        PrioritizationScore.ItemScore<String> queryResult[] = new PrioritizationScore.ItemScore[numberOfEntries+1];

		int i=0;
		for (PrinceNetworkNode node: graph.getNodes()) {
			if (i >= numberOfEntries) {
				break;
			}
			if (node.getRank() <= numberOfEntries) {
				PrioritizationScore.ItemScore<String> itemScore = new PrioritizationScore.ItemScore<String>(node.getId(), node.getScore());
				queryResult[i++] = itemScore;
			}
		}

		Arrays.sort(queryResult, Collections.reverseOrder(new PrioritizationScore.ItemScoreComparator()));

		PrioritizationScore prioScore = new PrioritizationScore(query, queryResult);
		try {
			PrioritizationComputation.printOutput(out, prioScore);
		} catch (FileNotFoundException ex) {
			Logger.getLogger(PrioritizeTask.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	private void createOutputFile(PrinceNetworkGraph graph, Association<String, String> associations, Xref phenotypesXref) {
        PrioritizationScore.ItemScoreEx queryResult[] = new PrioritizationScore.ItemScoreEx[numberOfEntries];

		int i=0;
		// Nodes are taken in the order getNodes returns them, skipping any ranked past the
		// cut-off, until the array is full. For example, with numberOfEntries 3 and ranks 1, 5, 2,
		// 3, 4, the rank-5 node is skipped and the loop stops after ranks 1, 2 and 3.
		for (PrinceNetworkNode node: graph.getNodes()) {
			if (i >= numberOfEntries) {
				break;
			}
			if (node.getRank() <= numberOfEntries) {
				// Related disease IDs are found by the node's Entrez ID on the reverse side of the
				// associations, while the written entry uses getId().
				Set<String> relatedDiseasIDs = associations.getBackwardConnectionsOf(node.getEntrezId());
				// A TreeSet keeps the names sorted and keeps only one copy when two IDs map to the
				// same name.
				TreeSet<String> relatedDiseasNames = new TreeSet<String>();
				Iterator<String> iter = relatedDiseasIDs.iterator();
				while (iter.hasNext()) {
					String diseaseId = iter.next();
					String diseaseName = phenotypesXref.getName(diseaseId);
					if (diseaseName != null && diseaseName == diseaseId) {
						// if the disease has no name, use OMIM ID preffix
						diseaseName = "OMIM:" + diseaseName;
					}
					relatedDiseasNames.add(diseaseName);
				}

				PrioritizationScore.ItemScore<String> itemScore = new PrioritizationScore.ItemScore<String>(node.getId(), node.getScore());
				PrioritizationScore.ItemScoreEx itemScoreEx = new PrioritizationScore.ItemScoreEx(itemScore, relatedDiseasNames);
				
				queryResult[i++] = itemScoreEx;
			}
		}

		// Reversed comparator, so the entry that ItemScoreComparatorEx ranks greatest is listed
		// first.
		Arrays.sort(queryResult, Collections.reverseOrder(new PrioritizationScore.ItemScoreComparatorEx()));
		PrioritizationScore prioScore = new PrioritizationScore(query, queryResult);
		try {
			PrioritizationComputation.printOutputEx(out, prioScore);
		} catch (FileNotFoundException ex) {
			Logger.getLogger(PrioritizeTask.class.getName()).log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(null, "Failed to write the output file " + out, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
