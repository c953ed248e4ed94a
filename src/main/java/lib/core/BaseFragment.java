/*
 * Fragment version of the base activity. onCreateView inflates the same container, hides its title
 * bar and shadow, and adds the subclass content. It then calls handleArguments, initTitleBar,
 * onViewInit, and loadData unless the data is already loaded, and returns the container as the
 * fragment's view. The fragment records the receivers it registers so onDestroy can unregister
 * them. It drives the progress bar with the same animate-then-fade logic through the two Fragment
 * progress listeners.
 */
package lib.core;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import core.R;
import lib.core.bean.TitleBar;
import lib.core.presenter.BasePresenter;
import lib.core.util.PageHelper;

public abstract class BaseFragment extends Fragment {

    private LocalBroadcastManager localBroadcastManager;
    private ArrayList<BroadcastReceiver> localReceivers;
    private ArrayList<BroadcastReceiver> globalReceivers;
    protected ProgressBar progressBar;
    protected View contentView;
    private int lastProgress = 0;
    /**
     * Package-private so that FragmentProgressListener can clear it when the fade ends.
     */
    boolean progressFinished = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        // The superclass result is discarded. The method returns either the container built here
        // or null.
        super.onCreateView(inflater, container, savedInstanceState);
        // 返回true时不创建默认的容器布局
        if (isCustomLayout(savedInstanceState)) {
            // When this returns null, this method gives no view, skips every hook below, and
            // leaves progressBar null.
            return null;
        }
        View rootView = inflater.inflate(R.layout.base_container, null);
        TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        titleBar.setToolbarTitle((TextView) rootView.findViewById(R.id.toolbar_title));
        titleBar.setToolbarShadow(rootView.findViewById(R.id.toolbarShadow));
        titleBar.setExtendFrame((FrameLayout) rootView.findViewById(R.id.extendFrame));
        // Unlike in the activity, the title bar and its shadow start hidden. A subclass can show
        // them in initTitleBar.
        titleBar.setVisibility(View.GONE);
        titleBar.getToolbarShadow().setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        FrameLayout contentFrame = (FrameLayout) rootView.findViewById(R.id.rootView);
        int resId = this.getLayoutResId();
        if (resId == 0) {
            // A layout id of 0 means the content comes from createContentView, and a null result
            // adds nothing.
            this.contentView = this.createContentView();
        } else {
            this.contentView = inflater.inflate(resId, null);
        }
        if (this.contentView != null) {
            contentFrame.addView(this.contentView);
        }
        // rootView is passed explicitly because getView() returns null until onCreateView has
        // returned.
        PageHelper.init(this, rootView);
        handleArguments(getArguments());
        initTitleBar(titleBar);
        // onViewInit receives only the subclass content, which is null when createContentView
        // returned null.
        onViewInit(contentView);
        if (!isDataLoaded()) {
            loadData();
        }
        return rootView;
    }

    protected void handleArguments(Bundle arguments) {
    }

    protected View createContentView() {
        return null;
    }

    protected abstract void onPreCreate(Bundle savedInstanceState);

    protected abstract boolean isCustomLayout(Bundle savedInstanceState);

    protected abstract void onViewInit(View view);

    protected abstract boolean isDataLoaded();

    protected BasePresenter createPresenter() {
        return null;
    }

    protected void loadData() {

    }

    /**
     * Empty by default, so the title bar gets no navigation listener unless a subclass adds one.
     */
    protected void initTitleBar(TitleBar titleBar) {

    }

    protected abstract int getLayoutResId();

    @Override
    public void onDestroy() {
        // Receivers stay registered until the fragment itself is destroyed, not merely its view.
        super.onDestroy();
        unregisterLocalReceivers();
        unregisterGlobalReceivers();
    }

    protected void registerLocalReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (localBroadcastManager == null) {
            // The manager is created on first use. unregisterLocalReceivers depends on it being
            // set whenever localReceivers is non-null.
            localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        }
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        if (localReceivers == null) {
            localReceivers = new ArrayList<>();
        }
        localReceivers.add(broadcastReceiver);
    }

    protected void registerGlobalReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        Context context = getContext();
        // Without a context, the receiver is neither registered nor recorded.
        if (context != null) {
            context.registerReceiver(broadcastReceiver, intentFilter);
            if (globalReceivers == null) {
                globalReceivers = new ArrayList<>();
            }
            globalReceivers.add(broadcastReceiver);
        }
    }

    protected void unregisterLocalReceivers() {
        if (localReceivers != null) {
            for (BroadcastReceiver broadcastReceiver : localReceivers) {
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
            }
        }
    }

    protected void unregisterGlobalReceivers() {
        Context context = getContext();
        // If the context is gone, no receiver is unregistered.
        if (context != null && globalReceivers != null) {
            for (BroadcastReceiver broadcastReceiver : globalReceivers) {
                context.unregisterReceiver(broadcastReceiver);
            }
        }
    }

    protected void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    protected void sendGlobalBroadcast(Intent intent) {
        Context context = getContext();
        // Does nothing while the fragment has no context.
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * lastProgress keeps the bar value from before this call. Below 100, or while progressFinished
     * is true, the bar only animates. The first 100 sets the bar and starts the fade.
     */
    public void setProgress(int progress) {
        lastProgress = progressBar.getProgress();
        if (progress < 100 || progressFinished) {
            animateProgress(progress);
        } else {
            progressFinished = true;
            progressBar.setProgress(progress);
            // The fade starts from the value read back from the bar, which the bar keeps within
            // its maximum.
            fadeOutProgress(progressBar.getProgress());
        }
    }

    private void animateProgress(int progress) {
        // A 300 ms decelerating animation from the value saved in setProgress to the new target.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, progress);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    private void fadeOutProgress(int progress) {
        // A 1500 ms fade of alpha to 0, while the update listener raises the bar toward 100.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0F, 0.0F);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new FragmentProgressUpdateListener(this, progress));
        animator.addListener(new FragmentProgressListener(this));
        animator.start();
    }

    public void showProgress() {
        // Full alpha is restored because a completed fade leaves the bar at 0.
        progressBar.setAlpha(1.0F);
        progressBar.setVisibility(View.VISIBLE);
    }
}
