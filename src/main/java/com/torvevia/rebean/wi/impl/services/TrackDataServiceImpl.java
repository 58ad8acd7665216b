/*
 * Sends track data change commands for a document to the server and feeds the server's output back
 * into the document's model. Each public method builds one or two DPCommand objects, each holding
 * an action and the OutputOption components the server should return, and wraps them in
 * DPCommands. callServer serializes these to XML, sends a ProcessDataProviderCmdsRequest and
 * parses the outputs, and updateModel then passes the responses to IDocumentLoadingService. Except
 * for setMode, each method first requires an active track data state on the document.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.exception.IllegalTrackDataChangeStateException;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.model.viewing.tdc.TrackDataState;
import com.torvevia.rebean.wi.impl.xml.DPCommand;
import com.torvevia.rebean.wi.impl.xml.DPCommands;
import com.torvevia.rebean.wi.impl.xml.OutputComponent;
import com.torvevia.rebean.wi.impl.xml.OutputOption;
import com.torvevia.rebean.wi.impl.xml.ProcessDPAction;
import com.torvevia.rebean.wi.impl.xml.parser.OutputParser;
import com.torvevia.rebean.wi.impl.xml.parser.OutputResponse;
import com.torvevia.rebean.wi.impl.xml.writer.XmlDPCommands;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode;
import com.torvevia.rebean.wi.server.requests.ie.ProcessDataProviderCmdsRequest;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.ITrackDataService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.server.CommunicationException;
import com.google.inject.Inject;

import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Implementation for the track data change service.
 */
public class TrackDataServiceImpl extends AbstractRebeanService implements ITrackDataService
{
	/**
	 * Injected document service, used only by showChanges to list every report when no report ids
	 * are given.
	 */
	@Inject
	IDocumentInstanceService documentService;
	
	/**
	 * Set the reference update mode and update ReportModel
	 */
	public void setMode(IContext ctx, IDocumentInstance document, ReferenceUpdateMode mode)
	{
		Check.isNotNull(ctx, "ctx");
		Check.isNotNull(mode, "mode");
		// Check.isInstanceOf returns the document as DocumentInstance, which callServer and
		// updateModel require; unlike the other methods, no active track data state is demanded
		// here.
		DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
		List<OutputOption> outputOptions = new ArrayList<OutputOption>();
		outputOptions.add(new OutputOption(OutputComponent.TDC_MODE));
		outputOptions.add(new OutputOption(OutputComponent.TDC_EVENTS));
		outputOptions.add(new OutputOption(OutputComponent.TDC_DISPLAY_FORMAT));
		outputOptions.add(new OutputOption(OutputComponent.DOCUMENT_PROPERTIES));
		outputOptions.add(new OutputOption(OutputComponent.TDC_REPORTS));
		DPCommand cmd = new DPCommand(ProcessDPAction.TDC_SET_MODE, outputOptions);
		cmd.setTDCMode(mode);
		DPCommands cmds = new DPCommands();
		cmds.add(cmd);
		updateModel(ctx, doc, callServer(ctx, doc, cmds));
	}

	/**
	 * Activates or deactivates the display of changes by updating the ReportModel.
	 */
	public void showChanges(IContext ctx, IDocumentInstance document, boolean enable, String... rids)
	{
		Check.isNotNull(ctx, "ctx");
		DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
		// Without a track data state, or with an inactive one, display changes are refused with
		// IllegalTrackDataChangeStateException.
		if (null == doc.getTrackDataState() || !((TrackDataState)doc.getTrackDataState()).isActive())
			throw ExceptionBuilder.make(IllegalTrackDataChangeStateException.class);

		List<OutputOption> outputOptions = new ArrayList<OutputOption>();
		outputOptions.add(new OutputOption(OutputComponent.TDC_MODE));
		outputOptions.add(new OutputOption(OutputComponent.TDC_EVENTS));
		outputOptions.add(new OutputOption(OutputComponent.TDC_DISPLAY_FORMAT));
		outputOptions.add(new OutputOption(OutputComponent.TDC_REPORTS));
		Hashtable<String, Boolean> displayChange = null;
		// Each given report id maps to the same enable flag, and duplicate ids collapse to one
		// entry; Hashtable rejects null keys, so a null id throws NullPointerException.
		if (null != rids && 0 < rids.length) {
			displayChange = new Hashtable<String, Boolean>(rids.length);
			for (String rid: rids)
				displayChange.put(rid, enable);
		}
		else {
			// update all reports : first get reports instances
			List<IReportState> reportStates = documentService.getReportState(ctx, document);
			displayChange = new Hashtable<String, Boolean>(reportStates.size());
			for (IReportState node: reportStates) 
				displayChange.put(node.getID(), enable);
		}
		DPCommand cmd = new DPCommand(ProcessDPAction.TDC_DISPLAY_CHANGES, outputOptions);
		cmd.setTDCDisplayChanges(displayChange);
		DPCommands cmds = new DPCommands();
		cmds.add(cmd);
		updateModel(ctx, doc, callServer(ctx, doc, cmds));
	}
	
