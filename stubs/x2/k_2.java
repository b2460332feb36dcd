package x2;

/**
 * Stand-in for the obfuscated ads SDK classes that AppOpenManager uses, which are not rebuilt here: an ad load error.
 */
public class k_2 {

    private final String message;

    public k_2(String message) {
        this.message = message;
    }

    /** The error, readable. */
    public String f() {
        return message;
    }
}
