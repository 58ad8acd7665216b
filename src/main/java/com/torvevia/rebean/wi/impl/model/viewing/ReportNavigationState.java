/*
 * Holds the mutable paging state of one report view: the pagination mode, the current page index
 * with its last-page flag, and a blob ID. It also owns one output-properties map and one page-slot
 * state object for the whole lifetime of the instance. Changing the pagination mode clears the
 * page position and the blob ID. Effective properties are a copy of the stored properties plus the
 * selected mode.
 */
package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.model.viewing.IPageSlotState;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportNavigationState;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.Serializable;

/**
 * {@link IReportNavigationState} default implementation.
 */
public class ReportNavigationState implements IReportNavigationState, Serializable
{
	private static final ILogger LOGGER = LoggerFactory.getLogger(ReportNavigationState.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as QUICK_DISPLAY; a change of mode through setPaginationMode resets the page
	 * position.
	 */
	private ReportEnginePaginationMode paginationMode;
	private int currentPageIndex;
	private boolean lastPage;
	/**
	 * Callers change these properties through the reference that getOutputProperties returns,
	 * because the field itself is never reassigned.
	 */
	private final IReportEngineOutputProperties properties;
	private final IPageSlotState slotState;

	private String blobID;

	/**
	 * Constructor.
	 */
	public ReportNavigationState()
	{
		LOGGER.log(Level.DEBUG, "<init>()");

		// -1 marks "no page set yet"; setCurrentPageIndex cannot store it again, so only a mode
		// change brings it back.
		currentPageIndex = -1;
		paginationMode = ReportEnginePaginationMode.QUICK_DISPLAY;
		properties = new ReportEngineOutputProperties();
		slotState = new PageSlotState();
	}

	public int getCurrentPageIndex()
	{
		LOGGER.log(Level.DEBUG, "getCurrentPageIndex()");

		return currentPageIndex;
	}

	public void setCurrentPageIndex(int index, boolean lastPage)
	{
		// The isEnabled guard skips the String.format work when debug logging is off.
		if (LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER.log(Level.DEBUG,
					String.format("setCurrentPageIndex(int, boolean), index=%1$s, lastPage=%2$b", index, lastPage));
		}

		// Zero is the smallest accepted index, and the index and flag are stored together.
		Check.isTrue(index > -1, "index");

		currentPageIndex = index;
		this.lastPage = lastPage;
	}

	public ReportEnginePaginationMode getPaginationMode()
	{
		LOGGER.log(Level.DEBUG, "getPaginationMode()");

		return paginationMode;
	}

	public boolean setPaginationMode(ReportEnginePaginationMode mode)
	{
		if (LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER.log(Level.DEBUG, String.format("setPaginationMode(ReportEnginePaginationMode), mode=%1$s",
					mode.name()));
		}

		// Setting the current mode again returns false and leaves the page index, last-page flag
		// and blob ID untouched.
		if (mode == paginationMode)
		{
			return false;
		}
		paginationMode = mode;
		// A new mode invalidates the old position, so the index, blob ID and last-page flag go
		// back to their initial values.
		currentPageIndex = -1;
		blobID = null;
		lastPage = false;
		return true;
	}

	public boolean isLastPage()
	{
		LOGGER.log(Level.DEBUG, "isLastPage()");

		return lastPage;
	}

	public IReportEngineOutputProperties getOutputProperties()
	{
		LOGGER.log(Level.DEBUG, "getOutputProperties()");

		return properties;
	}

	public IReportEngineOutputProperties getEffectiveOutputProperties()
	{
		LOGGER.log(Level.DEBUG, "getEffectiveOutputProperties()");

		// Add read-only properties
		ReportEngineOutputProperties effectiveProperties = new ReportEngineOutputProperties(properties);
		// The copy constructor makes a separate HashMap, so adding "mode.selected" here never
		// changes the stored properties.
		effectiveProperties.put("mode.selected", EnumLiteral.toStr(paginationMode));
		return effectiveProperties;
	}

	public IPageSlotState getPageSlotState()
	{
		LOGGER.log(Level.DEBUG, "getPageSlotState()");

		return slotState;
	}

	public String getBlobID()
	{
		LOGGER.log(Level.DEBUG, "getBlobID()");

		return blobID;
	}

	public void setBlobID(String blobID)
	{
		if (LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER.log(Level.DEBUG, String.format("setBlobID(String), blobID=%1$s", blobID));
		}

		this.blobID = blobID;
	}
}
