/*
 * Parses the user JSON at construction. id and installId are required UUID text, or else
 * JSONException or IllegalArgumentException is thrown.
 */
package io.belriza;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The "user" part of an attribution answer: the user and install ids and the user's type.
 */
class UserData {
    private final UUID userId;
    private final UUID installId;
    private final String userType;

    UserData(JSONObject json) throws JSONException {
        this.userId = UUID.fromString(json.getString("id"));
        this.installId = UUID.fromString(json.getString("installId"));
        // A missing type reads as an empty string rather than failing construction.
        this.userType = json.optString("type", "");
    }

    UUID getUserId() {
        return userId;
    }

    UUID getInstallId() {
        return installId;
    }

    String getUserType() {
        return userType;
    }
}
