/*
 * A month calendar view for bills that installs a BillCalendarAdapter with single, default-checked
 * selection and gives it the default account book id (-1 when none), loaded through an HttpRequest
 * loader. While attached to a window it listens on the event bus: an accounts change recounts the
 * adapter and redraws, and a balance change reloads the book id. Measurement sizes the height from
 * the current page's date count, with each row a square one seventh of the width wide. As an
 * animator listener it copies the animated integer into the layout height.
 */
package com.work.home.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.component.sdk.EventBusHelper;
import com.work.user.billdata.entity.AccountBook;

import app.bill.calendar.BillCalendarAdapter;
import app.account.service.AccountBookRepo;
import app.bill.data.event.BalanceChangedEvent;
import app.account.event.AccountsChangedEvent;
import briveren.http.error.HttpError;
import briveren.http.HttpCallbackDefaults;
import briveren.http.HttpRequest;
import briveren.util.ThreadUtils;
import app.common.util.DensityUtils;
import shared.calendar.adapter.CalendarPagerAdapter;
import shared.calendar.adapter.BasePagerAdapter;
import vendor.calendar.view.CalendarViewBase;
import vendor.calendar.mode.CheckMode;
import shared.calendar.grid.MonthGridView;

import java.util.List;

import org.joda.time.LocalDate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillCalendarView extends CalendarViewBase implements ValueAnimator.AnimatorUpdateListener {
    public BillCalendarAdapter calendarAdapter;

    /**
     * Scales dp by the display density and truncates toward zero through the int cast; used below
     * for the 3dp grid spacing.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public BillCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        calendarAdapter = new BillCalendarAdapter();
        setCalendarAdapter(calendarAdapter);
        setCheckMode(CheckMode.SINGLE_DEFAULT_CHECKED);
        // Loading here gives the adapter a book id before the first attach, since bus events only
        // arrive while registered.
        loadBookData();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that yields Integer values, such as one from
        // ValueAnimator.ofInt; a float animator would throw ClassCastException here.
        int animatorValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Layout params are null until the view has a parent, so early updates are dropped.
        if (null != layoutParams) {
            layoutParams.height = animatorValue;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the unregister in onDetachedFromWindow, so both handlers below run only
        // while attached, on the main thread.
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillChangeEvent(AccountsChangedEvent event) {
        // The adapter's data is recomputed before the redraw so the refreshed cells show the new
        // values.
        calendarAdapter.count();
        refreshCalendar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookChangeEvent(BalanceChangedEvent event) {
        // Reloads the book id asynchronously; the redraw happens in the request callback, not
        // here.
        loadBookData();
    }

    private void loadBookData() {
        // 读取当前账本 id，无账本时为 -1
        HttpRequest.Builder builder
                = new HttpRequest.Builder().loader(() -> {
            // The loader's return value becomes request.getResult(), which onSuccess unboxes as a
            // Long.
            AccountBook book = AccountBookRepo.INSTANCE.getDefaultBook();
            if (null == book) {
                return -1L;
            }
            return book.getId();
        });
        builder.callback(new HttpRequest.HttpCallback() {
            @Override
            public boolean onHttpError(HttpRequest request, HttpError error) {
                return HttpCallbackDefaults.onHttpError(this, request, error);
            }

            @Override
            public boolean onError(HttpRequest request, HttpRequest.ErrorInfo errorInfo) {
                return false;
            }

            @Override
            public void onSuccess(HttpRequest request) {
                // The success callback is not assumed to be on the main thread, so the adapter
                // update and redraw are posted to the UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    calendarAdapter.updateVersion((Long) request.getResult());
                    refreshCalendar();
                });
            }
        }).build().start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever the parent's height spec, the parent class measures with a height capped at the
        // screen height; the final size is set below.
        super.onMeasure(widthMeasureSpec
                , MeasureSpec.makeMeasureSpec(DensityUtils.getScreenHeight(getContext()), MeasureSpec.AT_MOST));

        List<LocalDate> currPagerDateList =
                getCurrPagerDateList();

        int size = currPagerDateList.size();

        // Rows are the date count over 7; for example, 42 dates give 6 rows and 35 give 5. Fewer
        // than 7 dates, including an empty list, fall back to 5 rows.
        int lineCount = size / 7;
        if (0 == lineCount) {
            lineCount = 5;
        }
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // The cell side is the width divided by 7, rounded down: a width of 1080 with 6 rows gives
        // 154 * 6 = 924.
        setMeasuredDimension(measuredWidth, measuredWidth / 7 * lineCount);
    }

    @Override
    public List<LocalDate> getCurrPagerDateList() {

        return super.getCurrPagerDateList();
    }

    @Override
    public BasePagerAdapter createPagerAdapter(Context context, CalendarViewBase calendarView) {
        return new CalendarPagerAdapter(context, calendarView) {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The cast relies on the parent adapter creating MonthGridView pages; each page
                // then gets 3dp gaps and no padding.
                MonthGridView view = (MonthGridView) super.instantiateItem(container, position);
                view.setHorizontalSpacing(dpToPx(context, 3));
                view.setVerticalSpacing(dpToPx(context, 3));
                view.setPadding(0, 0, 0, 0);
                return view;
            }
        };
    }
}
