/*
 * Base for the rows of the submit list. It holds the Context each row uses to inflate layouts and
 * read resources.
 */
package com.rt.market.fresh.order.submit.row;

import android.content.Context;

import lib.core.adapter.BaseRow;

public abstract class SubmitRow extends BaseRow {

    protected Context context;

    /**
     * 行类型
     */
    public enum SubmitRowType {
        /**
         * Each value is what a row's getRowType returns; for example, CouponRow returns 4.
         */
        CONSIGNEE(0),
        TIME(1),
        COMMODITY(2),
        TOTAL(3),
        COUPON(4),
        PAY_TYPE(5);

        // 定义私有变量
        private final int value;

        private SubmitRowType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public SubmitRow(Context context) {
        this.context = context;
    }
}
