/*
 * Exercises PrincePanel through the same buttons, file choosers and option panes a user would
 * meet, with a new panel built before each test and ready once its default associations path
 * shows. Clicks are queued on the event dispatch thread and return at once, so the test thread
 * stays free to find the dialog a click opens, answer it, and then poll until the panel's fields
 * show the outcome. The panel's private fields are read by reflection under their declared names,
 * so renaming a field there breaks these tests at run time, not at compile time. Cytoscape's state
 * is static, so networks and attributes made by one test remain for the next.
 */
package wellador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.view.cytopanels.CytoPanel;

import evrevo.ifc.model.Association;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wellador.GlobalConstants;
import wellador.WellaDor;
import wellador.tasks.PrioritizeTaskTest;
import wellador.vizstyles.VizStyles;

/**
 * Drives the panel as a user does, through its buttons and the dialogs they open.
 */
public class PrincePanelTest {

    /**
     * Each test's input files are written here, and JUnit deletes the folder after the test, so a
     * file name need only be unique within one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced before each test by createPanel, and again inside the plug-in and server tests,
     * which need a panel built another way or with a property set.
     */
    private PrincePanel panel;

    @Before
    public void createPanel() throws Exception {
        // Built on the event dispatch thread, where Swing components must be created.
        panel = onEdt(new Callable<PrincePanel>() {
            public PrincePanel call() {
                return new PrincePanel();
            }
        });
        // The default associations file may only show in the path field after construction
        // returns, so driving starts once the field ends with associations.txt.
        waitUntilText("associationsPathTF", "associations.txt");
    }

    // --- driving Swing

