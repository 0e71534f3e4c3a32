/*
 * Forms the base of the parcelable bean chain: it holds a set of display strings, a version
 * number, three boolean flags and a list of child SuperType objects, and Type extends it.
 * writeToParcel writes its fields in a fixed order that differs from the declaration order, and
 * the Parcel constructor reads them back in that same order. Type calls super first on both sides,
 * so this part comes first in every subclass parcel. Two helpers test strings for emptiness, one
 * with trimming and one without.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.sdk.core_framework.utils.text.StringUtils;

import java.util.ArrayList;

public class SuperType implements Parcelable {

    public String icon;
    public String title;
    public String link;
    public String body;
    public String subtitle;
    public String tag;
    public String category;
    public String action;
    public String label;
    public String color;
    public String footer;
    public String sound;
    public int version;
    public boolean vibrate = false;
    public boolean silent;
    public boolean lights = false;

    /**
     * Holds nested objects of the same type, so a parcel can carry a tree. It starts empty, and
     * each child is written in full inside the parent's parcel.
     */
    public ArrayList<SuperType> children = new ArrayList();

    public String url;
    public String channel;

    public SuperType() {
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return this.body;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getVersion() {
        return this.version;
    }

    public String getSound() {
        return this.sound;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getLink() {
        return this.link;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public String getColor() {
        return this.color;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        return this.footer;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean getLights() {
        return this.lights;
    }

    public boolean getVibrate() {
        return this.vibrate;
    }

    public boolean getSilent() {
        return this.silent;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is tag, version, title, body, sound, icon, color, subtitle, category, action,
     * label, footer, the silent, vibrate and lights flags, children, link, url, channel. Any
     * change here needs the same change in SuperType(Parcel).
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.tag);
        parcel.writeInt(this.version);
        parcel.writeString(this.title);
        parcel.writeString(this.body);
        parcel.writeString(this.sound);
        parcel.writeString(this.icon);
        parcel.writeString(this.color);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.category);
        parcel.writeString(this.action);
        parcel.writeString(this.label);
        parcel.writeString(this.footer);
        parcel.writeValue(Boolean.valueOf(this.silent));
        parcel.writeValue(Boolean.valueOf(this.vibrate));
        parcel.writeValue(Boolean.valueOf(this.lights));
        // writeList writes each child with writeValue, which records the child's class name, so a
        // subclass child is rebuilt as that subclass on read.
        parcel.writeList(this.children);
        parcel.writeString(this.link);
        parcel.writeString(this.url);
        parcel.writeString(this.channel);
    }

    public void setChildren(ArrayList<SuperType> children) {
        this.children = children;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<SuperType> getChildren() {
        return this.children;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Trims first, so a value of three spaces gives true here but false from isBlank.
     */
    public boolean isEmptyAfterTrim(String data) {
        return StringUtils.isEmpty(StringUtils.trimToEmpty(data));
    }

    public void setLights(boolean lights) {
        this.lights = lights;
    }

    /**
     * Checks the string as given, without trimming, unlike isEmptyAfterTrim.
     */
    public boolean isBlank(String action) {
        return StringUtils.isEmpty(action);
    }

    public String getAction() {
        return this.action;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A subclass constructor must call
     * this first so that its own reads start where this part ends.
     */
    public SuperType(Parcel in) {
        this.tag = in.readString();
        this.version = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.sound = in.readString();
        this.icon = in.readString();
        this.color = in.readString();
        this.subtitle = in.readString();
        this.category = in.readString();
        this.action = in.readString();
        this.label = in.readString();
        this.footer = in.readString();
        // Each cast unboxes the Boolean that writeValue boxed; the three flags come after footer
        // and before children.
        this.silent = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.vibrate = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        this.lights = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
        // The class loader lets readValue resolve the class name stored for each child.
        this.children = in.readArrayList(SuperType.class.getClassLoader());
        this.link = in.readString();
        this.url = in.readString();
        this.channel = in.readString();
    }

    /**
     * Rebuilds a plain SuperType; subclasses declare their own CREATOR for their longer parcels.
     */
    public static final Parcelable.Creator<SuperType> CREATOR = new Parcelable.Creator<SuperType>() {
        @Override
        public SuperType createFromParcel(Parcel source) {
            return new SuperType(source);
        }

        @Override
        public SuperType[] newArray(int size) {
            return new SuperType[size];
        }
    };

}
