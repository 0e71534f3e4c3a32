package com.component.share.share;

/**
 * Result of a share handed to ShareUtil.
 */
public interface ShareListener {
    void shareSuccess();

    void shareCancel();

    void shareFailure(Exception exception);

    void onWarning(int code);
}
