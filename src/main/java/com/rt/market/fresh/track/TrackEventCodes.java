/*
 * String constants for the page column of tracking events, each holding the digits in its own
 * name. TrackHelper.recordEntry sets TRACK_EVENT_5 as the page column of its entry track.
 */
package com.rt.market.fresh.track;

/**
 * Page column codes used in tracking events.
 */
public class TrackEventCodes {
    /**
     * 100020 through 100039. As static final String fields set to literals these are compile-time
     * constants that Java copies into each class reading them, so a changed value takes effect
     * there only after that class is recompiled.
     */
    public static final String TRACK_EVENT_100020 = "100020";
    public static final String TRACK_EVENT_100021 = "100021";
    public static final String TRACK_EVENT_100022 = "100022";
    public static final String TRACK_EVENT_100023 = "100023";
    public static final String TRACK_EVENT_100024 = "100024";
    public static final String TRACK_EVENT_100025 = "100025";
    public static final String TRACK_EVENT_100026 = "100026";
    public static final String TRACK_EVENT_100027 = "100027";
    public static final String TRACK_EVENT_100028 = "100028";
    public static final String TRACK_EVENT_100029 = "100029";
    public static final String TRACK_EVENT_100030 = "100030";
    public static final String TRACK_EVENT_100031 = "100031";
    public static final String TRACK_EVENT_100032 = "100032";
    public static final String TRACK_EVENT_100033 = "100033";
    public static final String TRACK_EVENT_100034 = "100034";
    public static final String TRACK_EVENT_100035 = "100035";
    public static final String TRACK_EVENT_100036 = "100036";
    public static final String TRACK_EVENT_100037 = "100037";
    public static final String TRACK_EVENT_100038 = "100038";
    public static final String TRACK_EVENT_100039 = "100039";

