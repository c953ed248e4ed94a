/*
 * Lazily created singleton that builds search fragments by type and adds, shows or hides them,
 * using one FragmentTransaction per call that is committed right away.
 */
package com.rt.market.fresh.common;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.page.ContentFragment;
import com.rt.market.fresh.common.page.SearchResultFragment;

import lib.core.util.CollectionUtils;

/**
 * 设计成单例
 */
public final class FragmentSwitcher {
   public static final int TYPE_FIRST = 1;
   public static final int TYPE_SECOND = 2;

   /**
    * The holder class loads on the first getInstance call, so the instance is created once without
    * explicit locking.
    */
   private static class InstanceHolder {
      private static final FragmentSwitcher INSTANCE = new FragmentSwitcher();
   }

   public static FragmentSwitcher getInstance() {
      return InstanceHolder.INSTANCE;
   }

   /** 产生一个Fragment实例. */
   public SearchBaseFragment createFragment(int type, BasePresenter presenter) {
      SearchBaseFragment f = null;

      // Any type other than TYPE_FIRST or TYPE_SECOND leaves f null, so callers must check the
      // result.
      switch (type) {
         case TYPE_FIRST:
            f = new ContentFragment(presenter);
            break;
         case TYPE_SECOND:
            f = new SearchResultFragment(presenter);
            break;
      }

      return f;
   }

   /** 添加或显示Fragment */
   public void addFragment(int id, FragmentManager fragmentManager, SearchBaseFragment f) {
      FragmentTransaction mTransaction = fragmentManager.beginTransaction();
      // The fragment is added into container id only when it is neither added nor attached to a
      // fragment manager; otherwise the existing instance is shown, so it is not added a second
      // time.
      if (!f.isAdded() && CollectionUtils.isEmpty(f.getFragmentManager())) {
         mTransaction.add(id, f);
      } else {
         mTransaction.show(f);
      }
      // From Honeycomb on, commitAllowingStateLoss avoids the exception that plain commit throws
      // after the activity's state is saved.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
         mTransaction.commitAllowingStateLoss();
      else
         mTransaction.commit();
   }

   /** 隐藏Fragment */
   public void hideFragment(FragmentManager fragmentManager, SearchBaseFragment f) {
      FragmentTransaction mTransaction = fragmentManager.beginTransaction();
      if (f.isAdded() || !CollectionUtils.isEmpty(f.getFragmentManager())) {
         mTransaction.hide(f);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            mTransaction.commitAllowingStateLoss();
         else
            mTransaction.commit();
      }
   }
   
}
