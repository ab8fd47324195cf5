/*
 * Stand-in for Cytoscape 2's visual style: a name and its node and global appearance calculators.
 */
package cytoscape.visual;

public class VisualStyle implements Cloneable {

    private String name;
    private NodeAppearanceCalculator nodeAppearanceCalculator = new NodeAppearanceCalculator();
    private GlobalAppearanceCalculator globalAppearanceCalculator = new GlobalAppearanceCalculator();

    public VisualStyle(String name) {
        this.name = name;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        VisualStyle copy = (VisualStyle) super.clone();
        copy.nodeAppearanceCalculator = nodeAppearanceCalculator.copy();
        copy.globalAppearanceCalculator = globalAppearanceCalculator.copy();
        return copy;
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
