package evrevo.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Various Math utils functions. TODO: replace with Apache
 * Mathematics library when it's added in.
 */
public final class MathUtils {
    private static final Logger logger = Logger.getLogger(MathUtils.class.getName());
    
    /**
     * Public and not final, so any caller can change this shared tolerance.
     */
    public static double EPSILON = 0.0000000000001d;

    /**
     * Calculates similarity coefficient as size of
     * intersection divided by size of the union.
     * 
     * 
     * Note that if we know the min and max possible values of each 
     * query set in the database we can do better using a simplified version 
     * of the method as in the extended Jaccard coefficient by Tan, Steinbach & Kumar [2005].
     * 
     * 
     * 
     * @param a
     * @param b
     * @return fraction of of the intersection to the union of the sets, or 0
     * if both sets are empty.
     * 
     */
    public static <E> double jaccardSimilarityCoefficient(Set<E> a, Set<E> b) {

        if (a == null) {
            // A null set counts as empty, so one null and one non-empty set gives 0.
            a = Collections.emptySet();
        }

        if (b == null) {
            b = Collections.emptySet();
        }

        // Two empty sets would give 0/0; returns 0 instead of NaN.
        if (a.size() == 0 && b.size() == 0) {
            return 0;
        }

        // intersect sets
        Set<E> c = new HashSet<E>(a);
        // Copy before retainAll so neither input set is changed.
        c.retainAll(b);

        // see Jaccard-related measures
        double intersectionSize = c.size(),
                unionSize = a.size() + b.size() - intersectionSize;
                
        return intersectionSize / unionSize;
    }

    /**
     *
     * @param a
     * @return
     */
    public static double average(double[] a) {
        // Throws on null; an empty array gives 0/0, which is NaN.
        if (a == null) {
            throw new IllegalArgumentException(" average can't handle null");
        }

        double aAvg = 0;

        for (int i = 0; i < a.length; i++) {
            aAvg += a[i];
        }

        return aAvg / a.length;
    }

    /**
     * Calculates Pearson's correlation coefficient.
     *
     * Returns 0 if one of the lists is empty.
     *
     * Throws IllegalArgumentException if lists are null, not of the same size
     * or contain NaN.
     *
     * @param rawA Array of raw values(contains index as an id).
     * @param rawB
     */
    public static double pearsonCorrelationCoefficient(List<Double> rawA, List<Double> rawB) {
        if (rawA == null || rawB == null) {
            throw new IllegalArgumentException("Pearson's correlation coefficient can't handle null");
        }

        // The empty check runs before the size check, so one empty and one non-empty list returns
        // 0 rather than throwing.
        if (rawA.size() == 0 || rawB.size() == 0) {
            return 0;
        }

        if (rawA.size() != rawB.size()) {
            throw new IllegalArgumentException("Pearson's correlation coefficient can't handle arrays of different lengths of " + rawA.size() + " vs. " + rawB.size());
        }


        double[] a = new double[rawA.size()],
                b = new double[rawB.size()];

        // check for NaN
        for (int i = 0; i < a.length; i++) {
            // Unboxing throws NullPointerException if a list holds a null element.
            a[i] = rawA.get(i);
            if (Double.isNaN(a[i])) {
                throw new IllegalArgumentException("Make sure that a array input doesn't contain NaN");
            }

            b[i] = rawB.get(i);

            if (Double.isNaN(b[i])) {
                throw new IllegalArgumentException("Make sure that b array input doesn't contain NaN");
            }

        }

        double aSum = 0,
                bSum = 0,
                abSum = 0,
                aaSum = 0,
                bbSum = 0;

        // Builds the full value listing for the FINE log on every call, even when that level is
        // off.
        StringBuilder sb = new StringBuilder();
        // calculate
        for (int i = 0; i < a.length; i++) {
            sb.append(a[i]).append(" ").append(b[i]).append("\n");

            aSum += a[i];
            bSum += b[i];

            abSum += a[i] * b[i];
            aaSum += a[i] * a[i];
            bbSum += b[i] * b[i];
        }

        double n = a.length;

        // consider using pow
        double result = (n * abSum - aSum * bSum)
                / (Math.sqrt(n * aaSum - aSum * aSum)
                * Math.sqrt(n * bbSum - bSum * bSum));

        // Guard avoids building the log string when FINE is off.
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("Pearson Coeff:  \n" + sb.toString() + " is " + result);
        }
        return result;
    }
}
