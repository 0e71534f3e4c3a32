package app.core.model;

/**
 * What a reward video left behind when it closed: whether the user earned the reward, and the
 * screen orientation it played in (1 portrait, 2 landscape).
 */
public class AdListener {

    private final int orientation;
    private final boolean rewarded;

    public AdListener(int orientation) {
        this(orientation, false);
    }

    public AdListener(int orientation, boolean rewarded) {
        this.orientation = orientation;
        this.rewarded = rewarded;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isVerified() {
        return rewarded;
    }
}
