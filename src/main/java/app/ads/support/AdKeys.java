/*
 * Names preference keys: each constant's key field holds its own declared name, so
 * AdKeys.mainsee.key is "mainsee".
 */
package app.ads.support;

/**
 * Preference names of the ad settings that the screens read from the default SharedPreferences:
 * the Google-path flag (mainsee) and the Google app and ad unit ids.
 */
public enum AdKeys {
    mainsee, mainmain_id, mainmain_nativ, mainmain_ban, mainmain_banrect, mainmain_inter;

    public final String key = name();
}
