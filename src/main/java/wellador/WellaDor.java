/*
 * Cytoscape plugin entry point. Constructing it adds a new PrincePanel to the desktop's west
 * CytoPanel under the PRINCIPLE title, so the panel appears once Cytoscape loads the plugin.
 */
package wellador;

import cytoscape.Cytoscape;
import cytoscape.plugin.CytoscapePlugin;
import cytoscape.view.CytoscapeDesktop;
import cytoscape.view.cytopanels.CytoPanel;

import javax.swing.SwingConstants;

import wellador.view.PrincePanel;

public class WellaDor extends CytoscapePlugin {
	
	public WellaDor() {
	
    	CytoscapeDesktop desktop = Cytoscape.getDesktop();
    	CytoPanel cytoPanel = desktop.getCytoPanel(SwingConstants.WEST);
     	
    	PrincePanel princePanel = new PrincePanel();
    	
    	cytoPanel.add(GlobalConstants.PRINCE_TITLE, princePanel);
    	
	}
	
	@SuppressWarnings("unused")
	private void installLookAndFeel() {
	}
}
