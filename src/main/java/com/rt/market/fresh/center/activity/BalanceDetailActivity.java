/*
 * Shows the detail of one balance transfer, identified by the sequence id passed in the intent.
 * onIntentReceived stores that id and the web-origin flag, then logs a page event. initViews hides
 * the content and looks up the header and the two timeline steps. onLazyLoad asks
 * CenterRequestCache for the detail. showProgress fills the negative amount, styles the request
 * and complete steps by btaStatus, and sets their bank and time texts. Back navigation depends on
 * fromWeb, and any pending request is cancelled in onDestroy.
 */
package com.rt.market.fresh.center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.center.bean.WithdrawProgress;
import com.rt.market.fresh.center.bean.WithdrawProgressList;
import com.rt.market.fresh.center.request.CenterRequestCache;
import com.rt.market.fresh.center.view.BalanceMorePopup;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import lib.core.bean.TitleBar;
import lib.core.util.DensityUtils;

/**
 * 余额转增详情
 */
public class BalanceDetailActivity extends SearchBaseActivity {

    /**
     * Transfer sequence id read from the EXTRA_BTA_SEQ extra and sent unchanged to
     * loadRemainderDetail; it is null when the extra is absent.
     */
    private String btaSeq;

    /**
     * Owns the detail request for this screen; onDestroy calls cancelAll on it.
     */
    CenterRequestCache progressLoader = new CenterRequestCache();

    /* views */
    private TextView operationTimeView;
    private TextView operationAccountView;
    private ImageView requestDotView;
    private View requestLineView;
    private ImageView completeDotView;
    private View completeLineView;
    private TextView requestTitleView;
    private TextView requestBankView;
    private TextView requestTimeView;
    private TextView completeTitleView;
    private TextView completeTimeView;
    BalanceMorePopup progressView;

    public static final String EXTRA_BTA_SEQ = "btaSeq";
    public static final String EXTRA_FROM_WEB = "fromWeb";

