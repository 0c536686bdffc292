/*
 * Wraps a single string, letterImageUrl, which stays null until set and is stored without checks.
 */
package com.fentevel.jnwtv.adopt.service.entity;

public class LetterImageEntity {

    private String letterImageUrl;

    public String getLetterImageUrl() {
        return letterImageUrl;
    }

    public void setLetterImageUrl(String letterImageUrl) {
        this.letterImageUrl = letterImageUrl;
    }
}
