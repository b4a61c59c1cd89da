/*
 * Contract for persisting search history entries: list them, save one, remove by text, and clear
 * all.
 */
package com.renvifen.hgc.search;

import com.selverio.db.MapSearch;

import java.util.List;

public interface SearchHistoryStore {

    List<MapSearch> getHistory();

    void save(MapSearch mapSearch);

    void remove(String text);

    void clear();

}
