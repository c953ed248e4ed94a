/*
 * Shows the About screen: the installed version name, entries that open web pages for the
 * introduction and merchant cooperation, a manual update check, and title-bar actions for sharing
 * and returning home. initViews runs initVersion, which sends each item click to the one onClick
 * switch, and onLazyLoad then sends the share-info request. The aboutInfo field is only read in
 * this class, never assigned, so shareApp and onClick treat it as missing until something else
 * sets it. In any environment other than "Online", the version text also shows the device and
 * client ids.
 */
package com.rt.market.fresh.center.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.center.bean.AboutBean;
import com.rt.market.fresh.common.VersionUpdater;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.common.activity.ShareActivity;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.ProcessUtils;
import lib.core.presenter.BasePresenter;
import lib.core.util.CollectionUtils;
import lib.core.util.LogUtils;
import lib.core.util.ToastUtils;

/**
 * 设置->关于
 */
public class AboutActivity extends AccountOutActivity implements View.OnClickListener {

	@ViewInject(id = R.id.tv_about_app_version)
	private TextView versionText;
	/** 二维码图片 */
	@ViewInject(id = R.id.img_about_qrcode)
	SimpleDraweeView qrCode;
	/** 详情数据 */
	AboutBean aboutInfo;

	/** 关于（简介） */
	@ViewInject(id = R.id.rl_about_feiniu)
	private View aboutItem;

	/** 合作招商 */
	@ViewInject(id = R.id.rl_about_merchants)
	private View merchantsItem;

	/** 版本更新 */
	@ViewInject(id = R.id.tv_about_update)
	private TextView updateItem;

	/**
	 * Returns whatever createLoadListener returns, and that override only defers to the
	 * superclass.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return createLoadListener();
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onPreCreate(Bundle savedInstanceState) {
		super.onPreCreate(savedInstanceState);
	}
	
	@Override
    protected boolean isDataLoaded() {
        return false;
    }
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_about;
	}
	@Override
	protected com.rt.market.fresh.common.BasePresenter createLoadListener() {
		return super.createLoadListener();
	}
	@Override
	protected void initViews() {
		super.initViews();
		initVersion();
	}

	/**
	 * 初始化版本号
	 */
	private void initVersion() {
		// If getPackageInfo throws, the catch skips the version text and both of its listeners,
		// but the item listeners below the try are still attached.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = pi.versionName;

			versionText.setOnClickListener(this);
			// The about_app_version format string receives the version name as its only argument.
			versionText.setText(String.format(this.getResources().getString(R.string.about_app_version), versionName));

			// 测试环境查看设备id
			versionText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Device and client ids are shown only when AppConfig.environment is not "Online".
					// Returning true consumes the long press, so no click follows it.
					if (!"Online".equals(AppConfig.environment)) {
						ToastUtils.show("deviceId:" + ProcessUtils.getDeviceId() + " cid:" + AppSession.getInstance().getClientId());
						LogUtils.d("deviceId:" + ProcessUtils.getDeviceId() + " cid:" + AppSession.getInstance().getClientId());
					}
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 点击关于
		aboutItem.setOnClickListener(this);

		// 点击合作招商
		merchantsItem.setOnClickListener(this);

		// 点击版本更新
		updateItem.setOnClickListener(this);

		// 测试环境长按二维码切换环境
		qrCode.setOnLongClickListener(new AboutLongClickListener(this));
	}
	@Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // 加载分享信息
        loadShareInfo();
    }

	/**
	 * The menu must come from menu_about before the lookups, since findItem returns null for ids
	 * the inflated menu lacks and the listener calls below would then fail.
	 */
	@Override
	protected void initTitleBar(TitleBar titleBar) {
		super.initTitleBar(titleBar);
		titleBar.setTitle(getString(R.string.about_titile));
		titleBar.inflateMenu(R.menu.menu_about);

		Menu menu = titleBar.getMenu();
		MenuItem menuHome = menu.findItem(R.id.action_home);
		MenuItem menuShare = menu.findItem(R.id.action_share);

		/** 分享 */
		menuShare.setOnMenuItemClickListener(new AboutTrackMenuListener(this));

		/** 回到首页 */
		menuHome.setOnMenuItemClickListener(new AboutHomeMenuListener(this));
	}

	/**
	 * 分享APP
	 */
	final void shareApp() {

		// Sharing starts only when the response is present and share_url is non-empty and begins
		// with "http", which also admits "https"; otherwise the tap does nothing.
		if (aboutInfo != null && !CollectionUtils.isEmpty(aboutInfo.share_url) && aboutInfo.share_url.startsWith("http")) {
			Intent intent = new Intent(AboutActivity.this, ShareActivity.class);
			intent.putExtra("url", aboutInfo.share_url);
			intent.putExtra("imageSource", aboutInfo.share_icon);
			intent.putExtra("title", "绿叶果蔬客户端");
			intent.putExtra("content", aboutInfo.share_msg);
			intent.putExtra("isAddTitle", "2");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		// The about, merchants, update and version views all share this activity as their click
		// listener, so each case is picked by view id.
		switch (view.getId()) {
		case R.id.rl_about_feiniu:
			// 关于（简介）
			if (CollectionUtils.isEmpty(aboutInfo) || CollectionUtils.isEmpty(aboutInfo.aboutFresh)) {
				openWebPage("");
			} else {
				openWebPage(aboutInfo.aboutFresh.url);
			}
			break;

		case R.id.rl_about_merchants:
			// 合作招商
			if (CollectionUtils.isEmpty(aboutInfo) || CollectionUtils.isEmpty(aboutInfo.merchantInformation)) {
				openWebPage("");
			} else {
				openWebPage(aboutInfo.merchantInformation.url);
			}
			break;
		case R.id.tv_about_update:
			// 版本更新，手动调用
			new VersionUpdater(this, VersionUpdater.CHECK_USER).requestUpdate();
			break;
		case R.id.tv_about_app_version:
			// 非线上环境显示设备id
			if (!"Online".equals(AppConfig.environment)) {
				ToastUtils.show("deviceId:" + ProcessUtils.getDeviceId() + " cid:"
						+ AppSession.getInstance().getClientId());
				LogUtils.d("deviceId:" + ProcessUtils.getDeviceId() + " cid:"
						+ AppSession.getInstance().getClientId());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载分享信息
	 */
	private void loadShareInfo() {
		// The response is parsed into AboutBean and passed to AboutRequestCallback, which holds this
		// activity.
		ApiRequest.RequestBuilder setGetShare = new ApiRequest.RequestBuilder(
				AppContext.getInstance().wirelessAPI.setGetShare);
		setGetShare.setResponseClass(AboutBean.class);
		setGetShare.setCallback(new AboutRequestCallback(this));
		setGetShare.build().execute();
	}
	/**
	 * 根据返回地址打开需要浏览器加载的网页
	 * 
	 * @param address
	 *            接口返回的地址
	 */
	private void openWebPage(String address) {
		// The address goes under the "URL" key, the same key BalanceActivity.openHelp uses for
		// FMWebActivity.
		Intent intent = new Intent(this, FMWebActivity.class);
		intent.putExtra("URL", address);
		startActivity(intent);
	}
}
