/*
 * Holds one complaint as a Serializable bean built on ListResponseItem. It stores the complaint's
 * id, title, type, details, photo and video references, plus the poster's id, full name and mobile
 * number. Every field is a String, and none has a Gson annotation, so a default Gson filling it
 * needs JSON keys that match the field names exactly.
 */
package com.solvonix.batalt.model;

import java.io.Serializable;

public class Complain extends ListResponseItem implements Serializable {

    /**
     * A String here, unlike the Integer ids in the other model classes.
     */
    private String complainId;
    private String complainDetails;
    private String complainPhoto;
    private String complainVideo;
    private String complainPosterID;
    private String complainTitle;
    private String complainType;
    private String complainPosterFullName;
    private String complainPosterMobileNumber;

    public String getComplainPhoto() {
        return complainPhoto;
    }

    public void setComplainPhoto(String complainPhoto) {
        this.complainPhoto = complainPhoto;
    }

    public String getComplainVideo() {
        return complainVideo;
    }

    public void setComplainVideo(String complainVideo) {
        this.complainVideo = complainVideo;
    }

    public String getComplainDetails() {
        return complainDetails;
    }

    public void setComplainDetails(String complainDetails) {
        this.complainDetails = complainDetails;
    }

    public String getComplainPosterID() {
        return complainPosterID;
    }

    public void setComplainPosterID(String complainPosterID) {
        this.complainPosterID = complainPosterID;
    }

    public String getComplainTitle() {
        return complainTitle;
    }

    public void setComplainTitle(String complainTitle) {
        this.complainTitle = complainTitle;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public String getComplainPosterFullName() {
        return complainPosterFullName;
    }

    public void setComplainPosterFullName(String complainPosterFullName) {
        this.complainPosterFullName = complainPosterFullName;
    }

    public String getComplainPosterMobileNumber() {
        return complainPosterMobileNumber;
    }

    public void setComplainPosterMobileNumber(String complainPosterMobileNumber) {
        this.complainPosterMobileNumber = complainPosterMobileNumber;
    }

    public String getComplainId() {
        return complainId;
    }

    public void setComplainId(String complainId) {
        this.complainId = complainId;
    }

    /**
     * Builds a log line from the text and poster fields; the id, photo and video are not included.
     */
    public String toString() {
        return "Complain [complainDetails = " + complainDetails + ", complainPosterID = " + complainPosterID + ", complainTitle = " + complainTitle + ", complainType = " + complainType + ", complainPosterFullName = " + complainPosterFullName + ", complainPosterMobileNumber = " + complainPosterMobileNumber + "]";
    }
}
