/*
 * Stand-in for Cytoscape 2's desktop: a window whose west control panel holds the plug-ins' tabs.
 */
package cytoscape.view;

import cytoscape.view.cytopanels.CytoPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class CytoscapeDesktop extends JFrame {

    private final CytoPanel westPanel = new CytoPanel();
    private final NetworkViewManager networkViewManager = new NetworkViewManager();

    public CytoscapeDesktop() {
        super("Cytoscape stand-in");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JLabel networkArea = new JLabel("no renderer in the stand-in", SwingConstants.CENTER);
        networkArea.setPreferredSize(new Dimension(500, 600));
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, westPanel, networkArea), BorderLayout.CENTER);
    }

    public CytoPanel getCytoPanel(int compassDirection) {
        // Only WEST gives a panel here; other directions give null, unlike Cytoscape 2's EAST and
        // SOUTH panels.
        return compassDirection == SwingConstants.WEST ? westPanel : null;
    }

    public NetworkViewManager getNetworkViewManager() {
        return networkViewManager;
    }
}
