/*
 * Marks an item as filtered when it is among the query's items. For a non-empty query, it first
 * requires the item's runtime class to be the first query item's class or a subclass of it, and
 * throws IllegalArgumentException otherwise.
 */
package evrevo.ifc.alg;

import evrevo.ifc.model.Query;

import java.util.List;

public class QueryAssociationFilter<M, S> implements AssociationFilter<M> {

    private Query<S> query;

    public QueryAssociationFilter(Query<S> query) {
        this.query = query;
    }


    @Override
    public boolean isFiltered(M m) {
        List<S> items  = query.getQueryItems();
        if (items.size() > 0) {

            // Only the first query item's class is checked; a null m throws NullPointerException
            // here.
            Class mclass = m.getClass();
            Class sclass = items.get(0).getClass();

            if (!sclass.isAssignableFrom(mclass)) {
                throw new IllegalArgumentException("Filtering association only applicapable when query is given with the same type as representatives in front-end graph");
            }
        }
        return query.getQueryItems().contains(m);
    }
}
