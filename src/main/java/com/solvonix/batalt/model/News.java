/*
 * Holds one news item: five annotated fields that Gson maps to and from the JSON keys named in
 * @SerializedName, plus an unannotated page number. Only the implicit no-argument constructor
 * exists, so every field starts null or zero and is filled by Gson or by the setters.
 */
package com.solvonix.batalt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {
	
	@Expose
	@SerializedName("internationalNewsId")
	private Integer internationalNewsId;
	@Expose
	@SerializedName("newsTitle")
	private String newsTitle;
	@Expose
	@SerializedName("newsDetails")
	private String newsDetails;
	@Expose
	@SerializedName("newsImageURL")
	private String newsImageURL;
	@Expose
	@SerializedName("newsArea")
	private String newsArea;

	private int page;

	/**
	 * 
	 * @return The internationalNewsId
	 */
	public Integer getInternationalNewsId() {
		return internationalNewsId;
	}

	/**
	 * 
	 * @param internationalNewsId
	 *            The internationalNewsId
	 */
	public void setInternationalNewsId(Integer internationalNewsId) {
		this.internationalNewsId = internationalNewsId;
	}


	/**
	 * 
	 * @return The newsTitle
	 */
	public String getNewsTitle() {
		return newsTitle;
	}

	/**
	 * 
	 * @param newsTitle
	 *            The newsTitle
	 */
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	/**
	 * 
	 * @return The newsDetails
	 */
	public String getNewsDetails() {
		return newsDetails;
	}

	/**
	 * 
	 * @param newsDetails
	 *            The newsDetails
	 */
	public void setNewsDetails(String newsDetails) {
		this.newsDetails = newsDetails;
	}

	/**
	 * 
	 * @return The newsImageURL
	 */
	public String getNewsImageURL() {
		return newsImageURL;
	}

	/**
	 * 
	 * @param newsImageURL
	 *            The newsImageURL
	 */
	public void setNewsImageURL(String newsImageURL) {
		this.newsImageURL = newsImageURL;
	}
	
	
	/**
	 * 
	 * @return The newsArea
	 */
	public String getNewsArea() {
		return newsArea;
	}

	/**
	 * 
	 * @param newsArea
	 *            The newsArea
	 */
	public void setNewsArea(String newsArea) {
		this.newsArea = newsArea;
	}
	/**
	 * Writes the page field that getPage returns; the setter and getter use different name stems,
	 * so callers must pair setItemPage with getPage.
	 */
	public void setItemPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

}
