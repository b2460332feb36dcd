package x2;

/**
 * Stand-in for the obfuscated ads SDK classes that AppOpenManager uses, which are not rebuilt here: the events of a full-screen ad.
 */
public abstract class j_2 {

    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(a_2 adError) {
    }

    /** The ad showed. */
    public void e() {
    }
}
