/*
 * Handler that receives DelayClearEditText's delayed messages and, through the shared changeCount,
 * reports only the last text change of a burst to the listener.
 */
package com.rt.market.fresh.address.view;

import android.os.Handler;
import android.os.Message;

class DelayHandler extends Handler {

	final DelayClearEditText owner;

	DelayHandler(DelayClearEditText delayClearEditText) {
		this.owner = delayClearEditText;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DelayClearEditText.MSG_TEXT_DELAY:
			// Every other message only decrements, so the callback waits until the newest message
			// arrives, one second after the final change.
			if (owner.changeCount == 1) {
				if (owner.listener != null) {
					owner.listener.onTextDelayed(owner.lastText);
				}
				owner.changeCount = 0;
			} else {
				--owner.changeCount;
			}
			break;
		}
	}
}
