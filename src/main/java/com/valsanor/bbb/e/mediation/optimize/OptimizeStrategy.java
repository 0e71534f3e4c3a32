/*
 * Holds one ad position's daily click and show limits, plus rate and time strings, together with a
 * mutable three-way state. Callers switch the state with setNormal, setOptimize and setNo and test
 * it with isNormal and isOptimize.
 */
package com.valsanor.bbb.e.mediation.optimize;

public final class OptimizeStrategy {
    public final String posId;
    public final int dayClickLimit;
    public final int dayShowLimit;
    // 0 = no, 1 = normal, 2 = optimize
    public int state;
    /**
     * Rate and time are kept as plain strings and can be replaced; nothing in this class parses
     * them.
     */
    public String rate;
    public String time;

    public OptimizeStrategy(String posId, int dayClickLimit,
                            int dayShowLimit, String rate, String time) {
        this.posId = posId;
        this.dayClickLimit = dayClickLimit;
        this.dayShowLimit = dayShowLimit;
        this.rate = rate;
        this.time = time;
    }

    /**
     * The state is 0 until one of these setters runs, since int fields default to zero.
     */
    public void setNormal() {
        this.state = 1;
    }

    public void setOptimize() {
        this.state = 2;
    }

    public void setNo() {
        this.state = 0;
    }

    public boolean isNormal() {
        return this.state == 1;
    }

    public boolean isOptimize() {
        return this.state == 2;
    }

    public final int getDayClickLimit() {
        return dayClickLimit;
    }

    public final int getDayShowLimit() {
        return dayShowLimit;
    }

    public final String getPosId() {
        return posId;
    }

    public String getRate() {
        return rate;
    }

    public String getTime() {
        return time;
    }
}
