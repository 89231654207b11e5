package com.solvonix.batalt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one truffle entry. Unlike the other models it has no page field. All numeric
 * fields are Integer, so a key missing from the JSON leaves its field null.
 */
public class Truffle {

	@Expose
	@SerializedName("truffleId")
	private Integer truffleId;
	@Expose
	@SerializedName("trufflePhoto")
	private String trufflePhoto;
	/**
	 * Stored as a number. This class gives its values no meaning and does no checks.
	 */
	@Expose
	@SerializedName("truffleType")
	private Integer truffleType;
	/**
	 * Boxed, so a missing weight is null, which is distinct from a weight of 0.
	 */
	@Expose
	@SerializedName("truffleWeight")
	private Integer truffleWeight;
	@Expose
	@SerializedName("truffleTitle")
	private String truffleTitle;
	@Expose
	@SerializedName("truffleDataId")
	private Integer truffleDataId;
	@Expose
	@SerializedName("truffleSubtitle")
	private String truffleSubtitle;
	@Expose
	@SerializedName("language")
	private String language;

	/**
	 * Default constructor
	 */
	public Truffle() {

	}

	/**
	 * 
	 * @param truffleId
	 * @param trufflePhoto
	 * @param truffleType
	 * @param truffleWeight
	 * @param truffleTitle
	 * @param truffleDataId
	 * @param truffleSubtitle
	 * @param language
	 */
	public Truffle(Integer truffleId, String trufflePhoto,
			Integer truffleType, Integer truffleWeight, String truffleTitle,
			Integer truffleDataId, String truffleSubtitle, String language) {
		// The superclass is Object, so this call has no effect.
		super();
		// Assigns every parameter in declaration order. No argument is checked, and nulls are
		// stored as given.
		this.truffleId = truffleId;
		this.trufflePhoto = trufflePhoto;
		this.truffleType = truffleType;
		this.truffleWeight = truffleWeight;
		this.truffleTitle = truffleTitle;
		this.truffleDataId = truffleDataId;
		this.truffleSubtitle = truffleSubtitle;
		this.language = language;
	}

	/**
	 * 
	 * @return The truffleId
	 */
	public Integer getTruffleId() {
		return truffleId;
	}

	/**
	 * 
	 * @param truffleId
	 *            The truffleId
	 */
	public void setTruffleId(Integer truffleId) {
		this.truffleId = truffleId;
	}

	/**
	 * 
	 * @return The trufflePhoto
	 */
	public String getTrufflePhoto() {
		return trufflePhoto;
	}

	/**
	 * 
	 * @param trufflePhoto
	 *            The trufflePhoto
	 */
	public void setTrufflePhoto(String trufflePhoto) {
		this.trufflePhoto = trufflePhoto;
	}

	/**
	 * 
	 * @return The truffleType
	 */
	public Integer getTruffleType() {
		return truffleType;
	}

	/**
	 * 
	 * @param truffleType
	 *            The truffleType
	 */
	public void setTruffleType(Integer truffleType) {
		this.truffleType = truffleType;
	}

	/**
	 * 
	 * @return The truffleWeight
	 */
	public Integer getTruffleWeight() {
		return truffleWeight;
	}

	/**
	 * 
	 * @param truffleWeight
	 *            The truffleWeight
	 */
	public void setTruffleWeight(Integer truffleWeight) {
		this.truffleWeight = truffleWeight;
	}

	/**
	 * 
	 * @return The truffleTitle
	 */
	public String getTruffleTitle() {
		return truffleTitle;
	}

	/**
	 * 
	 * @param truffleTitle
	 *            The truffleTitle
	 */
	public void setTruffleTitle(String truffleTitle) {
		this.truffleTitle = truffleTitle;
	}

	/**
	 * 
	 * @return The truffleDataId
	 */
	public Integer getTruffleDataId() {
		return truffleDataId;
	}

	/**
	 * 
	 * @param truffleDataId
	 *            The truffleDataId
	 */
	public void setTruffleDataId(Integer truffleDataId) {
		this.truffleDataId = truffleDataId;
	}

	/**
	 * 
	 * @return The truffleSubtitle
	 */
	public String getTruffleSubtitle() {
		return truffleSubtitle;
	}

	/**
	 * 
	 * @param truffleSubtitle
	 *            The truffleSubtitle
	 */
	public void setTruffleSubtitle(String truffleSubtitle) {
		this.truffleSubtitle = truffleSubtitle;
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

}
