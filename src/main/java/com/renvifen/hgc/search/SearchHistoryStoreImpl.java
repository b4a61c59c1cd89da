/*
 * Backs the history store with the DatabaseManager singleton, fetched through the application
 * context of the context passed in. Each interface method forwards to one DatabaseManager call,
 * with no caching or filtering of its own.
 */
package com.renvifen.hgc.search;

import android.content.Context;

import com.renvifen.hgc.utils.DatabaseManager;
import com.selverio.db.MapSearch;

import java.util.List;

public class SearchHistoryStoreImpl implements SearchHistoryStore {

    private DatabaseManager store;
    private Context context;

    public SearchHistoryStoreImpl(Context context) {
        this.context = context;
        store = DatabaseManager.getInstance(context.getApplicationContext());
    }

    @Override
    public List<MapSearch> getHistory() {
        return store.getMapSearches();
    }

    @Override
    public void save(MapSearch mapSearch) {
        store.saveMapSearch(mapSearch);
    }

    @Override
    public void remove(String text) {
        store.saveMapSearchByName(text);
    }

    @Override
    public void clear() {
        store.deleteAllMapSearches();
    }
}
