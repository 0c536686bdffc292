/*
 * Wraps a single string, themBgiUrl, which stays null until set and is stored unchecked.
 */
package com.fentevel.jnwtv.adopt.service.entity;

public class EventThemBgiEntity {

    private String themBgiUrl;

    public String getThemBgiUrl() {
        return themBgiUrl;
    }

    public void setThemBgiUrl(String themBgiUrl) {
        this.themBgiUrl = themBgiUrl;
    }
}
