package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.LocaleUtil;
import com.torvevia.rebean.internal.util.UnmodifiableProperties;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.engine.DocumentPropertiesHelper;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillState;
import com.torvevia.rebean.wi.impl.model.viewing.drill.ReportDrillState;
import com.torvevia.rebean.wi.impl.model.viewing.tdc.TrackDataState;
import com.torvevia.rebean.wi.impl.xml.IReportDrillData;
import com.torvevia.rebean.wi.impl.xml.OutputComponent;
import com.torvevia.rebean.wi.impl.xml.OutputOption;
import com.torvevia.rebean.wi.impl.xml.parser.DPToRefreshResponse;
import com.torvevia.rebean.wi.impl.xml.parser.DocumentPropertiesResponse;
import com.torvevia.rebean.wi.impl.xml.parser.OutputParser;
import com.torvevia.rebean.wi.impl.xml.parser.OutputResponse;
import com.torvevia.rebean.wi.impl.xml.parser.TDCInfosResponse;
import com.torvevia.rebean.wi.impl.xml.writer.XmlOutputMode;
import com.torvevia.rebean.wi.internal.rom.ROMException;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.rebean.wi.model.viewing.tdc.IReportTrackDataState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;
import com.torvevia.rebean.wi.server.requests.DocumentInfoRequest;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.server.CommunicationException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Implementation of document loading service.
 */
