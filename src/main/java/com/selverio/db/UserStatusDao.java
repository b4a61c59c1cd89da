/*
 * Maps UserStatus objects to the SQLite table user_status for greenDAO's AbstractDao. Properties
 * lists the fourteen columns by ordinal, createTable and dropTable manage the schema, bindValues
 * writes an entity into a prepared statement, and the two readEntity methods rebuild one from a
 * cursor row. Three numberings must agree: a column with ordinal n is bind index n+1 and cursor
 * position offset+n. The key is the _id column, held in UserStatus.id and filled in after insert.
 * Null fields are stored as SQL NULL and read back as null.
 */
package com.selverio.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "user_status".
*/
public class UserStatusDao extends AbstractDao<UserStatus, Long> {

    /**
     * The same literal name is repeated in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "user_status";

    /**
     * Properties of entity UserStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set to true, and it maps to the column
         * "_id". Ordinal 0 means cursor position offset+0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomId = new Property(1, String.class, "customId", false, "CUSTOM_ID");
        public final static Property PSignStatus = new Property(2, String.class, "pSignStatus", false, "P_SIGN_STATUS");
        public final static Property PSignUrl = new Property(3, String.class, "pSignUrl", false, "P_SIGN_URL");
        public final static Property DSignStatus = new Property(4, String.class, "dSignStatus", false, "D_SIGN_STATUS");
        public final static Property DSignUrl = new Property(5, String.class, "dSignUrl", false, "D_SIGN_URL");
        /**
         * Integer properties such as this one and PlatformCarrierId use INTEGER columns; they are
         * written with bindLong and read with getInt.
         */
        public final static Property ModeInfo = new Property(6, Integer.class, "modeInfo", false, "MODE_INFO");
        public final static Property Auth = new Property(7, String.class, "auth", false, "AUTH");
        public final static Property ServiceIdOver72h = new Property(8, String.class, "serviceIdOver72h", false, "SERVICE_ID_OVER72H");
        public final static Property AuthInfoType = new Property(9, String.class, "authInfoType", false, "AUTH_INFO_TYPE");
        public final static Property ApplyId = new Property(10, String.class, "applyId", false, "APPLY_ID");
        public final static Property ServiceId = new Property(11, String.class, "serviceId", false, "SERVICE_ID");
        public final static Property UpgradeStatus = new Property(12, String.class, "upgradeStatus", false, "UPGRADE_STATUS");
        public final static Property PlatformCarrierId = new Property(13, Integer.class, "platformCarrierId", false, "PLATFORM_CARRIER_ID");
    }


    public UserStatusDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class together with the configuration.
     */
    public UserStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, ifNotExists true produces "CREATE TABLE IF NOT EXISTS 'user_status' (...".
        // The trailing space in the constraint keeps the keyword apart from the table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The comment after each column gives its ordinal in Properties; new columns must keep
        // that ordinal, the bind index and the cursor offset in step.
        db.execSQL("CREATE TABLE " + constraint + "'user_status' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CUSTOM_ID' TEXT," + // 1: customId
                "'P_SIGN_STATUS' TEXT," + // 2: pSignStatus
                "'P_SIGN_URL' TEXT," + // 3: pSignUrl
                "'D_SIGN_STATUS' TEXT," + // 4: dSignStatus
                "'D_SIGN_URL' TEXT," + // 5: dSignUrl
                "'MODE_INFO' INTEGER," + // 6: modeInfo
                "'AUTH' TEXT," + // 7: auth
                "'SERVICE_ID_OVER72H' TEXT," + // 8: serviceIdOver72h
                "'AUTH_INFO_TYPE' TEXT," + // 9: authInfoType
                "'APPLY_ID' TEXT," + // 10: applyId
                "'SERVICE_ID' TEXT," + // 11: serviceId
                "'UPGRADE_STATUS' TEXT," + // 12: upgradeStatus
                "'PLATFORM_CARRIER_ID' INTEGER);"); // 13: platformCarrierId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent, and execSQL then
        // throws SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'user_status'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserStatus entity) {
        // Clearing first makes every field skipped below bind as NULL. If the statement is reused,
        // a null field would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, so AUTOINCREMENT assigns a new key. A non-null
        // id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customId = entity.getCustomId();
        if (customId != null) {
            stmt.bindString(2, customId);
        }
 
        String pSignStatus = entity.getPSignStatus();
        if (pSignStatus != null) {
            stmt.bindString(3, pSignStatus);
        }
 
        String pSignUrl = entity.getPSignUrl();
        if (pSignUrl != null) {
            stmt.bindString(4, pSignUrl);
        }
 
        String dSignStatus = entity.getDSignStatus();
        if (dSignStatus != null) {
            stmt.bindString(5, dSignStatus);
        }
 
        String dSignUrl = entity.getDSignUrl();
        if (dSignUrl != null) {
            stmt.bindString(6, dSignUrl);
        }
 
        Integer modeInfo = entity.getModeInfo();
        if (modeInfo != null) {
            // The Integer is widened to long for binding. Values read back with getInt fit because
            // only int values are ever written.
            stmt.bindLong(7, modeInfo);
        }
 
        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(8, auth);
        }
 
        String serviceIdOver72h = entity.getServiceIdOver72h();
        if (serviceIdOver72h != null) {
            stmt.bindString(9, serviceIdOver72h);
        }
 
        String authInfoType = entity.getAuthInfoType();
        if (authInfoType != null) {
            stmt.bindString(10, authInfoType);
        }
 
        String applyId = entity.getApplyId();
        if (applyId != null) {
            stmt.bindString(11, applyId);
        }
 
        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(12, serviceId);
        }
 
        String upgradeStatus = entity.getUpgradeStatus();
        if (upgradeStatus != null) {
            stmt.bindString(13, upgradeStatus);
        }
 
        Integer platformCarrierId = entity.getPlatformCarrierId();
        if (platformCarrierId != null) {
            stmt.bindLong(14, platformCarrierId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at
        // offset+0. The isNull check returns null for a NULL key instead of relying on what
        // getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserStatus readEntity(Cursor cursor, int offset) {
        // Values are passed in the constructor's parameter order. For example, with offset 3 the
        // customId comes from cursor column 4 and platformCarrierId from column 16. Each isNull
        // test keeps SQL NULL as Java null rather than 0 or an empty value.
        UserStatus entity = new UserStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pSignStatus
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pSignUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dSignStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dSignUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // modeInfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // auth
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serviceIdOver72h
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authInfoType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // applyId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serviceId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // upgradeStatus
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // platformCarrierId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserStatus entity, int offset) {
        // Sets all fourteen fields, writing null where a column is NULL, so no value from the
        // entity's previous state survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPSignStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPSignUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDSignStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDSignUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModeInfo(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAuth(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServiceIdOver72h(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthInfoType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApplyId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServiceId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpgradeStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlatformCarrierId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserStatus entity, long rowId) {
        // For example, an insert with a null id that SQLite stores as row 7 leaves entity.getId()
        // equal to 7, and 7 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserStatus entity) {
        // Returns null for a null entity instead of throwing. It also returns null for an entity
        // that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks this entity type as updatable, so the base class permits update
        // operations on its rows.
        return true;
    }
    
}
