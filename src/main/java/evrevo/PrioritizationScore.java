package evrevo;

import evrevo.ifc.model.Query;

import java.util.Comparator;
import java.util.SortedSet;

/**
 * This class represent the score value for each queries. This class supports
 * extra features such as the related information for each scored item.
 */
public class PrioritizationScore<S, G> {

    // the query used to generate the score
    private final Query<S> query;
    // description for each scored Tuple
    private final ItemScore<G>[] queryResult;
    /**
     * Exactly one of the two result arrays is set; the other is null, and isExtended tells which.
     */
    private final ItemScoreEx[] queryResultEx;

    public PrioritizationScore(Query<S> query, ItemScore<G>[] queryResult) {
        this.query = query;
        this.queryResult = queryResult;
        this.queryResultEx = null;
    }

    public PrioritizationScore(Query<S> query, ItemScoreEx[] queryResult) {
        this.query = query;
        this.queryResult = null;
        this.queryResultEx = queryResult;
    }

    public Query<S> getQuery() {
        return query;
    }

    /**
     * Returns null when this score was built with the extended constructor.
     */
    public ItemScore[] getQueryResult() {
        return queryResult;
    }

    public ItemScoreEx[] getQueryResultEx() {
        return queryResultEx;
    }

    public boolean isExtended() {
        return this.queryResultEx != null;
    }

    /**
     * This class implements a comparator function for the score value.
     *
     */
    public static class ItemScoreComparator<G> implements Comparator<ItemScore<G>> {

        /**
         * A null on either side counts as equal, which keeps sorting from failing on null slots
         * but makes the order among them arbitrary.
         */
        public int compare(ItemScore<G> o1, ItemScore<G> o2) {
            if (o1 == null || o2 == null) {
                return 0;
            } else {
                // Ascending order by score; reverse it to put the best scores first.
                return Double.compare(o1.getScore(), o2.getScore());
            }
        }
    }

    public static class ItemScoreComparatorEx implements Comparator<ItemScoreEx> {

        public int compare(ItemScoreEx o1, ItemScoreEx o2) {
            if (o1 == null || o2 == null) {
                return 0;
            } else {
                // Compares by the score of the wrapped item, not by the related information.
                return Double.compare(o1.getItem().getScore(), o2.getItem().getScore());
            }
        }
    }

    /**
     * This class represents *score tuple. It consists of the item
     * (disease/treatment/protein) and the score value
     */
    public static class ItemScore<G> {

        private G item;
        private double score;

        public ItemScore(G item, double score) {
            this.score = score;
            this.item = item;
        }

        public G getItem() {
            return item;
        }

        public double getScore() {
            return score;
        }
        
        @Override
        public String toString(){
            return "[" + this.item + "," + this.score + "]";
        }
    }

    /**
     * Wraps a string-keyed score with a sorted set of related entries, which print in that sorted
     * order.
     */
    public static class ItemScoreEx {

        ItemScore<String> item;
        private SortedSet<String> relatedInfo;

        public ItemScoreEx(ItemScore<String> item, SortedSet<String> relatedInfo) {
            this.item = item;
            this.relatedInfo = relatedInfo;
        }

        public ItemScore<String> getItem() {
            return this.item;
        }

        public SortedSet<String> getItemInfo() {
            return this.relatedInfo;
        }
    }
}
