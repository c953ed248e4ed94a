/*
 * Android calls filter on each edit. It first weighs the part of dest that the edit keeps, then
 * returns the longest prefix of the incoming text that still fits the limit.
 */
package com.rt.market.fresh.address.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入长度：ASCII 字符计 1，其余字符计 2，总计不超过 10
 *
 */

class AddressLengthInputFilter implements InputFilter {

    final AddAddressActivity activity;

    AddressLengthInputFilter(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        int index = 0;
        int size = 0;
        int next = 0;
        // Chars in dest[dstart, dend) are being replaced, so they are not weighed. Counting stops
        // as soon as the weight passes 10.
        while (size <= 10 && index < dest.length()) {
            next = index + 1;
            if (index < dstart || index >= dend) {
                size = dest.charAt(index) < 128 ? size + 1 : size + 2;
            }
            index = next;
        }
        int cutLength = 0;
        if (size > 10) {
            return dest.subSequence(0, next - 1);
        }
        int sourceIndex = 0;
        int total = size;
        while (total <= 10 && sourceIndex < charSequence.length()) {
            next = sourceIndex + 1;
            total = charSequence.charAt(sourceIndex) < 128 ? total + 1 : total + 2;
            sourceIndex = next;
        }
        // For example, kept dest "abcdefgh" weighs 8 and source "中文" goes 8→10→12, stopping with
        // sourceIndex 2. The char that overflowed is dropped, so the result is "中".
        if (total > 10) {
            cutLength = sourceIndex - 1;
        } else {
            cutLength = sourceIndex;
        }
        return charSequence.subSequence(0, cutLength);
    }
}
