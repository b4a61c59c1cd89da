package com.renvifen.hgc.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selverio.db.AppMessage;
import com.selverio.db.AppMessageDao;
import com.selverio.db.ClientInfo;
import com.selverio.db.ClientInfoDao;
import com.selverio.db.DaoMaster;
import com.selverio.db.DaoSession;
import com.selverio.db.MapSearch;
import com.selverio.db.MapSearchDao;
import com.selverio.db.UserStatus;
import com.selverio.db.UserStatusDao;

import java.util.List;

/**
 * The app's local database (greenDAO): the logged-in client (one ClientInfo row), each
 * customer's UserStatus, the home-screen AppMessages and the waybill search history (MapSearch).
 */
public class DatabaseManager {

    private static final String DB_NAME = "hgc-db";

    private static DatabaseManager instance;

    private final DaoSession daoSession;

    private DatabaseManager(Context context) {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, DB_NAME, null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    /** Opens the database on first use. */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    // ---- client info ----

    /** Inserts the client, or updates it when it already has an id. */
    public void saveClientInfo(ClientInfo clientInfo) {
        daoSession.getClientInfoDao().insertOrReplace(clientInfo);
    }

    /** The stored client (the first row), or null when nobody is logged in. */
    public ClientInfo getClientInfo() {
        List<ClientInfo> list = daoSession.getClientInfoDao().queryBuilder()
                .orderAsc(ClientInfoDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The logged-in user: the stored client, or null. */
    public ClientInfo getCurrentUser() {
        return getClientInfo();
    }

    public void deleteAllClientInfo() {
        daoSession.getClientInfoDao().deleteAll();
    }

    // ---- user status ----

    /** The status row of the customer, or null when there is none. */
    public UserStatus getUserStatus(String customerId) {
        List<UserStatus> list = daoSession.getUserStatusDao().queryBuilder()
                .where(UserStatusDao.Properties.CustomId.eq(customerId))
                .orderAsc(UserStatusDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts the status, or updates it when it already has an id. */
    public void saveUserStatus(UserStatus status) {
        daoSession.getUserStatusDao().insertOrReplace(status);
    }

    // ---- app messages ----

    /** The customer's message of the given type, or null. */
    public AppMessage findAppMessage(String customerId, String msgType) {
        List<AppMessage> list = daoSession.getAppMessageDao().queryBuilder()
                .where(AppMessageDao.Properties.CustomId.eq(customerId), AppMessageDao.Properties.MsgType.eq(msgType))
                .orderAsc(AppMessageDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The customer's messages to show (canShow and not hidden), newest first. */
    public List<AppMessage> queryAppMessages(String customerId) {
        return daoSession.getAppMessageDao().queryBuilder()
                .where(AppMessageDao.Properties.CustomId.eq(customerId),
                        AppMessageDao.Properties.CanShow.eq(true),
                        AppMessageDao.Properties.Hide.eq(false))
                .orderDesc(AppMessageDao.Properties.Time).list();
    }

    /** Every message of the customer, shown or not. */
    public List<AppMessage> getMapSearchesByCustomer(String customerId) {
        return daoSession.getAppMessageDao().queryBuilder()
                .where(AppMessageDao.Properties.CustomId.eq(customerId)).list();
    }

    /** Inserts the message, or updates it when it already has an id. */
    public void saveAppMessage(AppMessage message) {
        daoSession.getAppMessageDao().insertOrReplace(message);
    }

    public void updateAppMessages(List<AppMessage> messages) {
        daoSession.getAppMessageDao().updateInTx(messages);
    }

    // ---- map search history ----

    /** The search history, newest first. */
    public List<MapSearch> getMapSearches() {
        return daoSession.getMapSearchDao().queryBuilder()
                .orderDesc(MapSearchDao.Properties.Id).list();
    }

    /** Adds a place to the history; an earlier entry with the same name and address is dropped. */
    public void saveMapSearch(MapSearch search) {
        if (search.getName() != null && search.getAddress() != null) {
            daoSession.getMapSearchDao().queryBuilder()
                    .where(MapSearchDao.Properties.Name.eq(search.getName()),
                            MapSearchDao.Properties.Address.eq(search.getAddress()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        daoSession.getMapSearchDao().insertOrReplace(search);
    }

    /** Removes the history entries with this name (SearchHistoryStore.remove). */
    public void saveMapSearchByName(String name) {
        if (name == null) {
            return;
        }
        daoSession.getMapSearchDao().queryBuilder()
                .where(MapSearchDao.Properties.Name.eq(name))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAllMapSearches() {
        daoSession.getMapSearchDao().deleteAll();
    }
}
