/*
 * An image view that plays a frame animation on a timer or shows a single frame chosen by a
 * progress value. Setters configure it fluently, and build then creates the FrameAnimator from
 * those settings and shows frame 0; settings changed after build do not reach the animator. Before
 * build, or when frames is null or empty, start, stop and setProgress do nothing.
 */
package app.loadmore.frame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FrameProgressImageView extends AppCompatImageView implements FrameProgressControl {
    private FrameAnimator animator;
    private int maxProgress = 100;
    private FrameAnimator.FrameListener listener;
    private int[] frames;
    private int frameCount;
    private int delay;
    private boolean loop;



    public FrameProgressImageView(Context context) {
        this(context, null);
    }

    /**
     * Needs a successful build first, as it reads the animator directly.
     */
    public boolean isRunning() {
        return !animator.isStopped();
    }

    public FrameProgressImageView setListener(FrameAnimator.FrameListener listener) {
        this.listener = listener;
        return this;
    }

    public FrameProgressImageView setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public FrameProgressImageView setFrames(int[] frames) {
        this.frames = frames;
        // Holds the last frame index, not the frame count: 11 frames give 10, and getCount returns
        // that.
        this.frameCount = frames == null ? 0 : frames.length - 1;
        return this;
    }

    public FrameProgressImageView setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public FrameProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are looping playback at 200 ms per frame.
        this.loop = true;
        this.delay = 200;
    }


    @Override
    public int getCount() {
        return frameCount;
    }

    @Override
    public int getProgress() {
        return animator.getProgress();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    @Override
    public void setProgress(int progress) {
        if (animator == null) {
            return;
        }

        // Maps progress onto frame indexes, then clamps to 0..frameCount: with 11 frames,
        // maxProgress 100 and progress 55, 55 * 10 / 100 = 5. Showing the frame also stops any
        // running playback.
        int currentFrame = progress * frameCount / maxProgress;

        if (currentFrame <= 0) {
            currentFrame = 0;
        }

        if (currentFrame >= frameCount) {
            currentFrame = frameCount;
        }

        animator.showFrame(currentFrame);
    }

    @Override
    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.stop();
        }
    }

    public void build() {
        if (frames != null && frames.length > 0) {
            animator = new FrameAnimator(this);
            animator.setFrames(frames);
            animator.setLoop(loop);
            animator.setDelay(delay);
            animator.setListener(listener);
            animator.showFrame(0);
        }
    }
}
