package mobileads;

/**
 * Stand-in for the mobile ads SDK, which is not rebuilt here: why a full-screen ad failed to show.
 */
public class AdFailure {
}
