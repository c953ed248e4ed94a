/*
 * Plain serializable holder of two image strings, a seconds count and a URL string.
 */
package com.rt.market.fresh.welcome.bean;

import java.io.Serializable;

public class GuideBean implements Serializable {

    public String bgImg = "";

    public String buttonImg = "";

    public int second;

    public String url = "";

}
