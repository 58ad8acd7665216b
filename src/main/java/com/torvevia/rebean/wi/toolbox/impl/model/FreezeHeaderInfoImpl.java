/*
 * Describes which headers of a report block are frozen. Three static factories fill in every field
 * for vertical, horizontal and cross tables and record the matching interface as the block type.
 * The getters then return the stored values.
 */
package com.torvevia.rebean.wi.toolbox.impl.model;

import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.toolbox.model.IFreezeHeaderInfo;

public class FreezeHeaderInfoImpl implements IFreezeHeaderInfo {

	private int blockID;
	private Class<? extends IRSReportBlock> type;
	private boolean isHorizontalHeaderFreezed;
	private boolean isVerticalHeaderFreezed;
	private int nbRows;
	private int nbColunms;
	
	
	/**
	 * A vertical table freezes only the horizontal header, with nbColumns as the frozen column
	 * count and the row count set to zero.
	 */
	public static IFreezeHeaderInfo createFreezeHeaderInfoForVTable(int bid, boolean isHeaderFreezed, int nbColumns){
		FreezeHeaderInfoImpl info = new FreezeHeaderInfoImpl();
		info.blockID = bid;
		info.type = IRSVTable.class;
		info.isHorizontalHeaderFreezed = isHeaderFreezed;
		info.nbColunms= nbColumns;
		info.nbRows = 0;
		info.isVerticalHeaderFreezed = false;
		return info;
	}
	
	
	/**
	 * A horizontal table freezes only the vertical header, with nbRows as the frozen row count and
	 * the column count set to zero.
	 */
	public static IFreezeHeaderInfo createFreezeHeaderInfoForHTable(int bid, boolean isHeaderFreezed, int nbRows){
		FreezeHeaderInfoImpl info = new FreezeHeaderInfoImpl();
		info.blockID = bid;
		info.type = IRSHTable.class;
		info.isVerticalHeaderFreezed = isHeaderFreezed;
		info.nbRows = nbRows;
		info.nbColunms = 0;
		info.isHorizontalHeaderFreezed = false;
		return info;
	}
	
	/**
	 * A cross table may freeze either header or both, and both counts stay zero.
	 */
	public static IFreezeHeaderInfo createFreezeHeaderInfoForXTable(int bid, boolean isHorizontalFreezed,boolean isVerticalFreezed){
		FreezeHeaderInfoImpl info = new FreezeHeaderInfoImpl();
		info.blockID = bid;
		info.type = IRSXTable.class;
		info.isHorizontalHeaderFreezed = isHorizontalFreezed;
		info.isVerticalHeaderFreezed = isVerticalFreezed;
		info.nbColunms = 0;
		info.nbRows = 0;
		return info;
	}


	public int getBlockId() {
		return blockID;
	}

	
	public Class<? extends IRSReportBlock> getBlockType() {
		return type;
	}

	public boolean isFreezeHorizontalHeader() {
		return isHorizontalHeaderFreezed;
	}

	public boolean isFreezeVerticalHeader() {
		return isVerticalHeaderFreezed;
	}

	public int getFreezeColumnNumber() {
		return nbColunms;
	}

	public int getFreezeRowNumber() {
		return nbRows;
	}
	
}
