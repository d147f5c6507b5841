/*
 * Holds the user's current search settings as LiveData: map position, country, platform, season,
 * chosen date, and the mammal, bird and whole-season switches. Country, platform and season get
 * fixed values in the constructor. The other settings are created on first access through their
 * getters, and position, date and whole-season get defaults at that point. toRulesRequest combines
 * the position, country, platform and season into the request used to fetch rules.
 */
package com.ixdatia.hunttable.common.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.ixdatia.domain.entity.request.RulesRequest;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public class CurrentSessionUserSettingsViewModel extends ViewModel {

    // current position on map
    private MutableLiveData<LatLng> position;
    private MutableLiveData<String> country;
    private MutableLiveData<Integer> platform;
    private MutableLiveData<String> season;

    // chosen date for search
    private MutableLiveData<Long> date;

    // switcher for mammals and birds
    private MutableLiveData<Boolean> mammalsEnabled;
    private MutableLiveData<Boolean> birdsEnabled;

    // switcher for filter by time
    private MutableLiveData<Boolean> wholeSeasonEnabled;

    public CurrentSessionUserSettingsViewModel() {
        country = new MutableLiveData<>();
        platform = new MutableLiveData<>();
        season = new MutableLiveData<>();

        country.setValue("DK");
        platform.setValue(1);
        season.setValue("2018/2019");

    }

    @Nullable
    public MutableLiveData<LatLng> getPosition() {
        if (position == null) {
            position = new MutableLiveData<>();
            position.setValue(new LatLng(0.0, 0.0));
        }
        return position;
    }

    @NonNull
    public MutableLiveData<Long> getDate() {
        if (date == null) {
            date = new MutableLiveData<>();
            date.setValue(System.currentTimeMillis());
        }
        return date;
    }

    @Nullable
    public MutableLiveData<Boolean> isMammalsEnabled() {
        if (mammalsEnabled == null) {
            mammalsEnabled = new MutableLiveData<>();
        }
        return mammalsEnabled;
    }

    @Nullable
    public MutableLiveData<Boolean> isBirdsEnabled() {
        if (birdsEnabled == null) {
            birdsEnabled = new MutableLiveData<>();
        }
        return birdsEnabled;
    }

    @Nullable
    public MutableLiveData<Boolean> isWholeSeasonEnabled() {
        if (wholeSeasonEnabled == null) {
            wholeSeasonEnabled = new MutableLiveData<>();
            wholeSeasonEnabled.setValue(Boolean.TRUE);
        }
        return wholeSeasonEnabled;
    }

    @Nullable
    public void setWholeSeasonEnabled(boolean isWholeSeasonEnabled) {
        // Goes through the getter so the LiveData exists before its value is set.
        isWholeSeasonEnabled().setValue(isWholeSeasonEnabled);
    }

    public RulesRequest toRulesRequest() {
        return new RulesRequest(
                getPosition().getValue().latitude,
                getPosition().getValue().longitude,
                this.country.getValue(),
                this.platform.getValue(),
                this.season.getValue()
        );
    }

}
