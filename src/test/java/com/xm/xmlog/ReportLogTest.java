/*
 * Each test starts the common manager on a plain Application, calls XMReportUtils or XMLogManager,
 * then reads the rows back from AppActivityLogDao or AppEventLogDao. The helpers read at most 100
 * rows, and pageEvents keeps only the events whose first field starts with xm_page, so other event
 * rows do not count.
 */
package com.xm.xmlog;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velnofen.xmlog.report.XMReportUtils;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.bean.XMEventBean;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.db.AppEventLogDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The app's report calls end as rows in the local log store (no log URL: nothing leaves). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportLogTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // preInit with a default config must come before init.
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig());
        XMCommonManager.getInstance().init();
    }

    private List<XMEventBean> events() {
        return AppEventLogDao.getInstance(app).queryLog(100);
    }

    private List<XMEventBean> pageEvents() {
        List<XMEventBean> pages = new java.util.ArrayList<>();
        for (XMEventBean e : events()) {
            if (e.getEvent1().startsWith("xm_page")) pages.add(e);
        }
        return pages;
    }

    @Test
    public void actionReportsAreStoredWithTheirType() {
        XMReportUtils.INSTANCE.actionClickReport("vip", "entry1");
        XMReportUtils.INSTANCE.actionReport("vip", null, 7);
        List<XMActivityBean> rows = AppActivityLogDao.getInstance(app).queryLog(10);
        assertEquals(2, rows.size());
        // rows.get(0) is taken as the first report, so this relies on queryLog returning rows in
        // insertion order.
        assertEquals("vip", rows.get(0).getActid());
        assertEquals("entry1", rows.get(0).getSubactid());
        assertEquals("click", rows.get(0).getType());
        // any type other than click/close is a show
        assertEquals("show", rows.get(1).getType());
    }

    @Test
    public void pageEndLogsThePageOnlyAfterItsStart() {
        // A pause with no earlier resume and a resume with an empty name both write no page row.
        XMReportUtils.INSTANCE.onPausedReport("bill_page", true);
        XMReportUtils.INSTANCE.onResumeReport("", true);
        assertEquals(0, pageEvents().size());
        XMReportUtils.INSTANCE.onResumeReport("bill_page", true);
        XMReportUtils.INSTANCE.onPausedReport("bill_page", true);
        // false reports a view rather than an activity: the bill_page pair gives xm_page_activity
        // and this pair gives xm_page_view, two rows in all.
        XMReportUtils.INSTANCE.onResumeReport("list_view", false);
        XMReportUtils.INSTANCE.onPausedReport("list_view", false);
        List<XMEventBean> rows = pageEvents();
        assertEquals(2, rows.size());
        assertEquals("xm_page_activity", rows.get(0).getEvent1());
        assertEquals("bill_page", rows.get(0).getEvent2());
        assertEquals("xm_page_view", rows.get(1).getEvent1());
    }

    @Test
    public void installIsLoggedOncePerPermissionState() {
        // A second init writes no further install row, and granting the phone-state permission
        // writes one more, so the count is 2.
        XMLogManager.getInstance().init();
        XMLogManager.getInstance().init();
        XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
        int installs = 0;
        for (XMEventBean e : events()) {
            if ("xm_install".equals(e.getEvent1())) installs++;
        }
        assertEquals(2, installs);
    }
}
