/*
 * Parses a disease-protein association file into an Association inside a Cytoscape task. The
 * constructor takes 1-based column numbers, run passes them to DiseaseProteinAssociationParser,
 * and getResult returns its output. setTaskMonitor must be called before run.
 */
package wellador.tasks;

import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;

import evrevo.diseaseprotein.parsers.DiseaseProteinAssociationParser;
import evrevo.ifc.model.Association;

import java.io.File;

public class LoadAssociationsTask implements Task {

	public static final String LOADING_STATUS = "Loading...";
	public static final String TITLE = "Loading disease-gene associations in progress";

	private TaskMonitor taskMonitor;
	private final File associationFile;
	private final String separator;

	/**
	 * Null until run has finished parsing.
	 */
	Association<String,String> result;

	/**
	 * Disease/Protein column number
	 */
	private final int diseaseColumn;
	private final int proteinColumn;

	public LoadAssociationsTask(File associationFile, String separator, int diseaseColumn, int proteinColumn) {
		this.associationFile = associationFile;
		this.separator = separator;
		// Columns are stored 0-based: passing 1 and 2 gives indices 0 and 1, and a column number
		// of 0 would become -1.
		this.diseaseColumn = diseaseColumn - 1;
		this.proteinColumn = proteinColumn - 1;
	}

	public void run() {
		taskMonitor.setStatus(LoadAssociationsTask.LOADING_STATUS);

		DiseaseProteinAssociationParser parser = new DiseaseProteinAssociationParser(associationFile, separator, diseaseColumn, proteinColumn);
		result = parser.parse();
	}

	/**
	 * halt does nothing, so a parse that has started always runs to its end.
	 */
	public void halt() {
		// nothing to do
	}

	public void setTaskMonitor(TaskMonitor monitor) throws IllegalThreadStateException {
		taskMonitor = monitor;
	}

	public String getTitle() {
		return LoadAssociationsTask.TITLE;
	}

	public Association<String,String> getResult() {
		return result;
	}
}