public class DocumentLoadingServiceImpl extends AbstractRebeanService
		implements IDocumentLoadingService
{
	private static final ILogger LOGGER = LoggerFactory.getLogger(DocumentLoadingServiceImpl.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torvevia.rebean.wi.impl.services.IDocumentLoadingService#fillDocumentByComponents
	 * (com.torvevia.sdk.core.context.IContext,
	 * com.torvevia.rebean.wi.impl.engine.DocumentInstance,
	 * com.torvevia.rebean.wi.impl.xml.OutputComponent[])
	 */
	public void fillDocumentByComponents(IContext context, DocumentInstance document,
		OutputComponent... components)
	{
		// One option is built per component, in the same order. An empty array gives an empty
		// list, and fullload then returns without contacting the server.
		OutputOption[] options = new OutputOption[components.length];
		int i = 0;
		for (OutputComponent outputComponent : components)
		{
			options[i] = new OutputOption(outputComponent);
			i++;
		}
		fillDocumentByOptions(context, document, options);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torvevia.rebean.wi.impl.services.IDocumentLoadingService#fillDocumentByOptions(com.torvevia
	 * .sdk.core.context.IContext, com.torvevia.rebean.wi.impl.engine.DocumentInstance,
	 * com.torvevia.rebean.wi.impl.xml.OutputOption[])
	 */
	public void fillDocumentByOptions(IContext context, DocumentInstance document,
		OutputOption... options)
	{

		// Only components whose data the document does not already hold are requested. If
		// everything is loaded, no request is sent.
		List<OutputOption> filteredoptions = filterNotLoadedOptions(document, options);
		fullload(context, document, filteredoptions);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torvevia.rebean.wi.impl.services.IDocumentLoadingService#loadOutput(com.
	 * businessobjects .sdk.core.context.IContext,
	 * com.torvevia.rebean.wi.impl.engine.DocumentInstance,
	 * com.torvevia.rebean.internal.xml.XmlReader)
	 */
	public void loadOutput(IContext context, DocumentInstance document, XmlReader reader)
	{
		OutputResponse response = null;
		try
		{
			OutputParser parser = new OutputParser(reader);
			response = parser.parse(new DocumentInstanceLoadingCallBack(context, document));
		}
		catch (XmlException e)
		{
			// Malformed XML from the server is reported as an invalid server response rather than
			// as a parse error.
			throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class,
				e);
		}
		catch (ROMException e)
		{
			// A ROMException raised while parsing is reported as an invalid server response only
			// when an XmlException caused it. Any other ROMException propagates unchanged.
			if (e.getCause() instanceof XmlException)
			{
				throw ExceptionBuilder.make(
					CommunicationException.InvalidServerResponseException.class, e);
			}
			else
			{
				throw e;
			}
		}

		// If the parser returns null, the document is left as it was.
		if (response != null)
		{
			loadOutputResponse(context, document, response);
		}
	}

	private void fullload(IContext context, DocumentInstance document, List<OutputOption> options)
	{

		// Generate request
		if (0 == options.size())
		{
			// Nothing to load
			return;
		}
		// All pending options go into one output mode, serialized to XML and sent as a single
		// DocumentInfoRequest.
		XmlOutputMode mode = new XmlOutputMode();
		mode.addAll(options);
		// Call server
		XmlReader reader =
			sendRequest(getServer(context, document),
				new DocumentInfoRequest(XmlUtilities.toString(mode)));

		loadOutput(context, document, reader);
	}

	/**
	 * Preprocess the given list of output componentToLoad to remove the ones already loaded in
	 * document.
	 * 
	 * @param document the document
	 * @param options input list of OutputOptions which may contains already loaded OutputComponent
	 * @return the filtered output options
	 */
	private List<OutputOption> filterNotLoadedOptions(DocumentInstance document,
		OutputOption... options)
	{

		List<OutputOption> filteredoptions = new ArrayList<OutputOption>(options.length);
		for (OutputOption option : options)
		{
			filterDocumentOption(document, filteredoptions, option);
		}
		return filteredoptions;
	}

	/**
	 * Filters a single OutputOption
	 * 
	 * @param document document
	 * @param options where never loaded optionComponent is stored
	 * @param option input outputoption
	 */
	private void filterDocumentOption(DocumentInstance document, List<OutputOption> options,
		OutputOption option)
	{
		if (!isLoaded(document, option.getComponent()))
		{
			options.add(option);
		}
	}

	/**
	 * Indicates if a given component has already been loaded in the document.
	 * 
	 * @param document the document
	 * @param component component to check
	 * @return true if loaded
	 */
	private static boolean isLoaded(DocumentInstance document, OutputComponent component)
	{
		// Each case tests the document state that loadOutputResponse fills for that component. If
		// the two disagree, a component is either fetched on every call or never fetched again.
		switch (component)
		{
			case DRILL_REPORTS:
				return (document.getDrillState() != null);
			case DOCUMENT_PROPERTIES:
				return (document.getProperties() != null);
			case REPORT:
				// A lean report spec is enough for OUTLINE but not for REPORT. REPORT is therefore
				// requested again until a full spec is present.
				return (document.getReportSpec() != null && document.getReportSpec()
					.isLean() == false);
			case OUTLINE:
				return (document.getReportSpec() != null);
			case TDC_REPORTS:
			// These two count as loaded as soon as any track data state exists, even if another
			// TDC load created it.
			case TDC_MODE:
				return (document.getTrackDataState() != null);
			case TDC_EVENTS:
			case TDC_DISPLAY_FORMAT:
				// Both test only the options list. Display formats therefore count as loaded once
				// events are, and the reverse also holds.
				return (document.getTrackDataState() != null && document.getTrackDataState()
					.getTrackDataOptions() != null);
			case DP_TOREFRESH:
				// Data providers to refresh are never cached and are requested every time.
				return false;
			case CSS_MAPPING:
				return (document.getReportSpec() != null && document.getReportSpec()
					.getDocumentSession().getCssDocument() != null);
			case BACKUP_INFO:
				// -1 marks that no backup id has been received. It matches the -1 test in
				// loadOutputResponse.
				return (document.getAutoSaveDocumentId() != -1);
			default:
				if (LOGGER.isEnabled(Level.DEBUG))
				{
					LOGGER.log(Level.DEBUG, "Unknown output component: " + component);
				}
				// A component not listed above makes filtering fail with an AssertException, so
				// every new OutputComponent needs a case here.
				throw ExceptionBuilder.make(AssertException.class);
		}
	}

	/**
	 * Main method to update document instance data from server response.
	 * 
	 * @param context the context
	 * @param document source document
	 * @param response the server response
	 */
	private void loadOutputResponse(IContext context, DocumentInstance document,
		OutputResponse response)
	{
		Check.isNotNull(document, "document");
		Check.isNotNull(response, "response");

		// Properties must be stored first, because the computed properties are derived from
		// document.getProperties().
		if (response.getDocumentProperties() != null)
		{
			loadDocumentProperties(document, response.getDocumentProperties());
			DocumentPropertiesHelper.updateComputedProperties(context, document.getProperties());
		}

		if (response.getDrillReportsData() != null)
		{
			loadDrillReports(document, response.getDrillReportsData());
		}

		if (response.getTrackDataInfos() != null)
		{
			loadTDCInfos(document, response.getTrackDataInfos());
		}

		if (response.getTrackDataOptions() != null)
		{
			loadTDCEvents(document, response.getTrackDataOptions());
		}

		if (response.getTrackDataReportsState() != null)
		{
			loadTDCReports(document, response.getTrackDataReportsState());
		}

		if (response.getTrackDataDisplayFormats() != null)
		{
			loadTDCDisplayFormat(document, response.getTrackDataDisplayFormats());
		}

		if (response.getDPToRefresh() != null)
		{
			loadDPsToRefresh(document, response.getDPToRefresh());
		}

		// -1 means the response carried no backup info, and the existing id is kept.
		if (response.getBackupInfos() != -1)
		{
			document.setAutoSaveDocumentId(response.getBackupInfos());
		}

		if (response.getSecuredCommands() != null)
		{
			document.setSecuredCommands(response.getSecuredCommands());
		}

		if (response.getSecurityProperties() != null)
		{
			document.setSecurityProperties(response.getSecurityProperties());
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torvevia.rebean.wi.impl.services.IDocumentLoadingService#updateWithOutputResponses(
	 * com.torvevia.sdk.core.context.IContext,
	 * com.torvevia.rebean.wi.impl.engine.DocumentInstance, java.util.List)
	 */
	public void updateWithOutputResponses(IContext context, DocumentInstance document,
		List<OutputResponse> responses)
	{
		Check.isNotNull(document, "document");
		Check.isNotNull(responses, "responses");
		// Responses are applied in list order, so a later response overwrites any part an earlier
		// one set.
		for (OutputResponse response : responses)
		{
			loadOutputResponse(context, document, response);
		}
	}

	/**
	 * Updates the DocumentInstance from server response :<br>
	 * - Document locale from contentlocale property<br>
	 * - Document properties<br>
	 * 
	 * @param document document instance
	 * @param response document properties server response
	 */
	private void loadDocumentProperties(DocumentInstance document,
		DocumentPropertiesResponse response)
	{
		Check.isNotNull(document, "document");
		Check.isNotNull(response, "response");

		Map<String, String> responseProperties = response.getProperties();
		// This writes into the response's own map before it is wrapped. The stored properties
		// therefore always contain documenttype=WID.
		responseProperties.put("documenttype", "WID");

		Properties props = new UnmodifiableProperties(response.getProperties());

		Locale crtLocale = document.getLocale();

		// The locale string is split on '_', so a value such as en_US gives language en and
		// country US.
		String locale = props.getProperty("contentlocale");
		if (locale != null)
		{
			Locale newLocale = LocaleUtil.getLocale(locale, '_');
			if (newLocale != null)
			{
				// The current locale is kept when the property is missing or cannot be parsed;
				// those cases are only logged.
				if (crtLocale == null || !newLocale.equals(crtLocale))
				{
					if (LOGGER.isEnabled(Level.DEBUG))
					{
						LOGGER.log(Level.DEBUG, "Updating document locale to " + newLocale + '.');
					}
					crtLocale = newLocale;
				}
			}
			else
			{
				if (LOGGER.isEnabled(Level.WARN))
				{
					LOGGER.log(Level.WARN, "Could not get locale object for " + locale + '.');
				}
			}
		}
		else
		{
			if (LOGGER.isEnabled(Level.WARN))
			{
				LOGGER.log(Level.WARN, "Received document properties but did not get locale.");
			}
		}

		document.setProperties(props);
		document.setLocale(crtLocale);
	}

	/**
	 * Update the DocumentInstance with the server response for drill reports
	 * 
	 * @param document the DocumentInstance to update
	 * @param reportsDrillData reports drill data containing reports IDs and their associated data
	 *        drill
	 */
	private void loadDrillReports(DocumentInstance document,
		Map<String, IReportDrillData> reportsDrillData)
	{
		Check.isNotNull(document, "document");
		Check.isNotNull(reportsDrillData, "reportsDrillData");

		// The drill state is replaced, not merged. An empty map still stores a DrillState with no
		// report entries, which makes DRILL_REPORTS count as loaded.
		DrillState documentDrillState = new DrillState();

		if (0 < reportsDrillData.size())
		{
			Map<String, IReportDrillState> reportsDrillState =
				new Hashtable<String, IReportDrillState>(reportsDrillData.size());

			Set<String> keySet = reportsDrillData.keySet();

			for (String keyNode : keySet)
			{
				IReportDrillData currentDrillData = reportsDrillData.get(keyNode);
				ReportDrillState stateNode = new ReportDrillState();
				stateNode.setDrillMode(currentDrillData.isDrillModeOn());
				stateNode.setDrillOutput(currentDrillData.isDrillOutputEnabled());
				reportsDrillState.put(keyNode, stateNode);
			}
			documentDrillState.setReportsDrillState(reportsDrillState);
		}

		document.setDrillState(documentDrillState);
	}

	/**
	 * Update the DocumentInstance with TrackDataCapture infos
	 * 
	 * @param document the DocumentInstance to update
	 * @param response TDC informations response
	 */
	private void loadTDCInfos(DocumentInstance document, TDCInfosResponse response)
	{
		Check.isNotNull(document, "document");
		Check.isNotNull(response, "response");

		// The cast requires the stored state to be a TrackDataState. The TDC loaders create it on
		// first use and share it, and each sets only its own part.
		TrackDataState trackDataState = (TrackDataState) document.getTrackDataState();

		if (null == trackDataState)
		{
			trackDataState = new TrackDataState();
			document.setTrackDataState(trackDataState);
		}
		trackDataState.setActive(response.getState());
		trackDataState.setFormattedReferenceDate(response.getReferenceFormattedDate());
		trackDataState.setReferenceDate(response.getReferenceDate());
		trackDataState.setMode(response.getType());
	}

	/**
	 * Update the DocumentInstance with TrackDataCapture events list
	 * 
	 * @param document the DocumentInstance to update
	 * @param tdcOptions tdc options list
	 */
	private void loadTDCEvents(DocumentInstance document, List<ITrackDataOption> tdcOptions)
	{
		Check.isNotNull(document, "document");
		Check.isNotNull(tdcOptions, "tdcOptions");

		TrackDataState trackDataState = (TrackDataState) document.getTrackDataState();

		if (null == trackDataState)
		{
			trackDataState = new TrackDataState();
			document.setTrackDataState(trackDataState);
		}
		trackDataState.setTrackDataOptions(tdcOptions);
	}

	/**
	 * Update the DocumentInstance with TrackDataCapture reports states
	 * 
	 * @param document the DocumentInstance to update
	 * @param tdcReportsStates reports tdc states list
	 */
	private void loadTDCReports(DocumentInstance document,
		List<IReportTrackDataState> tdcReportsStates)
	{
		Check.isNotNull(document, "document");
		Check.isNotNull(tdcReportsStates, "tdcReportsStates");

		TrackDataState trackDataState = (TrackDataState) document.getTrackDataState();

		if (null == trackDataState)
		{
			trackDataState = new TrackDataState();
			document.setTrackDataState(trackDataState);
		}
		trackDataState.setReportsState(tdcReportsStates);
	}

	/**
	 * Update the DocumentInstance with the list of data providers to refresh on next refresh
	 * operation
	 * 
	 * @param document the DocumentInstance to update
	 * @param dpToRefresh DPToRefreshResponse object
	 */
	private void loadDPsToRefresh(DocumentInstance document, DPToRefreshResponse dpToRefresh)
	{
		Check.isNotNull(document, "document");
		Check.isNotNull(dpToRefresh, "dpToRefresh");

		document.setDPsToRefresh(dpToRefresh.getDPsToRefresh());
	}

	/**
	 * Adds the TDC display format styles to the trackDataState
	 * 
	 * @param document the DocumentInstance to update
	 * @param tdcDisplayformats template of TDC display formats
	 */
	private void loadTDCDisplayFormat(DocumentInstance document,
		Map<TrackDataOptionType, ITDCStyle> tdcDisplayformats)
	{
		Check.isNotNull(document, "document");

		TrackDataState trackDataState = (TrackDataState) document.getTrackDataState();
		if (null == trackDataState)
		{
			trackDataState = new TrackDataState();
			document.setTrackDataState(trackDataState);
		}
		trackDataState.setTrackDataDisplayFormat(tdcDisplayformats);
	}
}
