/*
 * Shows text in one shared toast with a custom top layout and an entry animation. The first
 * showToast call builds the toast from the application context and keeps it and its message view
 * in static fields. Through getField, it uses reflection to reach the toast's inner mTN object and
 * rewrite its mParams window layout parameters. Later calls only replace the text and show the
 * same toast again, so the layout and duration from the first call are kept.
 */
package com.component.sdk.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.component.sdk.R;

import java.lang.reflect.Field;

public class ToastWithAnimation {
    /**
     * Created once by the first showToast call and reused by every later call; tv points at its
     * message view.
     */
    public static Toast mToast;
    public static TextView tv;

    /**
     * Reads a field declared directly on the object's runtime class, bypassing access checks; a
     * name not declared there throws NoSuchFieldException.
     */
    public static Object getField(Object object, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField(name);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }

    /**
     * @param context        上下文
     * @param text           提示语
     * @param toastShowTimes 提示时间（例如：Toast.LENGTH_SHORT）
     */
    public static void showToast(Context context, String text, int toastShowTimes) {
        if (null == mToast) {
            // The toast is built from the application context rather than the caller's context,
            // since it outlives this call.
            Context application = context.getApplicationContext();
            LayoutInflater inflaterMsg = (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastRoot = inflaterMsg.inflate(R.layout.toast_common_only_text, null);
            tv = (TextView) toastRoot.findViewById(R.id.message);
            Animation toastAnim = AnimationUtils.loadAnimation(application, R.anim.toast_anim_in);
            toastRoot.setAnimation(toastAnim);
            // The empty text and this duration are fixed at creation; the duration passed to later
            // calls is ignored.
            mToast = Toast.makeText(application, "", toastShowTimes);
            // 设置Toast显示的位置
            mToast.setGravity(Gravity.TOP, 0, 0);
            mToast.setView(toastRoot);
            // Any reflection failure is printed, and the toast is still shown with its default
            // window parameters.
            try {
                Object mTN = getField(mToast, "mTN");
                if (mTN != null) {
                    Object mParamsObject = getField(mTN, "mParams");
                    if (mParamsObject != null && mParamsObject instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParamsObject;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.format = PixelFormat.TRANSLUCENT;
                        //设置动画
                        params.windowAnimations = R.style.anim_view;
                        //设置 保持屏幕常亮、不可触摸、不可获取焦点
                        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        //设置透明度
                        params.alpha = 1.f;
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        // Writes the modified parameters back into mTN's mParams field.
                        Field mParams = mTN.getClass().getDeclaredField("mParams");
                        mParams.setAccessible(true);
                        mParams.set(mTN, params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // tv is null if the layout has no message view, and then the toast shows without new text.
        if (tv != null) {
            tv.setText(text);
        }
        mToast.show();
    }
}
