/*
 * Shows a small popup under an anchor view with two choices: go to the home screen, or open the
 * balance explanation page at the given url. The window is built once in the constructor and
 * reused by show. Every click on it, including a click on its background, closes it.
 */
package com.rt.market.fresh.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.home.activity.MainActivity;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * @desc 余额点击“更多”底部浮层弹窗
 */
public class BalanceMorePopup implements View.OnClickListener {


    private Context context;

    private PopupWindow popupWindow;
    private View anchorView;

    private String url;

    public BalanceMorePopup(Context context, View anchorView, String url) {
        this.context = context;
        this.anchorView = anchorView;
        this.url = url;

        initView();
    }

    private void initView(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_balance_more, null);
        contentView.findViewById(R.id.tv_bm_jump_home).setOnClickListener(this);
        contentView.findViewById(R.id.tv_bm_jump_info).setOnClickListener(this);
        contentView.setOnClickListener(this);

        // The last argument makes the window focusable, so it takes touches and the back key.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable combined with outside-touchable lets a touch outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void show(){
        // The negative y offset pulls the popup up over the anchor's bottom edge; at density 2.0,
        // -25 dp becomes -50 px.
        popupWindow.showAsDropDown(anchorView, 0, DensityUtils.getInstance().dpToPx(context, -25.0F));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_bm_jump_home: //跳首页
                MainActivity.launchHome(context);
                break;
            case R.id.tv_bm_jump_info: //跳余额说明页
                // With an empty url no page opens, but the popup is still dismissed below.
                if(!CollectionUtils.isEmpty(url)){
                    Intent intent = new Intent(context, FMWebActivity.class);
                    intent.putExtra("URL",url);
                    context.startActivity(intent);
                }
                break;
        }
        popupWindow.dismiss();
    }
}
