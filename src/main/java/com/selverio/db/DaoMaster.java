/*
 * Central entry point of the greenDAO schema at version 7. It creates or drops the four tables,
 * registers the four DAO classes so their configs land in daoConfigMap, and hands that map to each
 * new DaoSession. OpenHelper creates the tables when Android first creates the database file, and
 * DevOpenHelper handles an upgrade by dropping the tables and recreating them.
 */
package com.selverio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The literal 7 passed to super in the constructor and in OpenHelper must stay equal to this
     * value. Raising it makes SQLiteOpenHelper call onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase database, boolean ifNotExists) {
        ClientInfoDao.createTable(database, ifNotExists);
        MapSearchDao.createTable(database, ifNotExists);
        UserStatusDao.createTable(database, ifNotExists);
        AppMessageDao.createTable(database, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase database, boolean ifExists) {
        ClientInfoDao.dropTable(database, ifExists);
        MapSearchDao.dropTable(database, ifExists);
        UserStatusDao.dropTable(database, ifExists);
        AppMessageDao.dropTable(database, ifExists);
    }

    public DaoMaster(SQLiteDatabase database) {
        // Each registerDaoClass call adds a DaoConfig to daoConfigMap. DaoSession looks up all
        // four by class, so a DAO left out here gives a null lookup and a NullPointerException
        // when a session is built.
        super(database, 7);
        registerDaoClass(ClientInfoDao.class);
        registerDaoClass(MapSearchDao.class);
        registerDaoClass(UserStatusDao.class);
        registerDaoClass(AppMessageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so the same row read twice in one
        // session yields the same object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 7);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            Log.i("greenDAO", "Creating tables for schema version 7");
            // Passing false is fine because SQLiteOpenHelper calls onCreate only when the database
            // is first created.
            DaoMaster.createAllTables(database, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Deletes every row of all four tables, then rebuilds the empty schema through
            // onCreate.
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
    }
}
