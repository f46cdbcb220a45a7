/*
 * Provides one device id per process through a cached singleton, filled from private
 * SharedPreferences. When nothing is stored yet, a raw id longer than eight characters from an
 * IdProvider is hashed into an "ah_" id; otherwise a random "ar_" id is made, and the result is
 * saved. Once an id is stored, it is returned on every later load, whatever the provider would
 * return.
 */
package io.belriza;

import android.content.Context;
import android.content.SharedPreferences;

import io.belriza.async.PreferencesUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

class DeviceIdentifier {
    private static DeviceIdentifier instance = null;
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private final String id;

    String getId() {
        return this.id;
    }

    /**
     * Opens the "belriza-device-id" preferences file and returns whatever createAndStore builds
     * from it.
     */
    private static DeviceIdentifier loadOrCreate(Context ctx, IdProvider idProvider) {
        return PreferencesUtil.runWithPrefs(ctx, "belriza-device-id", Context.MODE_PRIVATE,
                (prefs) -> createAndStore(idProvider, ctx, prefs));
    }

    /**
     * Synchronized so that concurrent first calls create the instance only once; later calls
     * return the cached object and ignore ctx. Passing a null provider selects the default one.
     */
    synchronized static DeviceIdentifier getInstance(Context ctx) {
        if (instance == null) {
            instance = loadOrCreate(ctx, null);
        }

        return instance;
    }

    /**
     * SHA-256 yields 32 bytes, so the result is "ah_" followed by 64 lowercase hex characters, 67
     * in all, which matches the builder's capacity.
     */
    private static String hash(String id) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();

            // fixed salt, so the same input always yields the same id
            md.update("SALT_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
            byte[] byteData = md.digest(id.getBytes(StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder(byteData.length * 2 + 3);
            sb.append("ah_");

            for (byte b : byteData) {
                // Masking with 0xff maps a negative byte into 0 to 255: byte -61 becomes 195,
                // which splits into 12 and 3 and is written as "c3".
                int positive = ((int) b) & 0xff;
                int left = positive >> 4;
                int right = positive & 0xf;

                sb.append(HEX_DIGITS[left])
                        .append(HEX_DIGITS[right]);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException ignored) {
            return generateRandomId();
        }
    }

    private static DeviceIdentifier createAndStore(IdProvider idProvider, Context ctx,
                                                   SharedPreferences prefs) {
        // first check if we already had it stored, return it
        String existingId = prefs.getString("deviceId", null);
        if (existingId != null) {
            return new DeviceIdentifier(existingId);
        }

        if (idProvider == null) {
            idProvider = IdProvider.defaultProvider();
        }

        // if not, create a new one, and store it locally
        String rawId = idProvider.getId(ctx);
        String deviceId;
        // A missing raw id, or one of eight characters or fewer, falls back to a random id.
        if (rawId != null && rawId.length() > 8) {
            deviceId = hash(rawId);
        } else {
            deviceId = generateRandomId();
        }

        // apply() writes asynchronously, so the returned id can be in use before it reaches
        // storage.
        prefs.edit().putString("deviceId", deviceId).apply();
        return new DeviceIdentifier(deviceId);
    }

    private DeviceIdentifier(String id) {
        this.id = id;
    }

    private static String generateRandomId() {
        // Removing the four dashes from a UUID string leaves 32 hex characters after the "ar_"
        // prefix.
        return "ar_" + UUID.randomUUID().toString().replaceAll("-", "");
    }
}
