/*
 * Receives edits from a text box of a RefundInfoCell and passes the box's whole current text, not
 * only the changed part, to that cell's service.
 */
package com.rt.market.fresh.order.adapter.refund.cell;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the refund detail text to the cell's service after every edit.
 */
class RefundInfoWatcher implements TextWatcher {
    final RefundInfoCell owner;

    RefundInfoWatcher(RefundInfoCell owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this hook forwards anything, so the service sees the text once per edit, after the
        // change is applied.
        owner.service.onDescChanged(s.toString());
    }
}
