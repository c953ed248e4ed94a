package com.rt.fresh.umeng;

import com.umeng.socialize.media.w;

/**
 * Adds no members of its own; all behaviour comes from the superclass.
 */
public class WBShareActivity extends w {

}
