/*
 * Reads the first order from the backend data file and parses it into an OrderItem with the app's
 * shared Gson. It saves the order, reads it back by id 101, and checks that the order number and
 * the nested locations, charge items, history and customer survived the round trip.
 */
package com.sld.driver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.OrderItem;

import app.core.common.data.json.GsonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.Reader;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** An order as the server sends it, parsed by the app's Gson and kept in its requery database. */
@RunWith(RobolectricTestRunner.class)
public class OrderStoreTest {

    @Test
    public void orderFromServerJsonIsSavedAndReadBackWithItsNestedItems() throws Exception {
        JsonObject json;
        // The path is relative to the working directory, so the test must run from the module
        // root.
        try (Reader in = new FileReader("stubs/backend/data.json")) {
            json = new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("orders").get(0).getAsJsonObject();
        }
        OrderItem order = GsonProvider.gson.fromJson(json, OrderItem.class);
        assertEquals("WD1101", order.getOrderNumber());

        AbstractOrderItem.saveItems(Collections.singletonList(order));
        // 101 is the id of the first order in that data file; the lookup only finds it if
        // saveItems stored it.
        OrderItem stored = AbstractOrderItem.getById(101);

        assertEquals("WD1101", stored.getOrderNumber());
        assertEquals(2, stored.getLocations().size());
        assertEquals(2, stored.getChargeItems().size());
        assertEquals(1, stored.getHistoryItems().size());
        assertEquals("Noor Stores", stored.getCustomer().getName());
    }
}
