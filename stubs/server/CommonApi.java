// Part of the API server stand-in: calls shared by every screen (app version).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The app's common calls. */
final class CommonApi {
    private CommonApi() {
    }

    static void register(ApiServer s) {
        // CheckVersionInfo: version (an integer string the app compares with its versionCode),
        // url (URL-encoded, the app decodes it) and notes (one line each).
        s.get("/api/common/version/android", r -> {
            JsonObject v = s.db.getAsJsonObject("version");
            JsonObject out = new JsonObject();
            out.addProperty("version", v.get("version").getAsString());
            out.addProperty("url", v.get("url").getAsString());
            out.add("notes", v.has("notes") ? v.get("notes").deepCopy() : new JsonArray());
            return out;
        });
    }
}
