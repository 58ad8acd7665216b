package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;

/**
 * RESTWebiToolBox Interface for freeze header information
 */
public interface IFreezeHeaderInfo {

	/**
	 * Method to get the block ID.
	 * 
	 * @return the block id.
	 */
	public int getBlockId();

	/**
	 * Method to get the block Type
	 * 
	 * @return the Block Type
	 */
	public Class<? extends IRSReportBlock> getBlockType();

	/**
	 * Method to get the freeze Horizontal header flag.
	 */
	public boolean isFreezeHorizontalHeader();

	/**
	 * Method to get the freeze vertical Header flag.
	 */
	public boolean isFreezeVerticalHeader();

	/**
	 * Method to get the Freeze Column number.
	 * 
	 * @return the freeze Column number.
	 */
	public int getFreezeColumnNumber();

	/**
	 * Method to get the freeze Row number
	 * 
	 * @return the freeze row number
	 */
	public int getFreezeRowNumber();

}