    /**
     * Only startFromWeb can set this to true; start leaves the extra unset, so it reads as false.
     */
    private boolean fromWeb = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        btaSeq = intent.getStringExtra(EXTRA_BTA_SEQ);
        fromWeb = intent.getBooleanExtra(EXTRA_FROM_WEB, false);
        // Each time an intent is received, a page-view event with fixed page and column ids is
        // recorded.
        Track track = new Track();
        track.setPage_id("38").setPage_col("100154").setTrack_type("1");
        TrackHelper.record(track);
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.balance_detail_title);
        // The title bar is passed as the parent, so the more button is added inside it.
        addMoreButton(titleBar);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The content area is hidden before any detail has loaded.
        contentView.setVisibility(View.GONE);

        // 金额操作
        operationTimeView = (TextView) findViewById(R.id.tv_operation_time);
        ((View)operationTimeView.getParent().getParent()).setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
        operationAccountView = (TextView) findViewById(R.id.tv_operation_account);

        // 申请转入
        requestDotView = (ImageView) findViewById(R.id.iv_request_dot);
        requestLineView = findViewById(R.id.v_request_line);

        // 完成转入
        completeDotView = (ImageView) findViewById(R.id.iv_complete_dot);
        completeLineView = findViewById(R.id.v_complete_line);

        requestTitleView = (TextView) findViewById(R.id.tv_request_title);
        requestBankView = (TextView) findViewById(R.id.tv_request_bank);
        requestTimeView = (TextView) findViewById(R.id.tv_request_time);

        completeTitleView = (TextView) findViewById(R.id.tv_complete_title);
        completeTimeView = (TextView) findViewById(R.id.tv_complete_time);

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        // 网络请求：获取详情数据
        progressLoader.loadRemainderDetail(btaSeq, WithdrawProgressList.class, new BalanceDetailRequestCallback(this));
    }


    /**
     * Requires a non-null data and btaPoint, because compareTo is called on the amount. The
     * amount, bank and times are copied from the response fields into the text views.
     */
    void showProgress(WithdrawProgress data) {
        operationTimeView.setText(data.insDt);
        // 金额操作
        PriceFormatter priceFormatter = new PriceFormatter(BalanceDetailActivity.this);
        BigDecimal points = data.btaPoint;
        BigDecimal zero = new BigDecimal(0);
        // Always gives two fraction digits and rounds half-even, so 5 becomes "5.00".
        DecimalFormat df = new DecimalFormat("0.00");
        StringBuilder sb = new StringBuilder();
        // The sign is shown as a minus for any non-zero amount. Zero or positive points are negated
        // and negative ones are kept, so 12.5 becomes "-12.50" and -3 becomes "-3.00".
        if (points.compareTo(zero) >= 0) {
            sb.append(df.format(points.multiply(new BigDecimal(-1))));
        } else {
            sb.append(df.format(points)); // 负数直接显示
        }
        // The yuan sign goes right after the leading minus, so "-12.50" becomes "-¥12.50"; with no
        // minus (zero) it goes at the start.
        int yuanIndex = sb.charAt(0) == '-' ? 1 : 0;
        // The signed amount string with the yuan sign is turned into a white span by
        // PriceFormatter and shown in the header.
        SpannableString itemSpan = priceFormatter.buildSpannable(sb.insert(yuanIndex, priceFormatter.getYuanSign()).toString(), ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_white), 2, 2);
        operationAccountView.setText(itemSpan);

        // 根据状态不同，位置不同
        LinearLayout.LayoutParams completeLayoutParams = (LinearLayout.LayoutParams) completeTitleView.getLayoutParams();
        View requestDotParent = (View)requestDotView.getParent();
        LinearLayout.LayoutParams requestParentLayoutParams = (LinearLayout.LayoutParams) requestDotParent.getLayoutParams();
        // Status 1 marks the complete step as current: its dot is big, its title is blue and its
        // time is shown, while the request step turns light grey. Every other status keeps the
        // request step current.
        if (data.btaStatus == 1) {
            requestDotView.setImageResource(R.drawable.shape_balance_dot_bule_small);
            requestLineView.setBackgroundColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_6679b3));
            completeDotView.setImageResource(R.drawable.balance_dot_bule_big);
            completeLineView.setBackgroundColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_6679b3));
            requestTitleView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_light_grey));
            requestBankView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_light_grey));
            requestTimeView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_light_grey));
            completeTitleView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_6679b3));
            completeTimeView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_medium_grey));
            completeTimeView.setVisibility(View.VISIBLE);
            // The dp values become pixels through DensityUtils, so the 20dp and 25dp offsets scale
            // with screen density.
            completeLayoutParams.setMargins(0, DensityUtils.getInstance().dpToPx(this, 20f), 0, 0);
            requestParentLayoutParams.setMargins(0, DensityUtils.getInstance().dpToPx(this, 25f), 0, 0);
        } else {
            // 未转账
            requestDotView.setImageResource(R.drawable.balance_dot_bule_big);
            requestLineView.setBackgroundColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_6679b3));
            completeDotView.setImageResource(R.drawable.shape_balance_dot_grey);
            completeLineView.setBackgroundColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_button_grey));
            requestTitleView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_6679b3));
            requestBankView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_medium_grey));
            requestTimeView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_medium_grey));
            completeTitleView.setTextColor(ContextCompat.getColor(BalanceDetailActivity.this, R.color.color_light_grey));
            completeTimeView.setVisibility(View.GONE);
            completeLayoutParams.setMargins(0, 0, 0, 0);
            // Without a complete time shown, the request step sits 22dp down and the complete
            // title has no top margin.
            requestParentLayoutParams.setMargins(0, DensityUtils.getInstance().dpToPx(this, 22f), 0, 0);
        }
        // The params are set back on each view so the changed margins lead to a new layout pass.
        completeTitleView.setLayoutParams(completeLayoutParams);
        requestDotParent.setLayoutParams(requestParentLayoutParams);

        // 申请转入
        requestBankView.setText(String.format(getString(R.string.balance_bank_no), data.btaAccountBank));
        requestTimeView.setText(data.execDt);
        // 完成转入
        completeTimeView.setText(data.btaFinishDt);
    }


    /**
     * add more icon
     */
    private void addMoreButton(ViewGroup parent) {
        final int width = DensityUtils.getInstance().dpToPx(this, 45f);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(width, width);
        params.gravity = Gravity.RIGHT;
        ImageButton button = new ImageButton(this);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setImageResource(R.drawable.toolbar_more);
        TypedValue out = new TypedValue();
        getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, out, true);
        button.setBackgroundResource(out.resourceId);
        parent.addView(button, params);
        button.setOnClickListener(new BalanceDetailClickListener(this));
    }


    /**
     * When opened from the web, back goes to BalanceActivity through startClearTop instead of
     * simply finishing this screen.
     */
    @Override
    public void back() {
        if (fromWeb) {
            BalanceActivity.startClearTop(this);
        } else {
            finish();
        }
    }

    /**
     * System back goes through back(), so it follows the same fromWeb rule as the title bar.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressLoader.cancelAll();
    }

    /**
     * Opens the detail for one sequence id without the web flag.
     */
    public static void start(Context context, String btaSeq) {
        Intent intent = new Intent(context, BalanceDetailActivity.class);
        intent.putExtra(EXTRA_BTA_SEQ, btaSeq);
        context.startActivity(intent);
    }

    /**
     * Like start, but it also stores the given fromWeb value, which decides where back leads.
     */
    public static void startFromWeb(Context context, String btaSeq, boolean fromWeb) {
        Intent intent = new Intent(context, BalanceDetailActivity.class);
        intent.putExtra(EXTRA_BTA_SEQ, btaSeq);
        intent.putExtra(EXTRA_FROM_WEB, fromWeb);
        context.startActivity(intent);
    }
}
