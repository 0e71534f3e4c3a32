/*
 * Converts an internal Msg into one of the public BaseMessage types, selected by a Class argument.
 * create sends the notification and pass-through classes to their own builders and hands every
 * other class to createCmd. createCmd matches seven command classes by fully qualified name and
 * returns null for anything else. An empty msg or class also gives null. For the two query
 * commands, the first extra is treated as a tag list and cleaned by toNonEmptyArray.
 */
package com.my.sdk.stpush.common.inner;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.open.message.BaseMessage;
import com.my.sdk.stpush.open.message.BindAliasCmdMessage;
import com.my.sdk.stpush.open.message.FeedbackCmdMessage;
import com.my.sdk.stpush.open.message.QueryAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage;

import java.util.ArrayList;

/**
 * Factory creating Message Objects.
 */
public class MessageFactory {

    /**
     * Classes are compared by getName, so only the exact class matches and a subclass of
     * STNotificationMessage falls through to createCmd. Example: create(msg,
     * QueryTagsCmdMessage.class, tagList) goes to createCmd, then to createQueryTags with tagList
     * as extras[0].
     */
    public static BaseMessage create(Msg msg, Class clazz, Object... extras) {
        if (ObjectUtils.isEmpty(msg) || ObjectUtils.isEmpty(clazz)) {
            return null;
        }

        if (StringUtils.equals(clazz.getName(), STNotificationMessage.class.getName())) {
            return createNotification(msg);
        } else if (StringUtils.equals(clazz.getName(), STPenetrateMessage.class.getName())) {
            return createPenetrate(msg);
        } else {
            return createCmd(msg, clazz, extras);
        }
    }

    /**
     * Returns null for any class outside the seven command types, including STNotificationMessage
     * and STPenetrateMessage when this method is called directly.
     */
    public static BaseMessage createCmd(final Msg msg, final Class clazz, final Object... extras) {
        if (ObjectUtils.isEmpty(msg) || ObjectUtils.isEmpty(clazz)) {
            return null;
        }

        if (StringUtils.equals(clazz.getName(), BindAliasCmdMessage.class.getName())) {
            return createBindAlias(msg);
        } else if (StringUtils.equals(clazz.getName(), UnBindAliasCmdMessage.class.getName())) {
            return createUnBindAlias(msg);
        } else if (StringUtils.equals(clazz.getName(), QueryAliasCmdMessage.class.getName())) {
            return createQueryAlias(msg, extras);
        } else if (StringUtils.equals(clazz.getName(), SetTagsCmdMessage.class.getName())) {
            return createSetTags(msg);
        } else if (StringUtils.equals(clazz.getName(), QueryTagsCmdMessage.class.getName())) {
            return createQueryTags(msg, extras);
        } else if (StringUtils.equals(clazz.getName(), UnBindTagsCmdMessage.class.getName())) {
            return createUnBindTags(msg);
        } else if (StringUtils.equals(clazz.getName(), FeedbackCmdMessage.class.getName())) {
            return createFeedback(msg, extras);
        }

        return null;
    }

