/*
 * Exposes viewing and navigation over the document of one RebeanApp by forwarding each call, with
 * that app's current context and document, to the document instance, navigation and report engine
 * output services looked up from Core when the facade is built. Navigation methods follow one
 * order: move within a report, mark that report as selected, then read its navigation state for a
 * blob ID and return that blob as the output. Output methods build a fresh property set, copy the
 * caller's properties into it and set the selected output format last.
 */
package com.torvevia.rebean.wi.app;

import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.INavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.IReportNavigationState;
import com.torvevia.rebean.wi.model.viewing.ReportEngineOutputFormat;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

public class ViewingFacade implements IRebeanApplication
{
	private static final ILogger LOGGER = LoggerFactory
			.getLogger(ViewingFacade.class);

	private final RebeanApp app;
	private final IDocumentInstanceService documentService;
	private final INavigationService navigationService;
	private final IReportEngineOutputService outputService;
	/**
	 * Creates the whole-document or single-report output source that getDocumentOutput and
	 * getReportOutput pass to the output service.
	 */
	private final IReportEngineOutputSourceFactory sourceFactory;

	public ViewingFacade(RebeanApp app)
	{
		documentService = Core
				.getService(IDocumentInstanceService.class);
		navigationService = Core
				.getService(INavigationService.class);
		outputService = Core
				.getService(IReportEngineOutputService.class);
		sourceFactory = Core
				.create(IReportEngineOutputSourceFactory.class);

		Check.isNotNull(app,"app");

		this.app = app;
	}

	/**
	 * Reads the navigation state of the whole document currently open in the app.
	 */
	public INavigationState getNavigationState()
	{
		LOGGER.log(
				Level.DEBUG,
				"getNavigationState()");
		assert this.app != null;
		assert this.documentService != null;

		return this.documentService.getNavigationState(
				this.app.getContext(),
				this.app.getDocument());
	}

