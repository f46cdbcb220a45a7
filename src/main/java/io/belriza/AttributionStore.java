/*
 * Persists attribution ids in a SharedPreferences file whose name the subclass supplies, using
 * layout version 1 with install_id, pending_id and stored_id keys. Each operation builds a fresh
 * PrefsSnapshot, decides from the values it read, and writes changes back with apply().
 * updateInstallIds records a pending id, saveStoredId records a stored id with its install id,
 * takeStoredId hands an id out when the install id has changed, and getPendingId reports a pending
 * id not yet stored.
 */
package io.belriza;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

abstract class AttributionStore {

    /**
     * Reads the file once when built; each save method updates the fields and the file together,
     * so later reads on the same snapshot see what was queued.
     */
    private class PrefsSnapshot {
        private final SharedPreferences prefs;
        private UUID installId;
        private String pendingId;
        private String storedId;

        private PrefsSnapshot(Context context) {
            this.prefs = context.getSharedPreferences(getPreferencesName(),
                    Context.MODE_PRIVATE);

            // A missing version key yields -1, which means nothing has been written yet.
            int version = prefs.getInt("version", -1);
            switch (version) {
                case 1:
                    try {
                        String installIdStr = prefs.getString("install_id",
                                null);
                        // A malformed UUID string is treated the same as an absent install id.
                        this.installId = installIdStr != null ? UUID
                                .fromString(installIdStr) : null;
                    } catch (IllegalArgumentException e) {
                        this.installId = null;
                    }
                    this.pendingId = prefs.getString("pending_id", null);
                    this.storedId = prefs.getString("stored_id", null);
                    break;

                default:
                    // Any other version clears the whole file, so fields from an unknown layout
                    // are never read. The version read above decides: a version 1 written since
                    // by another thread is kept.
                    if (version != -1) {
                        // A file with no version key has nothing to clear, so only a file carrying
                        // some other version is wiped.
                        prefs.edit().clear().apply();
                    }

                    this.installId = null;
                    this.pendingId = null;
                    this.storedId = null;
                    break;
            }
        }

        /**
         * Example: pending null and stored "a" become pending "a", with stored_id and install_id
         * removed; an existing pending id is kept instead. The version key is also stamped as 1.
         */
        void promoteStoredToPending() {
            this.installId = null;
            if (pendingId == null) {
                pendingId = storedId;
            }
            this.storedId = null;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("version", 1).remove("install_id").remove("stored_id");
            if (pendingId != null) {
                editor.putString("pending_id", pendingId);
            } else {
                editor.remove("pending_id");
            }
            editor.apply();
        }

        /**
         * Leaves pending_id untouched; installId must be non-null because toString is called on
         * it.
         */
        void saveInstallAndStored(UUID installId, String storedId) {
            this.installId = installId;
            this.storedId = storedId;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("version", 1);
            editor.putString("install_id", installId.toString());
            editor.putString("stored_id", storedId);
            editor.apply();
        }

        /**
         * A null installId removes install_id instead of writing it.
         */
        void savePendingAndInstall(UUID installId, String pendingId) {
            this.installId = installId;
            this.pendingId = pendingId;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("version", 1);
            editor.putString("pending_id", pendingId);
            if (installId == null) {
                editor.remove("install_id");
            } else {
                editor.putString("install_id", installId.toString());
            }
            editor.apply();
        }
    }

    protected abstract String getPreferencesName();

    /**
     * A pending id equal to the stored id counts as nothing pending, so this returns null once
     * saveStoredId has recorded that same id.
     */
    String getPendingId(Context context) {
        PrefsSnapshot prefs = new PrefsSnapshot(context);

        if (prefs.pendingId != null && !prefs.pendingId.equals(prefs.storedId)) {
            return prefs.pendingId;
        } else {
            return null;
        }
    }

    /**
     * installId must be non-null because equals is called on it. Example: pending null, stored
     * "a", install id X; a call with Y returns "a" and promotes it, which clears the install id,
     * so a repeat call with Y returns "a" again until saveStoredId records Y.
     */
    String takeStoredId(Context context, UUID installId) {
        PrefsSnapshot prefs = new PrefsSnapshot(context);

        String id = prefs.pendingId == null ? prefs.storedId : prefs.pendingId;
        if (id != null && !installId.equals(prefs.installId)) {
            prefs.promoteStoredToPending();
            return id;
        } else {
            return null;
        }
    }

    void saveStoredId(Context context, UUID installId, String id) {
        PrefsSnapshot prefs = new PrefsSnapshot(context);
        prefs.saveInstallAndStored(installId, id);
    }

    /**
     * Returns whether anything was written; pendingId must be non-null. Example: with stored "a"
     * under install id X, a call with X and "a" writes nothing and returns false, while a call
     * with Y, with null, or with "b" saves the pending and install ids and returns true.
     */
    boolean updateInstallIds(Context context, UUID installId, String pendingId) {
        PrefsSnapshot prefs = new PrefsSnapshot(context);

        // Nothing to do only if the id is already stored for the same install id
        boolean updateInstallId = !pendingId.equals(prefs.storedId)
                || installId == null || !installId.equals(prefs.installId);
        if (updateInstallId) {
            prefs.savePendingAndInstall(installId, pendingId);
        }

        return updateInstallId;
    }
}
