/*
 * Process-wide singleton that keeps at most one loading dialog at a time: a small transparent
 * MaterialDialog whose custom layout depends on the type, owned by an activity or a fragment.
 * Every show overload ends in showForActivity or showForFragment. These record the owner's class
 * names, build and show the dialog, and can post a timeout task on a main-looper Handler that
 * carries the given ShowCallback. The dismissFor overloads close the dialog only when the caller's
 * class names match the recorded owner. dismissDialog removes the pending timeout, then dismisses
 * either at once or after a fade. Dialogs are shown and dismissed directly on the calling thread.
 */
package com.rt.market.fresh.common.view.loading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rt.market.fresh.R;

import lib.core.util.DensityUtils;

/**
 * 加载动画对话框管理类
 */
public class LoadingDialogManager {

    // 超时时间（8s)
    public static final long DEFAULT_TIMEOUT_MS = 8000;

    /**
     * Types for createDialog; any value other than TYPE_FRESH gets the normal layout.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FRESH = 1;

    /**
     * Class names of the current dialog's owner. fragmentName is the empty string for an
     * activity-owned dialog, which is how dismissFor(Activity) tells the two kinds apart. Both
     * names are nulled whenever the dialog is released.
     */
    private String activityName;
    private String fragmentName;
    com.afollestad.materialdialogs.MaterialDialog dialog;
    /**
     * The handler is created lazily on the main looper. timeoutTask is the single pending timeout,
     * and dismissDialog removes it.
     */
    private Handler handler;
    private Runnable timeoutTask;

    public interface ShowCallback {
        public void configureDialog(com.afollestad.materialdialogs.MaterialDialog dialog);
    }

    public interface DismissCallback {
        public void onDismiss(DialogInterface dialog);
    }

    /**
     * Set by the dismissFor overloads that take a DismissCallback, possibly to null.
     */
    DismissCallback dismissCallback;

