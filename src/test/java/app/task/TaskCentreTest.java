package app.task;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.work.mine.task.TaskActivity;
import com.work.mine.task.day7.TaskDay7ItemView;
import com.work.mine.task.day7.TaskDay7SpreeItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.shop.GameTestBase;
import app.task.today.ui.TaskDailyItemView;
import daldarel.view.DaldaRelView;

/** The task centre's three pages against the server, the claim rules, and the rewards that follow a watched video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2000dp")
public class TaskCentreTest extends GameTestBase {

    /** Opens the task centre (on its daily page) and taps the tab of the page wanted. */
    private TaskActivity open(int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class);
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        if (tab > 0) {
            waitFor(() -> true);
            tap(activity.findViewById(tab == 1 ? com.work.mine.R.id.tv_task_today7 : com.work.mine.R.id.tv_task_login));
        }
        return activity;
    }

    @Test
    public void aDoneDailyTaskIsClaimedOnce() throws Exception {
        // one bill record synced: the "record" task's first stage is done
        post("/account/record/add", "account_record=[{\"id\":\"r1\",\"amount\":\"5\"}]");
        long before = money();
        TaskActivity activity = open(0);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, LottieAnimationView.class, v -> v.getParent().getParent() instanceof TaskDailyItemView
                || v.getParent() instanceof TaskDailyItemView) != null);
        LottieAnimationView claim = find(root, LottieAnimationView.class, v -> v.getParent().getParent() instanceof TaskDailyItemView
                || v.getParent() instanceof TaskDailyItemView);
        tap(claim);
        waitForMoney(before + 20);
    }

    /** Three records, both stages of the record task claimed: a score of 20 opens the first box; its reward dialog. */
    private Dialog openTheFirstBox() throws Exception {
        post("/account/record/add", "account_record=[{\"id\":\"r1\"},{\"id\":\"r2\"},{\"id\":\"r3\"}]");
        post("/mission/receive/daily", "mission_code=record&stage=1&type=2");
        post("/mission/receive/daily", "mission_code=record&stage=2&type=2");
        // the app's start sets up the ads (the box offers a video to double it)
        setUpAds();
        TaskActivity activity = open(0);
        waitFor(() -> find(activity.getWindow().getDecorView(), LottieAnimationView.class,
                v -> v.getId() == com.work.mine.R.id.lottie_boxgift) != null);
        tap(find(activity.getWindow().getDecorView(), LottieAnimationView.class, v -> v.getId() == com.work.mine.R.id.lottie_boxgift));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFirstBoxOpensOnceItsScoreIsReached() throws Exception {
        Dialog box = openTheFirstBox();
        long before = money();
        // opening it without the video pays the box
        tap(box.findViewById(com.work.mine.R.id.tv_left_bt));
        waitForMoney(before + 50);
    }

    @Test
    public void aWatchedVideoDoublesTheBox() throws Exception {
        Dialog box = openTheFirstBox();
        long before = money();
        tap(box.findViewById(com.work.mine.R.id.lay_right_bt));
        watchTheAd();
        waitForMoney(before + 100);
    }

    @Test
    public void todayIsSignedOnTheSevenDayPage() throws Exception {
        long before = money();
        TaskActivity activity = open(1);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, TaskDay7ItemView.class, v -> true) != null);
        // the first day of a new user's week is today, the one that can be signed
        TaskDay7ItemView today = find(root, TaskDay7ItemView.class, v -> true);
        tap(today);
        waitForMoney(before + 10);
    }

    @Test
    public void theClaimedWeekGiftShowsItsContent() throws Exception {
        // the user's week began six days ago and all seven days are signed: the week's gift can be claimed
        java.time.LocalDate first = java.time.LocalDate.now().minusDays(6);
        server.byToken.get(token).loginDays.add(0, first.toString());
        for (int d = 0; d < 7; d++) server.byToken.get(token).signDays.add(first.plusDays(d).toString());
        View root = open(1).getWindow().getDecorView();
        waitFor(() -> find(root, TaskDay7SpreeItemView.class, v -> true) != null);
        TaskDay7SpreeItemView gift = find(root, TaskDay7SpreeItemView.class, v -> true);
        tap(gift);
        waitFor(() -> server.byToken.get(token).received.contains("spree:" + first));
        waitFor(() -> gift.findViewById(com.work.mine.R.id.lay_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMissedDayIsMadeUpAfterAVideo() throws Exception {
        // the user's week began yesterday, a day left unsigned
        server.byToken.get(token).loginDays.add(0, java.time.LocalDate.now().minusDays(1).toString());
        setUpAds();
        long before = money();
        View root = open(1).getWindow().getDecorView();
        waitFor(() -> find(root, TaskDay7ItemView.class, v -> true) != null);
        tap(find(root, TaskDay7ItemView.class, v -> true));
        watchTheAd();
        waitForMoney(before + 10);
    }

    @Test
    public void theGeneralLoginRewardIsClaimedOnce() throws Exception {
        server.log.clear(); // the claims counted below are this test's
        long before = money();
        TaskActivity activity = open(2);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, DaldaRelView.class, v -> true) != null);
        DaldaRelView page = find(root, DaldaRelView.class, v -> true);
        TextView general = page.findViewById(com.work.mine.R.id.tv_left_bt);
        waitFor(general::isShown);
        tap(general);
        waitForMoney(before + 10);
        // claimed: a second tap is refused by the server and pays nothing
        tap(general);
        waitFor(() -> new java.util.ArrayList<>(server.log).stream().filter(l -> l.startsWith("POST /mission/receive/accumulative-login")).count() == 2);
        waitFor(() -> true);
        assertEquals(before + 10, money());
    }

    @Test
    public void theLuxuryLoginRewardIsPaidAfterAVideo() throws Exception {
        setUpAds();
        long before = money();
        View root = open(2).getWindow().getDecorView();
        waitFor(() -> find(root, View.class, v -> v.getId() == com.work.mine.R.id.lay_right_bt) != null);
        tap(find(root, View.class, v -> v.getId() == com.work.mine.R.id.lay_right_bt));
        watchTheAd();
        waitForMoney(before + 30);
    }
}
