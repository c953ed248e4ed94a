/*
 * Recharge screen for a card code checked with a picture captcha. loadData fetches the first
 * captcha image, and each tap on the image fetches a new one. Typing in either input runs the
 * shared textWatcher, and updateSubmitState decides whether the confirm button is enabled. The
 * button calls submit, which validates the code. ValidateBindCallback then shows the confirm
 * dialog, whose positive button calls onConfirm to recharge through RechargeBindCallback.
 */
package com.rt.market.fresh.center.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.center.request.VoucherCardManager;
import com.rt.market.fresh.common.view.span.PriceFormatter;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

public class RechargeBindFragment extends RechargeBaseFragment implements View.OnClickListener {

    private Button confirmButton;

    /**
     * Package-private so the callbacks can clear the inputs and move focus.
     */
    EditText codeInput;

    EditText picCodeInput;

    ImageView picCodeView;

    /**
     * Each callback is created once per fragment and reused for every request it serves.
     */
    RequestCallback rechargeCallback = new RechargeBindCallback(this);

    RequestCallback validateCallback=new ValidateBindCallback(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recharger_bind;
    }

    @Override
    protected void onViewInit(View rootView) {
        super.onViewInit(rootView);
        confirmButton = (Button) rootView.findViewById(R.id.btn_ok);
        codeInput = (EditText) rootView.findViewById(R.id.et_code);
        picCodeInput = (EditText) rootView.findViewById(R.id.et_pic_code);
        picCodeView = (ImageView) rootView.findViewById(R.id.img_piccode);

        // It runs after the views are found, because it reads them, so the button starts out
        // disabled when the inputs are empty.
        updateSubmitState();

        confirmButton.setOnClickListener(this);
        picCodeView.setOnClickListener(this);

        codeInput.addTextChangedListener(textWatcher);
        picCodeInput.addTextChangedListener(textWatcher);
        // Created last in onViewInit; the result dialogs read it later.
        priceFormatter=new PriceFormatter(getActivity());
    }

    @Override
    protected void loadData() {
        super.loadData();
        requestPicCode();
    }

    @Override
    public void updateSubmitState() {
        // The inputs are trimmed first, so text made only of whitespace counts as empty and keeps
        // the button disabled.
        if (CollectionUtils.isEmpty(codeInput.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else if (CollectionUtils.isEmpty(picCodeInput.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    final void requestPicCode() {
        // Each call makes a new PicCaptchaCallback and passes 12 to getPicCode unchanged.
        CaptchaApi.getInstance().getPicCode(12, new PicCaptchaCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_piccode:
                requestPicCode();
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    @Override
    public void submit() {
       // The arguments are the code, the captcha, 1, an empty string and 1. The unbind screen
       // passes 2, the phone and 4 in the same positions.
       VoucherCardManager.getInstance().validateCard(codeInput.getText().toString().trim(), picCodeInput.getText().toString().trim(), 1, "", 1, validateCallback);
    }

    @Override
    public void onConfirm(){
        // The inputs are read again rather than reusing the values that submit validated.
        VoucherCardManager.getInstance().recharge(codeInput.getText().toString().trim(), picCodeInput.getText().toString().trim(), 1, "", 1, rechargeCallback);
    }

}
