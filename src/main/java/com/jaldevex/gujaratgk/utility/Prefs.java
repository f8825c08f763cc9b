/*
 * Stores app settings and counters in the private SharedPreferences file "appdata", one value per
 * key. Each setter opens an editor, puts one value and calls commit(), which writes on the calling
 * thread before it returns. Each getter returns a fixed default when its key has never been
 * written. Six method pairs take the key from the caller, so those keys share one namespace with
 * fixed keys such as "rate", "type" and "lang". A caller key equal to one of them overwrites that
 * value.
 */
package com.jaldevex.gujaratgk.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    SharedPreferences prefs;

    public Prefs(Context context) {
        // The file name "appdata" differs from the "pagedata" file used by utill, so equal keys in
        // the two classes never collide.
        prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
    }

    /**
     * Stores pagep under the caller-chosen key type; getPage(type) returns 0 for any key not yet
     * written.
     */
    public void addPage(int pagep, String type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(type, pagep);
        editor.commit();
    }

    public int getPage(String type) {
        return prefs.getInt(type, 0);
    }

    /**
     * getAppCount returns 0 until this first runs, so a caller that stores the read value plus one
     * starts at 1.
     */
    public void addAppCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("launch", count);
        editor.commit();
    }

    public int getAppCount() {
        return prefs.getInt("launch", 0);
    }

    public void addRate(int rate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rate", rate);
        editor.commit();
    }

    public int getDisclaimer() {
        return prefs.getInt("disclaimer", 0);
    }

    public void addDisclaimer(int disclaimer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("disclaimer", disclaimer);
        editor.commit();
    }

    public int getRate() {
        return prefs.getInt("rate", 0);
    }

    public void addType(int type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("type", type);
        editor.commit();
    }

    public int getType() {
        return prefs.getInt("type", 0);
    }

    /**
     * putFloat unboxes the Float, so the argument must not be null; setCurVersion and
     * setAppVersion share this precondition.
     */
    public void setMinVersion(Float minVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("minVer", minVersion);
        editor.commit();
    }

    /**
     * Falls back to 1.3 when unset, as do getCurVersion and getAppVersion, so on a fresh install
     * all three compare equal.
     */
    public float getMinVersion() {
        return prefs.getFloat("minVer", 1.3F);
    }

    public void setCurVersion(Float curVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("curVer", curVersion);
        editor.commit();
    }

    public float getCurVersion() {
        return prefs.getFloat("curVer", 1.3F);
    }

    public void setAppVersion(Float appVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("appVer", appVersion);
        editor.commit();
    }

    public float getAppVersion() {
        return prefs.getFloat("appVer", 1.3F);
    }

    public void addDownloadUrl1(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("download1", url);
        editor.commit();
    }

    /**
     * Returns the built-in string until addDownloadUrl1 stores one; download2 and auth follow the
     * same pattern.
     */
    public String getDownloadUrl1() {
        return prefs.getString("download1", "3hQc-jGIzD2nGP0R9Tvu_ghdvPMnf8BIxP3INN_11Gp7KkAvRTP74bY4tR7H9WGB");
    }

    public void addDownloadUrl2(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("download2", url);
        editor.commit();
    }

    public String getDownloadUrl2() {
        return prefs.getString("download2", "jOajUXaHSGOANCleTlyGMhm8H_c5422ugj5U5PFEMF5mCZqOHybn2dhrdXzhTCpq");
    }

    public void addAuth(String auth) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("auth", auth);
        editor.commit();
    }

    public String getAuth() {
        return prefs.getString("auth", "aBv0SNU0cOwDy1mELpl-_RbB7gl0DZ6BnPvOIVvfq_k=");
    }

    public void setNightMode(boolean nightmode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("night", nightmode);
        editor.commit();
    }

    public boolean getNightMode() {
        return prefs.getBoolean("night", false);
    }

    /**
     * credit is the key and limit the stored value; getCredit returns 0 for any key not yet
     * written.
     */
    public void addCredit(String credit, int limit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(credit, limit);
        editor.commit();
    }

    public int getCredit(String credit) {
        return prefs.getInt(credit, 0);
    }

    public void setCAFontSize(int fontsize) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cafontsize", fontsize);
        editor.commit();
    }

    public int getCAFontSize() {
        return prefs.getInt("cafontsize", 16);
    }

    public void addUserMail(String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("usermail", param);
        editor.commit();
    }

    /**
     * A missing address reads as the string "nomail", never null.
     */
    public String getUserMail() {
        return prefs.getString("usermail", "nomail");
    }

    /**
     * addStart, addDay, addFirst and addCopy all write a String under the caller's key in this one
     * file. They differ only in their getters' defaults ("0", "0", "first", "a"). Reading a stored
     * key through any of these getters returns the stored value.
     */
    public void addStart(String key, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, param);
        editor.commit();
    }

    public String getStart(String key) {
        return prefs.getString(key, "0");
    }

    public void addDay(String key, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, param);
        editor.commit();
    }

    public String getDay(String key) {
        return prefs.getString(key, "0");
    }

    public void addFirst(String key, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, param);
        editor.commit();
    }

    public String getFirst(String key) {
        return prefs.getString(key, "first");
    }

    public void addCopy(String key, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, param);
        editor.commit();
    }

    public String getCopy(String key) {
        return prefs.getString(key, "a");
    }

    /**
     * Stores the same string getAds1 falls back to, so the value read is unchanged by this call
     * unless "ads1" was written some other way; setAds2 and setAdsTest do the same for their keys.
     */
    public void setAds1() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ads1", "nuJXbAcnuUPYdgopc72eptuwPc-Qea9YJWsr88QtFf9uYC5LUwouv4P4hY0aKR1o");
        editor.commit();
    }

    public String getAds1() {
        return prefs.getString("ads1", "nuJXbAcnuUPYdgopc72eptuwPc-Qea9YJWsr88QtFf9uYC5LUwouv4P4hY0aKR1o");
    }

    public void setAds2() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ads2", "nuJXbAcnuUPYdgopc72epinXoRruFw_TtnYqQ5Evs-K0UwNlkfpPWO0__7a0hgqb");
        editor.commit();
    }

    public String getAds2() {
        return prefs.getString("ads2", "nuJXbAcnuUPYdgopc72epinXoRruFw_TtnYqQ5Evs-K0UwNlkfpPWO0__7a0hgqb");
    }

    public void setAdsTest() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("adstest", "IAVhPIqEAFcLcfEYwSiP3AcvMvwlHWlbV8FKbqOuQ2LNviZQA6RNAd3co5HY04mi");
        editor.commit();
    }

    public String getAdsTest() {
        return prefs.getString("adstest", "IAVhPIqEAFcLcfEYwSiP3AcvMvwlHWlbV8FKbqOuQ2LNviZQA6RNAd3co5HY04mi");
    }

    public void addLang(String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lang", param);
        editor.commit();
    }

    /**
     * AllDateFrag treats "0" as one language and every other value as the other.
     */
    public String getLang() {
        return prefs.getString("lang", "0");
    }
}
