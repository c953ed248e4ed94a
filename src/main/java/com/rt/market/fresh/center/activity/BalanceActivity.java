/*
 * Shows the balance screen: a title bar with an added more button, a RecyclerView of balance
 * records, and an empty-state view inflated from a ViewStub. Every request goes through one
 * CenterRequestCache with the one BalanceRequestCallback that holds this activity. The first load
 * sends TYPE_LIST and load-more sends TYPE_DETAIL, both with the current pageIndex. onActivate and
 * onLoadMore are the ActionListener entry points, and handleActivationCode asks for confirmation
 * before the code reaches its dialog callback. Static helpers start this screen, or open a help
 * page whose address lives in the process-wide HelpPage.
 */
package com.rt.market.fresh.center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.center.balance.BalanceAdapter;
import com.rt.market.fresh.center.bean.Activation;
import com.rt.market.fresh.center.bean.BalanceList;
import com.rt.market.fresh.center.callback.ActionListener;
import com.rt.market.fresh.center.request.CenterRequestCache;
import com.rt.market.fresh.center.view.BalanceMorePopup;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.text.DecimalFormat;

import lib.core.bean.TitleBar;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 余额首页
 */
public class BalanceActivity extends SearchBaseActivity implements ActionListener {

    /**
     * Hidden in initViews, and nothing in this class shows it again.
     */
    View titleLayout;

    RecyclerView recyclerView;
    BalanceAdapter adapter;
    private ViewStub emptyStub;

    BalanceMorePopup balanceView;
    String entryPage = "";
    String entryType = "";
    /**
     * Page number sent with every list request; it starts at 1 and is not changed inside this
     * class.
     */
    int pageIndex = 1;
    /**
     * A single loader serves every request, so onDestroy can cancel them all in one call.
     */
    CenterRequestCache dataLoader = new CenterRequestCache();
    /**
     * Built once with this activity and passed to both the list requests and the activation check.
     */
    private RequestCallback dataCallback = new BalanceRequestCallback(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_balance;
    }
    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        trackPage("100152", "1");
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.balance_title);
        // 右侧浮窗
        addMoreButton((ViewGroup) titleBar);
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleLayout = findViewById(R.id.ll_balance_title);
        titleLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.rv_balance);
        adapter = new BalanceAdapter(this, this);
        recyclerView.setAdapter(adapter);

        emptyStub = (ViewStub) findViewById(R.id.vs_no_balance);
        setupScrollListener();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // First load and load-more differ only in the request type passed; both send the current
        // pageIndex.
        loadBalanceList(CenterRequestCache.TYPE_LIST);
    }

    // 监听是否需要刷新数据
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new BalanceScrollListener(this));
    }

    // 添加悬浮更多菜单
    private void addMoreButton(ViewGroup layout) {
        // The button is a 45 dp square, converted to pixels for the current screen density.
        int actionSize = DensityUtils.getInstance().dpToPx(this, 45.0F);
        // Toolbar.LayoutParams with RIGHT gravity place the button at the end of the bar, which
        // relies on initTitleBar passing a TitleBar that is a ViewGroup.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(actionSize, actionSize);
        lp.gravity = Gravity.RIGHT;
        ImageButton moreButton = new ImageButton(this);
        moreButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        moreButton.setImageResource(R.drawable.toolbar_more);
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so resourceId holds the theme's borderless selectable
        // background.
        getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, typedValue, true);
        moreButton.setBackgroundResource(typedValue.resourceId);
        layout.addView(moreButton, lp);

        moreButton.setOnClickListener(new BalanceClickListener(this));
    }

    // 激活确认弹窗
    void handleActivationCode(final int code) {
        // Confirmation dialog for activation; the activation code goes to BalanceDialogCallback.
        new MaterialDialog.Builder(this).content(R.string.balance_dlg_hint)
                .positiveText(R.string.balance_activation).positiveColor(ContextCompat.getColor(this, R.color.color_main))
                .negativeText(R.string.cancel).negativeColor(ContextCompat.getColor(this, R.color.color_main)).callback(new BalanceDialogCallback(this, code)).show();
    }

    @Override
    public void onActivate() {
        // The activation check shares the list callback, and the tracking call records column
        // 100153 with track type 2.
        dataLoader.checkActivation(Activation.class, dataCallback);
        trackPage("100153", "2");
    }

    @Override
    public void onLoadMore() {
        loadBalanceList(CenterRequestCache.TYPE_DETAIL);
    }

    private void loadBalanceList(int type) {
        dataLoader.loadRemainderList(type, pageIndex, BalanceList.class, dataCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops pending requests whose callback still holds this finished activity.
        dataLoader.cancelAll();
    }

    // 当没有余额是显示此界面
    void showBalance(BalanceList responseBean) {
        // ViewStub.inflate works only once, because the stub removes itself from its parent, so
        // this method must run at most once per activity.
        View notBindView = emptyStub.inflate();
        TextView hintView = (TextView) notBindView.findViewById(R.id.tv_bnd_account);
        PriceFormatter formatter = new PriceFormatter(this);
        // The "0.00" pattern always gives two decimals: 12.5 becomes "12.50" and 3 becomes "3.00",
        // and then the yuan sign is put in front.
        DecimalFormat df = new DecimalFormat("0.00");
        String price = df.format(responseBean.usableBalance);
        hintView.setText(formatter.buildSpannable(formatter.getYuanSign() + price, PriceFormatter.ColorConfig.COLOR_RED_LIGHT, 0, 2));
        // Hiding the list leaves only the inflated empty-state view on screen.
        recyclerView.setVisibility(View.GONE);
    }

    private void trackPage(String pageCol, String trackType) {
        // Both tracking calls use page id 37 and differ only in column and track type.
        Track track = new Track();
        track.setPage_id("37").setPage_col(pageCol).setTrack_type(trackType);
        TrackHelper.record(track);
    }

    ////---------------------------------------------------------------------------------------/////
    // Notice: Intent Helper
    public static void start(Context context) {
        Intent intent = new Intent(context, BalanceActivity.class);
        context.startActivity(intent);
    }

    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, BalanceActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing BalanceActivity in the
        // task instead of stacking a new one on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    // 网址不为空时打开网页
    public static void openHelp(Context context) {
        // url starts empty, so nothing opens until other code assigns HelpPage.getInstance().url.
        if (!CollectionUtils.isEmpty(HelpPage.getInstance().url)) {
            Intent intent = new Intent(context, FMWebActivity.class);
            intent.putExtra("URL", HelpPage.getInstance().url);
            context.startActivity(intent);
        }
    }

    //----------------------------------------------------------------------------------------/////
    // 对bean的处理
    private BalanceList parseBalance(String json) {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, BalanceList.class);
    }

    /**
     * Process-wide holder for the help page's url and name, as public mutable fields with no
     * synchronization.
     */
    static class HelpPage {

        /**
         * The holder class is initialized on the first getInstance call, so the instance is built
         * lazily and JVM class initialization makes that creation thread-safe.
         */
        private static class InstanceHolder {
            private final static HelpPage instance = new HelpPage();
        }

        public static HelpPage getInstance() {
            return InstanceHolder.instance;
        }

        public String url = "";
        public String name = "";
    }
}
