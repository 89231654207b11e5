package com.solvonix.batalt.model;

/**
 * Plain id and text pair with no Gson annotations.
 */
public class NewsArea {

	private int areaId;
	
	private String areaValue;
	
	/**
	 * Default constructor
	 */
	public NewsArea(){
		
	}

	/**
	 * 
	 * @param areaId
	 * @param areaValue
	 */
	public NewsArea(int areaId, String areaValue) {
		this.areaId = areaId;
		this.areaValue = areaValue;
	}

	/**
	 * Returns the same field as getAreaValue.
	 */
	public String getValue() {
		return areaValue;
	}
	
	/**
	 * @return the areaId
	 */
	public int getAreaId() {
		return areaId;
	}

	/**
	 * @param areaId the areaId to set
	 */
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	/**
	 * @return the areaValue
	 */
	public String getAreaValue() {
		return areaValue;
	}

	/**
	 * @param areaValue the areaValue to set
	 */
	public void setAreaValue(String areaValue) {
		this.areaValue = areaValue;
	}
	
	
}
