package com.obtenix.entity;

import java.io.Serializable;

/**
 * One practice part on the main screen: its ID ("1" to "5"), icon, title and the URL of its XML
 * lesson list.
 */
public class EntityPartLesson implements Serializable {
    private String id;
    private int icon;
    private String title;
    private String partUrl;

    public EntityPartLesson(String id, int icon, String title, String partUrl) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.partUrl = partUrl;
    }

    public int getID() {
        return Integer.parseInt(id);
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPartUrl() {
        return partUrl;
    }
}
