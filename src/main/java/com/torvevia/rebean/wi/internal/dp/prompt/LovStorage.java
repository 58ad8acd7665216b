/*
 * Holds the serializable state of a prompt's list of values between calls: paging through batches,
 * search settings, sorting, refresh and nested-prompt flags, and whether the last result was
 * partial. Each accessor reads or writes one field with no validation or cross-checks, so callers
 * own the consistency of related values such as sort type and column index.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.wi.SortType;

import java.io.Serializable;

/**
 * Storage for LOV of prompts 
 *
 */
class LovStorage  implements Serializable {
	/**
	 * Fixed version id, so stored instances keep deserializing while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = -6192772256052637841L;
	
	
	/**
	 * Batches default to 1000 values starting at index 0; setBatchSize stores zero or negative
	 * sizes as given.
	 */
	private int batch_size = 1000;
	private int batch_index = 0;
	private boolean bClosed = false;
	private boolean searchMatchCase = false;
	/**
	 * Starts empty rather than null, so a fresh instance returns a pattern that needs no null
	 * check.
	 */
	private String searchPattern = "";
	private boolean searchMode = false;
	private int lastAllValuesSize= 0;

	private SortType sortType = SortType.NONE;
	/**
	 * Starts at -1 alongside SortType.NONE, an index no list can hold.
	 */
	private int sortedColumnIndex = -1;
	private boolean autoRefresh = false;
	
	/**
	 * Defaults to true, so a new storage asks for nested prompts to be filled until told
	 * otherwise.
	 */
	private boolean mustFillNestedPrompt = true;
	
	/**
	 * Read and written only through the deprecated level-count accessors, with -1 as its untouched
	 * value.
	 */
	@Deprecated
	private int hierarchicalLevel = -1;
	
	private boolean isPartialResult = false;
	
	
    public String getSearchPattern() {
		return searchPattern;
	}


	public void setSearchPattern(String searchPattern) {
		this.searchPattern = searchPattern;
	}


	public boolean isSearchMode() {
		return searchMode;
	}


	public void setSearchMode(boolean searchMode) {
		this.searchMode = searchMode;
	}


	public SortType getSortType() {
		return sortType;
	}


	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}


	public int getSortedColumnIndex() {
		return sortedColumnIndex;
	}


	public void setSortedColumnIndex(int sortedColumnIndex) {
		this.sortedColumnIndex = sortedColumnIndex;
	}


	public boolean isAutoRefresh() {
		return autoRefresh;
	}


	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}


	public boolean isSearchMatchCase() {
		return searchMatchCase;
	}


	public void setSearchMatchCase(boolean searchMatchCase) {
		this.searchMatchCase = searchMatchCase;
	}


	public boolean isClosed() {
		return bClosed;
	}


	public void setClosed(boolean bClosed) {
		this.bClosed = bClosed;
	}


	public int getBatchSize()
	{
		return batch_size;
	}

	public void setBatchSize(int batchSize)
	{
		this.batch_size = batchSize;
	}

	public int getBatchIndex()
	{
		return batch_index;
	}
	
	public void setBatchIndex(int batchIndex)
	{
		this.batch_index = batchIndex;
	}

	public int getLastAllValuesSize() {
		return lastAllValuesSize;
	}
	
	public void setLastAllValuesSize(int lastAllValuesSize) {
		this.lastAllValuesSize = lastAllValuesSize;	
	}
    /**
     * 
     * @return true if the nested prompt must be filled otherwise false
     */
	public boolean getMustFillNestedPrompt(){
		return this.mustFillNestedPrompt;
	}

    /**
     * Set the Fill state for the nested prompt
     */
	public void setMustFillNestedPrompt(boolean mustFillNestedPrompt){
			this.mustFillNestedPrompt = mustFillNestedPrompt;
	}
	
	/**
	 * 
	 * @return gets the number of levels for the Hierarchical LOV
	 */
	@Deprecated
	public int getHierarchicalLevelCount(){
		return hierarchicalLevel;
	}
	
	 /**
     * Set the number of levels for the Hierarchical LOV
     */
	@Deprecated
	public void setHierarchicalLevelCount(int level){
		this.hierarchicalLevel = level;
	}
	
	public boolean isPartialResult(){
		return isPartialResult;
	}
	 /**
     * set the Partial result state 
     */
	public void setPartialResult( boolean ispartial){
		
		isPartialResult = ispartial;
	}
	
	
}
