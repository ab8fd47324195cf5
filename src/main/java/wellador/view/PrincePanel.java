/*
 * Builds a Cytoscape side panel that collects three inputs and runs a disease prioritization on
 * them: a disease names mapping, a disease-disease similarity graph and a disease-gene association
 * table. Each input is loaded from a user-picked file, the graph and associations through
 * background tasks, and is kept in fields that the Execute handler later passes, with the slider
 * settings, to PrioritizeTask. Loading the names mapping enables the other two load buttons. The
 * names mapping and the graph both feed narrowPhenotypes, which rebuilds the name lookup and the
 * query combo box from whichever inputs are present. On construction the panel tries to load a
 * bundled names mapping and association file copied out of the classpath into the temp directory.
 */
package wellador.view;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;
import cytoscape.util.SwingWorker;

import evrevo.diseaseprotein.parsers.GenericParser;
import evrevo.ifc.model.Association;
import evrevo.ifc.model.FrontEndGraph;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.autocomplete.workarounds.MacOSXPopupLocationFix;

import wellador.tasks.LoadAssociationsTask;
import wellador.tasks.LoadDiseaseSimilaritiesTask;
import wellador.tasks.PrioritizeTask;

import util.Xref;

public class PrincePanel extends JPanel {

	/**
	 * A path relative to the working directory, unlike the bundled files the constructor reads as
	 * classpath resources.
	 */
	public static final String GENE_FILE = "./resources/H_sapiens.xref";

	/**
	 * Each of these Java literals holds two characters, a backslash and a t, not a tab character;
	 * they are also the initial text of the separator fields, matching the escapes suggested in
	 * the separator error dialogs.
	 */
	public static final String DEFAULT_PHENOTYPE_XREF_FILE_SEPARATOR = "\\t";
	public static final String DEFAULT_ASSOCIATION_FILE_SEPARATOR = "\\t";
	public static final String DEFAULT_SIM_FILE_SEPARATOR = "\\t";

	/**
	 * Placeholder text of the output field; computeButtonActionPerformed compares against this
	 * exact string to decide that no output file was chosen.
	 */
	private static final String DEFAULT_OUTPUT_FILE_PATH = "output file path";

	/**
	 * Name of the system property read once, while the server field is built, to override the
	 * built-in server address.
	 */
	public static final String SERVER_URL_PROPERTY = "wellador.server.url";

	/**
	 * Lookup between disease names and ids, rebuilt by narrowPhenotypes on each names or graph
	 * load; compute uses it to turn the selected name back into an id and also hands it to
	 * PrioritizeTask.
	 */
	private Xref phenotypesXref;
	/**
	 * The names mapping as read, before any graph narrows it.
	 */
	private Map<String, Set<String>> phenotypesMap;
	private List<String> diseaseIds;
	/**
	 * Creates new form PrincePanel
	 */
	public PrincePanel() {

		// Widgets must exist before the default loads below, because setPhenotypeXrefFile and
		// setAssociationFile write to the combo box, buttons and text fields.
		initComponents();

		// Any exception aborts the default loading, including a missing resource, since
		// getResourceAsStream returns null and the InputStreamReader constructor then throws
		// NullPointerException; the panel stays usable and the user loads files through the
		// buttons.
		try {
			String phenotypeFilePath = copyFileFromJarIntoTmpDir("/resources/phenotype.xref");
			String associationFilePath = copyFileFromJarIntoTmpDir("/resources/associations.txt");

			// The names mapping goes first so the dependent buttons are enabled; if this throws,
			// the association default below is not attempted either.
			setPhenotypeXrefFile(new File(phenotypeFilePath), DEFAULT_PHENOTYPE_XREF_FILE_SEPARATOR);
			// Starts a background load and returns at once, so associations can still be null when
			// the constructor finishes.
			setAssociationFile(new File(associationFilePath), DEFAULT_ASSOCIATION_FILE_SEPARATOR);

		} catch (Exception ignore) {
			//dont load default file
		}

	}

