/*
 * Wraps a JSON text describing a player and reads fixed fields from it. The text is parsed only on
 * the first has or get call; each getter then returns the field's value, or 0 or "" when the text
 * is not valid JSON or the field is absent or cannot be converted.
 */
package com.almeza.channel;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    private String text;
    private JSONObject json;
    /**
     * Set after the first parse attempt whether or not it succeeded, so invalid text is not parsed
     * again.
     */
    private boolean hasParse;

    public UserInfo(String text) {
        this.text = text;
    }

    public boolean hasZoneID() {
        return hasKey("zoneID");
    }

    public int getZoneID() {
        return getInt("zoneID");
    }

    public boolean hasZoneName() {
        return hasKey("zoneName");
    }

    public String getZoneName() {
        return getString("zoneName");
    }

    public boolean hasRoleID() {
        return hasKey("roleID");
    }

    public int getRoleID() {
        return getInt("roleID");
    }

    public boolean hasRoleName() {
        return hasKey("roleName");
    }

    public String getRoleName() {
        return getString("roleName");
    }

    public boolean hasRoleLevel() {
        return hasKey("roleLevel");
    }

    public int getRoleLevel() {
        return getInt("roleLevel");
    }

    public boolean hasCurrency() {
        return hasKey("currency");
    }

    public int getCurrency() {
        return getInt("currency");
    }

    public boolean hasDiamond() {
        return hasKey("diamond");
    }

    public int getDiamond() {
        return getInt("diamond");
    }

    public boolean hasVIP() {
        return hasKey("vip");
    }

    public int getVIP() {
        return getInt("vip");
    }

    public boolean hasGuildName() {
        return hasKey("guildName");
    }

    public String getGuildName() {
        return getString("guildName");
    }

    private boolean hasKey(String key) {
        checkJson();
        // After a failed parse json stays null, so every has method returns false.
        return (json != null && json.has(key));
    }

    private int getInt(String key) {
        checkJson();
        if (json == null) {
            return 0;
        }
        try {
            // JSONObject.getInt also accepts numbers stored as strings, so "12" yields 12; a
            // non-numeric value throws and ends as 0.
            return json.getInt(key);
        } catch (JSONException e) {
            Log.e("YSW UserInfo", e.getMessage());
            return 0;
        }
    }

    private String getString(String key) {
        checkJson();
        if (json == null) {
            return "";
        }
        try {
            // Numbers are coerced to their text, so 5 becomes "5".
            return json.getString(key);
        } catch (JSONException e) {
            Log.e("YSW UserInfo", e.getMessage());
            return "";
        }
    }

    private void checkJson() {
        if (!hasParse) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                Log.e("YSW UserInfo", e.getMessage());
            } finally {
                // Runs even when the constructor throws, which marks the text as handled and
                // leaves json null.
                hasParse = true;
            }
        }
    }
}
