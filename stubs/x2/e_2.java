package x2;

/**
 * Stand-in for the obfuscated ads SDK classes that AppOpenManager uses, which are not rebuilt here: an ad request, made by its builder {@link a_2}.
 */
public class e_2 {

    public static class a_2 {

        /** Builds the request. */
        public e_2 c() {
            return new e_2();
        }
    }
}