    private static <T> T onEdt(Callable<T> call) throws Exception {
        // invokeAndWait blocks until the call has run on the event dispatch thread; the FutureTask
        // keeps its result, and get() rethrows a failure of the call wrapped in
        // ExecutionException. Calling this from the event dispatch thread itself makes
        // invokeAndWait throw an Error, so only the test thread uses it.
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * Polls every 50 ms for up to 30 seconds and runs each check on the event dispatch thread. A
     * value is ready when it is neither null nor Boolean.FALSE, so a Boolean condition waits for
     * true and any other type waits for a found object.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            T value = onEdt(condition);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        // Reached when no check was ready within 30 seconds, failing the test rather than hanging
        // it.
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first in component order: a child's descendants are searched before its later
     * siblings, the first match is returned, and the container itself is never tested; gives null
     * when nothing matches.
     */
    private static <T> T findIn(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof Container ? findIn((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** waits for a window showing a component of the type */
    private static <T> T showing(final Class<T> type) throws Exception {
        return waitFor(new Callable<T>() {
            public T call() {
                for (Window window : Window.getWindows()) {
                    // Hidden windows are skipped, so a dialog that was already closed but is still
                    // listed by Window.getWindows() is not found again by a later step.
                    T found = window.isShowing() ? findIn(window, type) : null;
                    if (found != null) {
                        return found;
                    }
                }
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        // A misspelt name throws NoSuchFieldException; because the cast is unchecked, a wrong type
        // only fails where the caller uses the value.
        Field field = PrincePanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(panel);
    }

    private void click(String button) throws Exception {
        final AbstractButton b = field(button);
        // invokeLater rather than invokeAndWait, because a click that opens a modal dialog does
        // not return until the dialog closes, and the test thread must stay free to close it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    private void setText(String textField, final String text) throws Exception {
        final JTextField field = field(textField);
        onEdt(new Callable<Void>() {
            public Void call() {
                field.setText(text);
                return null;
            }
        });
    }

    private static void choose(final File file) throws Exception {
        // The chooser accepts a file that does not exist, which the missing-file cases rely on to
        // reach the panel's own failure path; approveSelection closes the chooser as its approve
        // button would.
        final JFileChooser chooser = showing(JFileChooser.class);
        onEdt(new Callable<Void>() {
            public Void call() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
                return null;
            }
        });
    }

    /** closes the message dialog and returns its message */
    private static String message() throws Exception {
        final JOptionPane pane = showing(JOptionPane.class);
        return onEdt(new Callable<String>() {
            public String call() {
                // Setting the value closes a dialog made by JOptionPane's show methods, which
                // listen for that property change.
                pane.setValue(JOptionPane.OK_OPTION);
                // String.valueOf turns a null message into the text null rather than throwing.
                return String.valueOf(pane.getMessage());
            }
        });
    }

    private static void answer(final String text) throws Exception {
        final JOptionPane pane = showing(JOptionPane.class);
        onEdt(new Callable<Void>() {
            public Void call() {
                // The input value set here is what showInputDialog returns once the OK value
                // closes the dialog.
                pane.setInputValue(text);
                pane.setValue(JOptionPane.OK_OPTION);
                return null;
            }
        });
    }

    private void waitUntilText(String textField, final String end) throws Exception {
        final JTextField field = field(textField);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the end is compared, so a field holding a full path passes when given just
                // the file name.
                return field.getText().endsWith(end);
            }
        });
    }

    private List<String> names() throws Exception {
        final JComboBox<?> box = field("phenotypeCB");
        return onEdt(new Callable<List<String>>() {
            public List<String> call() {
                return namesIn(box);
            }
        });
    }

    private static List<String> namesIn(JComboBox<?> box) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < box.getItemCount(); i++) {
            // Items keep their combo order, so waitForNames compares order too; each item must be
            // a String or the cast throws.
            names.add((String) box.getItemAt(i));
        }
        return names;
    }

    private void waitForNames(final String... expected) throws Exception {
        final JComboBox<?> box = field("phenotypeCB");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the exact list in the exact order; with no arguments this waits for an
                // empty combo box.
                return namesIn(box).equals(Arrays.asList(expected));
            }
        });
    }

    private File write(String name, String text) throws IOException {
        // newFile throws if the name already exists in the folder, so a test may write each name
        // only once; writeString writes UTF-8.
        return Files.writeString(folder.newFile(name).toPath(), text).toFile();
    }

    private void loadSimilarities() throws Exception {
        click("phenotypeSimilaritiesButton");
        // Three tab-separated rows, each an id followed by three values. The awaited names put
        // 125853 before 176807, unlike the rows, and add three disease names, for six entries in
        // all.
        choose(write("sim.txt", "114480\t1\t0.3\t0.6\n176807\t0.3\t1\t0.1\n125853\t0.6\t0.1\t1\n"));
        waitForNames("114480", "125853", "176807", "Breast cancer", "Prostate cancer", "Type 2 diabetes");
    }

    private void loadAssociations(File file) throws Exception {
        click("associationFileButton");
        choose(file);
        // The panel handles the chosen file after choose returns, so the path field is awaited
        // before the caller goes on.
        waitUntilText("associationsPathTF", file.getName());
    }

    // --- the panel's jobs

    @Test
    public void loadsAsAPlugInWithTheBundledDefaults() throws Exception {
        CytoPanel west = onEdt(new Callable<CytoPanel>() {
            public CytoPanel call() {
                // The plug-in class is constructed on the event dispatch thread, as CyMain loads
                // it; its tab is then looked up by title in the desktop's west panel.
                new WellaDor();
                return Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
            }
        });
        int tab = west.indexOfTab(GlobalConstants.PRINCE_TITLE);
        assertTrue(tab >= 0);
        // Later field reads go to the plug-in's own panel instead of the one createPanel built.
        panel = (PrincePanel) west.getComponentAt(tab);
        waitUntilText("associationsPathTF", "associations.txt");
        assertTrue(names().containsAll(Arrays.asList("114480", "Breast cancer", "Parkinson disease")));
        assertTrue(((AbstractButton) field("phenotypeSimilaritiesButton")).isEnabled());
        assertTrue(((AbstractButton) field("associationFileButton")).isEnabled());
    }

    @Test
    public void loadsDiseaseNamesWithTheirSeparatorAndReportsAMissingFile() throws Exception {
        // Set before clicking, so the file is split at commas: "D1,Disease one" gives the names D1
        // and Disease one.
        setText("phenotypesSeparatorTF", ",");
        click("phenotypeXrefButton");
        choose(write("names.csv", "D1,Disease one\nD2,Disease two\n"));
        waitForNames("D1", "D2", "Disease one", "Disease two");
        waitUntilText("phenotypeXrefPathTF", "names.csv");

        click("phenotypeXrefButton");
        choose(new File(folder.getRoot(), "missing.csv"));
        waitUntilText("phenotypeXrefPathTF", "File isn't found or in wrong format");
        assertFalse(((AbstractButton) field("phenotypeSimilaritiesButton")).isEnabled());
        assertFalse(((AbstractButton) field("associationFileButton")).isEnabled());
    }

    @Test
    public void loadsSimilaritiesNarrowingTheNamesAndRefusesAnEmptySeparatorOrAMissingFile() throws Exception {
        // A single space is refused before any chooser opens, so the next window awaited is the
        // message dialog.
        setText("similaritySeparatorTF", " ");
        click("phenotypeSimilaritiesButton");
        assertEquals(Messages.WRONG_SEPARATOR, message());
        // These are the two characters backslash and t, as a user would type them; the
        // tab-separated rows then load, so the panel reads them as a tab.
        setText("similaritySeparatorTF", "\\t");
        loadSimilarities();

        // a failed load keeps the graph before; another graph narrows the whole names mapping
        click("phenotypeSimilaritiesButton");
        choose(new File(folder.getRoot(), "missing.txt"));
        waitUntilText("phenotypeSimilarityPathTF", "File isn't found or in wrong format");
        assertNotNull(field("diseasesGraph"));
        // Six is what loadSimilarities left: three ids and three names.
        assertEquals(6, names().size());
        click("phenotypeSimilaritiesButton");
        // A one-row file with the single id 168600; the awaited list drops all six earlier
        // entries.
        choose(write("sim2.txt", "168600\t1\n"));
        waitForNames("168600", "Parkinson disease");
    }

    @Test
    public void loadsAssociationsWithTheSeparatorAndColumnsGivenSkippingAShortLine() throws Exception {
        // Columns count from 1: in "x,114480,672", column 2 gives phenotype 114480 and column 3
        // gives gene 672.
        setText("associationsSeparatorTF", ",");
        setText("phenotypeColumnTF", "2");
        setText("geneColumnTF", "3");
        // The middle line "x,125853" has no third column, so no gene maps to 125853, and the load
        // still succeeds.
        loadAssociations(write("assoc.csv", "x,114480,672\nx,125853\nx,176807,367\n"));
        Association<String, String> associations = field("associations");
        // Looked up from the gene side: gene 672 leads back to the single phenotype 114480.
        assertEquals(Collections.singleton("114480"), associations.getBackwardConnectionsOf("672"));
        assertEquals(Collections.singleton("176807"), associations.getBackwardConnectionsOf("367"));
    }

    @Test
    public void searchesANameByItsBeginningThenByItsContent() throws Exception {
        final JComboBox<?> box = field("phenotypeCB");
        // "pro" begins Prostate cancer only when case is ignored; "CANCER" begins no name, so only
        // the search by content can select Breast cancer.
        for (final String[] searched : new String[][] {{"pro", "Prostate cancer"}, {"CANCER", "Breast cancer"}}) {
            click("searchButton");
            answer(searched[0]);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return searched[1].equals(box.getSelectedItem());
                }
            });
        }
    }

    @Test
    public void choosesTheOutputFile() throws Exception {
        click("outputFilePathButton");
        // The file need not exist; the field shows its absolute path.
        File out = new File(folder.getRoot(), "out.txt");
        choose(out);
        waitUntilText("outputFilePathTF", out.getAbsolutePath());
    }

    @Test
    public void executeChecksTheInputsInOrder() throws Exception {
        // Each step below satisfies the check that just failed, so the next check is reached, in
        // this order: similarities, associations, their format, the k cutoff, then the disease
        // names.
        click("computeButton");
        assertEquals(Messages.CONFIGURE_DISEASE_SIMILARITIES, message());
        loadSimilarities();

        // A file that does not exist gives the configuration message, not the format message
        // tested next.
        loadAssociations(new File(folder.getRoot(), "missing.txt"));
        click("computeButton");
        assertEquals(Messages.CONFIGURE_ASSOCIATIONS, message());

        // A single column holds no gene, which is reported as a faulty file rather than as unset
        // associations.
        loadAssociations(write("one-column.txt", "114480\n"));
        click("computeButton");
        assertEquals(Messages.FAULTY_ASSOCIATIONS_FILE, message());

        loadAssociations(write("assoc.txt", "114480\t672\n"));
        final JSlider k = field("kCutoffSlider");
        onEdt(new Callable<Void>() {
            public Void call() {
                // A cutoff of 0 is not positive, so this check fails before the names check is
                // reached.
                k.setValue(0);
                return null;
            }
        });
        click("computeButton");
        assertEquals(Messages.K_CUTTOF_SHOULD_BE_POSITIVE, message());

        click("phenotypeXrefButton");
        // An empty names file leaves the combo box empty, as waitForNames with no arguments
        // confirms, which makes the names check the last to fail.
        choose(write("no-names.txt", ""));
        waitForNames();
        click("computeButton");
        assertEquals(Messages.CONFIGURE_DISEASE_XREF, message());
    }

    @Test
    public void executeRanksTheGenesOnTheServer() throws Exception {
        // The network file lists five weighted edges forming the chain 672, 675, 367, 3630, 348,
        // 6622.
        System.setProperty(PrincePanel.SERVER_URL_PROPERTY, PrioritizeTaskTest.startServer(
                write("net.txt", "672 675 0.9\n675 367 0.4\n367 3630 0.5\n3630 348 0.3\n348 6622 0.6\n")));
        try {
            // The panel must take the server address while it is built, because the property is
            // cleared again before compute is clicked, so that other tests do not see it.
            createPanel();
        } finally {
            System.clearProperty(PrincePanel.SERVER_URL_PROPERTY);
        }
        loadSimilarities();
        click("outputFilePathButton");
        File out = new File(folder.getRoot(), "out.txt");
        choose(out);
        final JComboBox<?> box = field("phenotypeCB");
        final JSlider k = field("kCutoffSlider");
        onEdt(new Callable<Void>() {
            public Void call() {
                // Breast cancer pairs with id 114480, the id in the awaited network title and in
                // the output line; k of 2 keeps the two top genes.
                box.setSelectedItem("Breast cancer");
                k.setValue(2);
                return null;
            }
        });
        click("computeButton");

        // Polled because the ranking finishes after the click returns; the network counts once it
        // is current and titled with the phenotype id.
        CyNetwork network = waitFor(new Callable<CyNetwork>() {
            public CyNetwork call() {
                CyNetwork current = Cytoscape.getCurrentNetwork();
                return current != null && current.getTitle().equals("Phenotype: 114480") ? current : null;
            }
        });
        // 672 and 675, the breast cancer genes, are the two best; 367 is 675's neighbour
        assertEquals(3, network.nodesList().size());
        assertEquals(2, network.edgesList().size());
        assertNotNull(Cytoscape.getNodeAttributes().getAttribute("367", "SCORE"));
        assertTrue((Integer) Cytoscape.getNodeAttributes().getAttribute("672", "RANK") <= 2);
        assertTrue((Integer) Cytoscape.getNodeAttributes().getAttribute("675", "RANK") <= 2);
        assertEquals(VizStyles.STYLE_NAME, Cytoscape.getNetworkView(network.getIdentifier()).getVisualStyle().getName());
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals(3, lines.size());
        assertTrue(lines.get(1), lines.get(1).matches("114480\t67[25]\t[0-9.]+\tBreast cancer"));
    }
}
