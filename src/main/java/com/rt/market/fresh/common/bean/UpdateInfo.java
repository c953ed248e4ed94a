/*
 * Version-update response fields. appVersionNo defaults to "1.0.0" and isMandatory is an int flag.
 */
package com.rt.market.fresh.common.bean;

public class UpdateInfo extends FMResponse<UpdateInfo> {

	public long curr_time;
	public String appVersionNo = "1.0.0";
	public String versiontitle = "";
	public String downloadUrl;
	public String versionDesc = "";
	public int isMandatory;


}
