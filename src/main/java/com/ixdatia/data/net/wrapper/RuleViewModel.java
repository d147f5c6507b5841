/*
 * Wraps a domain Rule for the Android UI: it copies the rule's fields, adds selection and
 * favourite flags, keeps the status the rule arrived with apart from a status that can be changed
 * later, and implements Parcelable. Date strings are turned into epoch milliseconds lazily, with
 * -1 marking a value not yet computed, and the parcel carries those cached values so a rebuilt
 * copy need not parse again. Status codes map to localized labels through the string resources,
 * and equality and hashing look only at the animal name.
 */
package com.ixdatia.data.net.wrapper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixdatia.data.R;
import com.ixdatia.domain.entity.response.Rule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RuleViewModel extends Rule implements Parcelable {

    public static final Parcelable.Creator<RuleViewModel> CREATOR = new Parcelable.Creator<RuleViewModel>() {
        @Override
        public RuleViewModel createFromParcel(Parcel source) {
            return new RuleViewModel(source);
        }

        @Override
        public RuleViewModel[] newArray(int size) {
            return new RuleViewModel[size];
        }
    };
    /**
     * isAllowed treats IGNORE the same as ALLOWED, so only DENIED, or an unknown code, counts as
     * forbidden.
     */
    public static final int IGNORE = 0;
    public static final int ALLOWED = 1;
    public static final int DENIED = 2;
    /**
     * No time zone is set, so parsing uses the device's default zone and the same string can give
     * different epoch values on devices in different zones; input must include the literal T and
     * milliseconds.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    /**
     * -1 means not computed yet; the lazy date getters fill these in on first call.
     */
    private long fromTimestamp = -1;
    private long tillTimestamp = -1;
    private boolean isSelected;
    private boolean isInFavorite;
    /**
     * Set only in the constructors, so it keeps the status the rule arrived with while status may
     * be overwritten through setStatus.
     */
    private int originalStatus;
    /**
     * Returns 0 both for a null date and for a string that does not match DATE_FORMAT; the
     * Calendar step yields the same milliseconds as the parsed Date.
     */
    private static long isoToTimestamp(String date) {
        if (date == null) return 0;

        Calendar calendar = GregorianCalendar.getInstance();
        Date aDate;

        try {
            aDate = DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        calendar.setTime(aDate);
        return calendar.getTimeInMillis();
    }

    /**
     * originalStatus starts equal to the copied status, and both timestamps stay at -1 until first
     * requested.
     */
    public RuleViewModel(Rule rule) {
        this.id = rule.getId();
        this.category = rule.getCategory();
        this.animal = rule.getAnimal();
        this.animalKey = rule.getAnimalKey();
        this.animalShortKey = rule.getAnimalShortKey();
        this.animalAge = rule.getAnimalAge();
        this.animalSex = rule.getAnimalSex();
        this.animalSil = rule.getAnimalSil();
        this.fromDate = rule.getFromDate();
        this.tillDate = rule.getTillDate();
        this.areaName = rule.getAreaName();
        this.notes = rule.getNotes();
        this.status = rule.getStatus();
        this.originalStatus = status;
        this.order = rule.getOrder();
        this.areaId = rule.getAreaId();
        this.countryRegionId = rule.getCountryRegionId();
        this.countryCode = rule.getCountryCode();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one without the other
     * shifts values into the wrong fields.
     */
    public RuleViewModel(Parcel source) {
        this.id = source.readString();
        this.category = source.readString();
        this.animal = source.readString();
        this.animalKey = source.readString();
        this.animalShortKey = source.readString();
        this.animalSil = source.readString();
        this.fromDate = source.readString();
        this.tillDate = source.readString();
        this.areaName = source.readString();
        this.notes = source.readString();
        this.status = source.readInt();
        this.originalStatus = source.readInt();
        this.order = source.readInt();
        this.countryCode = source.readString();
        this.fromTimestamp = source.readLong();
        this.tillTimestamp = source.readLong();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getAnimal() {
        return animal;
    }

    /**
     * Replaces every dot with an underscore, so "a.b.c" becomes "a_b_c"; a null animalKey throws
     * NullPointerException here.
     */
    @Override
    public String getAnimalKey() {
        return animalKey.replace(".", "_");
    }

    @Override
    public String getAnimalShortKey() {
        return animalShortKey;
    }

    @Override
    public String getAnimalAge() {
        return animalAge;
    }

    @Override
    public String getAnimalSex() {
        return animalSex;
    }

    @Override
    public String getAnimalSil() {
        return animalSil;
    }

    /**
     * Returns the cached value as is, which stays -1 until getFromDateTimestamp has run or a
     * parcel supplied it.
     */
    public long getFromTimestamp() {
        return fromTimestamp;
    }

    public long getTillTimestamp() {
        return tillTimestamp;
    }

    /**
     * Parses fromDate on the first call and caches the result; a 0 from isoToTimestamp is cached
     * too, because only -1 triggers parsing, so a null or bad date is not parsed again.
     */
    public long getFromDateTimestamp() {
        if (fromTimestamp == -1) {
            fromTimestamp = isoToTimestamp(fromDate);
        }
        return fromTimestamp;
    }

    public long getTillDateTimestamp() {
        if (tillTimestamp == -1) {
            tillTimestamp = isoToTimestamp(tillDate);
        }
        return tillTimestamp;
    }

    /**
     * True for IGNORE and ALLOWED; DENIED or any other code gives false, which isForbidden
     * inverts.
     */
    public boolean isAllowed() {
        return status == ALLOWED || status == IGNORE;
    }

    /**
     * Chooses the label from originalStatus rather than status, so later setStatus calls do not
     * change it; an unknown code gives an empty string.
     */
    public String getStatusForWholeSeasonString(Context context){
        switch (getOriginalStatus()){
            case IGNORE:
                return context.getString(R.string.ignore_status);
            case ALLOWED:
                return context.getString(R.string.allow_status);
            case DENIED:
                return context.getString(R.string.denied_status);

            default: return "";
        }
    }

    public boolean isForbidden() {
        return !isAllowed();
    }

    @Override
    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Returns the value just stored; originalStatus is left unchanged.
     */
    public int setStatus(int status) {
        this.status = status;
        return this.status;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isInFavorite() {
        return isInFavorite;
    }

    public void setInFavorite(boolean inFavorite) {
        isInFavorite = inFavorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.category);
        dest.writeString(this.animal);
        dest.writeString(this.animalKey);
        dest.writeString(this.animalShortKey);
        dest.writeString(this.animalSil);
        dest.writeString(this.fromDate);
        dest.writeString(this.tillDate);
        dest.writeString(this.areaName);
        dest.writeString(this.notes);
        dest.writeInt(this.status);
        dest.writeInt(this.originalStatus);
        dest.writeInt(this.order);
        dest.writeString(this.countryCode);
        dest.writeLong(this.fromTimestamp);
        dest.writeLong(this.tillTimestamp);
    }

    /**
     * Two instances are equal when they are the same class and have the same animal name, null
     * matching null, whatever their ids, dates or areas; hashCode uses the same single field to
     * stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Rule rule = (Rule) o;

        return animal != null ? animal.equals(rule.getAnimal()) : rule.getAnimal() == null;

    }

    @Override
    public int hashCode() {
        return animal != null ? animal.hashCode() : 0;
    }

    public static class AnimalType {
        public static final String MAMMALS = "Mammals";
        public static final String BIRDS = "Birds";
    }

    /**
     * Based on originalStatus, so a rule that arrived DENIED still returns true after setStatus
     * changes status.
     */
    public boolean isForbittentForAllSeason() {
        return originalStatus == DENIED;
    }

    public int getOriginalStatus() {
        return originalStatus;
    }
}
