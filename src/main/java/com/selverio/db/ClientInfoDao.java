/*
 * Maps ClientInfo objects to rows of the SQLite table client_info and back, as a greenDAO
 * AbstractDao keyed by a Long id. The Properties ordinals, the column order in createTable, the
 * parameter indexes in bindValues and the cursor offsets in both readEntity methods all describe
 * one column layout of 23 columns. Because of this, they must change together. bindValues fills
 * insert statements, and updateKeyAfterInsert copies the rowid SQLite assigns back into the
 * entity. readKey, readEntity and getKey let AbstractDao turn cursor rows into objects and find an
 * entity's key.
 */
package com.selverio.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "client_info".
*/
public class ClientInfoDao extends AbstractDao<ClientInfo, Long> {

    /**
     * The same table name is written out literally in the SQL of createTable and dropTable, so
     * renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "client_info";

    /**
     * Properties of entity ClientInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, whether it is the primary key,
         * and column name. The ordinal is the column's position, so it equals the cursor offset
         * used in readEntity and is one less than its bind index. Only Id is marked as the key,
         * and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type_name = new Property(1, String.class, "type_name", false, "TYPE_NAME");
        public final static Property Customer_id = new Property(2, String.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property M_id = new Property(3, String.class, "m_id", false, "M_ID");
        public final static Property Token_validate = new Property(4, String.class, "token_validate", false, "TOKEN_VALIDATE");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Sid = new Property(6, String.class, "sid", false, "SID");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
        public final static Property Usertype = new Property(8, String.class, "usertype", false, "USERTYPE");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Customer_code = new Property(10, String.class, "customer_code", false, "CUSTOMER_CODE");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property Webank_username = new Property(12, String.class, "webank_username", false, "WEBANK_USERNAME");
        public final static Property Msg = new Property(13, String.class, "msg", false, "MSG");
        public final static Property Business_id = new Property(14, String.class, "business_id", false, "BUSINESS_ID");
        public final static Property Password = new Property(15, String.class, "password", false, "PASSWORD");
        public final static Property Sub_name = new Property(16, String.class, "sub_name", false, "SUB_NAME");
        public final static Property Hczd_jessionid = new Property(17, String.class, "hczd_jessionid", false, "HCZD_JESSIONID");
        public final static Property Vehicle_jessionid = new Property(18, String.class, "vehicle_jessionid", false, "VEHICLE_JESSIONID");
        public final static Property Gas_jessionid = new Property(19, String.class, "gas_jessionid", false, "GAS_JESSIONID");
        public final static Property Account = new Property(20, String.class, "account", false, "ACCOUNT");
        public final static Property Mdomain = new Property(21, String.class, "mdomain", false, "MDOMAIN");
        /**
         * Last column: ordinal 22, so cursor offset 22 and bind index 23. A new column would take
         * ordinal 23, cursor offset 23 and bind index 24.
         */
        public final static Property Domain_name = new Property(22, String.class, "domain_name", false, "DOMAIN_NAME");
    }


    /**
     * Builds the DAO from its config alone, with no session passed to the superclass.
     */
    public ClientInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the session to AbstractDao.
     */
    public ClientInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, ifNotExists = true yields "CREATE TABLE IF NOT EXISTS 'client_info' (…",
        // and false yields "CREATE TABLE 'client_info' (…", which fails if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes every position used below. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite fills it when it is inserted as NULL. Every other column is
        // TEXT with no NOT NULL, so any of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'client_info' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE_NAME' TEXT," + // 1: type_name
                "'CUSTOMER_ID' TEXT," + // 2: customer_id
                "'M_ID' TEXT," + // 3: m_id
                "'TOKEN_VALIDATE' TEXT," + // 4: token_validate
                "'STATUS' TEXT," + // 5: status
                "'SID' TEXT," + // 6: sid
                "'REMARK' TEXT," + // 7: remark
                "'USERTYPE' TEXT," + // 8: usertype
                "'NAME' TEXT," + // 9: name
                "'CUSTOMER_CODE' TEXT," + // 10: customer_code
                "'TYPE' TEXT," + // 11: type
                "'WEBANK_USERNAME' TEXT," + // 12: webank_username
                "'MSG' TEXT," + // 13: msg
                "'BUSINESS_ID' TEXT," + // 14: business_id
                "'PASSWORD' TEXT," + // 15: password
                "'SUB_NAME' TEXT," + // 16: sub_name
                "'HCZD_JESSIONID' TEXT," + // 17: hczd_jessionid
                "'VEHICLE_JESSIONID' TEXT," + // 18: vehicle_jessionid
                "'GAS_JESSIONID' TEXT," + // 19: gas_jessionid
                "'ACCOUNT' TEXT," + // 20: account
                "'MDOMAIN' TEXT," + // 21: mdomain
                "'DOMAIN_NAME' TEXT);"); // 22: domain_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists = true gives "DROP TABLE IF EXISTS 'client_info'", which does
        // nothing when the table is missing. With false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'client_info'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClientInfo entity) {
        // The statement object can be reused from one entity to the next, and a null field below
        // skips its bind. Without clearing first, the previous entity's value would stay at that
        // index. After clearBindings, every skipped parameter is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite choose the key on insert. A
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters count from 1 while ordinals count from 0, so each field is bound
            // at its ordinal plus one: id (ordinal 0) at 1, type_name (ordinal 1) at 2, and so on.
            stmt.bindLong(1, id);
        }
 
        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(2, type_name);
        }
 
        String customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindString(3, customer_id);
        }
 
        String m_id = entity.getM_id();
        if (m_id != null) {
            stmt.bindString(4, m_id);
        }
 
        String token_validate = entity.getToken_validate();
        if (token_validate != null) {
            stmt.bindString(5, token_validate);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(7, sid);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
 
        String usertype = entity.getUsertype();
        if (usertype != null) {
            stmt.bindString(9, usertype);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String customer_code = entity.getCustomer_code();
        if (customer_code != null) {
            stmt.bindString(11, customer_code);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String webank_username = entity.getWebank_username();
        if (webank_username != null) {
            stmt.bindString(13, webank_username);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(14, msg);
        }
 
        String business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindString(15, business_id);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(16, password);
        }
 
        String sub_name = entity.getSub_name();
        if (sub_name != null) {
            stmt.bindString(17, sub_name);
        }
 
        String hczd_jessionid = entity.getHczd_jessionid();
        if (hczd_jessionid != null) {
            stmt.bindString(18, hczd_jessionid);
        }
 
        String vehicle_jessionid = entity.getVehicle_jessionid();
        if (vehicle_jessionid != null) {
            stmt.bindString(19, vehicle_jessionid);
        }
 
        String gas_jessionid = entity.getGas_jessionid();
        if (gas_jessionid != null) {
            stmt.bindString(20, gas_jessionid);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(21, account);
        }
 
        String mdomain = entity.getMdomain();
        if (mdomain != null) {
            stmt.bindString(22, mdomain);
        }
 
        String domain_name = entity.getDomain_name();
        if (domain_name != null) {
            // domain_name is the 23rd and last parameter. The statement must therefore list all 23
            // columns in createTable's order for these indexes to land in the right columns.
            stmt.bindString(23, domain_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. It returns null when that column is SQL
        // NULL, rather than whatever number getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClientInfo readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's 23 columns begin, so the same code
        // works when they do not start at column 0. For example, with offset 5 the id comes from
        // column 5 and domain_name from column 27. Arguments follow the constructor's parameter
        // order, and each isNull test keeps SQL NULL as Java null instead of a value read from an
        // empty column.
        ClientInfo entity = new ClientInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customer_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // m_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token_validate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // usertype
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // customer_code
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // webank_username
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msg
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // business_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // password
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sub_name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // hczd_jessionid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // vehicle_jessionid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // gas_jessionid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // account
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // mdomain
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // domain_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClientInfo entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor form.
        // Every field is overwritten, so a NULL column clears a value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomer_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setM_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken_validate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUsertype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCustomer_code(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWebank_username(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMsg(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBusiness_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPassword(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSub_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHczd_jessionid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVehicle_jessionid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGas_jessionid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAccount(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMdomain(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDomain_name(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ClientInfo entity, long rowId) {
        // SQLite's rowId for the new row is copied into the entity, because _id is an INTEGER
        // PRIMARY KEY and so holds the rowid. For example, inserting an entity with a null id that
        // becomes row 7 leaves getId() returning 7, and 7 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClientInfo entity) {
        // A null entity gives a null key instead of throwing. An entity that has never been
        // inserted and has no id also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
