/*
 * Keeps one session's reporting state: a session id, eight string lists and a set of boolean
 * flags, and passes them between components as a Parcelable. The flags are parcelled as boxed
 * Booleans and the lists with writeList. The write and read order differs from the declaration
 * order, so writeToParcel and the Parcel constructor must be changed together. Getters hand out
 * the stored lists themselves, so callers can add entries without a setter.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatisticsLog implements Parcelable {

    /**
     * enabled is the only flag that starts true; the others start false, reported through Java's
     * default.
     */
    public boolean enabled = true;
    public boolean reported;
    /**
     * May stay null; writeString and readString carry null through a parcel unchanged.
     */
    public String sessionId;
    public boolean flushed = false;
    public boolean dropped = false;
    public boolean sent = false;
    public boolean failed = false;
    public boolean cached = false;
    /**
     * Each list starts empty, so a log that was never filled parcels empty lists rather than
     * nulls.
     */
    public ArrayList<String> installList = new ArrayList<>();
    public ArrayList<String> openList = new ArrayList<>();
    public ArrayList<String> runningList = new ArrayList<>();
    public ArrayList<String> activeList = new ArrayList<>();
    public ArrayList<String> pushList = new ArrayList<>();
    public ArrayList<String> clickList = new ArrayList<>();
    public ArrayList<String> showList = new ArrayList<>();
    public ArrayList<String> sentList = new ArrayList<>();

    public StatisticsLog() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setDropped(boolean dropped) {
        this.dropped = dropped;
    }

    public void setFlushed(boolean flushed) {
        this.flushed = flushed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * Returns the stored list, not a copy; adding to it changes this log and what it will parcel.
     */
    public ArrayList<String> getClickList() {
        return this.clickList;
    }

    public ArrayList<String> getSentList() {
        return this.sentList;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getReported() {
        return this.reported;
    }

    public boolean getSent() {
        return this.sent;
    }

    public boolean getDropped() {
        return this.dropped;
    }

    public boolean getFlushed() {
        return this.flushed;
    }

    public boolean getFailed() {
        return this.failed;
    }

    public boolean getCached() {
        return this.cached;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is enabled, cached, reported, sessionId, the lists from installList to sentList,
     * then flushed, dropped, sent and failed. The Parcel constructor reads in exactly this order,
     * so moving one write shifts every later read.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(Boolean.valueOf(this.enabled));
        parcel.writeValue(Boolean.valueOf(this.cached));
        parcel.writeValue(Boolean.valueOf(this.reported));
        parcel.writeString(this.sessionId);
        parcel.writeList(this.installList);
        parcel.writeList(this.openList);
        parcel.writeList(this.runningList);
        parcel.writeList(this.activeList);
        parcel.writeList(this.pushList);
        parcel.writeList(this.clickList);
        parcel.writeList(this.showList);
        parcel.writeList(this.sentList);
        parcel.writeValue(Boolean.valueOf(this.flushed));
        parcel.writeValue(Boolean.valueOf(this.dropped));
        parcel.writeValue(Boolean.valueOf(this.sent));
        parcel.writeValue(Boolean.valueOf(this.failed));
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ArrayList<String> getPushList() {
        return this.pushList;
    }

    public ArrayList<String> getShowList() {
        return this.showList;
    }

    public ArrayList<String> getInstallList() {
        return this.installList;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public ArrayList<String> getOpenList() {
        return this.openList;
    }

    public ArrayList<String> getActiveList() {
        return this.activeList;
    }

    /**
     * Stores the given reference; a null list is parcelled as null and read back as null rather
     * than as an empty list.
     */
    public void setSentList(ArrayList<String> sentList) {
        this.sentList = sentList;
    }

    public void setPushList(ArrayList<String> pushList) {
        this.pushList = pushList;
    }

    public ArrayList<String> getRunningList() {
        return this.runningList;
    }

    public void setClickList(ArrayList<String> clickList) {
        this.clickList = clickList;
    }

    public void setShowList(ArrayList<String> showList) {
        this.showList = showList;
    }

    public void setInstallList(ArrayList<String> installList) {
        this.installList = installList;
    }

    public void setOpenList(ArrayList<String> openList) {
        this.openList = openList;
    }

    public void setActiveList(ArrayList<String> activeList) {
        this.activeList = activeList;
    }

    public void setRunningList(ArrayList<String> runningList) {
        this.runningList = runningList;
    }

    /**
     * Mirrors writeToParcel step by step, and replaces the empty lists set by the field
     * initializers with the lists read back.
     */
    public StatisticsLog(Parcel in) {
        this.enabled = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.cached = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.reported = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.sessionId = in.readString();
        // The elements were written as strings, so String's class loader is enough to read them
        // back.
        this.installList = in.readArrayList(String.class.getClassLoader());
        this.openList = in.readArrayList(String.class.getClassLoader());
        this.runningList = in.readArrayList(String.class.getClassLoader());
        this.activeList = in.readArrayList(String.class.getClassLoader());
        this.pushList = in.readArrayList(String.class.getClassLoader());
        this.clickList = in.readArrayList(String.class.getClassLoader());
        this.showList = in.readArrayList(String.class.getClassLoader());
        this.sentList = in.readArrayList(String.class.getClassLoader());
        // The last four flags come after all the lists, matching the tail of writeToParcel.
        this.flushed = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.dropped = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.sent = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.failed = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
    }

    public static final Parcelable.Creator<StatisticsLog> CREATOR = new Parcelable.Creator<StatisticsLog>() {
        @Override
        public StatisticsLog createFromParcel(Parcel source) {
            return new StatisticsLog(source);
        }

        @Override
        public StatisticsLog[] newArray(int size) {
            return new StatisticsLog[size];
        }
    };

}
