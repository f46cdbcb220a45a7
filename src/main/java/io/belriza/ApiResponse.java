/*
 * Parses a JSON reply into five sections, each handed to its own data class. The user and
 * attribution sections are required, while recruiter, retargeting and sdkConfig may be absent. The
 * date formatter is passed only to the attribution section, and the getters return the parsed
 * sections unchanged.
 */
package io.belriza;

import io.belriza.async.DateFormatter;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

class ApiResponse {
    private final UserData user;
    private final AttributionData attribution;
    private final RecruiterData recruiter;
    private final RetargetingData retargeting;
    private final SdkConfigData sdkConfig;

    /**
     * getJSONObject throws JSONException when "user" or "attribution" is missing or is not an
     * object, so the whole parse fails; a ParseException from the attribution section also
     * propagates.
     */
    ApiResponse(JSONObject object, DateFormatter dateFmt) throws ParseException, JSONException {
        this.user = new UserData(object.getJSONObject("user"));
        this.attribution = new AttributionData(object.getJSONObject("attribution"), dateFmt);

        // A missing key and an explicit JSON null both leave the section null, because has() alone
        // would let a null value reach getJSONObject, which would then throw.
        if (object.has("recruiter") && !JSONObject.NULL.equals(object.get("recruiter"))) {
            this.recruiter = new RecruiterData(object.getJSONObject("recruiter"));
        } else {
            this.recruiter = null;
        }

        if (object.has("retargeting") && !JSONObject.NULL.equals(object.get("retargeting"))) {
            this.retargeting = new RetargetingData(object.getJSONObject("retargeting"));
        } else {
            this.retargeting = null;
        }

        if (object.has("sdkConfig") && !JSONObject.NULL.equals(object.get("sdkConfig"))) {
            this.sdkConfig = new SdkConfigData(object.getJSONObject("sdkConfig"));
        } else {
            this.sdkConfig = null;
        }
    }

    AttributionData getAttribution() {
        return this.attribution;
    }

    RecruiterData getRecruiter() {
        return this.recruiter;
    }

    RetargetingData getRetargeting() {
        return this.retargeting;
    }

    SdkConfigData getSdkConfig() {
        return this.sdkConfig;
    }

    UserData getUser() {
        return this.user;
    }
}
