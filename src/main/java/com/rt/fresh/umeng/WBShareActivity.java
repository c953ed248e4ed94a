/*
 * Empty subclass, so all share callback handling comes from UMeng's WBShareCallBackActivity.
 */
package com.rt.fresh.umeng;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
