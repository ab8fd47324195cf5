/*
 * Reports whether a given item is filtered out.
 */
package evrevo.ifc.alg;

public interface AssociationFilter<M> {

    boolean isFiltered(M m);
}