    /**
     * From here the blocks follow no numeric order; search by value before adding a code so that
     * none is reused, and compare values with equals since they are Strings.
     */
    public static final String TRACK_EVENT_100001 = "100001";
    public static final String TRACK_EVENT_100002 = "100002";
    public static final String TRACK_EVENT_100003 = "100003";
    public static final String TRACK_EVENT_100004 = "100004";
    public static final String TRACK_EVENT_100005 = "100005";
    public static final String TRACK_EVENT_100006 = "100006";
    /**
     * The only value not in the six-digit 100xxx form; recordEntry uses it as the entry track's
     * page column.
     */
    public static final String TRACK_EVENT_5 = "5";
    /**
     * 100113 through 100118.
     */
    public static final String TRACK_EVENT_100113 = "100113";
    public static final String TRACK_EVENT_100114 = "100114";
    public static final String TRACK_EVENT_100115 = "100115";
    public static final String TRACK_EVENT_100116 = "100116";
    public static final String TRACK_EVENT_100117 = "100117";
    public static final String TRACK_EVENT_100118 = "100118";
    /**
     * 100168, the highest value defined in this class.
     */
    public static final String TRACK_EVENT_100168 = "100168";
    /**
     * 100073 through 100075.
     */
    public static final String TRACK_EVENT_100073 = "100073";
    public static final String TRACK_EVENT_100074 = "100074";
    public static final String TRACK_EVENT_100075 = "100075";
    /**
     * 100015 through 100018; 100019 is the last constant of the class.
     */
    public static final String TRACK_EVENT_100015 = "100015";
    public static final String TRACK_EVENT_100016 = "100016";
    public static final String TRACK_EVENT_100017 = "100017";
    public static final String TRACK_EVENT_100018 = "100018";
    /**
     * 100124 and 100125, then 100129 to 100131 ahead of 100126 to 100128, so this stretch covers
     * 100124 to 100131 out of order.
     */
    public static final String TRACK_EVENT_100124 = "100124";
    public static final String TRACK_EVENT_100125 = "100125";
    public static final String TRACK_EVENT_100129 = "100129";
    public static final String TRACK_EVENT_100130 = "100130";
    public static final String TRACK_EVENT_100131 = "100131";
    public static final String TRACK_EVENT_100126 = "100126";
    public static final String TRACK_EVENT_100127 = "100127";
    public static final String TRACK_EVENT_100128 = "100128";
    /**
     * 100132 through 100135 continue that stretch.
     */
    public static final String TRACK_EVENT_100132 = "100132";
    public static final String TRACK_EVENT_100133 = "100133";
    public static final String TRACK_EVENT_100134 = "100134";
    public static final String TRACK_EVENT_100135 = "100135";
    /**
     * 100007 through 100011; 100012 to 100014 appear further down.
     */
    public static final String TRACK_EVENT_100007 = "100007";
    public static final String TRACK_EVENT_100008 = "100008";
    public static final String TRACK_EVENT_100009 = "100009";
    public static final String TRACK_EVENT_100010 = "100010";
    public static final String TRACK_EVENT_100011 = "100011";
    /**
     * 100076 through 100083.
     */
    public static final String TRACK_EVENT_100076 = "100076";
    public static final String TRACK_EVENT_100077 = "100077";
    public static final String TRACK_EVENT_100078 = "100078";
    public static final String TRACK_EVENT_100079 = "100079";
    public static final String TRACK_EVENT_100080 = "100080";
    public static final String TRACK_EVENT_100081 = "100081";
    public static final String TRACK_EVENT_100082 = "100082";
    public static final String TRACK_EVENT_100083 = "100083";
    /**
     * 100095 through 100102.
     */
    public static final String TRACK_EVENT_100095 = "100095";
    public static final String TRACK_EVENT_100096 = "100096";
    public static final String TRACK_EVENT_100097 = "100097";
    public static final String TRACK_EVENT_100098 = "100098";
    public static final String TRACK_EVENT_100099 = "100099";
    public static final String TRACK_EVENT_100100 = "100100";
    public static final String TRACK_EVENT_100101 = "100101";
    public static final String TRACK_EVENT_100102 = "100102";
    /**
     * 100167 sits between 100102 and 100103.
     */
    public static final String TRACK_EVENT_100167 = "100167";
    /**
     * 100103 through 100106.
     */
    public static final String TRACK_EVENT_100103 = "100103";
    public static final String TRACK_EVENT_100104 = "100104";
    public static final String TRACK_EVENT_100105 = "100105";
    public static final String TRACK_EVENT_100106 = "100106";
    /**
     * 100051 alone; 100048 to 100050 and 100052 onward come later.
     */
    public static final String TRACK_EVENT_100051 = "100051";
    /**
     * 100089 through 100094.
     */
    public static final String TRACK_EVENT_100089 = "100089";
    public static final String TRACK_EVENT_100090 = "100090";
    public static final String TRACK_EVENT_100091 = "100091";
    public static final String TRACK_EVENT_100092 = "100092";
    public static final String TRACK_EVENT_100093 = "100093";
    public static final String TRACK_EVENT_100094 = "100094";
    /**
     * 100012 through 100014, completing the run that starts at 100001.
     */
    public static final String TRACK_EVENT_100012 = "100012";
    public static final String TRACK_EVENT_100013 = "100013";
    public static final String TRACK_EVENT_100014 = "100014";
    /**
     * 100143 through 100151.
     */
    public static final String TRACK_EVENT_100143 = "100143";
    public static final String TRACK_EVENT_100144 = "100144";
    public static final String TRACK_EVENT_100145 = "100145";
    public static final String TRACK_EVENT_100146 = "100146";
    public static final String TRACK_EVENT_100147 = "100147";
    public static final String TRACK_EVENT_100148 = "100148";
    public static final String TRACK_EVENT_100149 ="100149";
    public static final String TRACK_EVENT_100150 = "100150";
    public static final String TRACK_EVENT_100151 = "100151";
    /**
     * 100040 through 100047.
     */
    public static final String TRACK_EVENT_100040 = "100040";
    public static final String TRACK_EVENT_100041 = "100041";
    public static final String TRACK_EVENT_100042 = "100042";
    public static final String TRACK_EVENT_100043 = "100043";
    public static final String TRACK_EVENT_100044 = "100044";
    public static final String TRACK_EVENT_100045 = "100045";
    public static final String TRACK_EVENT_100046 = "100046";
    public static final String TRACK_EVENT_100047 = "100047";
    /**
     * 100136, then 100152 through 100154.
     */
    public static final String TRACK_EVENT_100136 = "100136";
    public static final String TRACK_EVENT_100152 = "100152";
    public static final String TRACK_EVENT_100153 = "100153";
    public static final String TRACK_EVENT_100154 = "100154";
    /**
     * 100119 through 100123.
     */
    public static final String TRACK_EVENT_100119 = "100119";
    public static final String TRACK_EVENT_100120 = "100120";
    public static final String TRACK_EVENT_100121 = "100121";
    public static final String TRACK_EVENT_100122 = "100122";
    public static final String TRACK_EVENT_100123 = "100123";
    /**
     * 100137 through 100142.
     */
    public static final String TRACK_EVENT_100137 = "100137";
    public static final String TRACK_EVENT_100138 = "100138";
    public static final String TRACK_EVENT_100139 = "100139";
    public static final String TRACK_EVENT_100140 = "100140";
    public static final String TRACK_EVENT_100141 = "100141";
    public static final String TRACK_EVENT_100142 = "100142";
    /**
     * 100159 through 100164.
     */
    public static final String TRACK_EVENT_100159 = "100159";
    public static final String TRACK_EVENT_100160 = "100160";
    public static final String TRACK_EVENT_100161 = "100161";
    public static final String TRACK_EVENT_100162 = "100162";
    public static final String TRACK_EVENT_100163 = "100163";
    public static final String TRACK_EVENT_100164 = "100164";
    /**
     * 100084 through 100088.
     */
    public static final String TRACK_EVENT_100084 = "100084";
    public static final String TRACK_EVENT_100085 = "100085";
    public static final String TRACK_EVENT_100086 = "100086";
    public static final String TRACK_EVENT_100087 = "100087";
    public static final String TRACK_EVENT_100088 = "100088";
    /**
     * 100166 alone, between the 100084 block and the 100048 block.
     */
    public static final String TRACK_EVENT_100166 = "100166";
    /**
     * 100048 through 100050.
     */
    public static final String TRACK_EVENT_100048 = "100048";
    public static final String TRACK_EVENT_100049 = "100049";
    public static final String TRACK_EVENT_100050 = "100050";
    /**
     * 100108 through 100112.
     */
    public static final String TRACK_EVENT_100108 = "100108";
    public static final String TRACK_EVENT_100109 = "100109";
    public static final String TRACK_EVENT_100110 = "100110";
    public static final String TRACK_EVENT_100111 = "100111";
    public static final String TRACK_EVENT_100112 = "100112";
    /**
     * 100155 through 100158.
     */
    public static final String TRACK_EVENT_100155 = "100155";
    public static final String TRACK_EVENT_100156 = "100156";
    public static final String TRACK_EVENT_100157 = "100157";
    public static final String TRACK_EVENT_100158 = "100158";
    /**
     * 100052 through 100072, twenty-one values and the longest consecutive run in the class.
     */
    public static final String TRACK_EVENT_100052 = "100052";
    public static final String TRACK_EVENT_100053 = "100053";
    public static final String TRACK_EVENT_100054 = "100054";
    public static final String TRACK_EVENT_100055 = "100055";
    public static final String TRACK_EVENT_100056 = "100056";
    public static final String TRACK_EVENT_100057 = "100057";
    public static final String TRACK_EVENT_100058 = "100058";
    public static final String TRACK_EVENT_100059 = "100059";
    public static final String TRACK_EVENT_100060 = "100060";
    public static final String TRACK_EVENT_100061 = "100061";
    public static final String TRACK_EVENT_100062 = "100062";
    public static final String TRACK_EVENT_100063 = "100063";
    public static final String TRACK_EVENT_100064 = "100064";
    public static final String TRACK_EVENT_100065 = "100065";
    public static final String TRACK_EVENT_100066 = "100066";
    public static final String TRACK_EVENT_100067 = "100067";
    public static final String TRACK_EVENT_100068 = "100068";
    public static final String TRACK_EVENT_100069 = "100069";
    public static final String TRACK_EVENT_100070 = "100070";
    public static final String TRACK_EVENT_100071 = "100071";
    public static final String TRACK_EVENT_100072 = "100072";
    /**
     * 100165 and 100019 close the list, each apart from its numeric neighbours.
     */
    public static final String TRACK_EVENT_100165 = "100165";
    public static final String TRACK_EVENT_100019 = "100019";

}
