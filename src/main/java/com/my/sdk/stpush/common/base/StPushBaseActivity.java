/*
 * Base activity for the push SDK's screens. onCreate runs a fixed order: content layout, then the
 * shared title bar lookup, then the subclass hooks initWidgets, initData and bindListeners. Title
 * bar views are found by id and may be absent from a layout, so every title helper checks its view
 * with ObjectUtils.isEmpty before touching it. The destroyed flag, set in onDestroy and cleared in
 * onCreate and onResume, feeds isActivityDead. getResources is overridden so each resource lookup
 * runs with a Taiwan locale.
 */
package com.my.sdk.stpush.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.my.sdk.core_framework.utils.ContextUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.R;

import java.util.Locale;

public abstract class StPushBaseActivity extends FragmentActivity {

    public static final String TAG = "StPushBaseActivity";
    /**
     * Set to this in onCreate, so it is null before that call.
     */
    public Context context;
    public View titleBar;
    public ImageView titleBackIcon, titleCenterIcon, titleOptionsIcon;
    public TextView titleContent, titleOptions, titleBackContent, titlePromText;
    public View titleBackLayout, titleOptionsFrame, titleOptionsPromLayout;

    /**
     * True only between onDestroy and the next onCreate or onResume; read by isActivityDead.
     */
    public boolean destroyed = false;

    /**
     * Returning 0 or -1 skips setContentView, after which the title bar lookups find no views and
     * every title helper does nothing.
     */
    public abstract int getLayoutId();

    public abstract void initWidgets(Bundle bundle);

    public abstract void initData(Bundle bundle);

    public abstract void bindListeners();

    /**
     * onCreate does not call onPreInit, onPostInit or onPageReady; only onTitleBarReady is called,
     * from initTitleBar.
     */
    public void onPreInit() {
    }

    public void onPostInit() {
    }

    public void onPageReady() {
    }

