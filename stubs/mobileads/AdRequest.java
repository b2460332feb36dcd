package mobileads;

/**
 * Stand-in for the mobile ads SDK, which is not rebuilt here: an ad request, made by its {@link Builder}.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
