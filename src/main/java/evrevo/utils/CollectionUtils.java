package evrevo.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Some collections-based algorithms.
 * TODO: this should probably be somewhere else?
 */
public class CollectionUtils {
    
    
    /**
     * 
     * Implements an adaption of Quickselect algorithm so that the k largest elements
     * are guaranteed to be in the first k positions of the array.
     * 
     * For an algorithm with stricter postconditions (but lot more complex), see
     * java.util.PriorityQueue for example.
     * 
     * @param a
     * @param k
     * @param c
     */
    public static <T> void selectKLargest(T[] a, int k, Comparator<? super T> c) {
        // Works in place on the whole array; an empty or one-element array never enters the loop.
        int min = 0, max = a.length - 1;
        
        while (max > min) {
            // Descending partition: after it, every element left of pivotIndex compares no smaller
            // than every element from pivotIndex on.
            int pivotIndex = partition(a, min, max, c, true);
            
            // The split point lies beyond the first k slots, so only the left part still needs
            // ordering.
            if (pivotIndex>=k) { // if pivotIndex >= k  part of the array up to pivotIndex may contain the answer
                max = pivotIndex-1;
            }
            else if (pivotIndex <= k) { // elements below the pivot are already in place
                // The split lies within the first k slots, so the left part is already among the k
                // largest.
                min = pivotIndex;
            }
        }
        
    }
    
    /**
     * Ascending partition; pass desc as true for descending.
     */
    public static <T> int partition(
            T[] a, int left, int right, Comparator<? super T> c ) {
        return partition(a, left, right, c, false);
    }
    
    /**
     * Partition function of Quicksort.
     * 
     */
    public static <T> int partition(
            T[] a, int left, int right, Comparator<? super T> c, boolean desc) {
        // Hoare-style scan from both ends toward each other; returns the start of the right part.
        int i = left;
        int j = right;
        // Pivot is the middle element, e.g. left 0 and right 12 picks index 6.
        T pivot = a[(left + right) / 2];

        if (desc) {
            // Reversing the comparator makes larger elements move left, giving a descending split.
            c = Collections.reverseOrder(c);
        }
        while (i <= j) {
            // Stops at the pivot itself at worst, so i cannot run past right.
            while ( c.compare(a[i],  pivot)<0 ) {
                i++;
            }
            
            while ( c.compare(a[j], pivot) > 0) {
                j--;
            }

            // After the swap both indices step past the pair so the loop always advances, even on
            // equal elements.
            if (i <= j) {
                swap(a, i, j);
                i++;
                j--;
            }
        }

        return i;
    }

    public static <T> void swap(T[] a, int i, int j) {
        T t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
    
    
    /**
     * Demonstration run printing partitions and k-largest selections on a fixed sample.
     */
    public static void main(String[] argv) {
        Integer[] a = new Integer[] {10, 4, 2, 1, 0, 22, 11, 2, 11, 45, 232, 12, 45};

        Comparator<Integer> c = new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                // Subtraction is exact for these small sample values but would overflow for values
                // far apart.
                return o1 - o2;
            }
        };

        Integer[] b = Arrays.copyOf(a, a.length);
        
        CollectionUtils.swap(b, 10, 5);
        System.out.println(Arrays.toString(b));

        b = Arrays.copyOf(a, a.length);
        int pivotIndex = partition(b, 0, b.length - 1, c, true);
        System.out.println("Pivot is : "+pivotIndex+" array is: " + Arrays.toString(b));
 
        b = Arrays.copyOf(a, a.length);       
        pivotIndex = partition(b, 0, b.length - 1, c, false);
        System.out.println("Pivot is : "+pivotIndex+" array is: " + Arrays.toString(b));
        
        b = Arrays.copyOf(a, a.length);   
        int k = 1;
        
        selectKLargest(b, k, c);
        System.out.println(k+" largest : " + Arrays.toString(b));
        
        b = Arrays.copyOf(a, a.length);   
        k = 2;
        selectKLargest(b, k, c);
        System.out.println(k+" largest : " + Arrays.toString(b));
        
        b = Arrays.copyOf(a, a.length);   
        k = 3;
        selectKLargest(b, k, c);
        System.out.println(k+" largest : " + Arrays.toString(b));
        
        b = Arrays.copyOf(a, a.length);   
        k = 4;
        selectKLargest(b, k, c);
        System.out.println(k+" largest : " + Arrays.toString(b));

        b = Arrays.copyOf(a, a.length);   
        k = 5;
        selectKLargest(b, k, c);
        System.out.println(k+" largest : " + Arrays.toString(b));

        b = Arrays.copyOf(a, a.length);   
        k = 7;
        selectKLargest(b, k, c);
        System.out.println(k+" largest : " + Arrays.toString(b));
        
        b = Arrays.copyOf(a, a.length);   
        k = 8;
        selectKLargest(b, k, c);
        System.out.println(k+" largest : " + Arrays.toString(b));
        
    }
}
