/*
 * Holds one healthy-information entry: five annotated fields that Gson maps to and from the JSON
 * keys named in @SerializedName, plus an unannotated itemPage number. toString, hashCode and
 * equals all rest on the same five fields, so entries that compare equal also hash alike.
 */
package com.solvonix.batalt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Information {

	@Expose
	@SerializedName("healthyInfoId")
	private Integer healthyInfoId;
	@Expose
	@SerializedName("healthyInfoTitle")
	private String healthyInfoTitle;
	@Expose
	@SerializedName("healthyInfoImageURL")
	private String healthyInfoImageURL;
	@Expose
	@SerializedName("healthyInfoThumbnailURL")
	private String healthyInfoThumbnailURL;
	@Expose
	@SerializedName("language")
	private String language;

	private int itemPage;

	/**
	 * Default constructor
	 */
	public Information() {

	}

	/**
	 * 
	 * @param healthyInfoId
	 * @param healthyInfoTitle
	 * @param healthyInfoImageURL
	 * @param healthyInfoThumbnailURL
	 * @param language
	 */
	public Information(Integer healthyInfoId, String healthyInfoTitle,
			String healthyInfoImageURL, String healthyInfoThumbnailURL,
			String language) {
		// healthyInfoId must not be null, since intValue() unboxes it and would throw
		// NullPointerException; the four-argument constructor boxes the int back into the Integer
		// field.
		this(healthyInfoId.intValue(), healthyInfoTitle,
				healthyInfoImageURL, healthyInfoThumbnailURL);
		// Set after delegation because the four-argument constructor leaves language null.
		this.language = language;
	}

	public Information(int healthyInfoId, String healthyInfoTitle,
			String healthyInfoImageURL, String healthyInfoThumbnailURL) {
		this.healthyInfoId = healthyInfoId;
		this.healthyInfoTitle = healthyInfoTitle;
		this.healthyInfoImageURL = healthyInfoImageURL;
		this.healthyInfoThumbnailURL = healthyInfoThumbnailURL;
	}

	/**
	 * 
	 * @return The healthyInfoId
	 */
	public Integer getHealthyInfoId() {
		return healthyInfoId;
	}

	/**
	 * 
	 * @param healthyInfoId
	 *            The healthyInfoId
	 */
	public void setHealthyInfoId(Integer healthyInfoId) {
		this.healthyInfoId = healthyInfoId;
	}

	/**
	 * 
	 * @return The healthyInfoTitle
	 */
	public String getHealthyInfoTitle() {
		return healthyInfoTitle;
	}

	/**
	 * 
	 * @param healthyInfoTitle
	 *            The healthyInfoTitle
	 */
	public void setHealthyInfoTitle(String healthyInfoTitle) {
		this.healthyInfoTitle = healthyInfoTitle;
	}

	/**
	 * 
	 * @return The healthyInfoImageURL
	 */
	public String getHealthyInfoImageURL() {
		return healthyInfoImageURL;
	}

	/**
	 * 
	 * @param healthyInfoImageURL
	 *            The healthyInfoImageURL
	 */
	public void setHealthyInfoImageURL(String healthyInfoImageURL) {
		this.healthyInfoImageURL = healthyInfoImageURL;
	}

	/**
	 * @return the healthyInfoThumbnailURL
	 */
	public String getHealthyInfoThumbnailURL() {
		return healthyInfoThumbnailURL;
	}

	/**
	 * @param healthyInfoThumbnailURL
	 *            the healthyInfoThumbnailURL to set
	 */
	public void setHealthyInfoThumbnailURL(String healthyInfoThumbnailURL) {
		this.healthyInfoThumbnailURL = healthyInfoThumbnailURL;
	}

	/**
	 * 
	 * @return The language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * 
	 * @param language
	 *            The language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	@Override
	public String toString() {
		String information = "";
		// Null fields print as the text null, so an entry with no language ends in " language
		// null".
		information += " healthyInfoId: " + healthyInfoId
				+ " healthyInfoTitle: " + healthyInfoTitle
				+ " healthyInfoImageURL: " + healthyInfoImageURL
				+ " healthyInfoThumbnailURL: " + healthyInfoThumbnailURL
				+ " language " + language;
		return information;
	}

	@Override
	public int hashCode() {
		// Equal entries produce the same five-field string and so the same hash; changing any of
		// those fields through a setter changes the hash, so an entry should not be altered while
		// held in a hash-based collection.
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		// A null argument fails instanceof and yields false, as does any object that is not an
		// Information.
		if (o == this)
			equals = true;
		else if (o instanceof Information) {
			Information other = (Information) o;
			// All five fields are compared null-safely; language stays null when an entry is
			// built with the four-argument constructor or parsed without it.
			if ((healthyInfoId == null ? other.healthyInfoId == null
					: healthyInfoId.equals(other.healthyInfoId))
					&& (Objects.equals(healthyInfoTitle, other.healthyInfoTitle))
					&& (Objects.equals(healthyInfoImageURL, other.healthyInfoImageURL))
					&& (Objects.equals(healthyInfoThumbnailURL,
							other.healthyInfoThumbnailURL))
					&& (Objects.equals(language, other.language)))
				equals = true;
		}
		return equals;

	}

	/**
	 * The page number travels with the entry but does not affect equality or hashing.
	 */
	public int getItemPage() {
		return itemPage;
	}

	public void setItemPage(int itemPage) {
		this.itemPage = itemPage;
	}

}
