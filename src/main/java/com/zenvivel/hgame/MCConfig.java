/*
 * Holds app-wide game configuration in one lazily created instance: on first access it copies the
 * build-time constants from BuildConfig and reads the installed package's version name and code
 * from the PackageManager. Callers then read or override these values through plain getters and
 * setters. Share and pay entries are kept in two maps keyed by each item's name. A separate string
 * map of loosely typed preferences turns booleans, ints and doubles into text on write and parses
 * them back on read. Fields the build constants do not fill, such as the description, icon
 * settings and core type, stay null until a setter assigns them.
 */
package com.zenvivel.hgame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.HashMap;

public class MCConfig {

    /**
     * Read-only holder for one share entry's settings; its fields cannot change after
     * construction, and MCConfig files it under its name.
     */
    public static class MCShareItem {
        private String name;
        private String id;
        private String key;
        private String callback;
        private String scope;

        public MCShareItem(String name, String id, String key,
                           String callback, String scope) {
            this.name = name;
            this.id = id;
            this.key = key;
            this.callback = callback;
            this.scope = scope;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getCallback() {
            return callback;
        }

        public String getScope() {
            return scope;
        }
    }

    /**
     * Same shape as MCShareItem without the callback; payPrefs keys it by name.
     */
    public static class MCPayItem {
        private String name;
        private String id;
        private String key;
        private String scope;

        public MCPayItem(String name, String id, String key, String scope) {
            this.name = name;
            this.id = id;
            this.key = key;
            this.scope = scope;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getScope() {
            return scope;
        }
    }

    private static MCConfig mInstance;
    private Context mContext;
    /**
     * Public and mutable, so entries put here directly skip the lower-casing done by setPref; the
     * typed getters lower-case the key they look up and will miss any stored key holding
     * upper-case letters.
     */
    public HashMap<String, String> prefs = new HashMap<>();
    private HashMap<String, MCShareItem> sharePrefs = new HashMap<>();
    private HashMap<String, MCPayItem> payPrefs = new HashMap<>();

    private String mcGame;
    private String mcName;
    private String mcVersion;
    private String mcVersionCode;

    private String mcDescription;

    private String mcAppVersion;

    private String mcOpenGameType;

    private String mcGameId;

    private String mcAppId;

    private String mcIndexUrl;

    private String iconName;

    private String iconType;

    private String iconSuffix;

    private String mcPtName;

    private String mcThirdPt;

    private String mcOrientation;

    private String mcCoreType;

    private String thirdConfigJson;

    private MCConfig(Context context) {
        mContext = context;
        initConfigs();
    }

    /**
     * Creates the instance on the first call only; the context passed then is the one kept for
     * package lookups, and contexts passed on later calls are ignored.
     */
    public static MCConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MCConfig(context);
        }

        return mInstance;
    }

    /**
     * Runs once, from the constructor; the two version lookups need mContext, which is assigned
     * just before this call.
     */
    private void initConfigs() {
        mcGame = BuildConfig.GAME;
        mcName=BuildConfig.GAME_NAME;

        mcVersion = getVersionOfMC();
        // The int code becomes text, e.g. 1 becomes "1"; a failed package lookup yields "0".
        mcVersionCode=String.valueOf(getVersionCodeOfMC());
        mcGameId = BuildConfig.GAME_ID;
        mcAppId = BuildConfig.APP_ID;
        mcIndexUrl = BuildConfig.INDEX_URL;
        mcPtName=BuildConfig.PT;

        mcThirdPt=BuildConfig.THIRD_PT;
        mcOrientation=BuildConfig.ORIENTATION;
        thirdConfigJson=BuildConfig.HGAME_THIRD_BASE_CONFIG;
    }

