/*
 * Reads the edge file twice straight into a Colt SparseDoubleMatrix2D. The first pass gives each
 * id an index in order of first appearance. The second pass fills the ids array and writes
 * positive weights symmetrically. Each non-zero cell w(i,j) is then replaced in place by
 * w(i,j)/sqrt(s_i*s_j), where s holds the row sums. The ids list and the matrix feed
 * MatrixSimilarityFunctor and MaxPriorFunctor, and main prints two unnormalized builds of a fixed
 * file.
 */
package evrevo.diseaseprotein.parsers;

import cern.colt.function.IntIntDoubleFunction;
import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix1D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ProteinGraphParserImproved implements BackEndGraphParser<String> {

	private static Logger logger = Logger.getLogger(ProteinGraphParserImproved.class.getName()); 

	public static final int RC_SPARSE_THRESHOLD = 2;
	public static final int SPARSE_THRESHOLD = 20;

	public static final int PID_1_COLUMN = 0;
	public static final int PID_2_COLUMN = 1;
	public static final int PROB_COLUMN = 2;
	
	public final String separator;

	private final File networkFile;

	private final double regressionCoefficient;

	private final double regressionShift;

	public ProteinGraphParserImproved(File networkFile, double regressionCoefficient, double regressionShift, String separator) {
		this.networkFile = networkFile;
		this.regressionCoefficient = regressionCoefficient;
		this.regressionShift = regressionShift;
		
		this.separator = separator;
	}

	@Override 
	public BackEndGraph<String> parse() {
		// Maps each trimmed id to its row and column index. Only the first pass writes it, and the
		// second pass only reads it.
		Map<String, Integer> indexer = new HashMap<String, Integer>();
		int index = 0;
		FileInputStream in = null;
		try {
			in = new FileInputStream(networkFile);
			logger.info("Reading file and building similarities matrix....");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			
			//build id-to-index map
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				// Ids are indexed whatever their weight, so an id whose lines all have weight zero
				// or below still gets a row, and that row stays empty.
				String[] tokens = line.split(separator);
			    String pId1 = tokens[PID_1_COLUMN].trim();
				
			    int pId1Index;
				if (indexer.containsKey(pId1)) {
					pId1Index = indexer.get(pId1);
				} else {
					// Example: the lines "A B 0.5" and then "B C 0.2" give A=0, B=1, C=2. index
					// always holds the next free slot and ends equal to indexer.size().
					pId1Index = index++;
					indexer.put(pId1, pId1Index);
				}
				String pId2 = tokens[PID_2_COLUMN].trim();
				
				int pId2Index;
				if (indexer.containsKey(pId2)) {
					pId2Index = indexer.get(pId2);
				} else {
					pId2Index = index++;
					indexer.put(pId2, pId2Index);
				}
			}
			final int dim = indexer.size();
			logger.info("dim " + dim);
			final String[] idsArray = new String[dim];
			// The first stream must be closed here because the finally block closes only the
			// stream that in refers to last.
			in.close();
			in = new FileInputStream(networkFile);
			reader = new BufferedReader(new InputStreamReader(in));
			SparseDoubleMatrix2D matrix = new SparseDoubleMatrix2D(dim,dim);
			final DoubleMatrix1D rowSumMatrix = new DenseDoubleMatrix1D(dim);

			//put values in matrix
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				String[] tokens = line.split(separator);
				
				String pId1 = tokens[PID_1_COLUMN].trim();
				// This lookup unboxes an Integer. While the file is unchanged between passes,
				// every id here was indexed by the first pass, so every idsArray slot gets set.
				int pId1Index = indexer.get(pId1);
				idsArray[pId1Index] = pId1;
				
				String pId2 = tokens[PID_2_COLUMN].trim();
				int pId2Index = indexer.get(pId2);
				idsArray[pId2Index] = pId2;
				
				String probabilityString = tokens[PROB_COLUMN].trim();
				double probability = Double.parseDouble(probabilityString);
				// A repeated pair overwrites its cells, so the last positive weight for that pair
				// wins. A pair with both ids equal sets a single diagonal cell.
				if (probability > 0) {
					matrix.set(pId1Index, pId2Index, probability);
				    matrix.set(pId2Index, pId1Index, probability);
				}			
			}

			//normalize matrix
			logger.info("done building matrix, starting normalization , cardinality: "+matrix.cardinality());
			
			// Colt's forEachNonZero stores the function result back into each cell, so returning
			// value unchanged leaves the matrix as it is while summing each row into rowSumMatrix.
			// Because the matrix is symmetric, row sums equal column sums.
			matrix.forEachNonZero(new IntIntDoubleFunction() {
			  public double apply(int row, int column, double value) {
				rowSumMatrix.setQuick(row, rowSumMatrix.getQuick(row)+value);
			    return value;
			  }
			});
			
			// This runs only after all sums are complete and never changes rowSumMatrix, so the
			// order of cells does not matter. Every non-zero cell has positive row and column
			// sums, so there is no division by zero. Example: sums of 2 and 8 with a weight of 1
			// give 1/sqrt(16) = 0.25.
			matrix.forEachNonZero(new IntIntDoubleFunction() {
			  public double apply(int row, int column, double value) {
			    return value/Math.sqrt(rowSumMatrix.getQuick(row)*rowSumMatrix.getQuick(column));
			  }
			});

			logger.info("done normalizing");
			
			// Arrays.asList returns a fixed-size list backed by idsArray, so list position i names
			// matrix row and column i.
			List<String> idsList = Arrays.asList(idsArray);
			BackEndSimilarityFunctor similarityFunctor = new MatrixSimilarityFunctor<String>(idsList, matrix);
			logger.info("Building prior....");
			PriorFunctor<String> priorFunctor = new MaxPriorFunctor<String>(idsList, regressionCoefficient, regressionShift);

			logger.info("Building protein similarity....");

			logger.info("End parsing proteins graph....");
			
			return new BackEndGraph<String>(similarityFunctor, priorFunctor, idsList);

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
	 * Reads a fixed relative path with single-whitespace splitting. It first prints the
	 * SparseMatrix, its ids and its Colt copy. It then rebuilds the same weights through two-pass
	 * indexing into a DenseDoubleMatrix2D and prints that matrix, the index map and the ids.
	 * Neither matrix is normalized, and any exception is only printed.
	 */
	public static void main(String[] argv) {
		String filePath = "data\\tooded\\net";
		InputStream in = null;

		SparseMatrix inputMatrix = new SparseMatrix<String>();
		
		long nonZeroCounter = 0;
		try {
		in = new FileInputStream(filePath);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line = null;
		while ((line = reader.readLine()) != null) {
			if (line.trim().length() == 0) {
				continue;
			}
			String[] tokens = line.split("\\s");
			String pId1 = tokens[PID_1_COLUMN].trim();
			String pId2 = tokens[PID_2_COLUMN].trim();
			String probabilityString = tokens[PROB_COLUMN].trim();
			double probability = Double.parseDouble(probabilityString);
			if (probability > 0) {
				inputMatrix.set(pId1, pId2, probability);
				inputMatrix.set(pId2, pId1, probability);
				nonZeroCounter = nonZeroCounter + 2;
			}			
		}
		System.out.println(inputMatrix.toString());
		List<String> idsArray = inputMatrix.getIds();
		int dim = idsArray.size();
		System.out.println(idsArray);
		DoubleMatrix2D matrix;
		matrix = new SparseDoubleMatrix2D(inputMatrix.toArray());
		inputMatrix = null;
		System.out.println(matrix);
		System.out.println("///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////");
		
		Map<String, Integer> indexer = new HashMap<String, Integer>();
		int index = 0;
		in.close();
		in = new FileInputStream(filePath);
		reader = new BufferedReader(new InputStreamReader(in));
		line = null;
		while ((line = reader.readLine()) != null) {
			if (line.trim().length() == 0) {
				continue;
			}
			String[] tokens = line.split("\\s");
			String pId1 = tokens[PID_1_COLUMN].trim();
			
			int pId1Index;
			if (indexer.containsKey(pId1)) {
				pId1Index = indexer.get(pId1);
			} else {
				pId1Index = index++;
				indexer.put(pId1, pId1Index);
			}
			String pId2 = tokens[PID_2_COLUMN].trim();
			
			int pId2Index;
			if (indexer.containsKey(pId2)) {
				pId2Index = indexer.get(pId2);
			} else {
				pId2Index = index++;
				indexer.put(pId2, pId2Index);
			}
		}
		dim = indexer.size();
		String[] idsArray2 = new String[dim];
		
		in.close();
		
		in = new FileInputStream(filePath);
		reader = new BufferedReader(new InputStreamReader(in));
		DoubleMatrix2D matrix2 = new DenseDoubleMatrix2D(dim,dim);
		while ((line = reader.readLine()) != null) {
			if (line.trim().length() == 0) {
				continue;
			}
			String[] tokens = line.split("\\s");
			
			String pId1 = tokens[PID_1_COLUMN].trim();
			int pId1Index = indexer.get(pId1);
			idsArray2[pId1Index] = pId1;
			
			String pId2 = tokens[PID_2_COLUMN].trim();
			int pId2Index = indexer.get(pId2);
			idsArray2[pId2Index] = pId2;
			
			String probabilityString = tokens[PROB_COLUMN].trim();
			double probability = Double.parseDouble(probabilityString);
			if (probability > 0) {
				matrix2.set(pId1Index, pId2Index, probability);
			    matrix2.set(pId2Index, pId1Index, probability);
				
			}	
		}
		in.close();
		
		System.out.println(matrix2);
		System.out.println(indexer);
		System.out.println(Arrays.asList(idsArray2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
