/*
 * Stand-in for Cytoscape 2's visual mapping manager: it holds the calculator catalog.
 */
package cytoscape.visual;

public class VisualMappingManager {

    private final CalculatorCatalog calculatorCatalog = new CalculatorCatalog();

    public CalculatorCatalog getCalculatorCatalog() {
        return calculatorCatalog;
    }
}
