/*
 * Stand-in for Cytoscape 2's task monitor: what a running task reports.
 */
package cytoscape.task;

public interface TaskMonitor {

    void setStatus(String message);
}
