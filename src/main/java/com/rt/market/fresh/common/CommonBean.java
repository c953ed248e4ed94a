/*
 * Base observer type whose members are all empty hooks: isEnabled reports false and every other
 * method does nothing, so subclasses override only the lifecycle, message or user-info calls they
 * need.
 */
package com.rt.market.fresh.common;

import com.rt.market.fresh.account.bean.UserInfoBean;

import lib.core.bean.ActivityObserver;

public class CommonBean extends ActivityObserver {

   protected CommonBean(String name) {
      super(name);
   }

   /**
    * Passes the priority on to ActivityObserver along with the name.
    */
   protected CommonBean(Integer priority, String name) {
      super(priority, name);
   }
   
   @Override
   public boolean isEnabled() {
      return false;
   }

   @Override
   public void onReceive(Object bundle) {
   }

   public void resetState() {
   }

   public void setMessage(String message) {
   };

   public void setTitle(String title) {
   };
   
   public void init() {
   }

   public void release (){
      
   }

   public void load() {
   }

   public void refresh() {
   }
   
   public void setUserInfo(int result,UserInfoBean userInfoBean) {
   };
   
   public void save() {

   }
   
   public void clear() {
   }
}
