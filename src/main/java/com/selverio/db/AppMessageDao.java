/*
 * Maps AppMessage objects to the app_message SQLite table for greenDAO. createTable and dropTable
 * manage the schema, bindValues turns an entity into statement parameters, the readEntity
 * overloads and readKey turn a cursor row back into objects, and updateKeyAfterInsert copies the
 * generated row id into the entity. All of them rely on one fixed column order, from _id first to
 * CAN_SHOW tenth, which the Properties ordinals share, so changing a column means changing each
 * place together. DaoSession creates the instance used at run time with a config cloned for that
 * session.
 */
package com.selverio.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class AppMessageDao extends AbstractDao<AppMessage, Long> {

    public final static String TABLENAME = "app_message";

    public AppMessageDao(DaoConfig config) {
        super(config);
    }

    public AppMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS so the call does not fail on an existing table.
     * DaoMaster.OpenHelper passes false because onCreate runs for a newly created database.
     */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        // HIDE and CAN_SHOW are INTEGER columns holding 1 or 0, because the table declares no
        // boolean type.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'app_message' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ,'CUSTOM_ID' TEXT,'TITLE' TEXT,'CONTENT' TEXT,'TIME' TEXT,'MSG_COUNT' INTEGER,'MSG_TYPE' TEXT,'VERSION' TEXT,'HIDE' INTEGER,'CAN_SHOW' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'app_message'");
    }

    @Override
    protected void bindValues(SQLiteStatement statement, AppMessage message) {
        // The compiled statement is reused across entities. Clearing first makes every skipped
        // null field bind as SQL NULL instead of keeping the previous entity's value.
        statement.clearBindings();
        // Bind indexes are 1-based while cursor offsets are 0-based, so table column n is bind
        // index n and cursor offset+n-1. For example MSG_COUNT, the sixth column, is bound at 6
        // and read at offset+5.
        Long id = message.getId();
        // A null id is left unbound, so the NULL primary key makes SQLite assign the next
        // AUTOINCREMENT value.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }

        String customId = message.getCustomId();
        if (customId != null) {
            statement.bindString(2, customId);
        }

        String title = message.getTitle();
        if (title != null) {
            statement.bindString(3, title);
        }

        String content = message.getContent();
        if (content != null) {
            statement.bindString(4, content);
        }

        String time = message.getTime();
        if (time != null) {
            statement.bindString(5, time);
        }

        Integer msgCount = message.getMsgCount();
        if (msgCount != null) {
            statement.bindLong(6, msgCount);
        }

        String msgType = message.getMsgType();
        if (msgType != null) {
            statement.bindString(7, msgType);
        }

        String version = message.getVersion();
        if (version != null) {
            statement.bindString(8, version);
        }

        Boolean hide = message.getHide();
        if (hide != null) {
            // true is stored as 1 and false as 0, so hide=false binds 0.
            statement.bindLong(9, hide ? 1 : 0);
        }

        Boolean canShow = message.getCanShow();
        if (canShow != null) {
            statement.bindLong(10, canShow ? 1 : 0);
        }
    }

    @Override
    public Long getKey(AppMessage message) {
        // Returns null both for a null entity and for an entity not yet inserted.
        if (message != null) {
            return message.getId();
        }
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO that an existing AppMessage instance may be overwritten
        // from a cursor through the three-argument readEntity.
        return true;
    }

    @Override
    public AppMessage readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's _id column in the cursor, so a row whose query
        // selects other columns first can still be read. Each column is checked with isNull so
        // that SQL NULL becomes a null field rather than 0 or false.
        AppMessage appMessage = new AppMessage(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : Boolean.valueOf(cursor.getShort(offset + 8) != 0),
                cursor.isNull(offset + 9) ? null : Boolean.valueOf(cursor.getShort(offset + 9) != 0)
        );
        return appMessage;
    }

    @Override
    public void readEntity(Cursor cursor, AppMessage message, int offset) {
        // Uses the same mapping as the constructor-based overload but writes into the given
        // instance, overwriting every field including the id.
        message.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        message.setCustomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        message.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        message.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        message.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        message.setMsgCount(cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        message.setMsgType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        message.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getShort != 0 makes any nonzero stored value true; a stored 2, for example, reads as
        // true.
        message.setHide(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        message.setCanShow(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset and returns null when it is NULL.
        if (cursor.isNull(0 + offset)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(AppMessage message, long rowId) {
        // Called after an insert with the row id SQLite assigned. Storing it makes getKey return
        // that id, so later updates and deletes address the same row.
        message.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, primary-key flag and column name. Ordinals
         * must equal the column positions used by bindValues and readEntity, and these constants
         * serve to build query conditions.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property CustomId = new Property(1, String.class, "customId", false, "CUSTOM_ID");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public static final Property Time = new Property(4, String.class, "time", false, "TIME");
        public static final Property MsgCount = new Property(5, Integer.class, "msgCount", false, "MSG_COUNT");
        public static final Property MsgType = new Property(6, String.class, "msgType", false, "MSG_TYPE");
        public static final Property Version = new Property(7, String.class, "version", false, "VERSION");
        public static final Property Hide = new Property(8, Boolean.class, "hide", false, "HIDE");
        public static final Property CanShow = new Property(9, Boolean.class, "canShow", false, "CAN_SHOW");
    }
}
