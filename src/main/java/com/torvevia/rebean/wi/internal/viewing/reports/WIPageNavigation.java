/*
 * Pages through one report, identified by the wrapped node's ID, through the injected navigation
 * service. The current position is read from the navigation state that the document service holds.
 * Page indexes are zero-based internally, while getCurrent and setTo use one-based page numbers.
 * Each read goes through getInitializedNavigationState, which first navigates to page 0 when the
 * stored index is -1. next and previous return false without navigating when already on the last
 * or first page.
 */
package com.torvevia.rebean.wi.internal.viewing.reports;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.PageNavigation;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportNavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;

@WrapperOf(value = {IContext.class, IDocumentInstance.class, IReportNode.class})
public class WIPageNavigation extends AbstractContextedObjectWrapper<IReportNode, WIPageNavigation> implements
    PageNavigation
{
	@Inject
	private final IDocumentInstanceService documentService = null;
	@Inject
	private final INavigationService navigationService = null;

	// The wrapped report node's ID is the key both services use to find this report.
	private String getID()
	{
		return getWrapped().getID();
	}

	@Override
	public void first() throws REException
	{
		navigationService.navigateToReportPage(getCtx(), getDoc(), getID(), 0);
	}

	@Override
	public int getCurrent()
	{
		// Converts the zero-based index to a page number, so index 0 reports page 1.
		return getInitializedNavigationState().getCurrentPageIndex() + 1;
	}

	@Override
	public boolean isFirst()
	{
		return getInitializedNavigationState().getCurrentPageIndex() == 0;
	}

	@Override
	public boolean isLast()
	{
		return getInitializedNavigationState().isLastPage();
	}

	@Override
	public void last() throws REException
	{
		navigationService.navigateToReportPage(getCtx(), getDoc(), getID(), -1);
	}

	@Override
	public void navigateToReportElement(String parentReference, String elementID)
	{
		navigationService.navigateToReportElement(getCtx(), getDoc(), parentReference, elementID);
	}

	@Override
	public boolean next() throws REException
	{
		final IReportNavigationState navigationState = getInitializedNavigationState();
		if (navigationState.isLastPage())
		{
			return false;
		}
		else
		{
			// Moves one page forward from the current index, for example from index 3 to index 4.
			navigationService.navigateToReportPage(getCtx(), getDoc(), getID(), navigationState.getCurrentPageIndex() + 1);
			return true;
		}
	}

	@Override
	public boolean previous() throws REException
	{
		final int currentPageIndex = getInitializedNavigationState().getCurrentPageIndex();
		// Index 0 means the first page and gives false; from index 2 this navigates to index 1.
		if (currentPageIndex == 0)
		{
			return false;
		}
		else
		{
			navigationService.navigateToReportPage(getCtx(), getDoc(), getID(), currentPageIndex - 1);
		}
		return true;
	}

	@Override
	public void setTo(final int pageNumber) throws REException
	{
		// Page number 1 maps to index 0; the number is passed on without a range check.
		navigationService.navigateToReportPage(getCtx(), getDoc(), getID(), pageNumber - 1);
	}

	private IReportNavigationState getInitializedNavigationState()
	{
		final IContext ctx = getCtx();
		final IDocumentInstance doc = getDoc();
		final IReportNavigationState navigationState = documentService.getReportNavigationState(ctx, doc, getID());
		final int currentPageIndex = navigationState.getCurrentPageIndex();
		if (currentPageIndex == -1)
		{
			// The navigation state has not yet been initialized. Initialize
			// it by naviating to the first page of the report.
			navigationService.navigateToReportPage(ctx, doc, getID(), 0);
		}
		return navigationState;
	}
}
