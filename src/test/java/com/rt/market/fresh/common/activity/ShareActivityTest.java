/*
 * Installs one messaging app package in the shadow package manager, then opens the share board
 * from the about screen's title bar menu. The installed app's button must start an ACTION_SEND
 * intent bound to its package, with the server's download link at the end of the text. The other
 * app's button only shows a toast. Copy link must put the link on the clipboard and close the
 * board.
 */
package com.rt.market.fresh.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.center.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lib.core.bean.TitleBar;
import stubs.server.FreshServer;

/** Job 39: the about page's share opens the share board, which shares through the Umeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void theAboutPageSharesTheAppToWeChatAndReportsAMissingQQ() {
        FreshServer server = Screens.ready();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Only this package is installed, so the second share target is absent on this device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        AboutActivity about = Screens.start(AboutActivity.class, null);
        SimpleDraweeView qrCode = about.findViewById(R.id.img_about_qrcode);
        assertTrue(Screens.waitUntil(() -> qrCode.getController() != null));
        TitleBar titleBar = about.findViewById(core.R.id.titleBar);
        // The share item is fired through the title bar's menu, as tapping its action item would.
        titleBar.getMenu().performIdentifierAction(R.id.action_share, 0);
        ShareActivity share = Screens.next(about, ShareActivity.class);
        String link = server.url("web/download");
        // The board receives the server's download page in its URL extra.
        assertEquals(link, share.getIntent().getStringExtra(ShareActivity.URL));

        share.findViewById(R.id.wechat).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // Only the end of the shared text is compared, so any message before the link is allowed.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        share.findViewById(R.id.qq).performClick();
        // The toast text is compared verbatim with the app's own message.
        assertEquals("您未安装QQ，无法分享", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(link));
        // Copying the link is expected to finish the share screen.
        assertTrue(share.isFinishing());
    }
}
