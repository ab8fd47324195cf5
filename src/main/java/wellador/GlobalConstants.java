/*
 * Shared strings and numbers for the plugin: panel title, default layout name, rank thresholds,
 * service WSDL addresses and resource paths.
 */
package wellador;

/**
 * Global constants
 */
public class GlobalConstants {

	public static final String PRINCE_TITLE = "PRINCIPLE";
	public static final String DEFAULT_LAYOUT_ALGORITHM = "force-directed";
	
	/**
	 * The thresholds rise from 1 for HIGH to 1000 for LOWEST.
	 */
	public static final int HIGH_RANK_THRESHOLD = 1;
	public static final int MIDDLE_RANK_THRESHOLD = 15;
	public static final int LOW_RANK_THRESHOLD = 150;
	public static final int LOWEST_RANK_THRESHOLD = 1000;

    /**
     * Both addresses end in "?wsdl", which PropogationServerService needs to derive its endpoint
     * address.
     */
    public static final String DEBUG_SERVER_URL = "http://localhost:8084/PrinceWeb/PropogationServer?wsdl";
    public static final String SERVER_URL = "http://server.example/PrinceWeb/PropogationServer?wsdl";
	
    public static final String DEFAULT_ASSOCIATION_FILE = "/resources/associations.txt";
    public static final String DEFAULT_PHENOTYPE_XREF_FILE = "/resources/phenotype.xref";	
}
