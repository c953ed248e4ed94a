/*
 * Broadcasts account events through the shared ObserverRegistry singleton. Each public method
 * passes a tag and a callback to dispatch, and the callback acts only on observers that are
 * CommonBean instances. The hub keeps no state of its own. Values given to a method, such as an
 * order id, a login type with user info, or a message, are captured by the anonymous callback. One
 * instance is reached through getInstance, and unregisterAll calls the registry's clear.
 */
package com.rt.market.fresh.application;

import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.common.CommonBean;

import lib.core.bean.ActivityObserver;
import lib.core.c.ObserverRegistry;
import lib.core.d.ObserverCallback;

public class AccountEventHub {

  /**
   * Public so other classes can use the same tag values that the methods below pass to dispatch.
   */
  public static final String accountOutTag = "ACCOUNT_OUT_TAG";               //退出登录
  public static final String paymentFinishTag = "PAYMENT_FINISH_TAG";         //支付结束
  public static final String orderCancelTag = "ORDER_CANCEL_TAG";             //取消订单
  public static final String thirdLoginResultTag = "THIRD_LOGIN_RESULT_TAG";  //三方登陆
  public static final String loginSuccessTag = "LOGIN_SUCCESS_TAG";           //登陆成功

  /**
   * Holder idiom: INSTANCE is created when this nested class is first initialized, on the first
   * getInstance call. The JVM runs that initialization once even when calls are concurrent.
   */
  private static class EventHubHolder {
    private static final AccountEventHub INSTANCE = new AccountEventHub();
  }

  public static AccountEventHub getInstance() {
    return EventHubHolder.INSTANCE;
  }

  /**
   * Private so the holder's instance is the only one.
   */
  private AccountEventHub() {
  }

  public void unregisterAll() {
    ObserverRegistry.getInstance().clear();
  }

  /**
   * Returns the observer as a CommonBean, or null when it is another type or itself null, since
   * instanceof is false for null. Every callback below skips a null result, so other observers are
   * ignored.
   */
  private CommonBean asAccountListener(ActivityObserver activity) {
    if (activity instanceof CommonBean) {
      return (CommonBean) activity;
    }
    return null;
  }

  /**
   *  退出登录处理
   */
  public void registerAccountOutListener(){
    // Dispatches on accountOutTag, and each CommonBean observer is asked to refresh.
    ObserverRegistry.getInstance().dispatch(accountOutTag, new ObserverCallback() {
      @Override
      public void onEvent(ActivityObserver activity) {
        CommonBean commonBean = asAccountListener(activity);
        if (commonBean != null) {
          commonBean.refresh();
        }
      }
    });
  }

  /**
   *  付款完成处理
   */
  public void registerPaymentFinishListener(){
    // Each CommonBean observer resets its state when the payment-finish tag is dispatched.
    ObserverRegistry.getInstance().dispatch(paymentFinishTag, new ObserverCallback() {
      @Override
      public void onEvent(ActivityObserver activity) {
        CommonBean commonBean = asAccountListener(activity);
        if (commonBean != null) {
          commonBean.resetState();
        }
      }
    });
  }

  /**
   *  取消订单处理
   */
  public void registerOrderCancelListener(final String orderId){
    // orderId is final so the anonymous callback can capture it. Each CommonBean observer receives
    // it through setTitle.
    ObserverRegistry.getInstance().dispatch(orderCancelTag, new ObserverCallback() {
      @Override
      public void onEvent(ActivityObserver activity) {
        CommonBean commonBean = asAccountListener(activity);
        if (commonBean != null) {
          commonBean.setTitle(orderId);
        }
      }
    });
  }

  /**
   *  三方登陆结果处理
   */
  public void registerThirdLoginResultListener(final int type, final UserInfoBean info){
    // type and info are captured as given, with no null check here, and passed together to
    // setUserInfo.
    ObserverRegistry.getInstance().dispatch(thirdLoginResultTag, new ObserverCallback() {
      @Override
      public void onEvent(ActivityObserver activity) {
        CommonBean commonBean = asAccountListener(activity);
        if (commonBean != null) {
          commonBean.setUserInfo(type, info);
        }
      }
    });
  }

  /**
   *  三方登陆处理
   */
  public void registerThirdLoginStartListener(){
    // Uses the same thirdLoginResultTag as its two neighbours, so whether init, setUserInfo or
    // clear runs depends on which method is called, not on the tag.
    ObserverRegistry.getInstance().dispatch(thirdLoginResultTag, new ObserverCallback() {
      @Override
      public void onEvent(ActivityObserver activity) {
        CommonBean commonBean = asAccountListener(activity);
        if (commonBean != null) {
          commonBean.init();
        }
      }
    });
  }

  /**
   *  三方登陆处理
   */
  public void registerThirdLoginFailListener(){
    // Same tag again; here each CommonBean observer is cleared.
    ObserverRegistry.getInstance().dispatch(thirdLoginResultTag, new ObserverCallback() {
      @Override
      public void onEvent(ActivityObserver activity) {
        CommonBean commonBean = asAccountListener(activity);
        if (commonBean != null) {
          commonBean.clear();
        }
      }
    });
  }

  /**
   *  登陆成功处理
   */
  public void registerLoginSuccessListener(final String message){
    // The captured message is handed to each CommonBean observer's setMessage.
    ObserverRegistry.getInstance().dispatch(loginSuccessTag, new ObserverCallback() {
      @Override
      public void onEvent(ActivityObserver activity) {
        CommonBean commonBean = asAccountListener(activity);
        if (commonBean != null) {
          commonBean.setMessage(message);
        }
      }
    });
  }
}
