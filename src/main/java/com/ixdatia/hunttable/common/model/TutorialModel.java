package com.ixdatia.hunttable.common.model;

/**
 * One tutorial page: its title and its screen image.
 */
public class TutorialModel {

    private final String title;
    private final int screenId;

    public TutorialModel(String title, int screenId) {
        this.title = title;
        this.screenId = screenId;
    }

    public String getTitle() {
        return title;
    }

    public int getScreenId() {
        return screenId;
    }
}
