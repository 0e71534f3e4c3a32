/*
 * Extends SuperType with several identifying strings, a push mode, a badge count, a list of member
 * objects, an optional nested StatisticsLog and an active flag. Parcelling appends these after the
 * SuperType part. Msg, MsgExtra and PushConfig in turn append their fields after this part, so
 * each level's write and read order depends on the levels above it.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Type extends SuperType {


    public String deviceId;
    public String token;
    public String topic;
    public String alias;
    public String deviceModel;
    public String groupId;
    /**
     * Has a wildcard element type; it starts empty, and the Parcel constructor replaces it with
     * the list read back.
     */
    public ArrayList<? extends Type> members = new ArrayList<>();
    public int pushMode;
    public int badgeCount;
    /**
     * May be null; writeParcelable and readParcelable carry a null statistics object through
     * unchanged.
     */
    public StatisticsLog statistics;
    public boolean active = false;

    /** The client id and server time of a register answer (not parcelled). */
    public String clientId;
    public String serverTs;

    public Type() {
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getServerTs() {
        return serverTs;
    }

    public void setServerTs(String serverTs) {
        this.serverTs = serverTs;
    }

    public ArrayList<? extends Type> getMembers() {
        return this.members;
    }

    public String getTopic() {
        return this.topic;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public boolean getActive() {
        return this.active;
    }

    public void setStatistics(StatisticsLog statistics) {
        this.statistics = statistics;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The argument is stored in deviceId; clientId changes only through setClientId.
     */
    public void setDeviceId(String clientId) {
        this.deviceId = clientId;
    }

    public int getBadgeCount() {
        return this.badgeCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }


    public String getAlias() {
        return this.alias;
    }

    public void setDeviceModel(String model) {
        this.deviceModel = model;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getToken() {
        return this.token;
    }

    public int getPushMode() {
        return this.pushMode;
    }

    public StatisticsLog getStatistics() {
        return this.statistics;
    }

    /**
     * Msg and MsgExtra return this value through super.describeContents().
     */
    public int describeContents() {
        return 0;
    }

    /**
     * After the SuperType part the order is deviceId, token, topic, alias, deviceModel,
     * badgeCount, groupId, pushMode, members, statistics, active. badgeCount sits between
     * deviceModel and groupId, not in declaration order, and the Parcel constructor follows the
     * same sequence.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);


        parcel.writeString(this.deviceId);
        parcel.writeString(this.token);
        parcel.writeString(this.topic);
        parcel.writeString(this.alias);
        parcel.writeString(this.deviceModel);
        parcel.writeInt(this.badgeCount);
        parcel.writeString(this.groupId);
        parcel.writeInt(this.pushMode);
        parcel.writeList(this.members);
        parcel.writeParcelable(this.statistics, 1);
        parcel.writeValue(Boolean.valueOf(this.active));
    }

    public void setMembers(ArrayList<? extends Type> members) {
        this.members = members;
    }

    /**
     * Must run before any subclass reads: super(in) consumes the SuperType part and this
     * constructor then consumes the Type part, which leaves the parcel positioned at the subclass
     * fields.
     */
    public Type(Parcel in) {
        super(in);

        this.deviceId = in.readString();
        this.token = in.readString();
        this.topic = in.readString();
        this.alias = in.readString();
        this.deviceModel = in.readString();
        this.badgeCount = in.readInt();
        this.groupId = in.readString();
        this.pushMode = in.readInt();
        // Members are restored with Type's class loader, which resolves the class names that
        // writeList recorded for each element.
        this.members = in.readArrayList(Type.class.getClassLoader());
        this.statistics = in.readParcelable(StatisticsLog.class.getClassLoader());
        this.active = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
    }

    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel source) {
            return new Type(source);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

}
