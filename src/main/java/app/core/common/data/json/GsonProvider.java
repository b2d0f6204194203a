/*
 * Holds one Gson, built once when the class loads and shared by every caller. Gson instances are
 * thread-safe, and the private constructor blocks instantiation.
 */
package app.core.common.data.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the app reads and writes its model JSON with: camelCase fields map to the server's
 * snake_case keys (orderNumber to order_number); @SerializedName overrides a key.
 */
public final class GsonProvider {

    public static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    private GsonProvider() {
    }
}
