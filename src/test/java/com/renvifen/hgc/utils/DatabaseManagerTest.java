/*
 * Checks how DatabaseManager stores three kinds of data: the logged-in client, status and messages
 * kept per customer, and the map search history. setUp calls Fresh.singletons before getInstance.
 * The tests then expect empty tables at the start, for example exactly two searches after three
 * saves.
 */
package com.renvifen.hgc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renvifen.hgc.Fresh;
import com.selverio.db.AppMessage;
import com.selverio.db.ClientInfo;
import com.selverio.db.MapSearch;
import com.selverio.db.UserStatus;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private DatabaseManager db;

    @Before
    public void setUp() throws Exception {
        Fresh.singletons();
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesAndDeletesTheClient() {
        ClientInfo client = new ClientInfo();
        client.setCustomer_id("c1");
        client.setAccount("YWNjb3VudA==");
        db.saveClientInfo(client);

        assertEquals("c1", db.getCurrentUser().getCustomer_id());
        // getCurrentUser and getClientInfo both return the saved client, one checked by id and one
        // by the account string, which comes back unchanged.
        assertEquals("YWNjb3VudA==", db.getClientInfo().getAccount());
        db.deleteAllClientInfo();
        // After deleteAllClientInfo the getter gives null, not an empty object.
        assertNull(db.getClientInfo());
    }

    @Test
    public void storesUserStatusAndMessagesPerCustomer() {
        UserStatus status = new UserStatus();
        status.setCustomId("c1");
        status.setAuth("1");
        db.saveUserStatus(status);
        db.saveAppMessage(new AppMessage(null, "c1", "old", "a", "2026-01-01", 1, "system", "1", false, true));
        db.saveAppMessage(new AppMessage(null, "c1", "new", "b", "2026-02-01", 2, "waybill", "1", false, true));
        // The ninth argument set to true keeps this message out of queryAppMessages, so c1 has two
        // listed messages, not three.
        db.saveAppMessage(new AppMessage(null, "c1", "hidden", "c", "2026-03-01", 3, "bill", "1", true, true));
        db.saveAppMessage(new AppMessage(null, "c2", "other", "d", "2026-04-01", 4, "system", "1", false, true));

        assertEquals("1", db.getUserStatus("c1").getAuth());
        // A customer with no saved status gives null.
        assertNull(db.getUserStatus("c2"));
        // findAppMessage matches customer and type together; only one c1 message has type waybill.
        assertEquals("new", db.findAppMessage("c1", "waybill").getTitle());
        List<AppMessage> shown = db.queryAppMessages("c1");
        assertEquals(2, shown.size());
        // "new" comes before "old", so the list runs from the later message to the earlier, and
        // c2's message is left out.
        assertEquals("new", shown.get(0).getTitle());
    }

    @Test
    public void keepsSearchHistoryWithoutDuplicates() {
        db.saveMapSearch(new MapSearch(null, "Depot", "1 Road", 22.3193, 114.1694, false));
        db.saveMapSearch(new MapSearch(null, "Port", "2 Road", 22.5, 114.2, true));
        db.saveMapSearch(new MapSearch(null, "Depot", "1 Road", 22.3193, 114.1694, false));

        List<MapSearch> history = db.getMapSearches();
        // The third save repeats the first name, address and position, and adds no row.
        assertEquals(2, history.size());
        assertEquals("Depot", history.get(0).getName());
        assertEquals(22.3193, history.get(0).getLat(), 0);
        // Calling saveMapSearchByName with "Port" leaves one entry, so the test expects it to take
        // that search out of the history.
        db.saveMapSearchByName("Port");
        assertEquals(1, db.getMapSearches().size());
        db.deleteAllMapSearches();
        assertEquals(0, db.getMapSearches().size());
    }
}
