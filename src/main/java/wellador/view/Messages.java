/*
 * String constants for the plugin's user-facing messages, grouped by topic. The FILE_ texts carry
 * a %s placeholder, to be filled in with the file name through String.format.
 */
package wellador.view;

public class Messages {

    /**
     * The support address is appended to NETWORK_PROBLEM, so it has to be declared before that
     * constant to be read in its initializer.
     */
    public static final String SUPPORT = "plugin.support@mail.example";
    public static final String FILE_NOT_FOUND = "File %s not found";
    public static final String FILE_IS_IN_WRONG_FORMAT = "File %s is in wrong format";
    public static final String WRONG_SEPARATOR = "Please provide an appropriate separator (e.g. , \\s, \\t)";
    public static final String CHECK_YOUR_INPUTS = "Please provide an appropriate separator(e.g. , \\s, \\t)";
    public static final String MISSING_DISEASE_SIM = "The disease specified in the diseases reference file does not have a similarity information";
    /**
     * Concatenating two compile-time constants makes this a constant too, so its full text is
     * fixed when the class is compiled.
     */
    public static final String NETWORK_PROBLEM = "Failed to connect to server. If your connection is OK, please send an e-mail to " + SUPPORT;

    public static final String CONFIGURE_DISEASE_XREF = "Disease xref file path is not configured";
    public static final String CONFIGURE_DISEASE_SIMILARITIES = "Disease-disease similarities file path is not configured";
    public static final String CONFIGURE_ASSOCIATIONS = "Disease-gene associations file path is not configured";

    public static final String K_CUTTOF_SHOULD_BE_POSITIVE = "K-cutoff must be positive";
    public static final String ENTER_PHENOTYPE_NAME = "Please enter a disease name";
    

    /**
     * Shown when the associations file is empty or has fewer columns than the disease or gene
     * column numbers entered.
     */
    public static final String FAULTY_ASSOCIATIONS_FILE = "Disease-gene associations file is either empty or contains fewer columns then "
        + "specified in the disease or gene column boxes";
}
