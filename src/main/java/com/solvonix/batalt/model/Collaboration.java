/*
 * Holds one collaboration item as Gson maps it from JSON: an id, details text and a photo
 * reference, plus a page number that is not part of the JSON names.
 */
package com.solvonix.batalt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Collaboration {

    /**
     * An Integer, so it stays null when the JSON has no collaborationId.
     */
    @SerializedName("collaborationId")
    @Expose
    private Integer collaborationId;
    @SerializedName("collaborationDetails")
    @Expose
    private String collaborationDetails;
    @SerializedName("collaborationPhoto")
    @Expose
    private String collaborationPhoto;
    private int itemPage;

    public Integer getCollaborationId() {
        return collaborationId;
    }

    public void setCollaborationId(Integer collaborationId) {
        this.collaborationId = collaborationId;
    }

    public String getCollaborationDetails() {
        return collaborationDetails;
    }

    public void setCollaborationDetails(String collaborationDetails) {
        this.collaborationDetails = collaborationDetails;
    }

    public String getCollaborationPhoto() {
        return collaborationPhoto;
    }

    public void setCollaborationPhoto(String collaborationPhoto) {
        this.collaborationPhoto = collaborationPhoto;
    }

    public int getItemPage() {
        return itemPage;
    }

    public void setItemPage(int itemPage) {
        this.itemPage = itemPage;
    }
}
