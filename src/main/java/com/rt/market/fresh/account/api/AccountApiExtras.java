/*
 * Holds no state or behaviour, only a package-private no-argument constructor.
 */
package com.rt.market.fresh.account.api;

class AccountApiExtras {
    AccountApiExtras() {
    }
}
