/*
 * Loads a disease-disease similarity file as a FrontEndGraph inside a Cytoscape task. run reads
 * the file twice, first through GenericParser to collect the disease IDs, then through
 * LazyDiseaseParser with those IDs to build the graph. setTaskMonitor must be called before run,
 * and getResult returns null until a run has parsed successfully.
 */
package wellador.tasks;

import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;

import evrevo.diseaseprotein.parsers.GenericParser;
import evrevo.diseaseprotein.parsers.LazyDiseaseParser;
import evrevo.ifc.model.FrontEndGraph;
import evrevo.ifc.parsers.FrontEndGraphParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoadDiseaseSimilaritiesTask implements Task {

	public static final String LOADING_STATUS = "Loading... (This may take a few seconds)";
	public static final String TITLE = "Loading disease-disease similarities in progress.";

	private TaskMonitor taskMonitor;
	private List<String> diseaseIds = null;
	private final File simFile;
	private final String separator;

	/**
	 * Set only by a run that gets past the first pass.
	 */
	FrontEndGraph<String,String> result;

	public LoadDiseaseSimilaritiesTask(File simFile, String separator) {
		this.simFile = simFile;
		this.separator = separator;
	}

	public void run() {
		taskMonitor.setStatus(LoadDiseaseSimilaritiesTask.LOADING_STATUS);

		try {
			// A first pass over the file collects the disease IDs that LazyDiseaseParser needs. On
			// FileNotFoundException the error is logged and the result stays null.
			diseaseIds = GenericParser.parseSimFile(simFile, separator);
		} catch (FileNotFoundException ex) {
			// The error is logged under LazyDiseaseParser's logger name rather than this class's.
			Logger.getLogger(LazyDiseaseParser.class.getName()).log(Level.SEVERE, null, ex);
			return;
		}
		
		// The same separator is given to both passes, so both split lines the same way.
		FrontEndGraphParser<String, String> parser = 
				new LazyDiseaseParser(simFile, diseaseIds, separator);
		
		result = parser.parse();
	}

	/**
	 * halt does nothing, so a started load can't be cut short.
	 */
	public void halt() {
		// nothing to do
	}

	public void setTaskMonitor(TaskMonitor monitor) throws IllegalThreadStateException {
		taskMonitor = monitor;
	}

	public String getTitle() {
		return LoadDiseaseSimilaritiesTask.TITLE;
	}

	public FrontEndGraph<String,String> getResult() {
		return result;
	}
}