	/**
	 * Copies a classpath resource line by line into a file of the same name in the JVM temp
	 * directory and returns that file's path; an existing file with that name is overwritten.
	 * Lines are read with the platform default charset and rewritten with the platform line
	 * separator, so the copy can differ byte-wise from the resource while keeping the same lines.
	 */
	private String copyFileFromJarIntoTmpDir(final String relativePath) throws IOException, FileNotFoundException {
		InputStream in = this.getClass().getResourceAsStream(relativePath);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		// Keeps the last path segment as the file name, for example "/resources/phenotype.xref"
		// gives "phenotype.xref".
		String name = relativePath.substring(relativePath.lastIndexOf("/") + 1);

		// For example, a temp directory of "/tmp" with the name above yields
		// "/tmp/phenotype.xref".
		String tmpFilePath = System.getProperty("java.io.tmpdir") + File.separator + name;
		PrintWriter out = new PrintWriter(new File(tmpFilePath));
		String line = null;
		while ((line = reader.readLine()) != null) {
			out.println(line);
		}
		in.close();
		// The writer is flushed and closed before the path is returned, so the loaders reading
		// this path see the whole content.
		out.flush();
		out.close();
		return tmpFilePath;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every widget is created before any layout is built, because the group layouts below
        // refer to the component fields directly.
        phenotypePanel = new JPanel();
        phenotypeCB = new JComboBox<>();
        computeButton = new JButton();
        searchButton = new JButton();
        optionsTabbedPanel = new JTabbedPane();
        configurationPanel = new JPanel();
        phenotypeSimilarityPathPanel = new JPanel();
        phenotypeSimilarityPathTF = new JTextField();
        phenotypeSimilaritiesButton = new JButton();
        similaritySeparatorTF = new JTextField();
        similaritySeparatorLabel = new JLabel();
        associationsPanel = new JPanel();
        associationsPathTF = new JTextField();
        associationFileButton = new JButton();
        associationsSeparatorLabel = new JLabel();
        associationsSeparatorTF = new JTextField();
        geneColumnLabel = new JLabel();
        geneColumnTF = new JTextField();
        phenotypeColumnLabel = new JLabel();
        phenotypeColumnTF = new JTextField();
        phenotypeXrefPathPanel = new JPanel();
        phenotypeXrefPathTF = new JTextField();
        phenotypeXrefButton = new JButton();
        phenotypesSeparatorTF = new JTextField();
        phenotypesSeparatorLabel = new JLabel();
        serverURLTF = new JTextField();
        basicOptionsPanel = new JPanel();
        alphaSlider = new JSlider();
        kCutoffSlider = new JSlider();
        numberOfIterationsSlider = new JSlider();
        advancedOptionsPanel = new JPanel();
        outputFilePanel = new JPanel();
        // Starts with the placeholder text rather than empty, which compute treats the same as an
        // empty path.
        outputFilePathTF = new JTextField(DEFAULT_OUTPUT_FILE_PATH);
        outputFilePathButton = new JButton();

        // Stacks the query box above the tabbed options, top to bottom.
        setPreferredSize(new Dimension(400, 495));
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        phenotypePanel.setBorder(BorderFactory.createTitledBorder("Choose query phenotype"));

        phenotypeCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                phenotypeCBActionPerformed(evt);
            }
        });

        // Execute validates the inputs and launches the prioritization; see
        // computeButtonActionPerformed.
        computeButton.setText("<html><b>Execute</b></html>");
        computeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                computeButtonActionPerformed(evt);
            }
        });

        // The icon is read from a classpath resource next to the bundled data files.
        searchButton.setIcon(new ImageIcon(getClass().getResource("/resources/search.PNG"))); // NOI18N
        searchButton.setToolTipText("Search");
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });

        GroupLayout phenotypePanelLayout = new GroupLayout(phenotypePanel);
        phenotypePanel.setLayout(phenotypePanelLayout);
        phenotypePanelLayout.setHorizontalGroup(
            phenotypePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(phenotypePanelLayout.createSequentialGroup()
                .addGroup(phenotypePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(phenotypePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(computeButton, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, phenotypePanelLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(phenotypeCB, 0, 198, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        phenotypePanelLayout.setVerticalGroup(
            phenotypePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(phenotypePanelLayout.createSequentialGroup()
                .addGroup(phenotypePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(phenotypeCB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(computeButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
        );

        add(phenotypePanel);

        optionsTabbedPanel.setPreferredSize(new Dimension(250, 325));

        // The path fields are display only; clicking one opens the same chooser as its load
        // button, and the text is overwritten with the chosen path or an error message.
        phenotypeSimilarityPathTF.setEditable(false);
        phenotypeSimilarityPathTF.setText("phenotypic disease-disease similarity file path");
        phenotypeSimilarityPathTF.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // The handler is called with a null event, which the button handler never reads.
                phenotypeSimilarityPathTFMouseClicked(evt);
            }
        });

        phenotypeSimilaritiesButton.setText("Load disease-disease similarities");
        // Disabled until a names mapping has loaded, because the similarity callback calls
        // narrowPhenotypes, which copies phenotypesMap.
        phenotypeSimilaritiesButton.setEnabled(false);
        phenotypeSimilaritiesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                phenotypeSimilaritiesButtonActionPerformed(evt);
            }
        });

        // Initial separator text; the handler reads the field again at load time, so edits take
        // effect on the next load.
        similaritySeparatorTF.setText(DEFAULT_SIM_FILE_SEPARATOR);

        similaritySeparatorLabel.setText("Similarities file separator");

        GroupLayout phenotypeSimilarityPathPanelLayout = new GroupLayout(phenotypeSimilarityPathPanel);
        phenotypeSimilarityPathPanel.setLayout(phenotypeSimilarityPathPanelLayout);
        phenotypeSimilarityPathPanelLayout.setHorizontalGroup(
            phenotypeSimilarityPathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(phenotypeSimilarityPathPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(phenotypeSimilarityPathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(phenotypeSimilarityPathTF, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                    .addComponent(phenotypeSimilaritiesButton, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, phenotypeSimilarityPathPanelLayout.createSequentialGroup()
                        .addComponent(similaritySeparatorLabel, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(similaritySeparatorTF, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        phenotypeSimilarityPathPanelLayout.setVerticalGroup(
            phenotypeSimilarityPathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(phenotypeSimilarityPathPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(phenotypeSimilarityPathTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(phenotypeSimilarityPathPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(similaritySeparatorLabel)
                    .addComponent(similaritySeparatorTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(phenotypeSimilaritiesButton)
                .addContainerGap())
        );

        associationsPathTF.setEditable(false);
        associationsPathTF.setText("associations file path");
        associationsPathTF.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                associationsPathTFMouseClicked(evt);
            }
        });
        associationsPathTF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                associationsPathTFActionPerformed(evt);
            }
        });

        associationFileButton.setText("Load disease-gene associations");
        // Kept disabled until setPhenotypeXrefFile succeeds, like the similarity button.
        associationFileButton.setEnabled(false);
        associationFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                associationFileButtonActionPerformed(evt);
            }
        });

        associationsSeparatorLabel.setText("Associations file separator");

        associationsSeparatorTF.setText(DEFAULT_ASSOCIATION_FILE_SEPARATOR);

        geneColumnLabel.setText("Gene column");

        // Column numbers are kept as text and only parsed with Integer.parseInt when an
        // association file loads; text that is not an integer makes parseInt throw
        // NumberFormatException, which the constructor's catch absorbs during default loading.
        geneColumnTF.setText("2");

        phenotypeColumnLabel.setText("Disease column");

        phenotypeColumnTF.setText("1");

        GroupLayout associationsPanelLayout = new GroupLayout(associationsPanel);
        associationsPanel.setLayout(associationsPanelLayout);
        associationsPanelLayout.setHorizontalGroup(
            associationsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(associationsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(associationsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(associationsPathTF, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                    .addGroup(associationsPanelLayout.createSequentialGroup()
                        .addComponent(associationsSeparatorLabel, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(associationsSeparatorTF, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGroup(associationsPanelLayout.createSequentialGroup()
                        .addComponent(phenotypeColumnLabel, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                        .addGap(44, 44, 44)
                        .addComponent(phenotypeColumnTF, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGroup(associationsPanelLayout.createSequentialGroup()
                        .addComponent(geneColumnLabel, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                        .addGap(6, 6, 6)
                        .addComponent(geneColumnTF, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addComponent(associationFileButton, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE))
                .addContainerGap())
        );
        associationsPanelLayout.setVerticalGroup(
            associationsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(associationsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(associationsPathTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(associationsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(associationsSeparatorLabel)
                    .addComponent(associationsSeparatorTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(associationsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(phenotypeColumnTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(phenotypeColumnLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(associationsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(geneColumnLabel)
                    .addComponent(geneColumnTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(associationFileButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        phenotypeXrefPathTF.setEditable(false);
        phenotypeXrefPathTF.setText("Disease names mapping file path");
        phenotypeXrefPathTF.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                phenotypeXrefPathTFMouseClicked(evt);
            }
        });
        phenotypeXrefPathTF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                phenotypeXrefPathTFActionPerformed(evt);
            }
        });

        // The only load button enabled from the start, since the other two loads depend on a names
        // mapping.
        phenotypeXrefButton.setText("Load disease names");
        phenotypeXrefButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                phenotypeXrefButtonActionPerformed(evt);
            }
        });

        phenotypesSeparatorTF.setText(DEFAULT_PHENOTYPE_XREF_FILE_SEPARATOR);

        phenotypesSeparatorLabel.setText("Disease names mapping file separator");

        GroupLayout phenotypeXrefPathPanelLayout = new GroupLayout(phenotypeXrefPathPanel);
        phenotypeXrefPathPanel.setLayout(phenotypeXrefPathPanelLayout);
        phenotypeXrefPathPanelLayout.setHorizontalGroup(
            phenotypeXrefPathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(phenotypeXrefPathPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(phenotypeXrefPathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(phenotypeXrefPathTF, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                    .addComponent(phenotypeXrefButton, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, phenotypeXrefPathPanelLayout.createSequentialGroup()
                        .addComponent(phenotypesSeparatorLabel, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(phenotypesSeparatorTF, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        phenotypeXrefPathPanelLayout.setVerticalGroup(
            phenotypeXrefPathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(phenotypeXrefPathPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(phenotypeXrefPathTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(phenotypeXrefPathPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(phenotypesSeparatorTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(phenotypesSeparatorLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(phenotypeXrefButton))
        );

        serverURLTF.setEditable(false);
        // This field is read-only. Its text is passed as-is to PrioritizeTask as the server
        // address; the system property SERVER_URL_PROPERTY points it at another server.
        serverURLTF.setText(System.getProperty(SERVER_URL_PROPERTY, "http://propagation.example/PrinceWeb/PropogationServer?wsdl"));

        GroupLayout configurationPanelLayout = new GroupLayout(configurationPanel);
        configurationPanel.setLayout(configurationPanelLayout);
        configurationPanelLayout.setHorizontalGroup(
            configurationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(configurationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(configurationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(serverURLTF, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                    .addComponent(phenotypeSimilarityPathPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(phenotypeXrefPathPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(associationsPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        configurationPanelLayout.setVerticalGroup(
            configurationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(configurationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(phenotypeSimilarityPathPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(phenotypeXrefPathPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(associationsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(104, 104, 104)
                .addComponent(serverURLTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(27, Short.MAX_VALUE))
        );

        optionsTabbedPanel.addTab("Configuration", configurationPanel);

        basicOptionsPanel.setPreferredSize(new Dimension(250, 150));

        // The slider keeps JSlider's default range of 0 to 100; with snap to ticks and minor
        // spacing 10 its value lands on multiples of 10, which compute divides by 100 to get
        // alpha.
        alphaSlider.setMajorTickSpacing(20);
        alphaSlider.setMinorTickSpacing(10);
        alphaSlider.setPaintLabels(true);
        // A raw Hashtable because setLabelTable takes a Dictionary mapping slider values to label
        // components.
        final Hashtable alphaSliderLabelTable = new Hashtable<>();
		for (int i = 0; i <= 100; i += 10) {
        	// Each label shows the value divided by 100, for example i = 30 gives 1.0 * 30 / 100.0
        	// = 0.3 and the label "0.3", so the scale reads as the alpha compute will use.
        	alphaSliderLabelTable.put(i, new JLabel(String.valueOf(1.0 * i / 100.0)));
        }
        alphaSlider.setLabelTable(alphaSliderLabelTable);
        alphaSlider.setPaintTicks(true);
        alphaSlider.setSnapToTicks(true);
        alphaSlider.setToolTipText("Alpha - network flow fraction. Higher alpha = higher network element");
        // 90 on the slider means an alpha of 0.9 at Execute.
        alphaSlider.setValue(90);
        alphaSlider.setBorder(BorderFactory.createTitledBorder("alpha"));
        alphaSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                alphaSliderStateChanged(evt);
            }
        });
        alphaSlider.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                alphaSliderPropertyChange(evt);
            }
        });

        // Also on the default range of 0 to 100, snapping to multiples of 2; a value of 0 can be
        // chosen here but isValidInputs rejects it before a run.
        kCutoffSlider.setMajorTickSpacing(10);
        kCutoffSlider.setMinorTickSpacing(2);
        kCutoffSlider.setPaintLabels(true);
        kCutoffSlider.setPaintTicks(true);
        kCutoffSlider.setSnapToTicks(true);
        kCutoffSlider.setToolTipText("Show only the k top results and direct neighbors");
        // Default of 10 becomes numberOfEntries in compute.
        kCutoffSlider.setValue(10);
        kCutoffSlider.setBorder(BorderFactory.createTitledBorder("k-cutoff"));
        kCutoffSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                kCutoffSliderStateChanged(evt);
            }
        });

        numberOfIterationsSlider.setMajorTickSpacing(5);
        // Range 0 to 20, with 0 coming from JSlider's default minimum; snapping to steps of 1
        // keeps every integer in between, and the default is 10.
        numberOfIterationsSlider.setMaximum(20);
        numberOfIterationsSlider.setMinorTickSpacing(1);
        numberOfIterationsSlider.setPaintLabels(true);
        numberOfIterationsSlider.setPaintTicks(true);
        numberOfIterationsSlider.setSnapToTicks(true);
        numberOfIterationsSlider.setToolTipText("number of iterations");
        numberOfIterationsSlider.setValue(10);
        numberOfIterationsSlider.setBorder(BorderFactory.createTitledBorder("number of iterations"));
        numberOfIterationsSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                numberOfIterationsSliderStateChanged(evt);
            }
        });
        numberOfIterationsSlider.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                numberOfIterationsSliderPropertyChange(evt);
            }
        });

        GroupLayout basicOptionsPanelLayout = new GroupLayout(basicOptionsPanel);
        basicOptionsPanel.setLayout(basicOptionsPanelLayout);
        basicOptionsPanelLayout.setHorizontalGroup(
            basicOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, basicOptionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(numberOfIterationsSlider, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                    .addComponent(kCutoffSlider, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                    .addComponent(alphaSlider, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE))
                .addContainerGap())
        );
        basicOptionsPanelLayout.setVerticalGroup(
            basicOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicOptionsPanelLayout.createSequentialGroup()
                .addComponent(alphaSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(kCutoffSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(numberOfIterationsSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(278, Short.MAX_VALUE))
        );

        // Tab order is Configuration, Parameters, Advanced options.
        optionsTabbedPanel.addTab("Parameters", basicOptionsPanel);

        advancedOptionsPanel.setPreferredSize(new Dimension(250, 300));

        outputFilePanel.setBorder(BorderFactory.createTitledBorder("Save result to file"));

        outputFilePathTF.setEditable(false);
        outputFilePathTF.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                outputFilePathTFMouseClicked(evt);
            }
        });
        outputFilePathTF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputFilePathTFActionPerformed(evt);
            }
        });

        outputFilePathButton.setText("Choose output file");
        outputFilePathButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputFilePathButtonActionPerformed(evt);
            }
        });

        GroupLayout outputFilePanelLayout = new GroupLayout(outputFilePanel);
        outputFilePanel.setLayout(outputFilePanelLayout);
        outputFilePanelLayout.setHorizontalGroup(
            outputFilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(outputFilePathTF, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
            .addComponent(outputFilePathButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
        );
        outputFilePanelLayout.setVerticalGroup(
            outputFilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(outputFilePanelLayout.createSequentialGroup()
                .addComponent(outputFilePathTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(outputFilePathButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout advancedOptionsPanelLayout = new GroupLayout(advancedOptionsPanel);
        advancedOptionsPanel.setLayout(advancedOptionsPanelLayout);
        advancedOptionsPanelLayout.setHorizontalGroup(
            advancedOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(advancedOptionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(outputFilePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        advancedOptionsPanelLayout.setVerticalGroup(
            advancedOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(advancedOptionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(outputFilePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(425, Short.MAX_VALUE))
        );

        optionsTabbedPanel.addTab("Advanced options", advancedOptionsPanel);

        add(optionsTabbedPanel);
    }// </editor-fold>//GEN-END:initComponents

    private void alphaSliderPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_alphaSliderPropertyChange
    }//GEN-LAST:event_alphaSliderPropertyChange

    private void alphaSliderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_alphaSliderStateChanged
    }//GEN-LAST:event_alphaSliderStateChanged

    private void kCutoffSliderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_kCutoffSliderStateChanged
    }//GEN-LAST:event_kCutoffSliderStateChanged

    /**
     * Checks the inputs in a fixed order and stops at the first failure, showing one error dialog
     * and returning false, so the user sees at most one message per click. An empty combo box
     * stands for a missing names mapping. Associations are still null while a background load runs
     * or when the last load produced no result, and an empty association table is reported
     * separately with its likely causes.
     */
    private boolean isValidInputs() {
        if (phenotypeCB.getItemCount() == 0) {
            JOptionPane.showMessageDialog(this, "Disease xref file path is not configured", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (diseasesGraph == null) {
            JOptionPane.showMessageDialog(this, "Disease-disease similarities file path is not configured", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (associations == null) {
            JOptionPane.showMessageDialog(this, "Disease-gene associations file path is not configured", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (associations.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Disease-gene associations file is either empty or contains fewer columns then specified in the disease or gene column boxes", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // A zero cutoff is the only slider value checked here; the other sliders go to the task as
        // they are.
        if (kCutoffSlider.getValue() <= 0) {
            JOptionPane.showMessageDialog(this, "K-cutoff must be positive", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
	private void computeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_computeButtonActionPerformed
        // Nothing is read from the form unless every input check passes.
        if (isValidInputs()) {
            int numberOfIterations = numberOfIterationsSlider.getValue();
            // Converts the 0 to 100 slider into a fraction, for example 90 gives 1.0 * 90 / 100.0
            // = 0.9; the leading 1.0 forces floating-point division.
            double alpha = 1.0 * alphaSlider.getValue() / 100.0;
            int numberOfEntries = kCutoffSlider.getValue();
            // The combo box shows names, so the selection is mapped back to a disease id through
            // phenotypesXref; String.valueOf turns a null selection into the text "null" rather
            // than throwing.
            String queryPhenotype = phenotypesXref.getId(String.valueOf(phenotypeCB.getSelectedItem()));
            String outputFilePath = outputFilePathTF.getText();

            File out;
            // A null, blank or placeholder path means no output file; any other text becomes the
            // output File.
            if (outputFilePath == null || outputFilePath.trim().isEmpty() || outputFilePath.equals(DEFAULT_OUTPUT_FILE_PATH)) {
                out = null;
            } else {
                out = new File(outputFilePathTF.getText());
            }

            // A modal task dialog with status and a close button, as for the similarity load.
            JTaskConfig config = new JTaskConfig();
            config.displayStatus(true);
            config.setModal(true);
            config.displayCloseButton(true);

            // The task receives the current graph, associations and lookup by reference at click
            // time; later loads replace the panel's fields but not what this task already holds.
            final PrioritizeTask task = new PrioritizeTask(diseasesGraph, associations, numberOfIterations,
                    alpha, numberOfEntries, out, queryPhenotype, serverURLTF.getText(), phenotypesXref);

            // construct runs the task through TaskManager and returns its result; finished
            // receives that result through get().
            SwingWorker worker = new SwingWorker() {
                @Override
                public Object construct() {
                    TaskManager.executeTask(task, config);
                    return task.getResult();
                }

                @Override
                public void finished() {
                    // The task result is cast to a network; a null result ends the run with no
                    // view change.
                    CyNetwork network = (CyNetwork) get();
                    if (network == null) {
                        return;
                    }

                    final String networkId = network.getIdentifier();
                    
                    // Fires NETWORK_VIEW_FOCUSED with a null old value and the new network's id,
                    // asking Cytoscape's view manager to focus the view of the network just built.
                    Cytoscape.getDesktop().getNetworkViewManager().firePropertyChange("NETWORK_VIEW_FOCUSED", null, networkId);
                }
            };
            worker.start();
        }
    }//GEN-LAST:event_computeButtonActionPerformed

    private void numberOfIterationsSliderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_numberOfIterationsSliderStateChanged
    }//GEN-LAST:event_numberOfIterationsSliderStateChanged

    private void numberOfIterationsSliderPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_numberOfIterationsSliderPropertyChange
    }//GEN-LAST:event_numberOfIterationsSliderPropertyChange

    private void outputFilePathButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputFilePathButtonActionPerformed
        // Every file chooser in the panel starts in lastDirectory and updates it on approval, so
        // the next chooser opens where the last file was picked.
        JFileChooser fc = new JFileChooser(lastDirectory);

        // An open dialog is used for the output file too; the chosen path is only stored in the
        // text field here and nothing is written until a run.
        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            lastDirectory = file.getParentFile();
            outputFilePathTF.setText(file.getAbsolutePath());
        }
    }//GEN-LAST:event_outputFilePathButtonActionPerformed

    private void outputFilePathTFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputFilePathTFActionPerformed
    }//GEN-LAST:event_outputFilePathTFActionPerformed

    private void outputFilePathTFMouseClicked(MouseEvent evt) {//GEN-FIRST:event_outputFilePathTFMouseClicked
        outputFilePathButtonActionPerformed(null);
    }//GEN-LAST:event_outputFilePathTFMouseClicked

    /**
     * Replaces the combo box model with the given names in order and applies SwingX autocompletion
     * and the macOS popup placement workaround; it is called on each rebuild of the name lookup.
     */
    private void initPhenotypeComboBox(String[] diseaseNames) {
        phenotypeCB.setModel(new DefaultComboBoxModel<>(diseaseNames));
        AutoCompleteDecorator.decorate(phenotypeCB);
        MacOSXPopupLocationFix.install(phenotypeCB);
    }

    /**
     * Loads a names mapping using the separator text as it is at the moment of approval. On
     * FileNotFoundException the path field shows an error and both dependent buttons are disabled;
     * phenotypesMap and the combo box keep whatever an earlier load set, since
     * setPhenotypeXrefFile only assigns after parsing succeeds.
     */
    private void phenotypeXrefButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_phenotypeXrefButtonActionPerformed
        JFileChooser fc = new JFileChooser(lastDirectory);

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            lastDirectory = file.getParentFile();
            String phenotypesSeparator = phenotypesSeparatorTF.getText();
            try {
                setPhenotypeXrefFile(file, phenotypesSeparator);
            } catch (FileNotFoundException ex) {
            	phenotypeXrefPathTF.setText("File isn't found or in wrong format");
                phenotypeSimilaritiesButton.setEnabled(false);
                associationFileButton.setEnabled(false);
                Logger.getLogger(PrincePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_phenotypeXrefButtonActionPerformed

    private void phenotypeXrefPathTFMouseClicked(MouseEvent evt) {//GEN-FIRST:event_phenotypeXrefPathTFMouseClicked
        phenotypeXrefButtonActionPerformed(null);
    }//GEN-LAST:event_phenotypeXrefPathTFMouseClicked

    /**
     * The separator is checked before the chooser opens, so a blank separator shows an error and
     * no dialog; the check uses trim, so a separator of only spaces counts as blank.
     */
    private void phenotypeSimilaritiesButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_phenotypeSimilaritiesButtonActionPerformed
        String similaritiesSeparator = similaritySeparatorTF.getText();
        if (similaritiesSeparator == null || similaritiesSeparator.trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please provide an appropriate separator (e.g. , \\s, \\t)", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        JFileChooser fc = new JFileChooser(lastDirectory);

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = fc.getSelectedFile();
            lastDirectory = file.getParentFile();
            // The path is shown before the load finishes; a failed load replaces it.
            phenotypeSimilarityPathTF.setText(file.getAbsolutePath());
            // The separator field is read again here, so it is the same text checked above unless
            // it was edited while the chooser was open.
            final LoadDiseaseSimilaritiesTask task = new LoadDiseaseSimilaritiesTask(file, similaritySeparatorTF.getText());

            // Same modal dialog setup as the Execute run, with status and a close button.
            JTaskConfig config = new JTaskConfig();
            config.displayStatus(true);
			config.setModal(true);
            config.displayCloseButton(true);


            SwingWorker worker = new SwingWorker() {
                @Override
                public Object construct() {
                    TaskManager.executeTask(task, config);
                    return task.getResult();
                }

                @Override
                public void finished() {
					// Runs on the event thread once the load ends. The diseases offered for
					// selection are the whole names mapping narrowed to the nodes in the
					// similarity graph. A null result keeps the graph loaded before.
					FrontEndGraph<String, String> graph = (FrontEndGraph<String, String>) get();
					if (graph == null) {
						phenotypeSimilarityPathTF.setText("File isn't found or in wrong format");
						return;
					}
					diseasesGraph = graph;
                     // This relies on phenotypesMap being non-null, which the enable order
                     // guarantees: this button is only enabled after a names mapping has loaded.
                     narrowPhenotypes();
                    }
            };
            worker.start();
        }
    }//GEN-LAST:event_phenotypeSimilaritiesButtonActionPerformed

    private void phenotypeSimilarityPathTFMouseClicked(MouseEvent evt) {//GEN-FIRST:event_phenotypeSimilarityPathTFMouseClicked
        phenotypeSimilaritiesButtonActionPerformed(null);
    }//GEN-LAST:event_phenotypeSimilarityPathTFMouseClicked

    /**
     * Same flow as the similarity load: a blank separator stops before the chooser, otherwise the
     * chosen file is loaded in the background by setAssociationFile.
     */
    private void associationFileButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_associationFileButtonActionPerformed
        String associationsSeparator = associationsSeparatorTF.getText();
        if (associationsSeparator == null || associationsSeparator.trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please provide an appropriate separator (e.g. , \\s, \\t)", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        JFileChooser fc = new JFileChooser(lastDirectory);

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            lastDirectory = file.getParentFile();
            setAssociationFile(file, associationsSeparator);
        }
    }//GEN-LAST:event_associationFileButtonActionPerformed

    private void associationsPathTFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_associationsPathTFActionPerformed
    }//GEN-LAST:event_associationsPathTFActionPerformed

    private void associationsPathTFMouseClicked(MouseEvent evt) {//GEN-FIRST:event_associationsPathTFMouseClicked
        associationFileButtonActionPerformed(null);
    }//GEN-LAST:event_associationsPathTFMouseClicked

    private void phenotypeCBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_phenotypeCBActionPerformed
    }//GEN-LAST:event_phenotypeCBActionPerformed

    /**
     * Selects the first disease whose name starts with the typed text, ignoring case, and only if
     * none does, the first whose name contains it. For example "dia" picks "Diabetes" over an
     * earlier "Insipidus diabetes". Cancel returns null and changes nothing; an empty entry
     * matches every name and selects the first item; no match leaves the selection as it was.
     */
    private void searchButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchButtonActionPerformed
        String searchItem = JOptionPane.showInputDialog(this, "Please enter a disease name", "Search for phenotype", JOptionPane.QUESTION_MESSAGE);
        if (searchItem != null) {
            boolean foundBeginsWith = false;
            for (int i = 0; i < phenotypeCB.getItemCount(); i++) {
                // Items are Strings because the model is built from the name array of
                // phenotypesXref.
                String phenotypeName = (String) phenotypeCB.getModel().getElementAt(i);

                if (phenotypeName.toLowerCase().startsWith(searchItem.toLowerCase())) {
                    phenotypeCB.setSelectedIndex(i);
                    foundBeginsWith = true;
                    break;
                }
            }

            // The substring pass runs only when the prefix pass found nothing, so prefix matches
            // always win.
            if (!foundBeginsWith) {
                for (int i = 0; i < phenotypeCB.getItemCount(); i++) {
                    String phenotypeName = (String) phenotypeCB.getModel().getElementAt(i);

                    if (phenotypeName.toLowerCase().contains(searchItem.toLowerCase())) {
                        phenotypeCB.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }
    }//GEN-LAST:event_searchButtonActionPerformed

    private void phenotypeXrefPathTFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_phenotypeXrefPathTFActionPerformed
    }//GEN-LAST:event_phenotypeXrefPathTFActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FrontEndGraph<String, String> diseasesGraph = null;
    /**
     * Null until an association load finishes, and overwritten by every finished load, including
     * one that returned null.
     */
    private Association<String, String> associations = null;
    /**
     * Starting folder of the file choosers, initially the JVM working directory.
     */
    private File lastDirectory = new File(System.getProperty("user.dir"));
    private JPanel advancedOptionsPanel;
    private JSlider alphaSlider;
    private JButton associationFileButton;
    private JPanel associationsPanel;
    private JTextField associationsPathTF;
    private JLabel associationsSeparatorLabel;
    private JTextField associationsSeparatorTF;
    private JPanel basicOptionsPanel;
    private JButton computeButton;
    private JPanel configurationPanel;
    private JLabel geneColumnLabel;
    private JTextField geneColumnTF;
    private JSlider kCutoffSlider;
    private JSlider numberOfIterationsSlider;
    private JTabbedPane optionsTabbedPanel;
    private JPanel outputFilePanel;
    private JButton outputFilePathButton;
    private JTextField outputFilePathTF;
    private JComboBox phenotypeCB;
    private JLabel phenotypeColumnLabel;
    private JTextField phenotypeColumnTF;
    private JPanel phenotypePanel;
    private JButton phenotypeSimilaritiesButton;
    private JPanel phenotypeSimilarityPathPanel;
    private JTextField phenotypeSimilarityPathTF;
    private JButton phenotypeXrefButton;
    private JPanel phenotypeXrefPathPanel;
    private JTextField phenotypeXrefPathTF;
    private JLabel phenotypesSeparatorLabel;
    private JTextField phenotypesSeparatorTF;
    private JButton searchButton;
    private JTextField serverURLTF;
    private JLabel similaritySeparatorLabel;
    private JTextField similaritySeparatorTF;

	/**
	 * Parses the mapping file into a multi-valued map, stores it read-only, rebuilds the lookup
	 * and combo box, enables the dependent buttons and shows the path. If parsing throws, none of
	 * these steps run, so earlier state stays. Enabling the buttons only after phenotypesMap is
	 * set is what the similarity callback relies on.
	 */
	private void setPhenotypeXrefFile(File file, final String phenotypesSeparator) throws FileNotFoundException {
		// Wrapped read-only so the stored mapping cannot be changed through this reference;
		// narrowPhenotypes works on its own copy.
		phenotypesMap = Collections.unmodifiableMap(GenericParser.parseFileMulti(file, phenotypesSeparator));
		narrowPhenotypes();

		phenotypeSimilaritiesButton.setEnabled(true);
		associationFileButton.setEnabled(true);
		phenotypeXrefPathTF.setText(file.getAbsolutePath());
	}

	/**
	 * Builds phenotypesXref from a copy of the names mapping, so the mapping itself stays whole,
	 * and fills the combo box. The graph may load before or after the names mapping, so the
	 * filter is applied on whichever of the two loads comes second.
	 */
	private void narrowPhenotypes() {
		phenotypesXref = new Xref(new HashMap<String, Set<String>>(phenotypesMap), 1);
		// Without a graph the lookup keeps every name in the mapping; with one, it is cut to ids
		// that are nodes of the graph.
		if (diseasesGraph != null)
			phenotypesXref.filterIds(diseasesGraph.getNodes());
		// The combo box is refilled each time, so a previous selection is replaced by the new
		// model's default selection.
		initPhenotypeComboBox(phenotypesXref.getNameArray());
	}

	/**
	 * Starts a background load of the association table, with the disease and gene column numbers
	 * parsed from their fields at call time; the result is stored in associations when the load
	 * ends. The path field is updated in finished, after the load, unlike the similarity load
	 * which shows the path first.
	 */
	@SuppressWarnings("unchecked")
	private void setAssociationFile(final File file, String associationsSeparator) {
		final LoadAssociationsTask task = new LoadAssociationsTask(file, associationsSeparator, Integer.parseInt(phenotypeColumnTF.getText()), Integer.parseInt(geneColumnTF.getText()));

		JTaskConfig config = new JTaskConfig();
		config.displayStatus(true);
		config.setModal(true);
		// Unlike the other two task dialogs, this one has no close button.
		config.displayCloseButton(false);

		SwingWorker worker = new SwingWorker() {
			@Override
			public Object construct() {
				TaskManager.executeTask(task, config);
				return task.getResult();
			}

			@Override
			public void finished() {
				// The result is stored as it comes, so a failed load that returns null resets
				// associations to null and isValidInputs then reports the file as not configured.
				associations = (Association<String, String>) get();
				// The path is shown whether or not the load produced a table.
				associationsPathTF.setText(file.getAbsolutePath());
			}
		};
		worker.start();
	}

	// End of variables declaration//GEN-END:variables
}
