/*
 * Extends the list item with a numeric story type and a lastPage flag, filling the inherited
 * protected fields directly in its constructors.
 */
package com.solvonix.batalt.model;

/**
 * A user story shown as a list item.
 */

public class Story extends ListResponseItem {
	
	private int storyType;
	
	private boolean lastPage;
	
	public Story(String title, String desc) {
		super();
		this.itemTitle = title;
		this.itemDetails = desc;
	}
	
	/**
	 * Inherited fields not listed, such as itemType and the poster contact details, stay null.
	 */
	public Story(String title, String desc, String poster, String status, int type, int id){
		super();
		this.itemTitle = title;
		this.itemDetails = desc;
		this.itemPoster = poster;
		this.itemStatus = status;
		this.storyType = type;
		this.itemId = id;
	}
	
	public Story() {
	}
	
	public void setStoryType(int type) {
		this.storyType = type;
	}

}
