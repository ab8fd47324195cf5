/*
 * Checks the packaged plug-in jar under target: it must hold the plug-in class and no classes
 * under cytoscape/ or princeserver/. Starting the desktop with that jar must then show a
 * west-panel tab that carries the plug-in's title.
 */
package wellador;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cytoscape.CyMain;
import cytoscape.Cytoscape;

import java.io.File;
import java.util.jar.JarFile;

import javax.swing.SwingConstants;

import org.junit.Test;

/**
 * The built plug-in jar, started in the desktop as the README starts it.
 */
public class PluginJarIT {

    @Test
    public void theDesktopLoadsThePluginJarByItsManifest() throws Exception {
        File jar = new File("target/wellador-1.0.jar");
        try (JarFile jarFile = new JarFile(jar)) {
            assertTrue(jarFile.getJarEntry("wellador/WellaDor.class") != null);
            assertFalse(jarFile.stream().anyMatch(entry -> entry.getName().startsWith("cytoscape/") || entry.getName().startsWith("princeserver/")));
        }
        CyMain.main(new String[] {jar.getPath()});
        assertTrue(Cytoscape.getDesktop().isShowing());
        assertTrue(Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST).indexOfTab(GlobalConstants.PRINCE_TITLE) >= 0);
    }
}