	/**
	 * Navigation state of one report; its blob ID is what the navigation methods use to fetch
	 * output.
	 */
	public IReportNavigationState getReportNavigationState(String reportID)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER.log(
					Level.DEBUG,
					String.format(
							"getReportNavigationState(String), reportID=%1$s",
							reportID));
		}

		Check.isNotEmpty(reportID,"reportID");

		assert this.app != null;
		assert this.documentService != null;

		return this.documentService.getReportNavigationState(
				this.app.getContext(),
				this.app.getDocument(),
				reportID);
	}

	/**
	 * Marks which report is current; each navigation method below makes the same service call
	 * after moving.
	 */
	public void setSelectedReportID(String reportID)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER.log(
					Level.DEBUG,
					String.format(
							"setSelectedReportID(String), reportID=%1$s",
							reportID));
		}

		assert this.app != null;
		assert this.navigationService != null;

		this.navigationService.setSelectedReportID(
				this.app.getContext(),
				this.app.getDocument(),
				reportID);
	}

	public void setReportPaginationMode(
			String reportID,
			ReportEnginePaginationMode mode)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER
			.log(
					Level.DEBUG,
					String
					.format(
							"setReportPaginationMode(String, ReportEnginePaginationMode), reportID=%1$s, mode=%2$s",
							reportID,
							mode.name()));
		}

		Check.isNotEmpty(reportID,"reportID");

		assert this.app != null;
		assert this.navigationService != null;

		this.navigationService.setReportPaginationMode(
				this.app.getContext(),
				this.app.getDocument(),
				reportID,
				mode);
	}

	/**
	 * Overload for when no page is named; the element is located on page index -1.
	 */
	public IDocumentOutput navigateToReportElement(String reference)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER.log(
					Level.DEBUG,
					String.format(
							"navigateToReportElement(String), reference=%1$s",
							reference));
		}

		Check.isNotEmpty(reference,"reference");

		// -1 is passed as the page index, which the range check in the two-argument overload
		// accepts.
		return navigateToReportElement(
				reference,
				-1);
	}

	public IDocumentOutput navigateToReportElement(
			String reference,
			int pageIndex)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER
			.log(
					Level.DEBUG,
					String
					.format(
							"navigateToReportElement(String, int), reference=%1$s, pageIndex=%2$d",
							reference,
							pageIndex));
		}

		Check.isNotEmpty(reference,"reference");
		// pageIndex > -2 admits -1 and every non-negative index; for example -1 passes and -2
		// fails the check.
		Check.isTrue(pageIndex > (-2),"pageIndex");

		assert this.app != null;
		assert this.navigationService != null;
		assert this.documentService != null;
		assert this.outputService != null;

		final IContext context = this.app.getContext();
		final IDocumentInstance document = this.app.getDocument();

		// The navigation service returns the ID of the report holding the referenced element, and
		// that ID drives the next two steps.
		final String reportID = this.navigationService
				.navigateToReportElement(
						context,
						document,
						reference,
						pageIndex);
		// The report reached by navigation becomes the selected report before its output is read.
		this.navigationService.setSelectedReportID(
				context,
				document,
				reportID);

		// The blob is the one named by the report's navigation state read after the move, so the
		// state has to be fetched after navigating, not before.
		return this.outputService.getBlob(
				context,
				document,
				this.documentService.getReportNavigationState(
						context,
						document,
						reportID).getBlobID());
	}

	public IDocumentOutput navigateToReportElement(
			String parentReference,
			String elementID)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER
			.log(
					Level.DEBUG,
					String
					.format(
							"navigateToReportElement(String, String), parentReference=%1$s, elementID=%2$s",
							parentReference,
							elementID));
		}

		Check.isNotEmpty(parentReference,"parentReference");
		Check.isNotEmpty(elementID,"elementID");

		assert this.app != null;
		assert this.navigationService != null;
		assert this.documentService != null;
		assert this.outputService != null;

		final IContext context = this.app.getContext();
		final IDocumentInstance document = this.app.getDocument();

		final String reportID = this.navigationService
				.navigateToReportElement(
						context,
						document,
						parentReference,
						elementID);
		this.navigationService.setSelectedReportID(
				context,
				document,
				reportID);

		// Uses the public getReportNavigationState, which also logs and checks reportID, where the
		// other navigation methods call the document service directly.
		return this.outputService.getBlob(
				context,
				document,
				getReportNavigationState(reportID).getBlobID());
	}

	/**
	 * Moves to the given page of a known report and returns that report's output after the move.
	 */
	public IDocumentOutput navigateToReportPage(
			String reportID,
			int pageIndex)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER
			.log(
					Level.DEBUG,
					String
					.format(
							"navigateToReportPage(String, int), reportID=%1$s, pageIndex=%2$d",
							reportID,
							pageIndex));
		}

		Check.isNotEmpty(reportID,"reportID");
		Check.isTrue(pageIndex > (-2),"pageIndex");

		assert this.app != null;
		assert this.navigationService != null;
		assert this.documentService != null;
		assert this.outputService != null;

		final IContext context = this.app.getContext();
		final IDocumentInstance document = this.app.getDocument();

		// The caller already names the report, so no report ID comes back from navigation here.
		this.navigationService.navigateToReportPage(
				context,
				document,
				reportID,
				pageIndex);
		this.navigationService.setSelectedReportID(
				context,
				document,
				reportID);

		return this.outputService.getBlob(
				context,
				document,
				this.documentService.getReportNavigationState(
						context,
						document,
						reportID).getBlobID());
	}

	public IDocumentOutput navigateToReportPage(
			String reportID,
			int horzSlotIndex,
			int vertSlotIndex)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER
			.log(
					Level.DEBUG,
					String
					.format(
							"navigateToReportPage(String, int, int), reportID=%1$s, horzSlotIndex=%2$d, vertSlotIndex=%3$d",
							reportID,
							horzSlotIndex,
							vertSlotIndex));
		}

		assert this.app != null;
		assert this.navigationService != null;
		assert this.documentService != null;
		assert this.outputService != null;

		final IContext context = this.app.getContext();
		final IDocumentInstance document = this.app.getDocument();

		// The page is picked by a horizontal and a vertical slot index instead of a single page
		// index.
		this.navigationService.navigateToReportPage(
				context,
				document,
				reportID,
				horzSlotIndex,
				vertSlotIndex);
		this.navigationService.setSelectedReportID(
				context,
				document,
				reportID);

		return this.outputService.getBlob(
				context,
				document,
				this.documentService.getReportNavigationState(
						context,
						document,
						reportID).getBlobID());
	}

	/**
	 * Produces output for the whole document in the given format.
	 */
	public IDocumentOutput getDocumentOutput(
			ReportEngineOutputFormat format,
			IReportEngineOutputProperties properties)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER
			.log(
					Level.DEBUG,
					String
					.format(
							"getDocumentOutput(ReportEngineOutputFormat, IReportEngineOutputProperties), format=%1$s",
							format.name()));
		}

		assert this.app != null;
		assert this.outputService != null;
		assert this.sourceFactory != null;

		// A new property set is built on each call and filled from the caller's, so the put below
		// writes to that new set rather than to properties.
		IReportEngineOutputProperties effectiveProperties = Core
				.create(IReportEngineOutputProperties.class);
		if(properties != null)
		{
			effectiveProperties.putAll(properties);
		}
		// Set after the copy, so the format argument overrides any output.selected entry among the
		// caller's properties.
		effectiveProperties.put("output.selected",EnumLiteral.toStr(format));
		return this.outputService.getDocumentOutput(
				this.app.getContext(),
				this.app.getDocument(),
				this.sourceFactory.createDocumentOutputSource(),
				effectiveProperties,false);
	}

	public IDocumentOutput getReportOutput(
			String reportID,
			ReportEngineOutputFormat format,
			IReportEngineOutputProperties properties)
	{
		if(LOGGER.isEnabled(Level.DEBUG))
		{
			LOGGER
			.log(
					Level.DEBUG,
					String
					.format(
							"getReportOutput(String, ReportEngineOutputFormat, IReportEngineOutputProperties), reportID=%1$s, format=%2$s",
							reportID,
							format.name()));
		}

		Check.isNotEmpty(reportID,"reportID");

		assert this.app != null;
		assert this.outputService != null;
		assert this.sourceFactory != null;

		IReportEngineOutputProperties effectiveProperties = Core
				.create(IReportEngineOutputProperties.class);
		// An empty property set is skipped as well as null; either way only output.selected is
		// set.
		if((properties != null) && (properties.size() > 0))
		{
			effectiveProperties.putAll(properties);
		}
		effectiveProperties.put(
				"output.selected",
				EnumLiteral.toStr(format));
		// Same call as in getDocumentOutput, but the output source covers only the report with
		// this ID.
		return this.outputService.getDocumentOutput(
				this.app.getContext(),
				this.app.getDocument(),
				this.sourceFactory.createReportOutputSource(reportID),
				effectiveProperties,false);
	}
}