    public void onTitleBarReady() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so isActivityDead reads false for a freshly created instance.
        destroyed=false;
        context = this;
        final int layoutId = getLayoutId();
        // 0 and -1 both mean "no layout"; any other id is set as the content view.
        if (layoutId != -1 && layoutId != 0) {
            setContentView(getLayoutId());
        }
        // Runs before initWidgets so subclasses can already use the title fields and see their
        // default visibility.
        initTitleBar();
        initWidgets(savedInstanceState);
        initData(savedInstanceState);
        bindListeners();
    }

    /**
     * Looks up each title view, hides the title text, options text, options icon, center icon and
     * options frame, and attaches click listeners built with this activity. The back layout and
     * back icon keep whatever visibility the layout declares.
     */
    public void initTitleBar() {
        titleBar = findViewRes(R.id.xm_ads_title_bar);
        titleBackIcon = findViewRes(R.id.st_push_iv_title_back);
        titleContent = findViewRes(R.id.st_push_tv_title_content);
        titleOptions = findViewRes(R.id.st_push_tv_title_options);
        titleCenterIcon = findViewRes(R.id.st_push_iv_title_center);
        titleBackContent = findViewRes(R.id.st_push_tv_title_back_content);
        titleBackLayout = findViewRes(R.id.st_push_ll_title_back);
        titleOptionsFrame = findViewRes(R.id.st_push_fl_title_options);
        titleOptionsPromLayout = findViewRes(R.id.st_push_rl_title_options_prom);
        titleOptionsIcon = findViewRes(R.id.st_push_iv_title_options);
        titlePromText = findViewRes(R.id.st_push_tv_title_prom);

        // Hidden by default; they reappear only through setTitleText, setCenterIcon or the show
        // and set options helpers.
        if (!ObjectUtils.isEmpty(titleContent)) {
            titleContent.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isEmpty(titleOptions)) {
            titleOptions.setVisibility(View.GONE);
        }

        if (!ObjectUtils.isEmpty(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isEmpty(titleCenterIcon)) {
            titleCenterIcon.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsFrame)) {
            titleOptionsFrame.setVisibility(View.GONE);
        }

        if (!ObjectUtils.isEmpty(titleBackIcon)) {
            titleBackIcon.setOnClickListener(new ActionOneClickListener(this));
        }
        if (!ObjectUtils.isEmpty(titleBackContent)) {
            titleBackContent.setOnClickListener(new ActionTwoClickListener(this));
        }
        if (!ObjectUtils.isEmpty(titleOptionsIcon)) {
            titleOptionsIcon.setOnClickListener(new ActionThreeClickListener(this));
        }
        if (!ObjectUtils.isEmpty(titleOptions)) {
            titleOptions.setOnClickListener(new ActionFourClickListener(this));
        }
        if (!ObjectUtils.isEmpty(titlePromText)) {
            titlePromText.setOnClickListener(new ActionFiveClickListener(this));
        }
        // Called after all lookups and listeners, and still before initWidgets.
        onTitleBarReady();
    }

    /**
     * Finishes only when the back icon exists and is VISIBLE. GONE, INVISIBLE or a missing icon
     * keeps the activity open.
     */
    public void finishIfBackVisible() {
        finishIf(!ObjectUtils.isEmpty(titleBackIcon) && titleBackIcon.getVisibility() == View.VISIBLE);
    }

    public void setTitleText(int resId) {
        if (!ObjectUtils.isEmpty(titleContent)) {
            titleContent.setVisibility(View.VISIBLE);
            // The string goes through the overridden getResources, so it resolves under the Taiwan
            // locale.
            titleContent.setText(getResources().getString(resId));
        }

    }

    public void setTitleText(String content) {
        if (!ObjectUtils.isEmpty(titleContent)) {
            titleContent.setVisibility(View.VISIBLE);
            titleContent.setText(content);
        }

    }

    public void setTitleTextColor(@ColorInt int titleTextColor) {
        if (!ObjectUtils.isEmpty(titleContent)) {
            titleContent.setTextColor(titleTextColor);
        }
    }

    /**
     * On each call this builds a default Configuration with locale TAIWAN and applies it to the
     * shared Resources with updateConfiguration. Other settings such as font scale come from
     * Configuration defaults, not from the current configuration. If anything throws, the trace is
     * printed and the unmodified super result is returned.
     */
    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            config.locale = Locale.TAIWAN;
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();

    }

    public void setCenterIcon(int resId) {
        if (!ObjectUtils.isEmpty(titleCenterIcon)) {
            titleCenterIcon.setVisibility(View.VISIBLE);
            titleCenterIcon.setImageResource(resId);
        }

    }

    /**
     * Makes the frame, prom layout and icon visible, then sets the image. showRightIcon does the
     * same steps.
     */
    public void showOptionsIcon(int resId) {
        if (!ObjectUtils.isEmpty(titleOptionsFrame)) {
            titleOptionsFrame.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsPromLayout)) {
            titleOptionsPromLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.VISIBLE);
            titleOptionsIcon.setImageResource(resId);
        }
    }

    @SuppressLint("NewApi")
    public void clearTitleBarBackground() {
        if (!ObjectUtils.isEmpty(titleBar)) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shows the text variant of the options area. The options icon is left as it is.
     */
    public void showOptionsTextRes(int resId) {
        if (!ObjectUtils.isEmpty(titleOptionsFrame)) {
            titleOptionsFrame.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptions)) {
            titleOptions.setVisibility(View.VISIBLE);
            titleOptions.setText(getResources().getString(resId));
        }
    }

    public void setOptionsTextColor(int titleTextColor) {
        if (!ObjectUtils.isEmpty(titleOptions)) {
            titleOptions.setTextColor(titleTextColor);
        }
    }

    /**
     * Unchecked cast: a view of another type throws ClassCastException where the result is
     * assigned, and a missing id yields null.
     */
    @NonNull
    public final <E extends View> E findViewByResId(@IdRes int id) {
        return (E) findViewById(id);
    }

    /**
     * Does not call super, so every back press goes through finishIf(true) instead of the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        finishIf(true);
    }

    /**
     * Skips when already finishing, so finish is not requested twice.
     */
    public void finishIf(boolean validator) {
        if (isFinishing())
            return;

        if (validator) {
            finish();
        }
    }

    public void showRightIcon(int resId) {
        if (!ObjectUtils.isEmpty(titleOptionsFrame)) {
            titleOptionsFrame.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsPromLayout)) {
            titleOptionsPromLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.VISIBLE);
            titleOptionsIcon.setImageResource(resId);
        }

    }

    /**
     * GONE frees the space; setBackVisibleOrInvisible uses INVISIBLE, which keeps the layout
     * width.
     */
    public void setBackVisible(boolean visible) {
        if (!ObjectUtils.isEmpty(titleBackLayout)) {
            titleBackLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!ObjectUtils.isEmpty(titleBackIcon)) {
            titleBackIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The parameter sets the icon's selected state, not its visibility. The frame, prom layout and
     * icon are always made visible.
     */
    public void setOptionsIconSelected(boolean visible) {
        if (!ObjectUtils.isEmpty(titleOptionsFrame)) {
            titleOptionsFrame.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsPromLayout)) {
            titleOptionsPromLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.VISIBLE);
            titleOptionsIcon.setSelected(visible);
        }

    }

    /**
     * Unlike the show helpers, this can also hide the options area. It does not change the options
     * text or prom text.
     */
    public void setOptionsVisible(boolean visible) {
        if (!ObjectUtils.isEmpty(titleOptionsFrame)) {
            titleOptionsFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsPromLayout)) {
            titleOptionsPromLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the text and shows the back layout only. Unlike showBackTextRes, it does not change the
     * back icon's visibility.
     */
    public void showBackText(String text) {
        if (!ObjectUtils.isEmpty(titleBackLayout)) {
            titleBackLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleBackContent)) {
            titleBackContent.setText(text);
        }
    }

    public void showBackTextRes(int resId) {
        if (!ObjectUtils.isEmpty(titleBackLayout)) {
            titleBackLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleBackIcon)) {
            titleBackIcon.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleBackContent)) {
            titleBackContent.setText(getResources().getString(resId));
        }
    }

    /**
     * When StringUtils.isEmpty reports str empty, the text is cleared and the hint from idHint is
     * shown. Otherwise str replaces the text and the hint stays as it was. Example: null gives ""
     * with the hint, "abc" gives "abc".
     */
    public static void setEditTextOrHint(EditText editText, String str, @StringRes int idHint) {
        if (ObjectUtils.isEmpty(editText)) {
            return;
        }
        if (StringUtils.isEmpty(str)) {
            editText.setText("");
            editText.setHint(editText.getContext().getString(idHint));
        } else {
            editText.setText(str);
        }
    }

    public void setBackVisibleOrInvisible(boolean visible) {
        if (!ObjectUtils.isEmpty(titleBackLayout)) {
            titleBackLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleBackIcon)) {
            titleBackIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // 以下是文字设置每
    public static void setTextIfNotEmpty(TextView textView, String str) {
        // Only the TextView is checked; str is applied as given, even when empty.
        if (ObjectUtils.isEmpty(textView)) {
            return;
        }
        textView.setText(str);
    }

    public static void setTextRes(TextView textView, @StringRes int strId) {
        if (ObjectUtils.isEmpty(textView)) {
            return;
        }
        textView.setText(strId);
    }

    public static void setSpannedText(TextView textView, Spanned spanned) {
        if (ObjectUtils.isEmpty(textView)) {
            return;
        }

        // When ObjectUtils.isEmpty reports the Spanned empty, the view keeps its previous text
        // instead of being cleared.
        if (ObjectUtils.isEmpty(spanned)) {
            return;
        }

        textView.setText(spanned);
    }

    public static void setBackgroundRes(View view, @DrawableRes int drawableId) {
        if (ObjectUtils.isEmpty(view)) {
            return;
        }
        // 0 and -1 are treated as "no drawable", so the current background stays.
        if (drawableId == 0 || drawableId == -1) {
            return;
        }
        view.setBackgroundResource(drawableId);
    }

    public void setBackTextColor(@ColorInt int titleTextColor) {
        if (!ObjectUtils.isEmpty(titleBackContent)) {
            titleBackContent.setTextColor(titleTextColor);
        }
    }

    public void setSpannableText(TextView textView, SpannableString text) {
        if (ObjectUtils.isEmpty(textView)) {
            return;
        }
        // Same rule as setSpannedText: empty input leaves the old text in place.
        if (ObjectUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    public View getOptionsFrame() {
        return titleOptionsFrame;
    }

    public void setTextResource(TextView textView, @StringRes int strId) {
        if (ObjectUtils.isEmpty(textView)) {
            return;
        }
        textView.setText(strId);
    }


    /**
     * Always makes the options frame, prom layout and icon visible. The badge text is hidden for
     * empty text or "0" and shown otherwise. Example: "3" shows "3", "0" hides the badge.
     */
    public void setPromText(String text) {
        if (!ObjectUtils.isEmpty(titleOptionsFrame)) {
            titleOptionsFrame.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsPromLayout)) {
            titleOptionsPromLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titlePromText)) {
            if (StringUtils.isEmpty(text) || StringUtils.equalsIgnoreCase(text, "0")) {
                titlePromText.setVisibility(View.GONE);
            } else {
                titlePromText.setVisibility(View.VISIBLE);
                titlePromText.setText(text);
            }

        }

    }

    @NonNull
    public final <E extends View> E findChildViewById(@NonNull View v, @IdRes int id) {
        return (E) v.findViewById(id);
    }

    @NonNull
    public final <E extends View> E findChildView(@NonNull View v, @IdRes int id) {
        return (E) v.findViewById(id);
    }

    /**
     * True if onDestroy has run since the last create or resume, or if ContextUtils.isDestroyed
     * reports this activity destroyed.
     */
    public boolean isActivityDead() {
        return destroyed || ContextUtils.isDestroyed(this);
    }

    public void setTitleBarBackgroundColor(int color) {
        if (!ObjectUtils.isEmpty(titleBar)) {
            titleBar.setBackgroundColor(color);
        }

    }

    public void setTitleBold(boolean isBold) {
        if (!ObjectUtils.isEmpty(titleContent)) {
            // Toggles fake bold on the title's paint instead of changing its typeface.
            TextPaint paint = titleContent.getPaint();
            if( !ObjectUtils.isEmpty(paint )){
                paint.setFakeBoldText(isBold);
            }

        }
    }

    public void showOptionsText(String text) {
        if (!ObjectUtils.isEmpty(titleOptionsFrame)) {
            titleOptionsFrame.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleOptions)) {
            titleOptions.setVisibility(View.VISIBLE);
            titleOptions.setText(text);
        }
    }


    /**
     * Makes the back layout and icon visible before setting the image, so it also undoes
     * setBackVisible(false).
     */
    public void showBackIcon(int resId) {
        if (!ObjectUtils.isEmpty(titleBackLayout)) {
            titleBackLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isEmpty(titleBackIcon)) {
            titleBackIcon.setVisibility(View.VISIBLE);
            titleBackIcon.setImageResource(resId);
        }
    }

    @NonNull
    public final <E extends View> E findViewRes(@IdRes int resId) {
        return findViewById(resId);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so any isActivityDead check during teardown already reads
        // true.
        destroyed=true;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Cleared on each resume, so isActivityDead falls back to ContextUtils while the activity
        // is in the foreground.
        destroyed=false;
        super.onResume();
    }


}
