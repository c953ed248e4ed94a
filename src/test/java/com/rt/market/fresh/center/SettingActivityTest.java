/*
 * Drives the settings and about screens against the in-process FreshServer. The first test seeds a
 * file in the image cache and signs a user in. It then checks the cache size and password labels,
 * confirms the clear-cache dialog, and checks the intents that start the password and about
 * screens. The second test taps the about screen's update check twice. The first tap uses the
 * server's version data as it starts and expects the latest-version tip. The second tap follows a
 * raised server version and expects the update dialog with the new title.
 */
package com.rt.market.fresh.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.SetLoginPwdActivity;
import com.rt.market.fresh.account.activity.SetPayPwdActivity;
import com.rt.market.fresh.application.AppSettings;
import com.rt.market.fresh.center.activity.AboutActivity;
import com.rt.market.fresh.center.activity.SettingActivity;
import com.rt.market.fresh.common.view.UpdateDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.FreshServer;

/** Job 37: settings clear the picture cache, open the password screens and about, and check the version. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsClearTheCacheAndOpenPasswordsAndAbout() throws IOException {
        FreshServer server = Screens.ready();
        Screens.signIn(server, "13800000081", "secret81");
        File cached = new File(AppSettings.imageCachePath, "picture.cnt");
        // 3 * 1024 * 1024 / 2 is 1,572,864 bytes, one and a half mebibytes, which the settings
        // screen is expected to show as "1.5 M".
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024 / 2]);

        SettingActivity setting = Screens.start(SettingActivity.class, null);
        TextView size = (TextView) setting.findViewById(R.id.tv_setting_pic_cache);
        assertTrue(Screens.waitUntil(() -> "1.5 M".contentEquals(size.getText())));
        TextView loginPwd = (TextView) setting.findViewById(R.id.tv_setting_login_pwd);
        // The password rows fill after the screen starts, so the login row is polled until it
        // reads the change label. After that, the pay row is expected to read the set label.
        assertTrue(Screens.waitUntil(() -> setting.getString(R.string.text_change).contentEquals(loginPwd.getText())));
        assertEquals(setting.getString(R.string.text_set), ((TextView) setting.findViewById(R.id.tv_setting_pay_pwd)).getText().toString());

        setting.findViewById(R.id.rl_setting_clear_cache).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.setting_confirm_clear_cache), confirm.getContentView().getText().toString());
        // Only the positive action clears the cache. Afterwards the label is polled until it reads
        // "0 M", and the seeded file must be gone from disk.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Screens.waitUntil(() -> "0 M".contentEquals(size.getText())));
        assertTrue(!cached.exists());

        setting.findViewById(R.id.rl_setting_change_login_pwd).performClick();
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(SetLoginPwdActivity.class.getName(), login.getComponent().getClassName());
        // The type extra must be 1 for the login password screen and 0 for the pay password
        // screen. The -1 default makes a missing extra fail the check.
        assertEquals(1, login.getIntExtra("type", -1));
        setting.findViewById(R.id.rl_setting_change_pay_pwd).performClick();
        Intent pay = shadowOf(setting).getNextStartedActivity();
        assertEquals(SetPayPwdActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(0, pay.getIntExtra("type", -1));
        setting.findViewById(R.id.rl_setting_about).performClick();
        Screens.next(setting, AboutActivity.class);
    }

    @Test
    public void versionCheckSaysCurrentUnlessTheServerHasANewerVersion() {
        FreshServer server = Screens.ready();
        AboutActivity about = Screens.start(AboutActivity.class, null);
        about.findViewById(R.id.tv_about_update).performClick();
        // The version reply arrives asynchronously, so the latest dialog's message, read through
        // BalanceActivityTest.content, is polled until it matches the latest-version tip.
        assertTrue(Screens.waitUntil(() -> BalanceActivityTest.content(ShadowDialog.getLatestDialog())
                .equals(about.getString(R.string.update_last_version_tip))));

        // The server's state is edited in place, so the next tap's version check sees the newer
        // number without restarting the screen.
        JSONObject version = server.state.data.getJSONObject("center").getJSONObject("version");
        version.put("appVersionNo", "1.1.0");
        version.put("versiontitle", "Version 1.1.0");
        version.put("downloadUrl", "download/fresh-1.1.0.apk");
        about.findViewById(R.id.tv_about_update).performClick();
        // With a newer version on the server, the latest dialog becomes an UpdateDialog, and its
        // title shows the versiontitle value set above.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.updateTitle);
        assertEquals("Version 1.1.0", title.getText().toString());
    }
}
