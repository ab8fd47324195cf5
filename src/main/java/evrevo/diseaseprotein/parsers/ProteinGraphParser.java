/*
 * Reads a delimited edge list with two ids and a weight on each line, and stores each positive
 * weight in both directions of an id-keyed SparseMatrix. It then calls normalize on that matrix
 * and copies it into a Colt matrix, picking the storage class from the share of non-zero cells.
 * The ids from getIds and the Colt matrix go into a MatrixSimilarityFunctor. The ids and the
 * regression settings go into a MaxPriorFunctor. Both are returned together in a BackEndGraph.
 */
package evrevo.diseaseprotein.parsers;

import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.impl.RCDoubleMatrix2D;
import cern.colt.matrix.impl.SparseDoubleMatrix2D;

import evrevo.ifc.alg.BackEndSimilarityFunctor;
import evrevo.ifc.alg.MatrixSimilarityFunctor;
import evrevo.ifc.alg.MaxPriorFunctor;
import evrevo.ifc.alg.PriorFunctor;
import evrevo.ifc.model.BackEndGraph;
import evrevo.ifc.model.SparseMatrix;
import evrevo.ifc.parsers.BackEndGraphParser;
import evrevo.ifc.parsers.ParsingException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.logging.Logger;

public class ProteinGraphParser implements BackEndGraphParser<String> {

	private static Logger logger = Logger.getLogger(ProteinGraphParser.class.getName()); 

	public static final int RC_SPARSE_THRESHOLD = 2;
	public static final int SPARSE_THRESHOLD = 20;

	public static final int PID_1_COLUMN = 0;
	public static final int PID_2_COLUMN = 1;
	public static final int PROB_COLUMN = 2;
	
	/**
	 * This is a regular expression for String.split, so "\\s" matches a single whitespace
	 * character, and two adjacent spaces yield an empty token between them.
	 */
	public final String separator;

	private final File networkFile;

	private final double regressionCoefficient;

	private final double regressionShift;

	public ProteinGraphParser(File networkFile, double regressionCoefficient, double regressionShift, String separator) {
		this.networkFile = networkFile;
		this.regressionCoefficient = regressionCoefficient;
		this.regressionShift = regressionShift;
		
		this.separator = separator;
	}

	@Override 
	public BackEndGraph<String> parse() {
		InputStream in = null;
		SparseMatrix inputMatrix = new SparseMatrix<String>();
		long nonZeroCounter = 0;
		try {
			logger.info("Parsing protein net from " + networkFile);
			in = new FileInputStream(networkFile);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				String[] tokens = line.split(separator);

				String pId1 = tokens[PID_1_COLUMN].trim();
				String pId2 = tokens[PID_2_COLUMN].trim();
				String probabilityString = tokens[PROB_COLUMN].trim();
				double probability = Double.parseDouble(probabilityString);
				// A weight of zero or below never reaches the matrix. Each kept weight is written
				// in both directions and counted as two non-zeros.
				if (probability > 0) {
					inputMatrix.set(pId1, pId2, probability);
					inputMatrix.set(pId2, pId1, probability);
					nonZeroCounter = nonZeroCounter + 2;
				}			
			}
			
			inputMatrix.normalize();

			//determine cardinality
			List<String> idsArray = inputMatrix.getIds();
			int dim = idsArray.size();
			// this is realy a long :
			long matrixSize = (long) dim * dim;
			double nonZeroesPercent = 100.0 * nonZeroCounter / matrixSize;
			logger.info("Percent of non zeroes in W " + nonZeroesPercent);

			// Choice of implemntation depends on percent of non zeroes 
			DoubleMatrix2D similarityMatrix;
			// Example: 1000 ids and 30000 non-zeros give 3 percent, which is neither below 2 nor
			// above 20, so SparseDoubleMatrix2D is chosen.
			if (nonZeroesPercent < RC_SPARSE_THRESHOLD) {
				similarityMatrix = new RCDoubleMatrix2D(inputMatrix.toArray());
				logger.info("Using RCDoubleMatrix2D");
			} else if (nonZeroesPercent > SPARSE_THRESHOLD) {
				similarityMatrix = new DenseDoubleMatrix2D(inputMatrix.toArray());
				logger.info("Using DenseDoubleMatrix2D");
			} else {
				similarityMatrix = new SparseDoubleMatrix2D(inputMatrix.toArray());
			}
			inputMatrix = null;
			
			BackEndSimilarityFunctor similarityFunctor = new MatrixSimilarityFunctor<String>(idsArray, similarityMatrix);


			logger.info("Building prior....");
			PriorFunctor<String> priorFunctor = new MaxPriorFunctor<String>(idsArray, regressionCoefficient, regressionShift);

			logger.info("Building protein similarity....");

			logger.info("End parsing proteins graph....");
			
			return new BackEndGraph<String>(similarityFunctor,priorFunctor,idsArray);

		} catch (IOException e) {
			throw new ParsingException(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignore) {
				}
			}
		}
	}

	/**
	 * Parses a fixed relative path with coefficient -15, shift 1e-6 and single-whitespace
	 * splitting, then prints the node list.
	 */
	public static void main(String[] argv) {
		ProteinGraphParser pg = new ProteinGraphParser(new File("data\\disease-protein\\net"), -15, 1e-6, "\\s");
		BackEndGraph<String> gr = pg.parse();
		System.out.println(gr.getNodes());
	}

}
