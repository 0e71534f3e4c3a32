package app.loadmore.frame;

/**
 * Drives a frame animation as progress: count, position, start and stop.
 */
public interface FrameProgressControl {
    int getCount();

    int getProgress();

    void setProgress(int progress);

    void start();

    void stop();
}
