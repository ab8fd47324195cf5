/*
 * Stand-in for Cytoscape 2's task dialog settings: the stand-in shows no task dialog.
 */
package cytoscape.task.ui;

public class JTaskConfig {

    public void displayStatus(boolean displayStatus) {
    }

    public void setModal(boolean modal) {
    }

    public void displayCloseButton(boolean displayCloseButton) {
    }
}
