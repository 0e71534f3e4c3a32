/*
 * Opens the VIP page against the test server for a signed-in guest and drives its two dialogs
 * through Robolectric. The first test grants storage permissions, clicks the declaration text's
 * link span, presses save in the dialog that opens, and waits until exactly one PNG file appears
 * in the public Pictures directory. The second test clears the stored shown-flag, sets the VIP
 * style to STYLE_3, waits for the goods and the gift dialog, confirms it, and then opens a second
 * page to check that no new dialog replaced the confirmed one.
 */
package app.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.work.mine.R;
import com.work.mine.vip.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.config3.VipStyle;
import com.component.sdk.CacheUtil;
import host.AppOnServerTest;
import host.AppSetup;

/** The VIP page's dialogs: the service dialog behind the declaration link saves the QR code; the gift offer shows once in two days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipDialogsTest extends AppOnServerTest {
    @org.junit.After
    public void signOut() throws Exception {
        PayTestSupport.signOut();
    }

    @Before
    public void setUp() throws Exception {
        // AppSetup.routes is needed before the page is opened, so that the page's routes resolve.
        PayTestSupport.connect(server);
        PayTestSupport.guest(server);
        AppSetup.routes();
    }

    /**
     * listFiles returns null when the directory does not exist, which is turned into an empty
     * array so that saved().length is 0.
     */
    private static File[] saved() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void declarationLinkOpensTheServiceDialogWhoseSaveStoresTheQrCode() throws Exception {
        // Without these grants the save button would not be able to write the QR code image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        VipActivity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView declare = (TextView) page.findViewById(R.id.tv_declare);
        Spanned text = (Spanned) declare.getText();
        // The first ClickableSpan in the text is the link; its covered text must be exactly
        // "官方客服".
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("官方客服", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());

        link.onClick(declare);
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service.isShowing());
        // Pressing save closes the dialog at once, while the file is written later, so the test
        // waits for the file separately.
        service.findViewById(R.id.tv_save).performClick();
        assertFalse(service.isShowing());
        PayTestSupport.waitFor(() -> saved().length == 1);
        assertTrue(saved()[0].getName().endsWith(".png"));
    }

    @Test
    public void giftOfferShowsAtStyleThreeAndNotAgainForTwoDaysAfterItsConfirm() throws Exception {
        // Removes any record of an earlier showing, so the offer is allowed to appear on this
        // page.
        CacheUtil.INSTANCE.remove("vip_c_dialog_show");
        VipStyle.INSTANCE.setStyleWithExpiry(VipStyle.STYLE_3, 3600);
        Thread.sleep(5); // the style's countdown has begun
        VipActivity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView first = page.findViewById(R.id.vip0).findViewById(R.id.tv_name);
        // Both conditions are needed: the goods' arrival shows that the page has loaded, and the
        // dialog is opened alongside it.
        PayTestSupport.waitFor(() -> first.getText().length() > 0 && ShadowDialog.getLatestDialog() != null);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        assertTrue(((TextView) gift.findViewById(R.id.tv_des)).getText().toString().contains("超级大礼包"));
        // On the gift dialog tv_save is the confirm button, and pressing it starts the two-day
        // quiet period.
        gift.findViewById(R.id.tv_save).performClick();
        assertFalse(gift.isShowing());

        VipActivity again = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView goods = again.findViewById(R.id.vip0).findViewById(R.id.tv_name);
        PayTestSupport.waitFor(() -> goods.getText().length() > 0);
        // The latest dialog is still the confirmed one, which shows that the second page opened no
        // new dialog.
        assertSame(gift, ShadowDialog.getLatestDialog());
        assertFalse(gift.isShowing());
    }
}
