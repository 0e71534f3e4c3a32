/*
 * Holds seven on/off switches, two prefixed isClose and five prefixed isReport, and parcels them
 * directly, outside the Type hierarchy. Each flag is written as a boxed Boolean with writeValue
 * and read back in the same order by the Parcel constructor, which PushControlCreator calls as
 * CREATOR. toString prints all seven for logging.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushControl implements Parcelable {
    /**
     * The isClose flags start false and the isReport flags start true, so until a setter runs
     * every isReport getter returns true.
     */
    public boolean isCloseGtInit = false;
    public boolean isCloseStInit = false;
    public boolean isReportAppList = true;
    public boolean isReportRunning = true;
    public boolean isReportInstall = true;
    public boolean isReportOnline = true;
    public boolean isReportActive = true;

    public PushControl() {
    }

    public boolean getCloseGtInit() {
        return isCloseGtInit;
    }

    public boolean getCloseStInit() {
        return isCloseStInit;
    }

    public boolean getReportActive() {
        return isReportActive;
    }

    public boolean getReportAppList() {
        return isReportAppList;
    }

    public boolean getReportInstall() {
        return isReportInstall;
    }

    public boolean getReportOnline() {
        return isReportOnline;
    }

    public boolean getReportRunning() {
        return isReportRunning;
    }

    @Override
    public String toString() {
        return new StringBuilder("PushControl{")
                .append("isCloseGtInit=").append(isCloseGtInit)
                .append(", isCloseStInit=").append(isCloseStInit)
                .append(", isReportAppList=").append(isReportAppList)
                .append(", isReportRunning=").append(isReportRunning)
                .append(", isReportInstall=").append(isReportInstall)
                .append(", isReportOnline=").append(isReportOnline)
                .append(", isReportActive=").append(isReportActive)
                .append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flags in the order GtInit, StInit, AppList, Running, Install, Online, Active.
        // The Parcel constructor reads in this same order, so reordering one side silently swaps
        // flag values.
        dest.writeValue(isCloseGtInit);
        dest.writeValue(isCloseStInit);
        dest.writeValue(isReportAppList);
        dest.writeValue(isReportRunning);
        dest.writeValue(isReportInstall);
        dest.writeValue(isReportOnline);
        dest.writeValue(isReportActive);
    }

    /**
     * Lives in a separate class, PushControlCreator, which builds instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PushControl> CREATOR = new PushControlCreator();

    public void setCloseGtInit(boolean closeGtInit) {
        isCloseGtInit = closeGtInit;
    }

    public void setCloseStInit(boolean closeStInit) {
        isCloseStInit = closeStInit;
    }

    public void setReportActive(boolean reportActive) {
        isReportActive = reportActive;
    }

    public void setReportAppList(boolean reportAppList) {
        isReportAppList = reportAppList;
    }

    public void setReportInstall(boolean reportInstall) {
        isReportInstall = reportInstall;
    }

    public void setReportOnline(boolean reportOnline) {
        isReportOnline = reportOnline;
    }

    public void setReportRunning(boolean reportRunning) {
        isReportRunning = reportRunning;
    }

    /**
     * Each readValue returns the Boolean boxed by writeToParcel, and the cast unboxes it; a read
     * out of step with the write order would assign a neighbouring flag's value.
     */
    public PushControl(Parcel in) {
        this.isCloseGtInit = ((boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.isCloseStInit = ((boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.isReportAppList = ((boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.isReportRunning = ((boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.isReportInstall = ((boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.isReportOnline = ((boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.isReportActive = ((boolean) in.readValue(ClassLoader.getSystemClassLoader()));
    }


}
