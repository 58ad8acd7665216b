package com.torvevia.rebean.wi.model.viewing;

/**
 * Navigation state of one report view. The page index, last-page flag and blob ID refer to the
 * current page, or to the current stack when stacking is on. The page slot state matters only for
 * Quick Display with horizontal stacking.
 */
public interface IReportNavigationState {

	/**
	 * Get the current pagination mode.
	 * 
	 * @return pagination mode.
	 */
	public ReportEnginePaginationMode getPaginationMode();

	/**
	 * Get the current page of the corresponding blobID
	 * 
	 * @return current page number of the object.
	 */
	public int getCurrentPageIndex();

	/**
	 * @return if the current page is the last one
	 */
	public boolean isLastPage();

	/**
	 * List of all <key, value> pairs describing properties of the output (page size, paper orientation,
	 * margins, pagination mode, etc.)
	 * 
	 * @return Returns the outputProperties.
	 */
	public IReportEngineOutputProperties getOutputProperties();

	/**
	 * Descriptor of the current page slot only used for Quick Display
	 * mode in case of horizontal Stacking is on (otherwise this whole data is
	 * useless)
	 * 
	 * @return Returns the pageSlotState.
	 */
	public IPageSlotState getPageSlotState();

	/**
	 * The BlobID of the current page (in case of Stacking, it's the BlobID of
	 * the current Stack)
	 * 
	 * @return Returns the blobId.
	 */
	public String getBlobID();
}
