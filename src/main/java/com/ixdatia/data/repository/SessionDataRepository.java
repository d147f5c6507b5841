/*
 * Persists session user settings and a list of favourite rules in SharedPreferences, each stored
 * under its own key as one JSON string written and read by Gson. Settings follow a
 * read-modify-write cycle: updateCurrentLocation loads the stored object, or a fresh default one,
 * changes the coordinates and saves the whole object. Favourites work the same way on a list, so
 * each add or remove reads the full list back from JSON and rewrites it.
 */
package com.ixdatia.data.repository;

import android.content.SharedPreferences;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.domain.entity.CurrentSessionUserSettings;
import com.ixdatia.domain.repository.SessionRepository;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SessionDataRepository implements SessionRepository {

    private final String SESSION_USER_SETTINGS = "session_user_settings";
    private final String STORE_FAVORITE_LIST_KEY = "favorite_list";
    private final SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Inject
    public SessionDataRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        this.editor = this.sharedPreferences.edit();
    }

    @Override
    public void saveSessionUserSettings(CurrentSessionUserSettings sessionUserSettings) {
        // Uses a fresh editor, separate from the shared one that set uses, and writes
        // asynchronously through apply.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SESSION_USER_SETTINGS, new Gson().toJson(sessionUserSettings));
        editor.apply();
    }

    @Override
    public CurrentSessionUserSettings getSessionUserSettings() {
        // Falls back to a new default object when the key has never been saved.
        if (sharedPreferences.contains(SESSION_USER_SETTINGS))
            return new Gson().fromJson(sharedPreferences.getString(SESSION_USER_SETTINGS, null),
                    CurrentSessionUserSettings.class);
        else return new CurrentSessionUserSettings();
    }

    @Override
    public void updateCurrentLocation(double latitude, double longitude) {
        CurrentSessionUserSettings settings = getSessionUserSettings();
        settings.setLatitude(latitude);
        settings.setLongitute(longitude);
        saveSessionUserSettings(settings);
    }

    /**
     * Appends without checking for an existing entry, so adding the same rule twice stores it
     * twice.
     */
    public void addRuleToFavorite(RuleViewModel rule) {
        List<RuleViewModel> favoriteList = getStoredFavoriteList();
        favoriteList.add(rule);
        saveFavoriteList(favoriteList);
    }

    /**
     * List.remove relies on RuleViewModel.equals, which compares only the animal name, so this
     * drops the first stored rule with that animal, or nothing if none matches.
     */
    public void removeFromFavorites(RuleViewModel rule) {
        List<RuleViewModel> favoriteList = getStoredFavoriteList();
        favoriteList.remove(rule);
        saveFavoriteList(favoriteList);
    }

    private void saveFavoriteList(List<RuleViewModel> favoriteList) {
        set(STORE_FAVORITE_LIST_KEY, new Gson().toJson(favoriteList));
    }

    /**
     * When the key is absent, getString yields null and Gson returns null for it, so an empty list
     * is returned instead.
     */
    public List<RuleViewModel> getStoredFavoriteList() {
        List<RuleViewModel> list = new Gson().fromJson(sharedPreferences.getString(
                STORE_FAVORITE_LIST_KEY, null), new TypeToken<List<RuleViewModel>>() {
        }.getType());
        return (list == null ? new ArrayList<RuleViewModel>() : list);
    }

    /**
     * Writes through the shared editor created in the constructor, with commit saving
     * synchronously before this method returns.
     */
    private void set(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        editor.apply();
    }

}
