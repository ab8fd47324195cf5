/*
 * Stand-in for Cytoscape 2's SwingWorker: construct() runs on a thread of its own, then
 * finished() on the event dispatch thread; get() waits for construct()'s value.
 */
package cytoscape.util;

import javax.swing.SwingUtilities;

public abstract class SwingWorker {

    private Object value;
    private final Thread thread = new Thread(new Runnable() {
        public void run() {
            try {
                value = construct();
            } finally {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finished();
                    }
                });
            }
        }
    });

    public abstract Object construct();

    public void finished() {
    }

    public Object get() {
        try {
            thread.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return value;
    }

    public void start() {
        thread.start();
    }
}
