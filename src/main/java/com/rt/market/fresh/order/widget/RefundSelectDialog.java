/*
 * Builds a new AlertDialog from the given RefundCell values on each show and keeps the chosen
 * index between calls. Each tap moves the index right away, but the target text and the listener
 * change only on confirm. Cancel leaves the target as it was, yet the tapped index stays and is
 * preselected next time.
 */
package com.rt.market.fresh.order.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.RefundCell;

import java.util.ArrayList;

/**
 * 退款选项弹窗: a single-choice list of refund cells. On confirm the chosen value is shown in the
 * target view and its position goes to the listener.
 */
public class RefundSelectDialog {

    private final Context context;
    private final TextView target;
    private final SelectListener listener;
    /**
     * Index into the cells of the latest show; starts at 0 and carries over to later shows.
     */
    private int checked = 0;

    public RefundSelectDialog(Context context, TextView target, SelectListener listener) {
        this.context = context;
        this.target = target;
        this.listener = listener;
    }

    public void show(final ArrayList<RefundCell> cells) {
        String[] values = new String[cells.size()];
        for (int i = 0; i < cells.size(); i++) {
            values[i] = String.valueOf(cells.get(i).value);
        }
        // Resets an index left from a longer list: index 3 with two cells becomes 0.
        if (checked >= values.length) {
            checked = 0;
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(values, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the tap; nothing is shown or reported until confirm.
                        checked = which;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the cells passed to this show at the index last tapped, or the
                        // preselected one if none was tapped.
                        target.setText(String.valueOf(cells.get(checked).value));
                        if (listener != null) {
                            listener.onConfirm(checked);
                        }
                    }
                })
                .show();
    }

    public interface SelectListener {
        void onConfirm(int position);
    }
}
