package com.rt.market.fresh.common.storage;

import io.realm.annotations.RealmModule;

/**
 * This marker class holds no code. Its annotation names SearchHistoryItem as the module's model class.
 */
@RealmModule(classes = com.rt.market.fresh.search.history.bean.SearchHistoryItem.class)
public class FMModules {
}
