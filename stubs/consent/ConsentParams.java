package consent;

/**
 * Stand-in for the consent SDK, which is not rebuilt here: the parameters of a consent request.
 */
public class ConsentParams {

    public static class Builder {

        public Builder setUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentParams build() {
            return new ConsentParams();
        }
    }
}
