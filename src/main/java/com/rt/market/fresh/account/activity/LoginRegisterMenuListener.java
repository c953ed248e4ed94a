/*
 * Opens RegisterActivity from the login menu item, passing on LoginActivity's refreshUrl and
 * fromWhere under the keys REFRESHURL and fromWhere.
 */
package com.rt.market.fresh.account.activity;

import android.os.Bundle;
import android.view.MenuItem;

class LoginRegisterMenuListener implements MenuItem.OnMenuItemClickListener {

    final LoginActivity activity;

    LoginRegisterMenuListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("REFRESHURL", activity.refreshUrl);
        bundle.putString("fromWhere", activity.fromWhere);
        RegisterActivity.launchWithBundle(activity, bundle);
        // Returning false leaves the click unconsumed, so other menu handling can still run.
        return false;
    }
}
