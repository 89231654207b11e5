/*
 * Holds one gift item as Gson maps it from JSON: an id, a photo reference, a language and a poster
 * id, plus a page number that is not part of the JSON names.
 */
package com.solvonix.batalt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gift {

    @SerializedName("giftId")
    @Expose
    private Integer giftId;
    @SerializedName("giftPhoto")
    @Expose
    private String giftPhoto;
    @SerializedName("language")
    @Expose
    private String language;
    /**
     * An Integer, so it is null when the JSON lacks giftPoster.
     */
    @SerializedName("giftPoster")
    @Expose
    private Integer giftPoster;
    private int itemPage;

    public Integer getGiftId() {
        return giftId;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    public String getGiftPhoto() {
        return giftPhoto;
    }

    public void setGiftPhoto(String giftPhoto) {
        this.giftPhoto = giftPhoto;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getGiftPoster() {
        return giftPoster;
    }

    public void setGiftPoster(Integer giftPoster) {
        this.giftPoster = giftPoster;
    }

    public int getItemPage() {
        return itemPage;
    }

    public void setItemPage(int itemPage) {
        this.itemPage = itemPage;
    }
}
