package com.solvonix.batalt.model;

import java.io.Serializable;

/**
 * Base list row. Its fields are protected so subclasses such as Story can fill them directly. It
 * is Serializable, so Java serialization writes every field here, itemPage included.
 */
public class ListResponseItem  implements Serializable{
	
	protected int itemId;
	protected String itemType;
	protected String itemTitle;
	protected String itemDetails;
	protected String itemPosterFullName;
	protected String itemPosterMobileNumber;
	protected String itemPosterID;
	protected String itemPhoto;
	protected String itemVideo;
	protected String itemStatus;
	protected String itemPoster;

	/**
	 * Page the item was loaded on. Neither constructor sets it, so it is 0 until setItemPage is
	 * called.
	 */
	protected int itemPage;
	
	
	/**
	 * Default constructor
	 */
	public ListResponseItem(){
		
	}
	
	/**
	 * The arguments map one to one onto the fields in declaration order. itemPage is not among
	 * them.
	 */
	public ListResponseItem(int itemID, String type,String title,String details,String posterFullName,String posterMobileNumber,String posterID,String photo,String video,String status,String poster){
		this.itemId = itemID;
		this.itemType = type;
		this.itemTitle = title;
		this.itemDetails = details;
		this.itemPosterFullName = posterFullName;
		this.itemPosterMobileNumber = posterMobileNumber;
		this.itemPosterID = posterID;
		this.itemPhoto = photo;
		this.itemVideo = video;
		this.itemStatus = status;
		this.itemPoster = poster;
	}
	
	

	/**
	 * @return the itemId
	 */
	public int getItemId() {
		return itemId;
	}

	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	/**
	 * @return the itemType
	 */
	public String getItemType() {
		return itemType;
	}

	/**
	 * @param itemType the itemType to set
	 */
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	/**
	 * @return the itemTitle
	 */
	public String getItemTitle() {
		return itemTitle;
	}

	/**
	 * @param itemTitle the itemTitle to set
	 */
	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	/**
	 * @return the itemDetails
	 */
	public String getItemDetails() {
		return itemDetails;
	}

	/**
	 * @param itemDetails the itemDetails to set
	 */
	public void setItemDetails(String itemDetails) {
		this.itemDetails = itemDetails;
	}

	/**
	 * @return the itemPosterFullName
	 */
	public String getItemPosterFullName() {
		return itemPosterFullName;
	}

	/**
	 * @param itemPosterFullName the itemPosterFullName to set
	 */
	public void setItemPosterFullName(String itemPosterFullName) {
		this.itemPosterFullName = itemPosterFullName;
	}

	/**
	 * @return the itemPosterMobileNumber
	 */
	public String getItemPosterMobileNumber() {
		return itemPosterMobileNumber;
	}

	/**
	 * @param itemPosterMobileNumber the itemPosterMobileNumber to set
	 */
	public void setItemPosterMobileNumber(String itemPosterMobileNumber) {
		this.itemPosterMobileNumber = itemPosterMobileNumber;
	}

	/**
	 * @return the itemPosterID
	 */
	public String getItemPosterID() {
		return itemPosterID;
	}

	/**
	 * @param itemPosterID the itemPosterID to set
	 */
	public void setItemPosterID(String itemPosterID) {
		this.itemPosterID = itemPosterID;
	}

	/**
	 * @return the itemPhoto
	 */
	public String getItemPhoto() {
		return itemPhoto;
	}

	/**
	 * @param itemPhoto the itemPhoto to set
	 */
	public void setItemPhoto(String itemPhoto) {
		this.itemPhoto = itemPhoto;
	}

	/**
	 * @return the itemVideo
	 */
	public String getItemVideo() {
		return itemVideo;
	}

	/**
	 * @param itemVideo the itemVideo to set
	 */
	public void setItemVideo(String itemVideo) {
		this.itemVideo = itemVideo;
	}
	
	

	/**
	 * @return the itemStatus
	 */
	public String getItemStatus() {
		return itemStatus;
	}

	/**
	 * @param itemStatus the itemStatus to set
	 */
	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	/**
	 * @return the itemPoster
	 */
	public String getItemPoster() {
		return itemPoster;
	}

	/**
	 * @param itemPoster the itemPoster to set
	 */
	public void setItemPoster(String itemPoster) {
		this.itemPoster = itemPoster;
	}

	@Override
	public String toString() {
		// Leaves out id, photo, video, status, poster and page, so two items that differ only in
		// those fields print the same. There is no equals or hashCode override, so two items
		// compare by identity.
		return "Item [details = "+itemDetails+", posterID = "+itemPosterID+", title = "+itemTitle+", type = "+itemType+", posterFullName = "+itemPosterFullName+", posterMobileNumber = "+itemPosterMobileNumber+"]";
	}

	public void setItemPage(int itemPage) {
		this.itemPage = itemPage;
	}

	public int getItemPage() {
		return itemPage;
	}

}
