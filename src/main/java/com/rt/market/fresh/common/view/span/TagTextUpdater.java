/*
 * Posted by TagImageTarget once a loaded bitmap's span is set; sets the view's text again from
 * that SpannableString.
 */
package com.rt.market.fresh.common.view.span;

class TagTextUpdater implements Runnable {
    final TagImageTarget owner;

    TagTextUpdater(final TagImageTarget owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.setText(owner.text);
    }
}
