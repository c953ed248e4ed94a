/*
 * Shows a non-cancelable prompt for a new app version, then runs the download and install it
 * offers. The update button calls startDownload, which posts a progress notification and fires a
 * GET download; its DownloadCallback keeps that notification current. Once SaveApkTask has written
 * the file, InstallCallback calls installApk. The notification fields are created only in
 * showDownloadNotification, so startDownload must run before any callback or installApk touches
 * them. The context must be an Activity, because installApk casts it to close the calling screen.
 */
package com.rt.market.fresh.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppSettings;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.common.bean.UpdateInfo;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import java.io.File;

import lib.core.http.Request;

/**
 * 软件版本更新dialog
 */
public class UpdateDialog extends Dialog {

    private LinearLayout loadingView;
    LinearLayout loadingFrame;
    UpdateInfo updateInfo;
    Context context;
    private PendingIntent pendingIntent;
    /**
     * One fixed ID, so every post from this dialog and from DownloadCallback replaces the same
     * notification.
     */
    static final int NOTIFICATION_ID = 256;
    NotificationManager notificationManager;
    Notification notification;

    public UpdateDialog(Context context, UpdateInfo info) {
        super(context, R.style.customDialog);
        this.context = context;
        updateInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        initViews();

        // Together with DialogKeyListener, these block outside taps and back presses, so the
        // buttons are the only way to leave the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener(new DialogKeyListener(this));
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.updateTitle);
        TextView content = (TextView) findViewById(R.id.description);
        TextView updateBtn = (TextView) findViewById(R.id.update);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel);
        loadingView = (LinearLayout) findViewById(R.id.loading);
        loadingFrame = (LinearLayout) findViewById(R.id.loadingFrame);
        title.setText(updateInfo.versiontitle);
        content.setText(Html.fromHtml(updateInfo.versionDesc));
        // A mandatory update hides the cancel button, which leaves updating as the only choice.
        if (updateInfo.isMandatory == 1) {
            cancelBtn.setVisibility(View.GONE);
            updateBtn.setText(context.getResources().getString(R.string.update_taste_right_now));
        } else {
            cancelBtn.setOnClickListener(new DismissClickListener(this));
        }
        updateBtn.setOnClickListener(new UpdateClickListener(this));
    }

    final void startDownload(UpdateInfo info) {
        showDownloadNotification();
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(info.downloadUrl);
        request.setRequestMethod(Request.METHOD_GET);
        request.setDownload(true);
        request.setCallback(new DownloadCallback(this));
        request.build().execute();
    }

    private void showDownloadNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_update_progress);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification opens the context's own activity class; SINGLE_TOP avoids
        // starting a second copy when that activity is already on top.
        intent.setClass(context.getApplicationContext(), context.getClass());
        pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.icon = R.mipmap.push;
        notification.tickerText = context.getResources().getString(R.string.update_download_begin);
        notification.contentIntent = pendingIntent;
        notification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
        notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "0%");
        // NO_CLEAR keeps the progress notification from being swiped away while downloading;
        // DownloadCallback.onFailed removes this flag again.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        // Cancelling first removes any notification an earlier attempt left under the same ID.
        notificationManager.cancel(NOTIFICATION_ID);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    final void installApk() {
        // Closes this dialog and any loading dialog on the activity before the installer is
        // launched.
        dismiss();
        LoadingDialogManager.getInstance().dismissFor((Activity) context, true);
        notification.contentView.setViewVisibility(R.id.app_upgrade_progressblock, View.GONE);
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.contentIntent = pendingIntent;
        notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, context.getResources().getString(R.string.update_download_finished));
        notificationManager.notify(NOTIFICATION_ID, notification);
        notificationManager.cancel(NOTIFICATION_ID);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the saved APK with the package-archive MIME type so the system installer handles
        // it; NEW_TASK is set, and the calling activity is finished right after.
        intent.setDataAndType(Uri.fromFile(new File(AppSettings.downloadPath + "/fresh.apk")), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

}
