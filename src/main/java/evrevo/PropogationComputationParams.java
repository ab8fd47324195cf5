/*
 * Holds the command-line options for a back-end propagation run, parsed by args4j from the flags
 * below.
 */
package evrevo;

import java.io.File;

import org.kohsuke.args4j.Option;

/**
 * This class represent the main execution parameter for the backend graph
 * propogation.
 *
 */
public class PropogationComputationParams {

    @Option(name = "-a", aliases = {"--alpha"}, usage = "alpha")
    public Double alpha = 0.5;
    @Option(name = "-i", aliases = {"--iterations"}, usage = "number of iterations")
    public Integer iterations = 10;
    /**
     * Required; args4j reports an error when -q is absent.
     */
    @Option(name = "-q", aliases = {"--query"}, required = true, usage = "file containing initial values which will be propogated")
    public File queryFile = null;
    /**
     * Defaults to 5, not the 20 used for prioritization runs.
     */
    @Option(name = "-n", aliases = {"--numberOfEntries"}, usage = "print first n number of entries")
    public Integer numberOfEntries = 5;
    @Option(name = "-o", aliases = {"--outputfile"}, usage = "output to this file, optional")
    public File outPutFile = null;
    @Option(name = "-dir", aliases = {"--datadir"}, usage = "relative data files directory, all other pathes will get this dir as prefix)")
    public String relativePath = null;
}
