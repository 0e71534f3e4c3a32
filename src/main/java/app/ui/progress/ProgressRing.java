/*
 * Models one progress ring whose percent maps to a sweep angle in degrees and whose two positions
 * animate toward targets. update moves currentX and currentY toward targetX and targetY by
 * animationStep, then sets angle to currentY minus currentX. Once update runs, angle follows the
 * positions instead of percent. isSettled reports when both positions have reached their targets.
 */
package app.ui.progress;

public class ProgressRing {

    /** 当前位置 */
    public float currentX, currentY = 0f;

    /** 目标位置 */
    public float targetX, targetY = 0f;

    public float angle, percent;
    public float strokeWidth;
    public String label;
    public int animationStep = 5;//每次动画跳帧进度角度步进
    public int mode;

    public ProgressRing(float percent, String label, int mode) {
        this.percent = percent;
        // Converts percent to degrees: 25 gives 25 * 360 / 100 = 90.
        this.angle = (percent * 360f) / 100f;
        this.label = label;
        this.mode = mode;
    }

    public ProgressRing(float percent, String label) {
        this(percent, label, 0);
    }

    public ProgressRing(float percent, int mode) {
        this(percent, null, mode);
    }

    public ProgressRing(float percent) {
        this(percent, null, 0);
    }

    /**
     * Targets come from the other ring's current position. percent and strokeWidth are not copied
     * and stay 0.
     */
    public ProgressRing(float currentX, float currentY, ProgressRing progressRing) {
        this.currentX = currentX;
        this.currentY = currentY;
        this.targetX = progressRing.getCurrentX();
        this.targetY = progressRing.getCurrentY();

        this.angle = progressRing.getAngle();
        this.label = progressRing.getLabel();
        this.mode = progressRing.getMode();
    }

    public int getMode() {
        return mode;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getSweepAngle() {
        return this.angle;
    }

    public float getCurrentY() {
        return this.currentY;
    }

    public float getPercent() {
        return this.percent;
    }

    public String getPercentText() {
        // Derived from angle, not percent: an angle of 90 gives 90 / 360 * 100 = 25, shown as 25%.
        return Math.round(this.angle / 360f * 100) + "%";
    }
    public float getCurrentX() {
        return this.currentX;
    }
    public float getAngle(){
        return this.angle;
    }
    public String getLabel() {
        return this.label;
    }

    public boolean isSettled() {
        // Exact float equality works here because stepToward snaps to the target once it is within
        // one step.
        return this.currentX == targetX && this.currentY == targetY;
    }

    public boolean isActive() {
        return this.mode != 0;
    }

    public void setCurrentPosition(float currentX, float currentY) {
        this.currentX = currentX;
        this.currentY = currentY;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        this.angle= (percent*360f)/100;
    }

    public ProgressRing copyFrom(ProgressRing src) {
        targetX = src.getCurrentX();
        targetY = src.getCurrentY();

        label = src.getLabel();
        mode = src.getMode();
        angle = src.getAngle();

        return this;
    }

    private float stepToward(float src, float tar, int step) {
        if (src < tar) {
            src += step;
        } else if (src > tar) {
            src -= step;
        }

        // Snaps to the target when closer than one step. From 0 toward 12 with step 5, 0 becomes 5
        // (gap 7, kept), then 10 (gap 2), which snaps to 12.
        if (Math.abs(tar - src) < step) {
            src = tar;
        }

        return src;
    }

    public void update() {
        currentX = stepToward(currentX, targetX, animationStep);
        currentY = stepToward(currentY, targetY, animationStep);
        this.angle = currentY - currentX;
    }
}
