/*
 * Share board shown as its own activity at the bottom of the screen. initViews makes the status
 * bar transparent and reads the url, title, content, image and title-mode extras into a
 * UMShareData object. It then inflates the board and routes every button to onClick. Share buttons
 * go to performShare, which calls the matching share-manager method with that data. Cancel and the
 * outside touch area just finish, with a slide-out animation.
 */
package com.rt.market.fresh.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.umeng.LibMgrOfUMShare;

import lib.core.util.ToastUtils;

/**
 * 分享框界面
 *
 */
public class ShareActivity extends SearchBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that callers use to fill the board. IS_ADD_TITLE carries a string mode
     * such as "1" or "2".
     */
    public final static String URL = "url";
    public final static String TITLE = "title";
    public final static String CONTENT = "content";
    public final static String IMAGE_SOURCE = "imageSource";
    public final static String IS_ADD_TITLE = "isAddTitle";
    private String url;
    private String title;
    private String content;
    private String imageSource;
    private LibMgrOfUMShare.UMShareData data;
    /**
     * Selects the copy-link text format in copyLink and is also passed into the share data as
     * isAdd.
     */
    private String isAddTitle = null;

    @Override
    protected int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    protected void initViews() {
        // The status bar is made transparent before the base class builds its views.
        // readIntentData must run before setupShareBoard so the data is ready for any click.
        setTransparentStatusBar(this);
        super.initViews();
        readIntentData();
        setupShareBoard(this);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(URL);
        title = intent.getStringExtra(TITLE);
        content = intent.getStringExtra(CONTENT);
        imageSource = intent.getStringExtra(IMAGE_SOURCE);
        isAddTitle = intent.getStringExtra(IS_ADD_TITLE);
        // A new UMShareData is built on each call, and missing extras leave its fields null.
        data = new LibMgrOfUMShare.UMShareData();
        data.url = url;
        data.title = title;
        data.content = content;
        data.isAdd = isAddTitle;
        data.imageUri = imageSource;
    }

    private void setupShareBoard(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and set as the whole content view, so it replaces the base
        // layout.
        View layoutBoard = inflater.inflate(R.layout.share_board_bottom, null);
        layoutBoard.findViewById(R.id.wechat).setOnClickListener(this);
        layoutBoard.findViewById(R.id.wechat_circle).setOnClickListener(this);
        layoutBoard.findViewById(R.id.sina).setOnClickListener(this);
        layoutBoard.findViewById(R.id.qq).setOnClickListener(this);
        layoutBoard.findViewById(R.id.qzone).setOnClickListener(this);
        layoutBoard.findViewById(R.id.sms).setOnClickListener(this);
        layoutBoard.findViewById(R.id.copy_link).setOnClickListener(this);
        layoutBoard.findViewById(R.id.btn_cancel).setOnClickListener(this);
        layoutBoard.findViewById(R.id.view_touch).setOnClickListener(this);
        setContentView(layoutBoard);
    }

    @Override
    public void onClick(View view) {
        // Seven share ids fall through to performShare, cancel and the touch area both finish, and
        // any other id is ignored.
        switch (view.getId()) {
            case R.id.wechat:
            case R.id.wechat_circle:
            case R.id.qq:
            case R.id.qzone:
            case R.id.copy_link:
            case R.id.sms:
            case R.id.sina:
                performShare(view);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.view_touch:
                finish();
                break;
            default:
                break;
        }
    }

    private void performShare(View view) {
        // Only the copy_link case finishes the board here. The other cases leave it open after
        // handing the data to the share manager.
        switch (view.getId()) {
            case R.id.wechat:
                LibMgrOfUMShare.getInstance().performShareOfWX(this, data, null);
                break;
            case R.id.wechat_circle:
                LibMgrOfUMShare.getInstance().performShareOfWXCircle(this, data, null);
                break;
            case R.id.qq:
                LibMgrOfUMShare.getInstance().performShareOfQQ(this, data);
                break;
            case R.id.qzone:
                LibMgrOfUMShare.getInstance().performShareOfQZone(this,data);
                break;
            case R.id.copy_link:
                copyLink();
                finish();
                break;
            case R.id.sms:
                LibMgrOfUMShare.getInstance().performShareOfSMS(this, data);
                break;
            case R.id.sina:
                LibMgrOfUMShare.getInstance().performShareOfSina(this, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share manager, after the base handling.
        LibMgrOfUMShare.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish(), so every exit, including copy_link and cancel, slides the
        // board out to the bottom with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    private void copyLink() {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Mode "1" formats title, content and url. Any other value, null included, uses the short
        // format with content and url; for example, a missing IS_ADD_TITLE extra copies just the
        // content and the link.
        if ("1".equals(isAddTitle)) {
            cm.setText(String.format(getString(R.string.share_copy_content_normal), title, content, url));
        } else if ("2".equals(isAddTitle)) {
            cm.setText(String.format(getString(R.string.share_copy_content_short), content, url));
        } else {
            cm.setText(String.format(getString(R.string.share_copy_content_short), content, url));
        }
        ToastUtils.show(R.string.copy_success);
    }

    /**
     * 设置沉浸式状态栏。
     * 对于5.0以上系统，状态栏变成透明。
     *
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        try {
            // A null activity is ignored and nothing changes below Lollipop. Any exception is
            // printed rather than thrown.
            if (activity == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
