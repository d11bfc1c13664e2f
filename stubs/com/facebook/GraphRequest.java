// Stand-in for the Facebook SDK's GraphRequest, for the "me" request only: it answers with the
// signed-in user's "name" (as kept on the access token; only when asked for, if a "fields"
// parameter is set), posted to the main looper. Without a token it answers a null object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        final JSONObject me = answerMe();
        if (FacebookSdk.debugEnabled()) {
            Log.d("GraphRequest", "GET /me " + parameters.getString("fields", "") + " -> " + me);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private JSONObject answerMe() {
        if (accessToken == null || accessToken.getToken() == null || accessToken.getToken().isEmpty()) {
            return null;
        }
        String fields = parameters.getString("fields");
        // With no fields parameter the Graph API's /me answers both id and name; this stub gives
        // only name, and never an id, whatever fields are asked for.
        Set<String> wanted = fields == null
                ? new HashSet<>(Arrays.asList("name"))
                : new HashSet<>(Arrays.asList(fields.replace(" ", "").split(",")));
        try {
            JSONObject json = new JSONObject();
            if (wanted.contains("name") && accessToken.userName() != null) {
                json.put("name", accessToken.userName());
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Receives the JSON object a Graph request answered with. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
