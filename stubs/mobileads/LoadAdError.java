package mobileads;

/**
 * Stand-in for the mobile ads SDK, which is not rebuilt here: why an ad failed to load.
 */
public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
