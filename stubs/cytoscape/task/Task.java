/*
 * Stand-in for Cytoscape 2's task: work that TaskManager runs with a monitor.
 */
package cytoscape.task;

public interface Task {

    void run();

    void halt();

    void setTaskMonitor(TaskMonitor monitor) throws IllegalThreadStateException;

    String getTitle();
}
