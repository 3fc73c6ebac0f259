/*
 * Stand-in for Play Billing's SkuDetails: a product read from its JSON, as the real class is.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {

    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    /** The displayed price; the stand-in store gives none, so "". */
    public String getPrice() {
        return parsedJson.optString("price");
    }
}
