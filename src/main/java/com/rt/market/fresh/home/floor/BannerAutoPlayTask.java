/*
 * Timer step for the top banner: while its floor is ACTIVE it pages forward and reposts itself, so
 * leaving ACTIVE ends the chain.
 */
package com.rt.market.fresh.home.floor;

class BannerAutoPlayTask implements Runnable {
	
	final HomeTopBannerFloor outer;

	BannerAutoPlayTask(HomeTopBannerFloor outer) {
		this.outer = outer;
	}

	@Override
    public void run() {
        if (HomeTopBannerFloor.PlayState.ACTIVE == outer.playState) {
            outer.advanceBanner();
            outer.handler.removeCallbacks(this);
            outer.handler.postDelayed(this, BaseHomeFloor.AUTO_PLAY_DELAY_MS);
        }  
    }
}
