/*
 * Maps MapSearch objects to the map_search table, with six columns: _id, NAME, ADDRESS, LAT, LNG
 * and IS_INPUT_TIP. bindValues writes an entity into statement parameters for inserts and updates,
 * the readEntity overloads and readKey rebuild objects from a cursor row, and updateKeyAfterInsert
 * copies the generated row id back. The CREATE TABLE text, the bind indexes, the cursor offsets
 * and the Properties ordinals all share one column position, so all four must change together.
 */
package com.selverio.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class MapSearchDao extends AbstractDao<MapSearch, Long> {

    public final static String TABLENAME = "map_search";

    public MapSearchDao(DaoConfig config) {
        super(config);
    }

    public MapSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        // LAT and LNG are REAL columns holding doubles. IS_INPUT_TIP holds 1 or 0 because the
        // table declares no boolean type.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'map_search' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ,'NAME' TEXT,'ADDRESS' TEXT,'LAT' REAL,'LNG' REAL,'IS_INPUT_TIP' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'map_search'");
    }

    @Override
    protected void bindValues(SQLiteStatement statement, MapSearch search) {
        // Clears parameters left on this reused statement by the previous entity, so a null field
        // binds as SQL NULL.
        statement.clearBindings();
        // Bind index n pairs with cursor offset+n-1; for example LNG is bound at 5 and read at
        // offset+4.
        Long id = search.getId();
        // An unbound id lets SQLite pick the AUTOINCREMENT key.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }

        String name = search.getName();
        if (name != null) {
            statement.bindString(2, name);
        }

        String address = search.getAddress();
        if (address != null) {
            statement.bindString(3, address);
        }

        Double lat = search.getLat();
        if (lat != null) {
            statement.bindDouble(4, lat);
        }

        Double lng = search.getLng();
        if (lng != null) {
            statement.bindDouble(5, lng);
        }

        Boolean is_input_tip = search.getIs_input_tip();
        if (is_input_tip != null) {
            // true binds 1 and false binds 0.
            statement.bindLong(6, is_input_tip ? 1 : 0);
        }

    }

    @Override
    public Long getKey(MapSearch search) {
        if (search != null) {
            return search.getId();
        }
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public MapSearch readEntity(Cursor cursor, int offset) {
        // isNull is checked first so that NULL columns become null rather than 0.0 or false. For
        // IS_INPUT_TIP, any nonzero stored value reads as true and 0 as false.
        MapSearch mapSearch = new MapSearch(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4),
                cursor.isNull(offset + 5) ? null : (cursor.getShort(offset + 5) != 0));
        return mapSearch;
    }

    @Override
    public void readEntity(Cursor cursor, MapSearch search, int offset) {
        // Overwrites every field of the given instance, id included, from the row that starts at
        // offset.
        search.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        search.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        search.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        search.setLat(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        search.setLng(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        search.setIs_input_tip(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (cursor.isNull(0 + offset)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(MapSearch search, long rowId) {
        // Stores the row id SQLite assigned, so getKey and later updates refer to the inserted
        // row.
        search.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column positions in createTable, and the true flag marks
         * Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Lat = new Property(3, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(4, Double.class, "lng", false, "LNG");
        public final static Property Is_input_tip = new Property(5, Boolean.class, "is_input_tip", false, "IS_INPUT_TIP");

    }
}
