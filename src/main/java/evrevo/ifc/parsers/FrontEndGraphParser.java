package evrevo.ifc.parsers;

import evrevo.ifc.model.FrontEndGraph;

/**
 * This interface encodes functions required to parse front end graph into a
 * known format.
 *  @param <M> Type for query elements.
 *  @param <S> Type for query set names.
 */
public interface FrontEndGraphParser<M, S> {
    /**
     * Takes no arguments, so each implementation carries its own input source and query set
     * naming.
     */
    public FrontEndGraph<M, S> parse();
}
