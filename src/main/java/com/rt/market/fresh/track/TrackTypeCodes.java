/*
 * String constants for the track type set on tracks, each holding the number in its own name;
 * TrackHelper.recordEntry uses TRACK_TYPE_2 for its entry track.
 */
package com.rt.market.fresh.track;

/**
 * Track type codes used in tracking events.
 */
 public class TrackTypeCodes {

    /**
     * 28 through 38 in order, then 41 through 50, then 54; 39, 40 and 51 to 53 have no constant
     * here.
     */
    public static final String TRACK_TYPE_28 = "28";
    public static final String TRACK_TYPE_29 = "29";
    public static final String TRACK_TYPE_30 = "30";
    public static final String TRACK_TYPE_31 = "31";
    public static final String TRACK_TYPE_32 = "32";
    public static final String TRACK_TYPE_33 = "33";
    public static final String TRACK_TYPE_34 = "34";
    public static final String TRACK_TYPE_35 = "35";
    public static final String TRACK_TYPE_36 = "36";
    public static final String TRACK_TYPE_37 = "37";
    public static final String TRACK_TYPE_38 = "38";
    public static final String TRACK_TYPE_41 = "41";
    public static final String TRACK_TYPE_42 = "42";
    public static final String TRACK_TYPE_43 = "43";
    public static final String TRACK_TYPE_44 = "44";
    public static final String TRACK_TYPE_45 = "45";
    public static final String TRACK_TYPE_46 = "46";
    public static final String TRACK_TYPE_47 = "47";
    public static final String TRACK_TYPE_48 = "48";
    public static final String TRACK_TYPE_49 = "49";
    public static final String TRACK_TYPE_50 = "50";
    public static final String TRACK_TYPE_54 = "54";

    /**
     * 24 through 27, placed after the block that starts at 28.
     */
    public static final String TRACK_TYPE_24 = "24";
    public static final String TRACK_TYPE_25 = "25";
    public static final String TRACK_TYPE_26 = "26";
    public static final String TRACK_TYPE_27 = "27";

    /**
     * 2 through 23 in order, so the smallest type defined is 2. Like the other values these are
     * Strings and must be compared with equals, and as compile-time constants they are copied into
     * each class that reads them.
     */
    public static final String TRACK_TYPE_2 = "2";
    public static final String TRACK_TYPE_3 = "3";
    public static final String TRACK_TYPE_4 = "4";
    public static final String TRACK_TYPE_5 = "5";
    public static final String TRACK_TYPE_6 = "6";
    public static final String TRACK_TYPE_7 = "7";
    public static final String TRACK_TYPE_8 = "8";
    public static final String TRACK_TYPE_9 = "9";
    public static final String TRACK_TYPE_10 = "10";
    public static final String TRACK_TYPE_11 = "11";
    public static final String TRACK_TYPE_12 = "12";
    public static final String TRACK_TYPE_13 = "13";
    public static final String TRACK_TYPE_14 = "14";
    public static final String TRACK_TYPE_15 = "15";
    public static final String TRACK_TYPE_16 = "16";
    public static final String TRACK_TYPE_17 = "17";
    public static final String TRACK_TYPE_18 = "18";
    public static final String TRACK_TYPE_19 = "19";
    public static final String TRACK_TYPE_20 = "20";
    public static final String TRACK_TYPE_21 = "21";
    public static final String TRACK_TYPE_22 = "22";
    public static final String TRACK_TYPE_23 = "23";
}