    public static LoadingDialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * True as soon as dismissDialog or a failed show clears the field, even while an animated
     * dismiss is still fading the old dialog.
     */
    public boolean isReleased() {
        return dialog == null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 显示加载动画，设置默认超时时间
     * 
     * @param activity 目标
     * @param type 动画类型
     */
    public void show(Activity activity, int type) {
        show(activity, type, true);
    }

    /**
     * 显示加载动画，设置默认超时时间
     * 
     * @param fragment 目标
     * @param type 动画类型
     */
    public void show(Fragment fragment, int type) {
        show(fragment, type, true);
    }

    /**
     * 显示加载动画，设置默认超时时间
     * 
     * @param activity 目标
     * @param type 动画类型
     * @param cancelable 是否可取消
     */
    public void show(Activity activity, int type, boolean cancelable) {
        // Cancelable-flag overload: schedules a new DialogDismisser as the callback for the
        // default 8000 ms timeout.
        showForActivity(activity, type, cancelable, true, DEFAULT_TIMEOUT_MS, new DialogDismisser(this));
    }

    /**
     * 显示加载动画，设置默认超时时间
     * 
     * @param fragment 目标
     * @param type 动画类型
     * @param cancelable 是否可取消
     */
    public void show(Fragment fragment, int type, boolean cancelable) {
        // Fragment counterpart: FragmentDialogDismisser is the callback for the default timeout.
        showForFragment(fragment, type, cancelable, true, DEFAULT_TIMEOUT_MS, new FragmentDialogDismisser(this));
    }

    /**
     * 显示加载动画，设置为默认超时时间
     * 
     * @param activity 目标
     * @param type 动画类型
     */
    public void showWithDefaultTimeout(Activity activity, int type) {
        showWithTimeout(activity, type, DEFAULT_TIMEOUT_MS);
    }

    /**
     * 显示加载动画，设置为默认超时时间
     * 
     * @param fragment 目标
     * @param type 动画类型
     */
    public void showWithDefaultTimeout(Fragment fragment, int type) {
        showWithTimeout(fragment, type, DEFAULT_TIMEOUT_MS);
    }

    /**
     * 显示加载动画，设置超时时间，超时时间之后加载动画还未关闭则修改为可取消状态，可取消
     * 
     * @param activity 目标
     * @param type 动画类型
     * @param timeoutMs 超时时长
     */
    public void showWithTimeout(Activity activity, int type, long timeoutMs) {
        // The Activity variant uses DialogCancelSetter as the timeout callback, while the Fragment
        // variant below passes CancelableDialogCallback instead.
        showWithTimeout(activity, type, timeoutMs, new DialogCancelSetter(this));
    }

    /**
     * 显示加载动画，设置超时时间，超时时间之后加载动画还未关闭则修改为可取消状态，可取消
     * 
     * @param fragment 目标
     * @param type 动画类型
     * @param timeoutMs 超时时长
     */
    public void showWithTimeout(Fragment fragment, int type, long timeoutMs) {
        showWithTimeout(fragment, type, timeoutMs, new CancelableDialogCallback(this));
    }

    /**
     * 显示加载动画，设置默认超时时间，超时时间之后会调用callback，并且根据callback设置超时之后的状态
     * 
     * @param activity 目标
     * @param type 动画类型
     * @param callback 回调
     */
    public void show(Activity activity, int type, ShowCallback callback) {
        showWithTimeout(activity, type, DEFAULT_TIMEOUT_MS, callback);
    }

    /**
     * 显示加载动画，设置默认超时时间，超时时间之后会调用callback，并且根据callback设置超时之后的状态
     * 
     * @param fragment 目标
     * @param type 动画类型
     * @param callback 回调
     */
    public void show(Fragment fragment, int type, ShowCallback callback) {
        showWithTimeout(fragment, type, DEFAULT_TIMEOUT_MS, callback);
    }

    /**
     * 显示加载动画，设置超时时间，超时时间之后会调用callback，并且根据callback设置超时之后的状态
     * 
     * @param activity 目标
     * @param type 动画类型
     * @param timeoutMs 超时时间
     * @param callback 回调
     */
    public void showWithTimeout(Activity activity, int type, long timeoutMs, ShowCallback callback) {
        showWithTimeout(activity, type, true, timeoutMs, callback);
    }

    /**
     * 显示加载动画，设置超时时间，超时时间之后会调用callback，并且根据callback设置超时之后的状态
     * 
     * @param fragment 目标
     * @param type 动画类型
     * @param timeoutMs 超时时间
     * @param callback 回调
     */
    public void showWithTimeout(Fragment fragment, int type, long timeoutMs, ShowCallback callback) {
        showWithTimeout(fragment, type, true, timeoutMs, callback);
    }

    /**
     * 显示加载动画，设置超时时间，超时时间之后会调用callback，并且根据callback设置超时之后的状态
     * 
     * @param activity 目标
     * @param type 动画类型
     * @param isSetTimeout true-设置超时时间
     * @param timeoutMs 超时时间
     * @param callback 回调
     */
    public void showWithTimeout(Activity activity, int type, boolean isSetTimeout, long timeoutMs, ShowCallback callback) {
        // Every showWithTimeout path passes cancelable as false, so these dialogs start out
        // non-cancelable.
        show(activity, type, false, isSetTimeout, timeoutMs, callback);
    }

    /**
     * 显示加载动画，设置超时时间，超时时间之后会调用callback，并且根据callback设置超时之后的状态
     * 
     * @param fragment 目标
     * @param type 动画类型
     * @param isSetTimeout true-设置超时时间
     * @param timeoutMs 超时时间
     * @param callback 回调
     */
    public void showWithTimeout(Fragment fragment, int type, boolean isSetTimeout, long timeoutMs, ShowCallback callback) {
        show(fragment, type, false, isSetTimeout, timeoutMs, callback);
    }

    /**
     * 显示加载动画，设置超时时间，超时时间之后会调用callback，并且根据callback设置超时之后的状态
     * 
     * @param activity 目标
     * @param type 动画类型
     * @param cancelable 是否可取消
     * @param isSetTimeout true-设置超时时间
     * @param timeoutMs 超时时间
     * @param callback 回调
     */
    public void show(Activity activity, int type, boolean cancelable, boolean isSetTimeout, long timeoutMs, ShowCallback callback) {
        showForActivity(activity, type, cancelable, isSetTimeout, timeoutMs, callback);
    }

    /**
     * 显示加载动画，设置超时时间，超时时间之后会调用callback，并且根据callback设置超时之后的状态
     * 
     * @param fragment 目标
     * @param type 动画类型
     * @param cancelable 是否可取消
     * @param isSetTimeout true-设置超时时间
     * @param timeoutMs 超时时间
     * @param callback 回调
     */
    public void show(Fragment fragment, int type, boolean cancelable, boolean isSetTimeout, long timeoutMs, ShowCallback callback) {
        showForFragment(fragment, type, cancelable, isSetTimeout, timeoutMs, callback);
    }

    /**
     * A null activity is ignored. If a dialog is already up for the same activity class, it is
     * kept and this call does nothing, not even schedule a new timeout. A dialog for any other
     * activity is dismissed at once first. Any exception leaves the manager released, with dialog
     * and both names null.
     */
    private void showForActivity(Activity activity, int type, boolean cancelable, boolean isSetTimeout, long timeoutMs, ShowCallback callback) {
        if (activity == null) {
            return;
        }

        try {
            ensureHandler();
            String activityName = activity.getClass().getName();
            if (dialog != null) {
                // Owners are matched by class name only, so two instances of one activity class
                // count as the same owner.
                if (this.activityName.equals(activityName)) {
                    return;
                } else {
                    dismissDialog(false);
                }
            }

            this.activityName = activityName;
            this.fragmentName = "";

            createDialog(activity, type, cancelable, new ActivityDismissListener(this, activity));

            // The timeout is scheduled only after the dialog is shown; scheduleTimeout also needs
            // a non-null callback and a positive timeout.
            if (isSetTimeout) {
                scheduleTimeout(timeoutMs, callback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dialog = null;
            this.activityName = null;
            this.fragmentName = null;
        }
    }

    private void showForFragment(Fragment fragment, int type, boolean cancelable, boolean isSetTimeout, long timeoutMs, ShowCallback callback) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        try {
            ensureHandler();

            // The guard compares only the activity class name. So while one dialog is up, a second
            // fragment of the same activity gets no dialog of its own, and the recorded fragment
            // name stays the first one.
            String activityName = fragment.getActivity().getClass().getName();
            String fragmentName = fragment.getClass().getName();
            if (dialog != null) {
                if (this.activityName.equals(activityName)) {
                    return;
                } else {
                    dismissDialog(false);
                }
            }

            this.activityName = activityName;
            this.fragmentName = fragmentName;

            // Builds the dialog on the fragment's context; fragment.getActivity() was checked to
            // be non-null above.
            createDialog(fragment.getContext(), type, cancelable, new FragmentDismissListener(this, fragment));

            if (isSetTimeout) {
                scheduleTimeout(timeoutMs, callback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dialog = null;
            this.activityName = null;
            this.fragmentName = null;
        }
    }

    /**
     * Assigns this.dialog and returns it. The two chains differ only in layout and in the height,
     * 38 versus 40 dp.
     */
    private com.afollestad.materialdialogs.MaterialDialog createDialog(Context context, int type, boolean cancelable, DialogInterface.OnDismissListener listener) {
        // backgroundColor(0) and widgetColor(0) are fully transparent, so only the custom layout
        // shows; the false argument to customView means the layout is not wrapped in a scroll
        // view.
        com.afollestad.materialdialogs.MaterialDialog dialog;

        switch (type) {
            case TYPE_FRESH:
                // showSized also shows the dialog, so by the time createDialog returns it is
                // already on screen.
                this.dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                        .cancelable(cancelable).customView(R.layout.layout_loading_fresh, false).backgroundColor(0).widgetColor(0)
                        .dismissListener(listener).build();
                showSized(context, this.dialog, 38);

                dialog = this.dialog;
                break;
            case TYPE_NORMAL:
            default:
                this.dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                        .cancelable(cancelable).customView(R.layout.layout_loading, false).backgroundColor(0).widgetColor(0)
                        .dismissListener(listener).build();
                showSized(context, this.dialog, 40);

                dialog = this.dialog;
                break;
        }

        return dialog;
    }

    /**
     * Shows the dialog 70 dp wide and the given height, fading in (dialog_window_anim).
     */
    private static void showSized(Context context, com.afollestad.materialdialogs.MaterialDialog dialog, int heightDp) {
        // The window size and animation style are set before show(). If the window is null, the
        // dialog still shows, at its default size.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(DensityUtils.getInstance().dpToPx(context, 70), DensityUtils.getInstance().dpToPx(context, heightDp));
            window.setWindowAnimations(R.style.dialog_window_anim);
        }
        dialog.show();
    }

    /**
     * 进入退出时间不确定，提前销毁动画 在一些进入退出时间比较确定时，可以在销毁某一个activity的时候主动调用此方法
     */
    public void dismissFor(Activity activity, boolean withAnimation) {
        // Closes only an activity-owned dialog: the class names must match and fragmentName must
        // be empty, so a dialog opened for one of this activity's fragments is left open.
        if (dialog != null && activity != null && activity.getClass().getName().equals(activityName) && "".equals(fragmentName)) {
            dismissDialog(withAnimation);
        }
    }

    /**
     * 提前销毁动画 在一些进入退出时间比较确定时，可以在销毁某一个fragment的时候主动调用此方法
     */
    public void dismissFor(Fragment fragment, boolean withAnimation) {
        // Both the activity and the fragment class names must match the recorded owner.
        if (dialog != null && fragment != null && fragment.getActivity() != null) {
            String activityName = fragment.getActivity().getClass().getName();
            String fragmentName = fragment.getClass().getName();
            if (activityName.equals(this.activityName) && fragmentName.equals(this.fragmentName)) {
                dismissDialog(withAnimation);
            }
        }
    }

    /**
     * 进入退出时间不确定，提前销毁动画 在一些进入退出时间比较确定时，可以在销毁某一个activity的时候主动调用此方法
     */
    public void dismissFor(Activity activity, boolean withAnimation, DismissCallback callback) {
        // The callback is stored even when the names then fail to match and nothing is dismissed.
        // A non-null callback replaces the dismiss listener set in createDialog, while a null one
        // leaves that listener in place.
        if (dialog != null && activity != null) {
            this.dismissCallback = callback;
            if (null != callback) {
                this.dialog.setOnDismissListener(new DismissCallbackListener(this));
            }
            dismissFor(activity, withAnimation);
        }

    }

    /**
     * 提前销毁动画 在一些进入退出时间比较确定时，可以在销毁某一个fragment的时候主动调用此方法
     */
    public void dismissFor(Fragment fragment, boolean withAnimation, DismissCallback callback) {
        if (dialog != null && fragment != null && fragment.getActivity() != null) {
            this.dismissCallback = callback;
            if (null != callback) {
                // The Fragment variant installs DismissForwardListener, where the Activity variant
                // installs DismissCallbackListener.
                this.dialog.setOnDismissListener(new DismissForwardListener(this));
            }
            dismissFor(fragment, withAnimation);
        }
    }

    private void dismissDialog(boolean withAnimation) {
        try {
            ensureHandler();
            // The pending timeout is removed first, so its task cannot run after this dismissal.
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }
            timeoutTask = null;
            if (dialog != null && dialog.isShowing()) {
                // With animation the content fades out (loading_fade_out) and the dialog is
                // dismissed when the fade has run; without, it is dismissed at once.
                if (withAnimation) {
                    // The dialog is captured in a local because the field is cleared below, before
                    // the delayed dismiss runs; a dialog shown during the fade is therefore left
                    // alone.
                    final com.afollestad.materialdialogs.MaterialDialog fading = dialog;
                    Animation fadeOut = AnimationUtils.loadAnimation(fading.getContext(), R.anim.loading_fade_out);
                    // Both layouts in createDialog set a custom view, so getCustomView() has a
                    // view to animate; the dismiss is posted for the fade's own duration.
                    fading.getCustomView().startAnimation(fadeOut);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                fading.dismiss();
                            } catch (Exception ex) {

                            }
                        }
                    }, fadeOut.getDuration());
                } else {
                    dialog.dismiss();
                }
            }
            // State is cleared even when the dialog was not showing, so isReleased() is true after
            // this call; the catch branch clears it the same way if anything above throws.
            dialog = null;
            activityName = null;
            fragmentName = null;
        } catch (Exception ex) {
            dialog = null;
            activityName = null;
            fragmentName = null;
        }
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE once, on the first getInstance() call, with no
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
    }

    private LoadingDialogManager() {}

    private void ensureHandler() {
        if (handler == null) {
            // Bound to the main looper, so timeout tasks and delayed dismissals run on the UI
            // thread whichever thread first created the handler.
            handler = new Handler(Looper.getMainLooper());
        }
    }

    private void scheduleTimeout(long timeout, final ShowCallback callback) {
        // A null callback, or a timeout of 0 or less, schedules nothing. The show paths call
        // ensureHandler first, so handler is already set when they get here.
        if (callback != null && timeout > 0) {
            timeoutTask = new ReadyCallbackRunnable(this, callback);

            if (handler != null) {
                handler.postDelayed(timeoutTask, timeout);
            }
        }
    }
}
