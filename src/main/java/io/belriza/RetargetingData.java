/*
 * Keeps the retargeting parameters as a string map filled either from a JSON object or from an
 * existing map, and exposes that map read-only.
 */
package io.belriza;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "retargeting" part of an attribution answer: the parameters of the campaign that brought
 * the user back.
 */
class RetargetingData implements RetargetingParameters {
    /**
     * LinkedHashMap keeps the keys in the order the JSON iterator or the source map gave them.
     */
    private final Map<String, String> parameters = new LinkedHashMap<>();

    RetargetingData(JSONObject json) throws JSONException {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            parameters.put(key, json.getString(key));
        }
    }

    RetargetingData(Map<String, String> parameters) {
        this.parameters.putAll(parameters);
    }

    @NonNull
    @Override
    public Map<String, String> getParameters() {
        // Each call returns a new read-only view over the same map, so callers can read the
        // parameters but not change them.
        return Collections.unmodifiableMap(parameters);
    }
}
