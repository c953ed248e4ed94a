/*
 * Base activity that inflates a shared container with a title bar, progress bar and content frame.
 * It then calls the subclass hooks in a fixed order: onPreCreate, isCustomLayout, content
 * creation, onIntentReceived, initTitleBar, initViews, and onLazyLoad unless the data is already
 * loaded. It records the broadcast receivers and observers it registers so onDestroy can
 * unregister them. It also animates the progress bar and fades it out once a value of 100 arrives.
 */
package lib.core;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import core.R;
import lib.core.bean.ActivityObserver;
import lib.core.bean.TitleBar;
import lib.core.manager.ObserverRegistry;
import lib.core.presenter.BasePresenter;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.PageHelper;

public abstract class BaseActivity extends FragmentActivity {

    private LocalBroadcastManager localBroadcastManager;
    private ArrayList<BroadcastReceiver> localReceivers;
    private ArrayList<BroadcastReceiver> globalReceivers;
    private ArrayList<ActivityObserver> observers;
    protected ProgressBar progressBar;
    private boolean resumed;
    public View contentView;
    private int lastProgress = 0;
    /**
     * Package-private so that ActivityProgressListener can clear it when the fade ends. While it
     * is true, further updates only animate the bar.
     */
    boolean progressFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and ahead of every other hook.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // 返回true时不创建默认的容器布局
        if (isCustomLayout(savedInstanceState)) {
            // With a custom layout, none of the setup below runs, progressBar stays null, and no
            // later hook is called from here.
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.base_container, null);
        TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        titleBar.setToolbarTitle((TextView) rootView.findViewById(R.id.toolbar_title));
        titleBar.setToolbarShadow(rootView.findViewById(R.id.toolbarShadow));
        titleBar.setExtendFrame((FrameLayout) rootView.findViewById(R.id.extendFrame));

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        FrameLayout contentFrame = (FrameLayout) rootView.findViewById(R.id.rootView);
        int resId = this.getLayoutResId();
        // A layout id of 0 means the subclass builds its content in code through
        // createContentView. A null result leaves the content frame empty.
        if (resId == 0) {
            this.contentView = this.createContentView();
        } else {
            this.contentView = layoutInflater.inflate(resId, null);
        }
        if (this.contentView != null) {
            contentFrame.addView(this.contentView);
        }
        setContentView(rootView);
        PageHelper.init(this);

        // Intent data is delivered before the title bar and views are set up, so those hooks can
        // use whatever it parses.
        onIntentReceived(savedInstanceState, getIntent());
        initTitleBar(titleBar);
        initViews();
        // A subclass returns true from isDataLoaded to skip onLazyLoad.
        if (!isDataLoaded()) {
            onLazyLoad();
        }
    }

    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {

    }

    protected View createContentView() {
        return null;
    }

    protected abstract void onPreCreate(Bundle savedInstanceState);

    protected abstract boolean isCustomLayout(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract boolean isDataLoaded();

    protected BasePresenter createPresenter() {
        return null;
    }

    protected void onLazyLoad() {

    }

    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setNavigationOnClickListener(new BackClickListener(this));
    }

    protected abstract int getLayoutResId();

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shared by the system back key and the title-bar navigation button, so overriding back()
     * changes both.
     */
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // resumed is cleared in onStop, not onPause, so isPageResumed stays true while the activity is
        // paused but still visible.
        resumed = false;
        // onBackgrounded is called only when AppHolder reports the whole app as in the background,
        // not every time this activity stops.
        if (AppHolder.getInstance().isBackground()) {
            onBackgrounded();
        }
    }

    protected abstract void onBackgrounded();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalReceivers();
        unregisterGlobalReceivers();
        // Every observer added through registerObserver is removed from the shared
        // ObserverRegistry.
        if (!CollectionUtils.isEmpty(observers)) {
            for (ActivityObserver observer : observers) {
                ObserverRegistry.getInstance().unregister(observer);
            }
        }
    }

    protected void registerLocalReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // The manager is created on first registration and then reused. unregisterLocalReceivers
        // depends on it being set whenever localReceivers is non-null.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        if (localReceivers == null) {
            localReceivers = new ArrayList<>();
        }
        localReceivers.add(broadcastReceiver);
    }

    protected void registerGlobalReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        registerReceiver(broadcastReceiver, intentFilter);
        if (globalReceivers == null) {
            globalReceivers = new ArrayList<>();
        }
        globalReceivers.add(broadcastReceiver);
    }

    protected void unregisterLocalReceivers() {
        if (localReceivers != null) {
            for (BroadcastReceiver broadcastReceiver : localReceivers) {
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
            }
        }
    }

    protected void unregisterGlobalReceivers() {
        if (globalReceivers != null) {
            for (BroadcastReceiver broadcastReceiver : globalReceivers) {
                unregisterReceiver(broadcastReceiver);
            }
        }
    }

    protected void sendLocalBroadcast(Intent intent) {
        // The manager is fetched on each call instead of from the field, so sending works even if
        // no local receiver was ever registered.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void sendGlobalBroadcast(Intent intent) {
        sendBroadcast(intent);
    }

    public void updateProgress(int progress) {
        // The current value of the bar becomes the start point for animateProgress.
        lastProgress = progressBar.getProgress();
        // Values below 100 animate. The first value of 100 or more sets the bar and starts the
        // fade. While that fade runs, later values only animate. For example, 30, 70, 100, with
        // each animation finished before the next call, animate 0 to 30 and 30 to 70, then set 100
        // and fade.
        if (progress < 100 || progressFinished) {
            animateProgress(progress);
        } else {
            progressFinished = true;
            progressBar.setProgress(progress);
            // The fade's start value is read back from the bar, so it reflects the bar's clamping
            // to its maximum.
            fadeOutProgress(progressBar.getProgress());
        }
    }

    private void animateProgress(int progress) {
        // A 300 ms decelerating animation of the bar's progress property, from the saved value to
        // the target.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, progress);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    private void fadeOutProgress(int progress) {
        // Alpha falls from 1 to 0 over 1500 ms while the update listener raises the bar toward
        // 100. The end listener then hides the bar.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0F, 0.0F);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ActivityProgressUpdateListener(this, progress));
        animator.addListener(new ActivityProgressListener(this));
        animator.start();
    }

    public void showProgress() {
        // Alpha is restored because a finished fade leaves it at 0, which would keep the bar
        // invisible even when shown.
        progressBar.setAlpha(1.0F);
        progressBar.setVisibility(View.VISIBLE);
    }

    // Activity.isResumed() is final in the framework, hence the other name.
    public boolean isPageResumed() {
        return resumed;
    }

    /**
     * Observers are kept here as well as in the registry so that onDestroy can unregister each
     * one.
     */
    protected void registerObserver(ActivityObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
        ObserverRegistry.getInstance().register(observer);
    }
}
