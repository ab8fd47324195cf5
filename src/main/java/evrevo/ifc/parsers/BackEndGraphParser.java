package evrevo.ifc.parsers;

import evrevo.ifc.model.BackEndGraph;

/**
 * This interface encodes functions required to parse a back-end graph into a
 * known format.
 */
public interface BackEndGraphParser<G> {
    /**
     * Takes no arguments, so each implementation carries its own input source.
     */
    public BackEndGraph<G> parse();
}
