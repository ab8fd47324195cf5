/*
 * Stand-in for Cytoscape 2's control panel: a tab pane, add(title, component) adding a tab.
 */
package cytoscape.view.cytopanels;

import javax.swing.JTabbedPane;

public class CytoPanel extends JTabbedPane {
}
