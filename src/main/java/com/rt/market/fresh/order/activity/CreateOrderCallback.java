/*
 * Handles the create-order response for BasePayActivity, with a loading dialog shown from the
 * start of the request to the end of the response. A created order moves into payment, or, for the
 * cash-card pay code, straight to the success screen. A failure first re-enables submitting and is
 * then routed by business code to the activity's hooks, dialogs or a toast.
 */
package com.rt.market.fresh.order.activity;

import com.rt.fresh.payment.core.PayCode;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.bean.CreateOrderBean;
import com.rt.market.fresh.order.bean.FMNetCreateOrder;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;
import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class CreateOrderCallback extends RequestCallback {
    /**
     * The request bean is kept so that the success path knows which pay_code the user submitted.
     */
    final BasePayActivity activity;
    final CreateOrderBean bean;

    CreateOrderCallback(BasePayActivity activity, CreateOrderBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSucceed(int flowId, Object object) {
        onOrderCreated(flowId, (FMNetCreateOrder) object);
    }

    @Override
    public void onFailed(int flowId, int businessCode, String desc, Object object) {
        onOrderCreateFailed(flowId, businessCode, desc, (FMNetCreateOrder) object);
    }

    @Override
    public void onRequestStart(int flowId) {
        super.onRequestStart(flowId);

        LoadingDialogManager.getInstance().show(activity, 0, false);
    }

    @Override
    public void onResponseFinish(int flowId) {
        super.onResponseFinish(flowId);

        LoadingDialogManager.getInstance().dismissFor(activity, true);
    }

    public void onOrderCreated(int flowId, FMNetCreateOrder netCreateOrder) {
        // The base handling runs before the order is acted on.
        super.onSucceed(flowId, netCreateOrder);

        // A null response leaves the screen as it is, with no payment started and no tracking.
        if (null != netCreateOrder) {
            if (bean.pay_code != PayCode.PAY_CODE_CASHCARD.getCode()) {  // 如果需要后续支付
                activity.startPayment(bean.pay_code, netCreateOrder.orderId);
            } else {  // 如果不需要后续支付
                // The finish listener is registered before the success screen opens; this activity
                // then closes, so the user cannot return to it.
                AccountEventHub.getInstance().registerPaymentFinishListener();
                PaymentSuccessActivity.start(activity, netCreateOrder.orderId);
                activity.finish();
            }

            // Recorded with the order id in both branches.
            Track track = new Track();
            track.setPage_id("16").setPage_col("100167").setCol_pos_content(netCreateOrder.orderId).setTrack_type("2");
            TrackHelper.record(track);
        }
    }

    public void onOrderCreateFailed(int flowId, int businessCode, String desc, FMNetCreateOrder netCreateOrder) {
        super.onFailed(flowId, businessCode, desc, netCreateOrder);

        // This is restored before the switch, so every failure code, including unlisted ones,
        // allows a new submit.
        activity.canSubmit = true;
        // For example, 20004 opens the input dialog with type 20004 and desc as its hint, while
        // 20005 reaches the same method but gets the change-password layout.
        switch (businessCode) {
            case 20000:
                activity.onExpectedTimeInvalid(desc);
                break;
            case 20001:  // 提示对话框，确认后跳转到首页
            case 20002:
                activity.showErrorDialog(desc);
                break;
            case 20003:  // 提示需要设置支付密码
                activity.showSetPasswordDialog(desc);
                break;
            case 20004:  // 输入密码
            case 20005:  // 密码错误主动修改
                activity.showInputPasswordDialog(businessCode, desc);
                break;
            case 20006:
            case 20007:
            case 20103:
            case 20107:
                activity.onNormalException(desc);
                break;
            case 20102:
                // Code 20102 acts only when the response carries exception_info; otherwise nothing
                // is shown.
                if (netCreateOrder != null && netCreateOrder.exception_info != null) {
                    activity.onSubmitException(netCreateOrder.exception_info);
                }
                break;
            case 20104:
                activity.onAddressFailed(desc);
                break;
            case 20105:
                if (null != desc) {
                    ToastUtils.show(desc);
                }
                break;
            case 20108:
                activity.onBlackListed(desc);
                break;
            // Any code not listed, including 20105, only shows desc as a toast, and nothing at all
            // when desc is null.
            default:
                // other error for toast
                if (null != desc) {
                    ToastUtils.show(desc);
                }
                break;
        }
    }
}
