package com.jaldevex.gujaratgk.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over the private "appdata" preferences file. Every setter writes with commit(), so
 * the write is done synchronously before the call returns.
 */
public class Prefs {

    SharedPreferences prefs;

    public Prefs(Context context) {
        // MODE_PRIVATE limits the file to this app. Every instance opened with the same name reads
        // and writes the same stored values.
        prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
    }

    /**
     * The caller's type string is the key itself, so each distinct type keeps its own saved page.
     * Keys here share one namespace with the fixed keys below, such as "launch" or "type".
     */
    public void addPage(int pagep, String type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(type, pagep);
        editor.commit();
    }

    public int getPage(String type) {
        // Returns 0 for any type that has never been saved.
        return prefs.getInt(type, 0);
    }

    public void addAppCount(int limit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("launch", limit);
        editor.commit();
    }

    /**
     * Returns 0 until addAppCount has stored a value.
     */
    public int getAppCount() {
        int limit = prefs.getInt("launch", 0);
        return limit;
    }

    public void addRate(int limit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rate", limit);
        editor.commit();
    }

    public int getDisclaimer() {
        int limit = prefs.getInt("disclaimer", 0);
        return limit;
    }

    public void addDisclaimer(int limit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("disclaimer", limit);
        editor.commit();
    }

    public int getRate() {
        int limit = prefs.getInt("rate", 0);
        return limit;
    }

    public void addType(int limit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("type", limit);
        editor.commit();
    }

    public int getType() {
        int limit = prefs.getInt("type", 0);
        return limit;
    }

    /**
     * The boxed Float is unboxed by putFloat, so passing null throws NullPointerException.
     */
    public void setMinVersion(Float minVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("minVer", minVersion);
        editor.commit();
    }

    public float getMinVersion() {
        // Until setMinVersion runs, this returns 1.3.
        float version = prefs.getFloat("minVer", 1.3F);
        return version;
    }

    public void setCurVersion(Float minVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("curVer", minVersion);
        editor.commit();
    }

    public float getCurVersion() {
        // Until setCurVersion runs, this returns 1.3.
        float version = prefs.getFloat("curVer", 1.3F);
        return version;
    }

    public void setAppVersion(Float minVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("appVer", minVersion);
        editor.commit();
    }

    public float getAppVersion() {
        // Until setAppVersion runs, this returns 1.3.
        float version = prefs.getFloat("appVer", 1.3F);
        return version;
    }

    public void addDownloadUrl1(String minVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("download1", minVersion);
        editor.commit();
    }

    public String getDownloadUrl1() {
        // Returns the stored string when one exists, otherwise this built-in default. Callers must
        // treat both the same way.
        String version = prefs.getString("download1", "3hQc-jGIzD2nGP0R9Tvu_ghdvPMnf8BIxP3INN_11Gp7KkAvRTP74bY4tR7H9WGB");
        return version;
    }

    public void addDownloadUrl2(String minVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("download2", minVersion);
        editor.commit();
    }

    public String getDownloadUrl2() {
        String version = prefs.getString("download2", "jOajUXaHSGOANCleTlyGMhm8H_c5422ugj5U5PFEMF5mCZqOHybn2dhrdXzhTCpq");
        return version;
    }

    public void addAuth(String minVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("auth", minVersion);
        editor.commit();
    }

    public String getAuth() {
        String version = prefs.getString("auth", "aBv0SNU0cOwDy1mELpl-_RbB7gl0DZ6BnPvOIVvfq_k=");
        return version;
    }

    public void setNightMode(boolean nightmode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("night", nightmode);
        editor.commit();
    }

    public boolean getNightMode() {
        // Defaults to day mode (false) when nothing is stored.
        boolean des = prefs.getBoolean("night", false);

        return des;
    }

    /**
     * The credit string is the key, so each caller-chosen name holds its own int, starting at 0.
     */
    public void addCredit(String credit, int limit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(credit, limit);
        editor.commit();
    }

    public int getCredit(String credit) {
        int limit = prefs.getInt(credit, 0);
        return limit;
    }

    public void setCAFontSize(int fontsize) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cafontsize", fontsize);
        editor.commit();
    }

    public int getCAFontSize() {
        // Defaults to 16 when no size has been stored.
        return prefs.getInt("cafontsize", 16);
    }

    public void addUserMail(String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("usermail", param);
        editor.commit();
    }

    public String getUserMail() {
        // Returns the literal "nomail" rather than null when nothing is stored.
        String etu = prefs.getString("usermail", "nomail");
        return etu;
    }

    /**
     * The start, day, first and copy setters all write to a caller-given key in the same file.
     * Using one key across two of them overwrites the earlier value.
     */
    public void addStart(String credit, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(credit, param);
        editor.commit();
    }

    public String getStart(String credit) {
        // Returns the string "0", not null, when the key is absent.
        String etu = prefs.getString(credit, "0");
        return etu;
    }

    public void addDay(String credit, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(credit, param);
        editor.commit();
    }

    public String getDay(String credit) {
        String etu = prefs.getString(credit, "0");
        return etu;
    }

    public void addFirst(String credit, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(credit, param);
        editor.commit();
    }

    public String getFirst(String credit) {
        // Returns "first" when the key is absent. A caller can use this to tell a never-set key
        // from any stored value.
        String etu = prefs.getString(credit, "first");
        return etu;
    }

    public void addCopy(String credit, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(credit, param);
        editor.commit();
    }

    public String getCopy(String credit) {
        // Returns "a" when the key is absent.
        String etu = prefs.getString(credit, "a");
        return etu;
    }

    public void setAds1() {
        SharedPreferences.Editor editor = prefs.edit();
        String a = "nuJXbAcnuUPYdgopc72eptuwPc-Qea9YJWsr88QtFf9uYC5LUwouv4P4hY0aKR1o";
        editor.putString("ads1", a);
        editor.commit();
    }

    public String getAds1() {
        String etu = prefs.getString("ads1", "nuJXbAcnuUPYdgopc72eptuwPc-Qea9YJWsr88QtFf9uYC5LUwouv4P4hY0aKR1o");
        return etu;
    }

    public void setAds2() {
        SharedPreferences.Editor editor = prefs.edit();
        String a = "nuJXbAcnuUPYdgopc72epinXoRruFw_TtnYqQ5Evs-K0UwNlkfpPWO0__7a0hgqb";
        editor.putString("ads2", a);
        editor.commit();
    }

    public String getAds2() {
        String bni2 = prefs.getString("ads2", "nuJXbAcnuUPYdgopc72epinXoRruFw_TtnYqQ5Evs-K0UwNlkfpPWO0__7a0hgqb");
        return bni2;
    }

    public void setAdsTest() {
        SharedPreferences.Editor editor = prefs.edit();
        String a = "IAVhPIqEAFcLcfEYwSiP3AcvMvwlHWlbV8FKbqOuQ2LNviZQA6RNAd3co5HY04mi";
        editor.putString("adstest", a);
        editor.commit();
    }

    public String getAdsTest() {
        String etu = prefs.getString("adstest", "IAVhPIqEAFcLcfEYwSiP3AcvMvwlHWlbV8FKbqOuQ2LNviZQA6RNAd3co5HY04mi");
        return etu;
    }

    public void addLang(String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lang", param);
        editor.commit();
    }

    public String getLang() {
        // "0" is the default, and callers compare against it to pick the language sent onward.
        String etu = prefs.getString("lang", "0");
        return etu;
    }
}
