/*
 * Stand-in for Cytoscape 2's task manager: runs a task on the calling thread with a monitor that
 * logs its status; a failure is logged and reported by the return value.
 */
package cytoscape.task.util;

import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.task.ui.JTaskConfig;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TaskManager {

    private static final Logger logger = Logger.getLogger(TaskManager.class.getName());

    public static boolean executeTask(final Task task, JTaskConfig config) {
        task.setTaskMonitor(new TaskMonitor() {
            public void setStatus(String message) {
                logger.info(task.getTitle() + ": " + message);
            }
        });
        try {
            task.run();
            return true;
        } catch (RuntimeException ex) {
            logger.log(Level.SEVERE, task.getTitle(), ex);
            return false;
        }
    }
}