	/**
	 * Update the track data options for the current document by updating the ReportModel.
	 */
	public void updateOptions(IContext ctx, IDocumentInstance document)
	{
		Check.isNotNull(ctx, "ctx");
		DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
		if (null == doc.getTrackDataState() || !((TrackDataState)doc.getTrackDataState()).isActive())
			throw ExceptionBuilder.make(IllegalTrackDataChangeStateException.class);
		
		List<OutputOption> outputOptions = new ArrayList<OutputOption>();
		outputOptions.add(new OutputOption(OutputComponent.TDC_EVENTS));
		DPCommand cmdOptions = new DPCommand(ProcessDPAction.TDC_SET_EVENTS, outputOptions);
		// The options are sent as currently held in the document's track data state, so changes
		// made to that state beforehand are what the server receives.
		cmdOptions.setTDCOptions(doc.getTrackDataState().getTrackDataOptions());
		
		// Display Params
		outputOptions.add(new OutputOption(OutputComponent.TDC_MODE));
		outputOptions.add(new OutputOption(OutputComponent.TDC_REPORTS));
		// The display-params command gets its own list holding only TDC_DISPLAY_FORMAT, while
		// TDC_MODE and TDC_REPORTS were appended just above to the list already passed to
		// cmdOptions.
		List<OutputOption> outputOptions1 = new ArrayList<OutputOption>();
		outputOptions1.add(new OutputOption(OutputComponent.TDC_DISPLAY_FORMAT));
		DPCommand cmdDisplayParams = new DPCommand(ProcessDPAction.TDC_DISPLAY_PARAMS, outputOptions1);
		Map<String, ITDCStyle> displayParams = new HashMap<String, ITDCStyle>();
		for (ITrackDataOption tdco: doc.getTrackDataState().getTrackDataOptions()) {
			// Each option's type picks a style key: ADDED gives track.new., CHANGED
			// track.underlying. and REMOVED track.remove., while any other type leaves just
			// track.; options of the same type share a key, so the later style overwrites the
			// earlier one.
			StringBuilder key = new StringBuilder("track.");
			switch (tdco.getType()) {
			case ADDED:
				key.append("new.");
				break;
			case CHANGED:
				key.append("underlying.");
				break;
			case DECREASING:
				key.append("decreasing.");
				break;
			case INCREASING:
				key.append("increasing.");
				break;
			case REMOVED:
				key.append("remove.");
				break;
			default:
				break;
			}
			displayParams.put(key.toString(), tdco.getStyle());
		}
		cmdDisplayParams.setTDCDisplayParams(displayParams);
		
		DPCommands cmds = new DPCommands();
		// Both commands travel in one request, options first and display parameters second.
		cmds.add(cmdOptions);
		cmds.add(cmdDisplayParams);
		updateModel(ctx, doc, callServer(ctx, doc, cmds));
	}

	
	/**
	 * Updates the current document as a reference by updating the ReportModel.
	 */
	public void setDocumentAsReference(IContext ctx, IDocumentInstance document)
	{
		Check.isNotNull(ctx, "ctx");
		DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
		if (null == doc.getTrackDataState() || !((TrackDataState)doc.getTrackDataState()).isActive())
			throw ExceptionBuilder.make(IllegalTrackDataChangeStateException.class);
		
		List<OutputOption> outputOptions = new ArrayList<OutputOption>();
		outputOptions.add(new OutputOption(OutputComponent.TDC_MODE));
		DPCommand cmd = new DPCommand(ProcessDPAction.TDC_SET_MODE, outputOptions);
		// This uses the same TDC_SET_MODE action as setMode, but flagged to make the current
		// document the reference, and only the mode is requested back.
		cmd.setDocAsReference(true);
		DPCommands cmds = new DPCommands();
		cmds.add(cmd);
		updateModel(ctx, doc, callServer(ctx, doc, cmds));
	}

	private void updateModel(IContext context, DocumentInstance document, List<OutputResponse> responses) {
		// The loading service is looked up through Core on each call rather than injected, and it
		// applies the parsed outputs to the document.
		Core.getService(IDocumentLoadingService.class).updateWithOutputResponses(context, document, responses);
	}

	private final List<OutputResponse> callServer(IContext context, DocumentInstance document, DPCommands cmds)
	{
		List<OutputResponse> responses = null;
		// The commands are serialized to an XML string with the platform default charset before
		// any network call.
		XmlDPCommands xmlCmds = new XmlDPCommands(cmds.getCommands());
		StringWriter writer = new StringWriter();
		XmlWriter xmlWriter = new XmlWriter(writer, Charset.defaultCharset());
		xmlCmds.writeXml(xmlWriter);
		String dpCmds = writer.toString();
		xmlWriter.close();

		try {
			// Send the request
			XmlReader reader = sendRequest(getServer(context, document), new ProcessDataProviderCmdsRequest(dpCmds, true));

			// Parse the response
			OutputParser parser = new OutputParser(reader);

			// Parse the outputs with a loading callback on the document
			responses = parser.parseOutputs(new DocumentInstanceLoadingCallBack(context, document));
		}
		catch (XmlException xe) {
			// Malformed XML in the server's reply is rethrown as an InvalidServerResponseException
			// that wraps the parse error.
			throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class, xe);
		}
		return responses;
	}
}