    /**
     * Reads the version code of the running app's own package; if the package cannot be found the
     * stack trace is printed and 0 is returned.
     */
    private int  getVersionCodeOfMC() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi;
        int versionCode=0;
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode  = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCodeOfMC but for the version name; if the lookup fails, the initial
     * empty string is returned.
     */
    private String getVersionOfMC() {

        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi;
        String version="";
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            version  = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getMcName() {
        return mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public String getMcVersion() {
        return mcVersion;
    }

    public void setMcVersion(String mcVersion) {
        this.mcVersion = mcVersion;
    }

    public String getMcDescription() {
        return mcDescription;
    }

    public void setMcDescription(String mcDescription) {
        this.mcDescription = mcDescription;
    }

    public String getMcAppVersion() {
        return mcAppVersion;
    }

    public void setMcAppVersion(String mcAppVersion) {
        this.mcAppVersion = mcAppVersion;
    }

    public String getMcGameId() {
        return mcGameId;
    }

    public void setMcGameId(String mcGameId) {
        this.mcGameId = mcGameId;
    }

    public String getMcAppId() {
        return mcAppId;
    }

    public void setMcAppId(String mcAppId) {
        this.mcAppId = mcAppId;
    }

    public String getMcIndexUrl() {
        return mcIndexUrl;
    }

    public void setMcIndexUrl(String mcIndexUrl) {
        this.mcIndexUrl = mcIndexUrl;
    }

    public String getMcCoreType() {
        return mcCoreType;
    }

    public void setMcCoreType(String mcCoreType) {
        this.mcCoreType = mcCoreType;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getMcOpenGameType() {
        return mcOpenGameType;
    }

    public void setMcOpenGameType(String mcOpenGameType) {
        this.mcOpenGameType = mcOpenGameType;
    }
    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getIconSuffix() {
        return iconSuffix;
    }

    public void setIconSuffix(String iconSuffix) {
        this.iconSuffix = iconSuffix;
    }

    /**
     * Returns the live map, so changes made by the caller alter this config's entries.
     */
    public HashMap<String, MCShareItem> getSharePrefs() {
        return sharePrefs;
    }

    public HashMap<String, MCPayItem> getPayPrefs() {
        return payPrefs;
    }

    /**
     * Keys by item name, so adding an item whose name is already present replaces the earlier one,
     * and a null item throws NullPointerException at getName(). The null check always passes, as
     * the map is created at construction and never reassigned.
     */
    public void addShareItem(MCShareItem item) {
        if (sharePrefs != null) {
            sharePrefs.put(item.getName(), item);
        }
    }

    /**
     * Returns null when no item has that name.
     */
    public MCShareItem getShareItem(String name) {
        MCShareItem item = null;
        if (sharePrefs != null) {
            item = sharePrefs.get(name);
        }
        return item;
    }

    public void addPayItem(MCPayItem item) {
        if (payPrefs != null) {
            payPrefs.put(item.getName(), item);
        }
    }

    public MCPayItem getPayItem(String name) {
        MCPayItem item = null;
        if (payPrefs != null) {
            item = payPrefs.get(name);
        }
        return item;
    }

    public String getMcGame() {
        return mcGame;
    }

    public void setMcGame(String mcGame) {
        this.mcGame = mcGame;
    }

    public String getMcVersionCode() {
        return mcVersionCode;
    }

    public void setMcVersionCode(String mcVersionCode) {
        this.mcVersionCode = mcVersionCode;
    }

    public String getMcPtName() {
        return mcPtName;
    }

    public void setMcPtName(String mcPtName) {
        this.mcPtName = mcPtName;
    }

    public String getMcThirdPt() {
        return mcThirdPt;
    }

    public void setMcThirdPt(String mcThirdPt) {
        this.mcThirdPt = mcThirdPt;
    }

    public String getMcOrientation() {
        return mcOrientation;
    }

    public void setMcOrientation(String mcOrientation) {
        this.mcOrientation = mcOrientation;
    }

    /**
     * The three typed overloads store text via String.valueOf, e.g. true becomes "true", 3 becomes
     * "3" and 2.5 becomes "2.5", and each ends in the String overload.
     */
    public void setPref(String key, boolean value) {
        setPref(key, String.valueOf(value));
    }

    public void setPref(String key, int value) {
        setPref(key, String.valueOf(value));
    }

    public void setPref(String key, double value) {
        setPref(key, String.valueOf(value));
    }

    // Pref keys are stored lower-cased, so lookups are case-insensitive.
    public void setPref(String key, String value) {
        prefs.put(key.toLowerCase(), value);
    }

    /**
     * The default applies only when the key is missing; a stored value other than "true" in any
     * letter case, such as "1", yields false rather than the default.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        key = key.toLowerCase();
        String value = prefs.get(key);
        if (value != null) {
            return Boolean.parseBoolean(value);
        }

        return defaultValue;
    }

    /**
     * Parses the stored text; a value that is not a whole number, such as "2.5" written by the
     * double overload, makes Integer.parseInt throw NumberFormatException.
     */
    public int getInt(String key, int defaultValue) {
        key = key.toLowerCase();
        String value = prefs.get(key);
        if (value != null) {
            return Integer.parseInt(value);
        }

        return defaultValue;
    }

    /**
     * Accepts text written by either numeric overload, so "3" stored from an int reads back as
     * 3.0.
     */
    public double getDouble(String key, double defaultValue) {
        key = key.toLowerCase();
        String value = prefs.get(key);
        if (value != null) {
            return Double.parseDouble(value);
        }

        return defaultValue;
    }

    /**
     * Returns the raw stored text whichever overload wrote it, e.g. "true" for a boolean.
     */
    public String getString(String key, String defaultValue) {
        key = key.toLowerCase();
        String value = prefs.get(key);
        if (value != null) {
            return value;
        }

        return defaultValue;
    }

    /**
     * Returns the JSON copied from BuildConfig as an unparsed string, so callers must parse it
     * themselves.
     */
    public String getThirdConfigJson(){
        return thirdConfigJson;
    }
}
