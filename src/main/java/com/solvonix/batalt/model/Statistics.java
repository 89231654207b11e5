/*
 * Holds one statistics entry: nine annotated fields that Gson maps to and from the JSON keys named
 * in @SerializedName, plus an unannotated itemPage number. Only the implicit no-argument
 * constructor exists, so every field starts null or zero and is filled by Gson or by the setters.
 * No equals, hashCode or toString is defined, so two entries holding the same data compare by
 * identity.
 */
package com.solvonix.batalt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Statistics {

	@Expose
	@SerializedName("statisticsId")
	private Integer statisticsId;
	@Expose
	@SerializedName("statisticsType")
	private String statisticsType;
	@Expose
	@SerializedName("statisticsTitle")
	private String statisticsTitle;
	/**
	 * Two icon URLs are stored per entry, one for each variant named in its key; the class never
	 * picks between them, so callers choose which getter to read.
	 */
	@Expose
	@SerializedName("statisticsIconURLWhite")
	private String statisticsIconURLWhite;
	@Expose
	@SerializedName("statisticsIconURLGreen")
	private String statisticsIconURLGreen;
	@Expose
	@SerializedName("statisticsImageURL")
	private String statisticsImageURL;
	@Expose
	@SerializedName("language")
	private String language;
	/**
	 * Numeric, unlike the string fields around it, so a JSON value here that is not a number makes
	 * Gson parsing fail for this entry.
	 */
	@Expose
	@SerializedName("statisticsPoster")
	private Integer statisticsPoster;
	/**
	 * Kept as the raw JSON string; no date parsing or format check happens here.
	 */
	@Expose
	@SerializedName("statisticsDate")
	private String statisticsDate;
	/**
	 * Not part of the JSON keys; it stays 0 until setItemPage is called.
	 */
	private int itemPage;

	/**
	 * 
	 * @return The statisticsId
	 */
	public Integer getStatisticsId() {
		// Returns null when the JSON lacked the key, so unboxing the result needs a null check
		// first.
		return statisticsId;
	}

	/**
	 * 
	 * @param statisticsId
	 *            The statisticsId
	 */
	public void setStatisticsId(Integer statisticsId) {
		this.statisticsId = statisticsId;
	}

	/**
	 * 
	 * @return The statisticsType
	 */
	public String getStatisticsType() {
		return statisticsType;
	}

	/**
	 * 
	 * @param statisticsType
	 *            The statisticsType
	 */
	public void setStatisticsType(String statisticsType) {
		this.statisticsType = statisticsType;
	}

	/**
	 * 
	 * @return The statisticsTitle
	 */
	public String getStatisticsTitle() {
		return statisticsTitle;
	}

	/**
	 * 
	 * @param statisticsTitle
	 *            The statisticsTitle
	 */
	public void setStatisticsTitle(String statisticsTitle) {
		this.statisticsTitle = statisticsTitle;
	}

	/**
	 * @return the statisticsIconURLWhite
	 */
	public String getStatisticsIconURLWhite() {
		return statisticsIconURLWhite;
	}

	/**
	 * @param statisticsIconURLWhite
	 *            the statisticsIconURLWhite to set
	 */
	public void setStatisticsIconURLWhite(String statisticsIconURLWhite) {
		this.statisticsIconURLWhite = statisticsIconURLWhite;
	}

	/**
	 * @return the statisticsIconURLGreen
	 */
	public String getStatisticsIconURLGreen() {
		return statisticsIconURLGreen;
	}

	/**
	 * @param statisticsIconURLGreen
	 *            the statisticsIconURLGreen to set
	 */
	public void setStatisticsIconURLGreen(String statisticsIconURLGreen) {
		this.statisticsIconURLGreen = statisticsIconURLGreen;
	}

	/**
	 * 
	 * @return The statisticsImageURL
	 */
	public String getStatisticsImageURL() {
		return statisticsImageURL;
	}

	/**
	 * 
	 * @param statisticsImageURL
	 *            The statisticsImageURL
	 */
	public void setStatisticsImageURL(String statisticsImageURL) {
		this.statisticsImageURL = statisticsImageURL;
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

	/**
	 * 
	 * @return The statisticsPoster
	 */
	public Integer getStatisticsPoster() {
		return statisticsPoster;
	}

	/**
	 * 
	 * @param statisticsPoster
	 *            The statisticsPoster
	 */
	public void setStatisticsPoster(Integer statisticsPoster) {
		this.statisticsPoster = statisticsPoster;
	}

	/**
	 * 
	 * @return The statisticsDate
	 */
	public String getStatisticsDate() {
		return statisticsDate;
	}

	/**
	 * 
	 * @param statisticsDate
	 *            The statisticsDate
	 */
	public void setStatisticsDate(String statisticsDate) {
		this.statisticsDate = statisticsDate;
	}

	public int getItemPage() {
		return itemPage;
	}

	public void setItemPage(int itemPage) {
		this.itemPage = itemPage;
	}

}
