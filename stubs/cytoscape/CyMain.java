/*
 * Stand-in for Cytoscape 2's start: opens the desktop and loads each plug-in jar named on the
 * command line by the class that its manifest names under Cytoscape-Plugin, as Cytoscape does.
 */
package cytoscape;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

import javax.swing.SwingUtilities;

public class CyMain {

    public static void main(final String[] args) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Cytoscape.getDesktop().pack();
                Cytoscape.getDesktop().setVisible(true);
            }
        });
        for (String jar : args) {
            loadPlugin(new File(jar));
        }
    }

    static void loadPlugin(File jar) throws Exception {
        String className;
        try (JarFile jarFile = new JarFile(jar)) {
            className = jarFile.getManifest().getMainAttributes().getValue("Cytoscape-Plugin");
        }
        final Class<?> pluginClass = new URLClassLoader(new URL[] {jar.toURI().toURL()}, CyMain.class.getClassLoader()).loadClass(className);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    pluginClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("cannot load plug-in " + pluginClass.getName(), ex);
                }
                Cytoscape.getDesktop().pack();
            }
        });
    }
}
