/*
 * Plays a sequence of drawable resources as the background of one ImageView, one frame every delay
 * milliseconds. start posts a runnable to the view; each run draws the current frame and posts the
 * next, then at the last frame either wraps to frame 0 when looping or stops. Each start bumps a
 * generation counter, so runnables from an earlier run return without drawing. setFrames must be
 * called before start or showFrame.
 */
package app.loadmore.frame;

import android.app.Activity;
import android.widget.ImageView;

import app.common.util.ActivityUtils;

public class FrameAnimator {
    private int[] frames;
    private int frameIndex;
    private ImageView imageView;
    private int delay;
    private FrameListener listener;
    private boolean stopped = true;
    private boolean loop;
    private int lastIndex;
    /**
     * A posted runnable captures this value and quits if it no longer matches, so a stop followed
     * by a start never leaves two chains running.
     */
    private int generation;

    public FrameAnimator(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getProgress() {
        return frameIndex;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * A runnable that is already posted is not cancelled. It returns early when it sees stopped
     * or a later start.
     */
    public void stop() {
        this.stopped = true;
        frameIndex = 0;
    }

    public void reset() {
        stop();
    }

    public void restart() {
        if (stopped) {
            frameIndex = 0;
            start();
        }
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setFrames(int[] frames) {
        this.frames = frames;
        this.lastIndex = frames.length - 1;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Draws one frame at once and halts any running chain; a later start resumes from this index,
     * while restart begins at 0.
     */
    public void showFrame(int frameIndex) {
        this.frameIndex = frameIndex;
        this.stopped = true;
        imageView.setBackgroundResource(frames[frameIndex]);
    }

    public synchronized void start() {
        if (stopped) {
            stopped = false;
            generation++;
            postFrame();
        }
    }

    private void postFrame() {
        if (imageView == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivity(imageView.getContext());
        // The chain ends silently here, but stopped stays false, so start posts nothing more until
        // stop is called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final int gen = generation;
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopped || gen != generation) {
                    return;
                }
                // onStart fires whenever frame 0 is drawn, so a looping run reports onRepeat and
                // then onStart on every cycle.
                if (frameIndex == 0) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                imageView.setBackgroundResource(frames[frameIndex]);
                if (frameIndex == lastIndex) {
                    if (loop) {
                        if (listener != null) {
                            listener.onRepeat();
                        }
                        frameIndex = 0;
                        postFrame();
                    } else {
                        // The last frame stays drawn, but stopped remains false, so isStopped
                        // reports running until stop is called.
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                } else {
                    frameIndex++;
                    postFrame();
                }
            }
        }, delay);
    }

    public static interface FrameListener {

        void onStart();

        void onFinish();

        void onRepeat();
    }

}
