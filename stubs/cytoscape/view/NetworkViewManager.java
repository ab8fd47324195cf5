/*
 * Stand-in for Cytoscape 2's network view manager: a view focused by its network id becomes the
 * current one.
 */
package cytoscape.view;

import cytoscape.Cytoscape;

public class NetworkViewManager {

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if ("NETWORK_VIEW_FOCUSED".equals(propertyName)) {
            Cytoscape.setCurrentNetworkView((String) newValue);
        }
    }
}
