/*
 * Stores page positions, text and web sizes, flags, string sets and several strings in the private
 * SharedPreferences file "pagedata". That file is separate from the "appdata" file behind Prefs,
 * so equal keys in the two classes do not clash. Each setter writes one value and commits it
 * synchronously. Each getter returns a fixed default when the key is absent.
 */
package com.jaldevex.gujaratgk.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class utill {

    SharedPreferences prefs;

    public utill(Context context) {
        prefs = context.getSharedPreferences("pagedata", Context.MODE_PRIVATE);
    }

    public void addPage(int pagep, String type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(type, pagep);
        editor.commit();
    }

    public int getPage(String type) {
        return prefs.getInt(type, 0);
    }

    /**
     * setAds1 and setAds2 behave identically, storing a set under the caller's key sit. Their
     * getters return null, not an empty set, when sit was never written, so callers must check for
     * null before iterating. The set returned by getStringSet should not be modified in place.
     */
    public void setAds1(String sit, Set<String> ads) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(sit, ads);
        editor.commit();
    }

    public Set<String> getAds1(String sit) {
        return prefs.getStringSet(sit, null);
    }

    public void setAds2(String sit, Set<String> ads) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(sit, ads);
        editor.commit();
    }

    public Set<String> getAds2(String sit) {
        return prefs.getStringSet(sit, null);
    }

    public void setTxtSize(int size) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("txtsize", size);
        editor.commit();
    }

    /**
     * The int is boxed and never null, defaulting to 16 here and to 100 in getWebSize.
     */
    public Integer getTxtSize() {
        return prefs.getInt("txtsize", 16);
    }

    public void setWebSize(int size) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("websize", size);
        editor.commit();
    }

    public Integer getWebSize() {
        return prefs.getInt("websize", 100);
    }


    public void setNoti(boolean noti) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("noti", noti);
        editor.commit();
    }

    /**
     * Both this flag and "dialog" read true until false is stored.
     */
    public boolean getNoti() {
        return prefs.getBoolean("noti", true);
    }

    /**
     * Writes the "dialog" key that getIsDialogShow reads back.
     */
    public void isDialogShow(boolean isdialog) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dialog", isdialog);
        editor.commit();
    }

    public boolean getIsDialogShow() {
        return prefs.getBoolean("dialog", true);
    }

    public void setBaseU(String baseu) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("baseu", baseu);
        editor.commit();
    }

    public String getBaseU() {
        return prefs.getString("baseu", "WJ653CXAEeQkPz5lsI2nLSl2fa2AmptRiC5A4xBTjKY=");
    }

    public void setBaseD(String based) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("based", based);
        editor.commit();
    }

    public String getBaseD() {
        return prefs.getString("based", "WJ653CXAEeQkPz5lsI2nLRlgPilmvOD-d6jBgHFdmAk=");
    }

    public void setBaseI(String basei) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("basei", basei);
        editor.commit();
    }

    public String getBaseI() {
        return prefs.getString("basei", "J1YgH3vipumNXXyiuPcwthKDS/k49LsTM96QR5PHHYmmwUQU2Hv0AqCQw8Jc0uXJ");
    }

    public void setAdsG() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("adsg", "trejOzvmqvktOZXIqrKFWLDWERA1Ad2k80OFWWGTXyOoBML1NnMvqeo+hQCnY0LP");
        editor.commit();
    }

    public String getAdsG() {
        return prefs.getString("adsg", "trejOzvmqvktOZXIqrKFWLDWERA1Ad2k80OFWWGTXyOoBML1NnMvqeo+hQCnY0LP");
    }

    public void setAns(String key, String param) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, param);
        editor.commit();
    }

    /**
     * Returns "8" for any key not yet written through setAns.
     */
    public String getAns(String key) {
        return prefs.getString(key, "8");
    }
}
