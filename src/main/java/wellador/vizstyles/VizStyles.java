/*
 * Sets up a Cytoscape visual style once, in a static initializer that runs the first time the
 * class is used, and applies it to network views. The initializer first looks the style up by
 * STYLE_NAME in the calculator catalog and reuses it if it is found. Otherwise it clones the
 * "default" style and adds a continuous mapping from the RANK node attribute to node fill color,
 * using four threshold colors. It also sets the selection colors and registers the style in the
 * catalog. applyStyle then fetches the style from the catalog by name, not from the field.
 */
package wellador.vizstyles;

import cytoscape.Cytoscape;
import cytoscape.visual.CalculatorCatalog;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.calculators.BasicCalculator;
import cytoscape.visual.mappings.BoundaryRangeValues;
import cytoscape.visual.mappings.ContinuousMapping;
import cytoscape.visual.mappings.Interpolator;
import cytoscape.visual.mappings.LinearNumberToColorInterpolator;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import wellador.GlobalConstants;
import wellador.view.PrinceNodeAttributes;

public class VizStyles {

    public static final String STYLE_NAME = "PRINCE_VISUAL_STYLE";
    public static final String DEFAULT_STYLE = "default";
    
    /**
     * Holds the style that the static block found or built; only the cloned branch configures it
     * and adds it to the catalog.
     */
    private static VisualStyle PRINCE_VISUAL_STYLE_INSTANCE;
    
    static {
        // Runs once, on the first use of the class, so Cytoscape's visual mapping manager must
        // already be available by then.
        CalculatorCatalog calculatorCatalog = Cytoscape.getVisualMappingManager().getCalculatorCatalog();

        // try to get it from catalog
        VisualStyle tmp = calculatorCatalog.getVisualStyle(STYLE_NAME);
        // An existing entry is reused as it is, so changes made to the mapping below do not reach
        // a style already registered under this name.
        if (tmp != null) {
            // already exists
            PRINCE_VISUAL_STYLE_INSTANCE = tmp;
        } else {
            // doesn't exist yet
            VisualStyle defaultStyle = calculatorCatalog.getVisualStyle(DEFAULT_STYLE);
            if (defaultStyle == null) {
                // default style doesnt exist (should't really happen).
                PRINCE_VISUAL_STYLE_INSTANCE = new VisualStyle(STYLE_NAME);
            } else {
                // default style exist. We clone it and call it PRINCE_VISUAL_STYLE
                 try {
                    // The new style starts from the default style's settings and is then renamed,
                    // so it is stored under its own name.
                    PRINCE_VISUAL_STYLE_INSTANCE = (VisualStyle) defaultStyle.clone();
                    PRINCE_VISUAL_STYLE_INSTANCE.setName(STYLE_NAME);
                } catch (CloneNotSupportedException ex) {
                    Logger.getLogger(VizStyles.class.getName()).log(Level.SEVERE, null, ex);
                    // Throwing from the static block aborts class initialization: Java raises
                    // ExceptionInInitializerError, and later uses of the class fail with
                    // NoClassDefFoundError.
                    throw new RuntimeException(ex.getMessage());
                }

                // create ranking color
                ContinuousMapping nodeFillColorMapping = new ContinuousMapping(Color.WHITE, (byte) 1);
                // Fill color is read from the node attribute named by RANK.toString().
                nodeFillColorMapping.setControllingAttributeName(PrinceNodeAttributes.RANK.toString(), null, false);
                // A rank that falls between two added points gets a color blended linearly from
                // the colors at those points.
                Interpolator numToColor = new LinearNumberToColorInterpolator();
                nodeFillColorMapping.setInterpolator(numToColor);

                // Define the rank-color mapping
                Color highColor = Color.RED;
                // The lesser, equal and greater boundary values are all the same, so each point
                // gives one solid color with no jump on either side.
                BoundaryRangeValues bv0 = new BoundaryRangeValues(highColor, highColor, highColor);
                
                // Set the attribute point values associated with the boundary values
                nodeFillColorMapping.addPoint(GlobalConstants.HIGH_RANK_THRESHOLD, bv0);

                // An amber color (RGB 255, 204, 0) for ranks at the middle threshold.
                Color middleColor = new Color(255, 204, 0);
                BoundaryRangeValues bv1 = new BoundaryRangeValues(middleColor, middleColor, middleColor);
                nodeFillColorMapping.addPoint(GlobalConstants.MIDDLE_RANK_THRESHOLD, bv1);

                Color lowColor = new Color(255,255,102);
                BoundaryRangeValues bv2 = new BoundaryRangeValues(lowColor, lowColor, lowColor);
                nodeFillColorMapping.addPoint(GlobalConstants.LOW_RANK_THRESHOLD, bv2);

                // White at the lowest threshold matches the mapping's default color, so nodes
                // there blend into the unmapped look.
                Color lowestColor = Color.WHITE;
                BoundaryRangeValues bv3 = new BoundaryRangeValues(lowestColor, lowestColor, lowestColor);
                nodeFillColorMapping.addPoint(GlobalConstants.LOWEST_RANK_THRESHOLD, bv3);

                // Assign the mapping to the node color property
                PRINCE_VISUAL_STYLE_INSTANCE.getNodeAppearanceCalculator().setCalculator(new BasicCalculator("Node Fill Color Calculator",
                                                                      nodeFillColorMapping,
                                                                      VisualPropertyType.NODE_FILL_COLOR));

                // Set default node selection color
                PRINCE_VISUAL_STYLE_INSTANCE.getGlobalAppearanceCalculator().setDefaultNodeSelectionColor(Color.GREEN);

                // Set default reverse node selection color
                PRINCE_VISUAL_STYLE_INSTANCE.getGlobalAppearanceCalculator().setDefaultNodeReverseSelectionColor(Color.BLACK);
                
                // register vizstyle
                calculatorCatalog.addVisualStyle(PRINCE_VISUAL_STYLE_INSTANCE);
            }
        }
    }
    
    /**
     * Runs the static block first if the class is not yet loaded, then looks the style up by name
     * on every call.
     */
    public static void applyStyle(String cytoscapeNetworkId) {
        VisualStyle vs = Cytoscape.getVisualMappingManager().getCalculatorCatalog().getVisualStyle(STYLE_NAME);
        // The id must name a network that has a view for the style to be applied to.
        Cytoscape.getNetworkView(cytoscapeNetworkId).applyVizmapper(vs);
    }
}
