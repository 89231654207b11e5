package com.solvonix.batalt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Natural ordering by tipId, which Collections.sort and sorted collections use.
 */
public class Tip implements Comparable<Tip> {

	@Expose
	@SerializedName("tipId")
	private Integer tipId;
	@Expose
	@SerializedName("tipPhoto")
	private String tipPhoto;
	@Expose
	@SerializedName("tipDataId")
	private Integer tipDataId;
	@Expose
	@SerializedName("tipTitle")
	private String tipTitle;
	@Expose
	@SerializedName("tipDetails")
	private String tipDetails;
	@Expose
	@SerializedName("language")
	private String language;
	/**
	 * Boxed, so an absent tipPoster is null, not 0.
	 */
	@Expose
	@SerializedName("tipPoster")
	private Integer tipPoster;
	
	
	/**
	 * 
	 * @return The tipId
	 */
	public Integer getTipId() {
		return tipId;
	}

	/**
	 * 
	 * @param tipId
	 *            The tipId
	 */
	public void setTipId(Integer tipId) {
		this.tipId = tipId;
	}
	

	/**
	 * 
	 * @return The tipPhoto
	 */
	public String getTipPhoto() {
		return tipPhoto;
	}

	/**
	 * 
	 * @param tipPhoto
	 *            The tipPhoto
	 */
	public void setTipPhoto(String tipPhoto) {
		this.tipPhoto = tipPhoto;
	}

	/**
	 * 
	 * @return The tipPoster
	 */
	public Integer getTipPoster() {
		return tipPoster;
	}

	/**
	 * 
	 * @param tipPoster
	 *            The tipPoster
	 */
	public void setTipPoster(Integer tipPoster) {
		this.tipPoster = tipPoster;
	}

	/**
	 * 
	 * @return The tipDataId
	 */
	public Integer getTipDataId() {
		return tipDataId;
	}

	/**
	 * 
	 * @param tipDataId
	 *            The tipDataId
	 */
	public void setTipDataId(Integer tipDataId) {
		this.tipDataId = tipDataId;
	}

	/**
	 * 
	 * @return The tipTitle
	 */
	public String getTipTitle() {
		return tipTitle;
	}

	/**
	 * 
	 * @param tipTitle
	 *            The tipTitle
	 */
	public void setTipTitle(String tipTitle) {
		this.tipTitle = tipTitle;
	}

	/**
	 * 
	 * @return The tipDetails
	 */
	public String getTipDetails() {
		return tipDetails;
	}

	/**
	 * 
	 * @param tipDetails
	 *            The tipDetails
	 */
	public void setTipDetails(String tipDetails) {
		this.tipDetails = tipDetails;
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

	// Orders tips by tipId
	@Override
	public int compareTo(Tip anotherTip) {
		// Both tipIds must be non-null, because unboxing a null throws NullPointerException. For
		// tip 2 against tip 5 this returns -3, so tip 2 sorts first. It returns 0 for equal ids,
		// so a TreeSet keeps only one of two tips that share a tipId.
		return this.tipId.intValue() - anotherTip.tipId.intValue();
	}
}
