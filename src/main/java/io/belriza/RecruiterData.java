/*
 * Parses the recruiter JSON object once, at construction, into an AttributionResponse.Recruiter
 * that toRecruiter hands back unchanged.
 */
package io.belriza;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "recruiter" part of an attribution answer: the user who brought this one in.
 */
class RecruiterData {
    private final AttributionResponse.Recruiter recruiter;

    RecruiterData(JSONObject json) throws JSONException {
        // All four keys are required, because getString throws JSONException when one is missing,
        // so a partial object fails the whole construction.
        this.recruiter = new AttributionResponseImpl.RecruiterInfo(json.getString("advertiserId"),
                json.getString("userId"), json.getString("packageId"), json.getString("platform"));
    }

    AttributionResponse.Recruiter toRecruiter() {
        return recruiter;
    }
}
