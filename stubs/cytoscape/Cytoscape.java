/*
 * Stand-in for Cytoscape 2, the host program that loads the plug-in; no registry serves it.
 * Only the members that the plug-in calls: networks with their nodes and edges, attributes,
 * views that record their visual style, and the desktop. No renderer and no layout.
 */
package cytoscape;

import cytoscape.data.CyAttributes;
import cytoscape.layout.CyLayoutAlgorithm;
import cytoscape.view.CyNetworkView;
import cytoscape.view.CytoscapeDesktop;
import cytoscape.visual.VisualMappingManager;

import java.util.HashMap;
import java.util.Map;

public class Cytoscape {

    private static final Map<String, CyNetwork> networks = new HashMap<String, CyNetwork>();
    private static final Map<String, CyNetworkView> networkViews = new HashMap<String, CyNetworkView>();
    private static final Map<String, CyNode> nodes = new HashMap<String, CyNode>();
    private static final Map<String, CyEdge> edges = new HashMap<String, CyEdge>();
    private static final CyAttributes nodeAttributes = new CyAttributes();
    private static final VisualMappingManager visualMappingManager = new VisualMappingManager();
    private static CytoscapeDesktop desktop;
    private static String currentNetworkId, currentNetworkViewId;

    public static synchronized CytoscapeDesktop getDesktop() {
        if (desktop == null) {
            desktop = new CytoscapeDesktop();
        }
        return desktop;
    }

    public static VisualMappingManager getVisualMappingManager() {
        return visualMappingManager;
    }

    public static synchronized CyNetwork createNetwork(String title, boolean createView) {
        CyNetwork network = new CyNetwork(String.valueOf(networks.size() + 1), title);
        networks.put(network.getIdentifier(), network);
        if (createView) {
            createNetworkView(network, title, null);
        }
        return network;
    }

    /**
     * The title and layout are ignored here and nothing is drawn; Cytoscape 2 lays the new view
     * out with the given or default layout.
     */
    public static synchronized CyNetworkView createNetworkView(CyNetwork network, String title, CyLayoutAlgorithm layout) {
        CyNetworkView view = new CyNetworkView();
        networkViews.put(network.getIdentifier(), view);
        return view;
    }

    public static synchronized CyNetworkView getNetworkView(String networkId) {
        return networkViews.get(networkId);
    }

    public static synchronized void setCurrentNetwork(String id) {
        currentNetworkId = id;
    }

    /**
     * With no current network this stub gives null, whereas Cytoscape 2 gives its empty null
     * network.
     */
    public static synchronized CyNetwork getCurrentNetwork() {
        return networks.get(currentNetworkId);
    }

    public static synchronized void setCurrentNetworkView(String id) {
        currentNetworkViewId = id;
    }

    public static synchronized CyNetworkView getCurrentNetworkView() {
        return networkViews.get(currentNetworkViewId);
    }

    public static CyAttributes getNodeAttributes() {
        return nodeAttributes;
    }

    public static synchronized CyNode getCyNode(String id, boolean create) {
        CyNode node = nodes.get(id);
        if (node == null && create) {
            nodes.put(id, node = new CyNode(id));
        }
        return node;
    }

    public static synchronized CyEdge getCyEdge(CyNode source, CyNode target, String attribute, Object value, boolean create) {
        String id = source.getIdentifier() + " (" + value + ") " + target.getIdentifier();
        CyEdge edge = edges.get(id);
        if (edge == null && create) {
            edges.put(id, edge = new CyEdge(id));
        }
        return edge;
    }
}
