/*
 * Holds one clinic's id, area, description, phone, type and map position, filled from JSON by Gson
 * or through the full constructor. The class is Serializable, but LatLng is not. The position
 * field is therefore transient, and writeObject and readObject carry it as a pair of doubles.
 */
package com.solvonix.batalt.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Clinic implements Serializable {

    @SerializedName("clinicId")
    @Expose
    private Integer clinicId;
    @SerializedName("clinicArea")
    @Expose
    private String clinicArea;
    @SerializedName("clinicInformation")
    @Expose
    private String clinicInformation;
    @SerializedName("clinicPhone")
    @Expose
    private String clinicPhone;
    @SerializedName("clinicType")
    @Expose
    private String clinicType;
    /**
     * Being transient also matters for Gson: a default Gson skips transient fields, so this field
     * is not read from JSON despite its serialized name.
     */
    @SerializedName("clinicLocation")
    @Expose
    private transient LatLng clinicLocation;

    public Clinic() {}

    public Clinic(Integer clinicId, String clinicArea, String clinicInformation, String clinicPhone, String clinicType, LatLng clinicLocation) {
        this.clinicId = clinicId;
        this.clinicArea = clinicArea;
        this.clinicInformation = clinicInformation;
        this.clinicPhone = clinicPhone;
        this.clinicType = clinicType;
        this.clinicLocation = clinicLocation;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicArea() {
        return clinicArea;
    }

    public void setClinicArea(String clinicArea) {
        this.clinicArea = clinicArea;
    }

    public String getClinicInformation() {
        return clinicInformation;
    }

    public void setClinicInformation(String clinicInformation) {
        this.clinicInformation = clinicInformation;
    }

    public String getClinicPhone() {
        return clinicPhone;
    }

    public void setClinicPhone(String clinicPhone) {
        this.clinicPhone = clinicPhone;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public LatLng getClinicLocation() {
        return clinicLocation;
    }

    public void setClinicLocation(LatLng clinicLocation) {
        this.clinicLocation = clinicLocation;
    }

    // LatLng is not Serializable, so the location is written as its two coordinates.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the non-transient fields first, then the coordinates; readObject must read them
        // back in the same order. A clinic at latitude 10.5 and longitude 20.25 writes {10.5,
        // 20.25}; a missing location writes null.
        out.defaultWriteObject();
        out.writeObject(clinicLocation == null ? null : new double[]{clinicLocation.latitude, clinicLocation.longitude});
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        double[] location = (double[]) in.readObject();
        // Index 0 is latitude and index 1 is longitude, matching the array written above; a null
        // array restores a null location.
        clinicLocation = location == null ? null : new LatLng(location[0], location[1]);
    }
}
