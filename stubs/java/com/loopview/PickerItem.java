// Stand-in for the LoopView picker library's com.loopview.PickerItem: one choice of a LoopView; its
// shown text (also its key and name) and an optional code.
package com.loopview;

public class PickerItem {
    public String text;
    public String key;
    public String name;
    public String code;

    public PickerItem(String name, String code) {
        this.text = name;
        this.key = name;
        this.name = name;
        this.code = code;
    }
}
