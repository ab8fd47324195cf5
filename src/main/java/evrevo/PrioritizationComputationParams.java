/*
 * Holds the command-line options for a prioritization run; args4j fills each field from its short
 * or long flag, and fields whose flag is absent keep the defaults shown.
 */
package evrevo;

import java.io.File;

import org.kohsuke.args4j.Option;

/**
 *
 * This class represent the main execution parameter.
 */
public class PrioritizationComputationParams {

    @Option(name = "-a", aliases = { "--alpha" }, usage = "alpha")
    public Double alpha = 0.5;
    
    @Option(name = "-i", aliases = { "--iterations" }, usage = "number of iterations")
    public Integer iterations = 10;
    
    /**
     * Required, so args4j reports an error when no -q flag is given.
     */
    @Option(name = "-q", aliases = { "--query" }, required=true, usage = "query file")
    public File queryFile = null;
    
    @Option(name = "-n", aliases = { "--numberOfEntries" }, usage = "print first n number of entries")
    public Integer numberOfEntries = 20;  
    
     /**
      * A null file matches the standard-output case of printOutput.
      */
     @Option(name = "-o", aliases = { "--outputfile" }, usage = "output to this file, optional")
    public File outPutFile = null;
     
    @Option(name = "-dir", aliases = { "--datadir" }, usage = "relative data files directory, all other pathes will get this dir as prefix)")
    public String relativePath = null;  
    
    /**
     * A Boolean option takes no value in args4j, so giving -fas alone sets it true.
     */
    @Option(name = "-fas", aliases = { "--filterAssociation"}, usage = "filter associations of query representative in frontend graph")
    public Boolean filterQueryAssociations = false;  
    
    /**
     * Like -fas, this is a bare flag.
     */
    @Option(name = "-fo", aliases = { "--filterOutput"}, usage = "rank only not-associated back-end representatives")
    public Boolean filterOutputWithAssociations = false;
    
}
