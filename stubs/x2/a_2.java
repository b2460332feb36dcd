package x2;

/**
 * Stand-in for the obfuscated ads SDK classes that AppOpenManager uses, which are not rebuilt here: an ad error.
 */
public class a_2 {
}
