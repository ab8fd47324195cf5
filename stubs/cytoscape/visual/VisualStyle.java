/*
 * Stand-in for Cytoscape 2's visual style: a name and its node and global appearance calculators.
 */
package cytoscape.visual;

public class VisualStyle implements Cloneable {

    private String name;
    private final NodeAppearanceCalculator nodeAppearanceCalculator = new NodeAppearanceCalculator();
    private final GlobalAppearanceCalculator globalAppearanceCalculator = new GlobalAppearanceCalculator();

    public VisualStyle(String name) {
        this.name = name;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shares its calculators with the copy, unlike Cytoscape 2, whose clone copies them.
        return super.clone();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NodeAppearanceCalculator getNodeAppearanceCalculator() {
        return nodeAppearanceCalculator;
    }

    public GlobalAppearanceCalculator getGlobalAppearanceCalculator() {
        return globalAppearanceCalculator;
    }
}
