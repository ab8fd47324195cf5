package evrevo.ifc.model;

import java.util.List;

/**
 * A named query: the items whose similar front-end nodes are looked for. Its name is its id.
 */
public class Query<S> {

    private final String id;
    private final List<S> items;

    public Query(String id, List<S> items) {
        this.id = id;
        this.items = items;
    }

    public List<S> getQueryItems() {
        return items;
    }

    @Override
    public String toString() {
        // Output lines show the query by this id, as in "seed : P5 : score".
        return id;
    }
}
