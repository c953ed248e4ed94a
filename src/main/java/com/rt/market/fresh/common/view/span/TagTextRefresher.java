/*
 * Posted by TagImageTarget after a failed load; sets the view's text again from the updated
 * SpannableString.
 */
package com.rt.market.fresh.common.view.span;

class TagTextRefresher implements Runnable {
    final TagImageTarget owner;

    TagTextRefresher(final TagImageTarget owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.setText(owner.text);
    }
}