    /**
     * Extras are accepted but not read; only the message id and content are copied.
     */
    public static BaseMessage createFeedback(Msg msg, Object... extras) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        FeedbackCmdMessage message = new FeedbackCmdMessage(msg.getMessageId(), msg.getContent());
        return message;
    }

    public static BaseMessage createSetTags(Msg msg, Object... extras) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        SetTagsCmdMessage message = new SetTagsCmdMessage(msg.getMessageId(), msg.getContent());

        return message;
    }

    /**
     * Used for the query-alias reply. Beyond id and content, it takes tags from the first extra
     * when one is given.
     */
    public static BaseMessage createQueryAlias(Msg msg, Object... extras) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        QueryAliasCmdMessage message = new QueryAliasCmdMessage(msg.getMessageId(), msg.getContent());

        if (!ObjectUtils.isEmpty(extras)) {
            // The cast is unchecked, so callers must pass an ArrayList<String> as the first extra;
            // any other type throws ClassCastException here.
            ArrayList<String> tags = (ArrayList<String>) extras[0];
            String[] validTagArray = toNonEmptyArray(tags);
            // When filtering leaves nothing, toNonEmptyArray returns null and the message keeps no
            // tags rather than an empty array.
            if (!ObjectUtils.isEmpty(validTagArray)) {
                message.setTags(validTagArray);
            }
        }

        return message;
    }

    /**
     * Takes no extras parameter, so createCmd passes only msg.
     */
    public static BaseMessage createUnBindTags(Msg msg) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        UnBindTagsCmdMessage message = new UnBindTagsCmdMessage(msg.getMessageId(), msg.getContent());

        return message;
    }

    public static BaseMessage createBindAlias(Msg msg, Object... extras) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        BindAliasCmdMessage message = new BindAliasCmdMessage(msg.getMessageId(), msg.getContent());

        return message;
    }

    public static BaseMessage createUnBindAlias(Msg msg) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        UnBindAliasCmdMessage message = new UnBindAliasCmdMessage(msg.getMessageId(), msg.getContent());

        return message;
    }

    public static BaseMessage createQueryTags(Msg msg, Object... extras) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        QueryTagsCmdMessage message = new QueryTagsCmdMessage(msg.getMessageId(), msg.getContent());

        // Same tag handling as createQueryAlias: extras[0] is cast to an ArrayList<String>, and
        // tags are set only when at least one entry survives filtering.
        if (!ObjectUtils.isEmpty(extras)) {
            ArrayList<String> tags = (ArrayList<String>) extras[0];
            String[] validTagArray = toNonEmptyArray(tags);
            if (!ObjectUtils.isEmpty(validTagArray)) {
                message.setTags(validTagArray);
            }
        }

        return message;
    }

    /**
     * The notification is built with the app id and then given message id, title and content. It
     * returns null only when fillOpenType reports failure, which cannot happen here because both
     * arguments were already checked as non-empty.
     */
    public static STNotificationMessage createNotification(Msg msg) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        STNotificationMessage message = new STNotificationMessage(msg.getAppId());
        message.setMessageId(msg.getMessageId());
        message.setTitle(msg.getTitle());
        message.setContent(msg.getContent());

        if (!fillOpenType(message, msg)) {
            return null;
        }

        return message;
    }

    public static STPenetrateMessage createPenetrate(Msg msg) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        STPenetrateMessage message = new STPenetrateMessage(msg.getAppId());
        message.setMessageId(msg.getMessageId());
        // The id its click report (SdkBundles.penetrateMsgBundle) names it by in MsgCache.
        message.setSymbolId(msg.getMessageId());
        // Marks the message as coming from a third-party platform whenever Msg.isAckPending
        // reports it as pending acknowledgement.
        message.setFormThirdPlatform(Msg.isAckPending(msg));

        String penetrateData = msg.getPayload();
        if (penetrateData != null) {
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android. A
            // null payload leaves the penetrate bytes unset.
            message.setPenetrate(penetrateData.getBytes());
        }

        return message;
    }

    /**
     * Maps msgType 1 to 4 onto the same openType value. Any other type leaves openType 0 and
     * openUrl as the empty string; for example, msgType 7 gives 0 and "". Returns true whenever
     * both arguments are non-empty.
     */
    public static boolean fillOpenType(STNotificationMessage message, Msg msg) {
        if (ObjectUtils.isEmpty(message) || ObjectUtils.isEmpty(msg)) {
            return false;
        }

        int openType = 0;
        String extras = "";

        switch (msg.getMsgType()) {
            case 1:
                openType = 1;
                break;
            case 2:
                openType = 2;
                break;
            case 3:
                openType = 3;
                break;
            case 4:
                // only this type carries an url
                openType = 4;
                // The payload becomes the open URL only for type 4; it may be null if the Msg has
                // no payload.
                extras = msg.getPayload();
                break;
        }

        message.setOpenType(openType);
        message.setOpenUrl(extras);

        return true;
    }

    /**
     * Keeps the tags that ObjectUtils.trimToEmptyNull does not reject, in their original order.
     * Returns null, not an empty array, when the input is empty or no tag passes.
     */
    public static String[] toNonEmptyArray(ArrayList<String> tags) {

        if (ObjectUtils.isEmpty(tags)) {
            return null;
        }

        ArrayList<String> validTags = new ArrayList<>();
        for (String tag : tags) {
            if (!ObjectUtils.trimToEmptyNull(tag)) {
                validTags.add(tag);
            }
        }

        if (ObjectUtils.isEmpty(validTags)) {
            return null;
        }

        String[] validTagArray = new String[validTags.size()];
        for (int i = 0; i < validTags.size(); i++) {
            validTagArray[i] = validTags.get(i);
        }

        return validTagArray;
    }
}
