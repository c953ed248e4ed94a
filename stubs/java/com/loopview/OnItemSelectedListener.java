// Stand-in for the LoopView picker library's com.loopview.OnItemSelectedListener: told which item
// the user scrolled the LoopView to.
package com.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
