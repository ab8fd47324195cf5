package evrevo.ifc.parsers;

import evrevo.ifc.model.Association;

/**
 * Parses a file into a known association.
 *  @param <M> Type for query elements.
 *  @param <G> Type for back-end graph nodes
 */
public interface AssociationParser<M, G> {
    /**
     * Takes no arguments, so the source to read must be fixed on the implementing object before
     * parsing.
     */
    public Association<M, G> parse();
}
