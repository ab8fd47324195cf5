package evrevo.ifc.parsers;

/**
 * Throw this exception in the case of parsing problems such as missing files,
 * etc.
 */
public class ParsingException extends RuntimeException {
    /**
     * Unchecked, so callers of parse methods need not declare or catch it.
     */
    public ParsingException(String msg) {
        super(msg);
    }
}
