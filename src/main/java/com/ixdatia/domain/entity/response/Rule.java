/*
 * Carries one rule record mapped from JSON by Gson, with each field bound to the key named in its
 * SerializedName. There are no setters, so values arrive only through Gson's reflective field
 * writes or through subclasses, which can reach the protected fields. Every field except status
 * and order is a String, so dates such as fromDate and tillDate are kept exactly as received and
 * are never parsed here.
 */
package com.ixdatia.domain.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rule {
    /**
     * The Expose marks take effect only when the Gson instance is built to exclude fields that
     * lack them; otherwise Gson reads every field anyway.
     */
    @Expose
    @SerializedName("id")
    protected String id;

    @Expose
    @SerializedName("category")
    protected String category;

    @Expose
    @SerializedName("animal")
    protected String animal;

    @Expose
    @SerializedName("animalKey")
    protected String animalKey;

    @Expose
    @SerializedName("animalShortKey")
    protected String animalShortKey;

    @Expose
    @SerializedName("animalAge")
    protected String animalAge;

    @Expose
    @SerializedName("animalSex")
    protected String animalSex;

    @Expose
    @SerializedName("animalSil")
    protected String animalSil;

    @Expose
    @SerializedName("fromDate")
    protected String fromDate;

    @Expose
    @SerializedName("tillDate")
    protected String tillDate;

    @Expose
    @SerializedName("areaName")
    protected String areaName;

    @Expose
    @SerializedName("notes")
    protected String notes;

    /**
     * A primitive int, so when the status key is missing it stays at 0 rather than null.
     */
    @Expose
    @SerializedName("status")
    protected int status;

    @Expose
    @SerializedName("areaId")
    protected String areaId;

    @Expose
    @SerializedName("countryRegionId")
    protected String countryRegionId;

    @Expose
    @SerializedName("countryCode")
    protected String countryCode;

    /**
     * Also a primitive, so an absent order key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @Expose
    @SerializedName("order")
    protected int order;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getAnimal() {
        return animal;
    }

    public String getAnimalKey() {
        return animalKey;
    }

    public String getAnimalShortKey() {
        return animalShortKey;
    }

    public String getAnimalAge() {
        return animalAge;
    }

    public String getAnimalSex() {
        return animalSex;
    }

    public String getAnimalSil() {
        return animalSil;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getTillDate() {
        return tillDate;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getNotes() {
        return notes;
    }

    public int getStatus() {
        return status;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCountryRegionId() {
        return countryRegionId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getOrder() {
        return order;
    }
}
