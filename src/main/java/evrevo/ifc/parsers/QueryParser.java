package evrevo.ifc.parsers;

import evrevo.ifc.model.Query;

import java.util.List;

/**
 *
 *  @param <M> Type for query elements.
 */
public interface QueryParser<M> {
    /**
     * Returns a list, so query order is kept as the implementation produces it.
     */
    public List<Query<M>> parse();
}
