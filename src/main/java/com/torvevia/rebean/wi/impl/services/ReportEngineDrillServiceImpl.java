/*
 * Manages drill sessions on the reports of a document instance. beginDrill and endDrill switch a
 * report's drill mode on the server with SetReportDrillModeRequest, turning simple report filters
 * into drill filters and back, and keep the per-report ReportDrillState held in the document's
 * DrillState in step. Drill hierarchies and free drill elements are fetched from the engine only
 * when a report's drill state is marked for refresh, then cached on that state. A drill action
 * validates its elements, may edit data provider query specs (scope of analysis, query conditions)
 * and rerun them, rewrites the affected blocks and updates the drill bar. beginDrill must come
 * first, since the other calls check the drill flags; most mutations end with applyFormat.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.DrillExceptions;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillAction;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillDSLIdentifier;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillElement;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillState;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillToElement;
import com.torvevia.rebean.wi.impl.model.viewing.drill.FormatNumberHelper;
import com.torvevia.rebean.wi.impl.model.viewing.drill.ReportBlockDrillHelper;
import com.torvevia.rebean.wi.impl.model.viewing.drill.ReportDrillState;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.DrillFilter;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.impl.xml.parser.DrillInfosParser;
import com.torvevia.rebean.wi.impl.xml.parser.DrillInfosResponse;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;
import com.torvevia.rebean.wi.model.reportspec.IDictionaryExpressionFilter;
import com.torvevia.rebean.wi.model.reportspec.IFilterContainer;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.model.reportspec.drill.IDrillFilter;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.viewing.drill.DrillActionType;
import com.torvevia.rebean.wi.model.viewing.drill.FilterActionType;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillAction;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillHierarchy;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.drill.IFilterAction;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.rebean.wi.server.requests.DrillInfosRequest;
import com.torvevia.rebean.wi.server.requests.DrillMode;
import com.torvevia.rebean.wi.server.requests.SetReportDrillModeRequest;
import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.services.IReportHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.model.Initializer;
import com.google.inject.Inject;
import com.sap.sl.common.Field;
import com.sap.sl.common.FieldType;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.dictionary.service.DictionaryService;
import com.sap.sl.lov.LovInfo;
import com.sap.sl.lov.LovInfoFactory;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovValues;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.member.Member;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.queryexecutionplan.util.ParameterAnswerFactory;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.BOReqConditionPart;
import com.sap.sl.queryspec.ComparisonCondition;
import com.sap.sl.queryspec.ComparisonOperator;
import com.sap.sl.queryspec.Condition;
import com.sap.sl.queryspec.ConditionDataNode;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.ConditionType;
import com.sap.sl.queryspec.ConstantOperand;
import com.sap.sl.queryspec.DrillScopeObject;
import com.sap.sl.queryspec.LogicalOperator;
import com.sap.sl.queryspec.Operand;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.util.QuerySpecHelper;
import com.sap.sl.queryspec.util.factories.ConditionFactory;
import com.sap.sl.queryspec.util.factories.DrillScopeFactory;
import com.sap.sl.queryspec.util.factories.OperandFactory;
import com.sap.sl.queryspec.util.factories.QuerySpecFactoryHelper;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.dataprovider.service.RemoteDataProviderService;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.sdk.lov.service.LovContextualService;
import com.sap.sl.sdk.parameter.service.ParameterContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.workspace.service.WorkspaceService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This class is responsible for all operations that concerns drill.
 
 */
public class ReportEngineDrillServiceImpl extends AbstractRebeanService
		implements IReportEngineDrillService {

	/**
	 * Gives access to drill state, workspace, document locale and document properties; set by
	 * injection, so it stays null until the injector has processed this instance.
	 */
	@Inject
	private final IDocumentInstanceService documentService = null;

	/**
	 * Report structure lookup, plus applyFormat and synchronizeWorkspaceStatus, which are called
	 * after the report spec or data providers change.
	 */
	@Inject
	private final IReportSpecService rsService = null;

	/**
	 * Reads, applies and removes the filter tree attached to a report; used when converting
	 * between report filters and drill filters.
	 */
	@Inject
	private final IFilterService filterService = null;

	/**
	 * Source of the user settings "DOCUMENT_WIStartNewDrill" and "DOCUMENT_WISyncDrillBlocks",
	 * which control duplicate-on-drill and multi-block drilling.
	 */
	@Inject
	private final IConfigurationService confService = null;

	
	/**
	 * Shared by all instances; each debug message is built only after an isEnabled check, so
	 * string concatenation costs nothing when the level is off.
	 */
	private static final ILogger LOGGER = LoggerFactory
			.getLogger(ReportEngineDrillServiceImpl.class);

	
	/**
	 * Returns a list of drillFilter objects, as a report can be based on the
	 * same filter object, the method must return different instance of
	 * DrillFilter for each report.
	 */
	public List<IDrillElement> getDrillFilters(IContext context,
			IDocumentInstance document, String reportID) {
		// reportID must also parse as an integer, because Integer.valueOf is applied to it when
		// the report is looked up; a non-numeric id fails with NumberFormatException there.
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotEmpty(reportID, "reportID");
		if (LOGGER.isEnabled(Level.DEBUG)) {
			LOGGER.log(Level.DEBUG, "getDrillFilters report[id:" + reportID
					+ "]");
		}
		// A report without an entry in the drill state map is rejected, and so is a report with
		// neither drill mode nor drill output set.
		IReportDrillState currentReportDrillState = getReportDrillState(
				context, document, reportID);
		if (null == currentReportDrillState) {
			throw new IllegalArgumentException("reportID");
		}
		if (false == currentReportDrillState.isInDrillMode()
				&& false == currentReportDrillState.isOutputInDrillMode()) {
			throw ExceptionBuilder
					.make(DrillExceptions.IllegalDrillStateException.class);
		}
		// The drill bar is built from the drill filters stored on the RSReport, so the report must
		// be that implementation.
		IRSReportStructure rs = rsService.getReportStructure(context, document);

		IRSReport report = rs.getReportByRID(Integer.valueOf(reportID));
		Check.isInstanceOf(report, RSReport.class, "report");
		MovableList<IDrillFilter> drillFilters = ((RSReport) report)
				.getDrillFilters();
		// compatibility filterexpression vs drillfilterexpression
		if (0 < drillFilters.size()
				&& false == checkFiltersIntegrity(context, document, reportID,
						drillFilters)) {
			// checkFiltersIntegrity returns false after it drops a filter with no expression or
			// clears a value no longer found in the LOV; the spec changed, so the format is
			// reapplied before the bar is built.
			rsService.applyFormat(context, document);
		}

		// Order follows the report's drill filters; filters that match no drill element are
		// skipped, so the result can be shorter than the filter list.
		List<IDrillElement> drillBar = new ArrayList<IDrillElement>(
				drillFilters.size());
		for (IDrillFilter drillFilter : drillFilters) {
			DrillElement drillElement = null;
			// The first lookup uses the filter's own expression id, in hierarchies first and then
			// in free drill elements.
			drillElement = searchDrillFilterRSFromGetDrillInfo(context,
					document, reportID, drillFilter.getExpression().getID());
			if (null == drillElement) {
				// try merged dims in dictionnary
				Workspace workspace = documentService.getWorkspace(context,
						document);
				// Fallback for merged dimensions: the filter may point at one data provider
				// expression while the drill info lists the link that merges it, so each link
				// containing the id is looked up by the link id instead.
				DictionaryService dictService = (DictionaryService) Core
						.getService(DictionaryContextualService.class, context);
				Dictionary dictionary = dictService.getDictionary(workspace);

				String dimID = drillFilter.getExpression().getID();
				List<Link> mergedDims = dictionary.getLinks();
				for (Link l : mergedDims) {
					List<DPExpression> dpExpressions = l.getLinkedExpressions();
					for (DPExpression dpExp : dpExpressions) {
						if (dimID.equals(dpExp.getID())) {
							// A match found through a link is renamed to the filter's expression
							// id, so callers see the id stored in the drill filter rather than the
							// link id.
							drillElement = searchDrillFilterRSFromGetDrillInfo(
									context, document, reportID, l.getID());
							if (null != drillElement) {
								drillElement.setID(dpExp.getID());
							}
						}
					}
				}
				if (null == drillElement) {
					if (LOGGER.isEnabled(Level.ERROR)) {
						LOGGER
								.log(
										Level.ERROR,
										"getDrillFilters report[id:"
												+ reportID
												+ "], unable to retrieve drillElement from DrillHierarchies or freeDrillElements list");
					}
					// Unmatched filters are logged and left out of the bar instead of failing the
					// whole call.
					continue;
				}
			}
			// The filter value is set on a fresh DrillElement built from the cached element, so
			// the drill info held by the report state is not given this value.
			drillElement.setFilter(drillFilter.getValue());
			drillBar.add(drillElement);
		}
		return drillBar;
	}

	/**
	 * Looks up a drill element by id for the drill bar: through getDrillHierarchies narrowed to
	 * that dimension (which also resolves merged links and may refresh the cache from the server),
	 * then through the free drill elements. Returns a new DrillElement so the caller can set an id
	 * or filter on it, or null when nothing matches.
	 */
	private DrillElement searchDrillFilterRSFromGetDrillInfo(
			IContext context, IDocumentInstance document, String reportID,
			String drillFilterID) {
		DrillElement drillElement = null;
		// search in DrillHierarchies
		List<IDrillHierarchy> drillHiers = this.getDrillHierarchies(context,
				document, reportID, null, drillFilterID);
		// Stops at the first hierarchy that holds an element with exactly this id.
		for (IDrillHierarchy dh : drillHiers) {
			for (IDrillElement de : dh.getDrillElements()) {
				if (de.getID().equals(drillFilterID)) {
					drillElement = new DrillElement(de);
					break;
				}
			}
			if (null != drillElement) {
				break;
			}
		}
		// Free drill elements belong to no hierarchy and are searched only when no hierarchy
		// matched.
		if (null == drillElement) {
			// search in FreeDrillElements
			List<IDrillElement> freeDrillElements = this.getFreeDrillElements(
					context, document, reportID, null);
			for (IDrillElement de : freeDrillElements) {
				if (de.getID().equals(drillFilterID)) {
					drillElement = new DrillElement(de);
					break;
				}
			}
		}
		return drillElement;
	}

	/**
	 * Starts a new drill session to generate a new drill output (or not,
	 * depending on user preferences) on the selected report.
	 * 
	 * @param document
	 *            The document instance owning this report
	 * @param reportID
	 *            The report ID
	 * @param mustGenerateDrillOutput
	 *            Determines if a new drill output has to be generated.
	 * @return a String corresponding to the new drillOnDuplicateReport report
	 *         id if a new drill output is generated
	 */
	public final String beginDrill(IContext context,
			IDocumentInstance document, String reportID,
			boolean mustGenerateDrillOutput) {
		// The drill state map must already hold an entry for reportID; this method never creates
		// one for the original report.
		Check.isNotNull(context, "context");
		Check.isNotEmpty(reportID, "reportID");
		assert null != this.documentService;
		if (LOGGER.isEnabled(Level.DEBUG)) {
			LOGGER.log(Level.DEBUG, "beginDrill report[id:" + reportID
					+ "], [generateDrillOutput]=" + mustGenerateDrillOutput);
		}
		// Read through the document service directly rather than through getReportDrillState, so
		// no DrillState cast check is made at this point.
		IDrillState drillState = this.documentService.getDrillState(context,
				document);
		assert null != drillState;
		IReportDrillState currentReportDrillState = drillState
				.getReportsDrillState().get(reportID);
		if (null == currentReportDrillState) {
			throw new IllegalArgumentException("reportID");
		}
		// Calling again with the same output mode while already drilling is rejected, but
		// switching modes is allowed: in drill mode with output on, beginDrill(..., true) throws
		// while beginDrill(..., false) goes through and switches to ONLIGHT.
		if (currentReportDrillState.isInDrillMode()
				&& mustGenerateDrillOutput == currentReportDrillState
						.isOutputInDrillMode()) {
			throw ExceptionBuilder
					.make(DrillExceptions.IllegalDrillStateException.class);
		}
		// check preference
		String rid = reportID;
		boolean newReportCreated = false;
		// When the user setting equals "duplicate", the drill runs on a clone of the report, and
		// the returned id is the clone's.
		Map<String, String> userSetting = confService
				.getUserSettings(context);
		String drillOnDuplicateReport = userSetting
				.get("DOCUMENT_WIStartNewDrill");
		if (false == Strings.isEmpty(drillOnDuplicateReport)
				&& drillOnDuplicateReport.equals("duplicate")) {
			newReportCreated = true;
			IRSReportStructure rs = rsService.getReportStructure(context,
					document);
			IRSReport report = rs.getReportByRID(Integer.valueOf(reportID));
			// The clone gets a name numbered against the existing reports and is appended to the
			// report structure; rid then refers to the clone for the rest of the method.
			IRSReport duplicateReport = report.clone();
			// compute new name, increment if nedded
			duplicateReport.setName(generateSnapshotName(report.getName(),
					rs.getChildren()));
			rs.getChildren().add(duplicateReport);
			rid = Integer.toString(duplicateReport.getRID());
		}
		// transform report filter on a single dimension into drillFilter
		if (transformReportFiltersIntoDrillFilters(context, document, rid)
				|| newReportCreated) {
			// Formatting is reapplied when filters were moved into the drill bar or a report was
			// added, before the server is told to enter drill mode.
			rsService.applyFormat(context, document);
		}

		// sends the drill mode 'on/ONLIGHT' to the server
		this.sendRequest(this.getServer(context, document),
				new SetReportDrillModeRequest(rid, true == mustGenerateDrillOutput
						? DrillMode.ON
						: DrillMode.ONLIGHT));
		// The drill state is read again after the server request and must be a DrillState, because
		// the updated report entry is written through its updateReportsDrillState.
		IDrillState newDrillState = this.documentService.getDrillState(context,
				document);
		assert newDrillState instanceof DrillState;

		// A clone gets a new ReportDrillState, since the existing one belongs to the source
		// report; otherwise the existing state object is changed in place.
		ReportDrillState reportDrillState = newReportCreated ? new ReportDrillState()
				: (ReportDrillState) currentReportDrillState;
		reportDrillState.setDrillMode(true);
		reportDrillState.setDrillOutput(mustGenerateDrillOutput);
		((DrillState) newDrillState).updateReportsDrillState(rid,
				reportDrillState);
		// Returns the original reportID, or the clone's RID when a duplicate was created.
		return rid;
	}

	/**
	 * Ends the ongoing drill session and turns the drill filters back into
	 * report filters.
	 * 
	 * @param context
	 *            The Java SL context
	 * @param document
	 *            The document instance owning this report
	 * @param reportID
	 *            The report ID
	 */
	public void endDrill(IContext context, IDocumentInstance document,
			String reportID) {
		// Accepts a report in drill mode or with drill output; the drill filters are written back
		// as report filters before the server turns drill off.
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotEmpty(reportID, "reportID");
		if (LOGGER.isEnabled(Level.DEBUG)) {
			LOGGER.log(Level.DEBUG, "endDrill report[id:" + reportID + "]");
		}
		IReportDrillState currentReportDrillState = getReportDrillState(
				context, document, reportID);
		if (null == currentReportDrillState) {
			throw new IllegalArgumentException("reportID");
		}
		if (false == currentReportDrillState.isInDrillMode()
				&& false == currentReportDrillState.isOutputInDrillMode()) {
			throw ExceptionBuilder
					.make(DrillExceptions.IllegalDrillStateException.class);
		}
		// Integer.valueOf requires a numeric reportID; the looked-up report must be an RSReport
		// for the conversion below.
		IRSReport report = rsService.getReportStructure(context, document)
				.getReportByRID(Integer.valueOf(reportID));
		// transform drill filters into report filters
		if (transformDrillFiltersIntoReportFilters(report)) {
			// Formatting is reapplied only when drill filters were actually merged into a report
			// filter and applied.
			rsService.applyFormat(context, document);
		}
		// tell engine to end drill
		this.sendRequest(this.getServer(context, document),
				new SetReportDrillModeRequest(reportID, DrillMode.OFF));
		// Both flags are cleared and the state written back, so later drill, filter and hierarchy
		// calls on this report throw IllegalDrillStateException until beginDrill runs again.
		assert currentReportDrillState instanceof ReportDrillState;
		ReportDrillState reportDrillState = (ReportDrillState) currentReportDrillState;
		reportDrillState.setDrillMode(false);
		reportDrillState.setDrillOutput(false);
		IDrillState drillState = this.documentService.getDrillState(context,
				document);
		((DrillState) drillState).updateReportsDrillState(reportID,
				reportDrillState);
	}

	/**
	 * Performs a drill action on the specified report element.
	 * 
	 * @param document
	 *            The document instance owning this report
	 * @param reportID
	 *            The report ID
	 * @param drillAction
	 *            The drillAction object.
	 */
	public void drill(IContext context, IDocumentInstance document,
			String reportID, IDrillAction drillAction) {
		// Public entry for a drill action: checks state and action shape, adds data source ids to
		// the target elements, then delegates to the private drill and reformats.
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotEmpty(reportID, "reportID");
		Check.isNotNull(drillAction, "drillAction");
		assert null != this.documentService;
		if (LOGGER.isEnabled(Level.DEBUG)) {
			LOGGER.log(Level.DEBUG, "(drill report[id:" + reportID + "], "
					+ drillAction.toString() + ")");
		}

		IDrillState drillState = this.documentService.getDrillState(context,
				document);
		assert null != drillState;
		IReportDrillState reportDrillState = drillState
				.getReportsDrillState().get(reportID);
		if (null == reportDrillState) {
			throw new IllegalArgumentException("reportID");
		}
		ReportDrillState currentReportDrillState = Check
				.isInstanceOf(reportDrillState, ReportDrillState.class,
						"reportID");
		// Stricter than the other checks: both drill mode and drill output must be on, so a
		// session started with mustGenerateDrillOutput false (ONLIGHT) cannot drill.
		if (false == currentReportDrillState.isInDrillMode()
				|| false == currentReportDrillState.isOutputInDrillMode()) {
			throw ExceptionBuilder
					.make(DrillExceptions.IllegalDrillStateException.class);
		}
		// From and to elements pair up by position, so both lists must be non-empty and of equal
		// length; for example 2 from elements with 1 to element are rejected.
		if (0 == drillAction.getFromElement().size()
				|| 0 == drillAction.getToElement().size()
				|| drillAction.getFromElement().size() != drillAction
						.getToElement().size()) {
			throw ExceptionBuilder
					.make(DrillExceptions.InvalidDrillActionException.class);
		}
		// get drill synchro on blocks preference
		String drillSynchroOnMultiBlock = confService
				.getUserSettings(context)
				.get("DOCUMENT_WISyncDrillBlocks");
		// Only the exact value "Y" turns on synchronized drilling of every drillable block in the
		// report body.
		boolean mustDrillOnMultiBlock = drillSynchroOnMultiBlock
				.equals("Y");
		String blockID = drillAction.getBlockID();
		// Without multi-block drilling a target block id is required, because only that block is
		// rewritten.
		if (Strings.isEmpty(blockID) && false == mustDrillOnMultiBlock) {
			throw ExceptionBuilder
					.make(DrillExceptions.InvalidDrillActionException.class);
		}
		// add missing information to drillAction : dsExpression.getID()
		DrillAction currentDA = new DrillAction(drillAction);
		for (IDrillElement de : currentDA.getToElement()) {
			// Every to-element must be a DrillToElement, because its hierarchy id is used to pick
			// the hierarchy that supplies its data source object id.
			DrillToElement d2e = Check.isInstanceOf(de,
					DrillToElement.class, "IDrillToElement");
			// search drillElement in drillHierarchies
			List<IDrillHierarchy> drillHiers = getInternalDrillHierarchies(
					context, document, reportID, null, de.getID());
			// A target that appears in no drill hierarchy (directly or through a merged link)
			// cannot be drilled to.
			if (drillHiers.size() == 0) {
				throw ExceptionBuilder
						.make(DrillExceptions.InvalidDrillActionException.class);
			} else {
				for (IDrillHierarchy dh : drillHiers) {
					// Only the hierarchy named by the to-element is used; an element with the same
					// id in another hierarchy is ignored.
					if (dh.getID().equals(d2e.getHierarchyID())) {
						for (IDrillElement deFromDH : dh.getDrillElements()) {
							if (deFromDH.getID().equals(d2e.getID())) {
								DrillElement deFromDH2 = Check
										.isInstanceOf(deFromDH,
												DrillElement.class,
												"DrillElement");
								d2e.setDataSourceObjectID(deFromDH2
										.getDataSourceObjectID());
							}
						}
					}
				}
			}
		}
		// The report must be an RSReport because the private drill reads and writes its drill
		// filters.
		IRSReportStructure rs = rsService.getReportStructure(context, document);
		RSReport report = Check.isInstanceOf(rs
				.getReportByRID(Integer.valueOf(reportID)), RSReport.class,
				"report");
		// Block rewriting, drill filter updates and any data provider refresh happen inside;
		// formatting is applied once afterwards.
		drill(context, document, report, blockID, currentDA,
				mustDrillOnMultiBlock);
		rsService.applyFormat(context, document);
		// Marks the cached drill info stale, so the next hierarchy or free-element read fetches it
		// from the server again.
		currentReportDrillState.refreshDrillInfos(true);
	}

	/**
	 * Updates the drill filter values.
	 * 
	 * @param document
	 *            The document instance owning this report
	 * @param reportID
	 *            The report ID
	 * @param filterActions
	 *            List of filter actions to apply
	 */
	public void updateFilters(IContext context, IDocumentInstance document,
			String reportID, List<IFilterAction> filterActions) {
		// Applies a batch of drill bar edits (insert, remove, remove all, set) to one report and
		// formats once at the end.
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotEmpty(reportID, "reportID");
		Check.isNotNull(filterActions, "filterActions");
		if (LOGGER.isEnabled(Level.DEBUG)) {
			StringBuilder toString = new StringBuilder("updateFilters report[id:"
					+ reportID + "]");
			for (IFilterAction fa : filterActions) {
				toString.append(fa.toString() + "; ");
			}
			LOGGER.log(Level.DEBUG, toString.toString());
		}
		IReportDrillState currentReportDrillState = getReportDrillState(
				context, document, reportID);
		if (null == currentReportDrillState) {
			throw new IllegalArgumentException("reportID");
		}
		// Either drill flag is enough here, matching getDrillFilters and endDrill.
		if (false == currentReportDrillState.isInDrillMode()
				&& false == currentReportDrillState.isOutputInDrillMode()) {
			throw ExceptionBuilder
					.make(DrillExceptions.IllegalDrillStateException.class);
		}
		IRSReportStructure rs = rsService.getReportStructure(context, document);
		IRSReport report = rs.getReportByRID(Integer.valueOf(reportID));
		// A missing report is reported as a bad reportID rather than as a null pointer further on.
		if (null == report) {
			throw new IllegalArgumentException("reportID");
		}
		RSReport re = Check.isInstanceOf(report, RSReport.class,
				"report");
		// Actions run in list order with merged-dimension resolution off, so REMOVE matches only
		// drill filters whose expression id equals the given id.
		for (IFilterAction fa : filterActions) {
			updateFilters(context, document, re, fa.getType(),
					fa.getID(), fa.getValue(), false);
		}
		rsService.applyFormat(context, document);
	}

	/**
	 * Creates a new report from the specified report and performs a
	 * TerminateDrill on it.
	 * 
	 * @param document
	 *            The document instance owning this report
	 * @param reportID
	 *            The report ID
	 */
	public final String snapshot(IContext context,
			IDocumentInstance document, String reportID) {
		// Takes a copy of a drilled report as a plain report: the copy leaves drill mode and gets
		// its drill filters merged into its report filters, while the source report stays in
		// drill.
		Check.isNotNull(context, "context");
		Check.isNotEmpty(reportID, "reportID");
		if (LOGGER.isEnabled(Level.DEBUG)) {
			LOGGER.log(Level.DEBUG, "snapshot report[id:" + reportID + "]");
		}
		IReportDrillState currentReportDrillState = getReportDrillState(
				context, document, reportID);
		if (null == currentReportDrillState) {
			throw new IllegalArgumentException("reportID");
		}
		// Both drill mode and drill output must be on, as for drill.
		if (false == currentReportDrillState.isInDrillMode()
				|| false == currentReportDrillState.isOutputInDrillMode()) {
			throw ExceptionBuilder
					.make(DrillExceptions.IllegalDrillStateException.class);
		}
		IRSReportStructure rs = rsService.getReportStructure(context, document);
		IRSReport report = rs.getReportByRID(Integer.valueOf(reportID));
		// The copy is made by IReportHelper.duplicateReport; endDrill then runs on the copy's RID,
		// which needs a drill state entry for the copy with a drill flag set.
		IReportHelper reportHelper = Core.getService(IReportHelper.class);
		IRSReport snapshot = reportHelper.duplicateReport(context, document,
				report);
		String snapshotID = Integer.toString(snapshot.getRID());
		endDrill(context, document, snapshotID);
		return snapshotID;
	}

	/**
	 * Returns a list of drill hierarchy objects. The drillHierarchy object
	 * contains all the drill elements that are at the level of the specified
	 * dimension.
	 * 
	 * @param document
	 *            The document instance owning this report
	 * @param reportID
	 *            The report ID
	 * @param dimensionID
	 *            The dimension from which you want to get the drill hierarchies
	 *            of.
	 * @param blockID
	 *            The report element on which you ant to get the drill
	 *            hierarchies of.
	 * @return the drill hierarchies object.
	 */
	public final List<IDrillHierarchy> getDrillHierarchies(
			IContext context, IDocumentInstance document, String reportID,
			String blockID, String dimensionID) {
		// Logging wrapper around getInternalDrillHierarchies; the drill path calls the internal
		// version directly.
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotEmpty(reportID, "reportID");
		if (LOGGER.isEnabled(Level.DEBUG)) {
			LOGGER.log(Level.DEBUG, "getDrillHierarchies report[id:" + reportID
					+ "], bid:" + blockID + ", dimId:" + dimensionID);
		}
		return getInternalDrillHierarchies(context, document, reportID,
				blockID, dimensionID);
	}

	/**
	 * Selects cached drill hierarchies after refreshing them from the server if they are marked
	 * stale. With no filters, all are returned; with a dimension only, those holding the dimension
	 * directly or through a merged link; with a block, those reachable from the block's axis
	 * expressions, narrowed to exact dimension matches when a dimension is also given. Results are
	 * unmodifiable, and no match gives an empty list.
	 */
	private final List<IDrillHierarchy> getInternalDrillHierarchies(
			IContext context, IDocumentInstance document, String reportID,
			String blockID, String dimensionID) {
		IReportDrillState currentReportDrillState = getReportDrillState(
				context, document, reportID);
		if (null == currentReportDrillState) {
			throw new IllegalArgumentException("reportID");
		}
		if (false == currentReportDrillState.isInDrillMode()
				&& false == currentReportDrillState.isOutputInDrillMode()) {
			throw ExceptionBuilder
					.make(DrillExceptions.IllegalDrillStateException.class);
		}

		// The cache setters live on ReportDrillState, so the state must be that implementation.
		ReportDrillState reportDrillState = Check
				.isInstanceOf(currentReportDrillState, ReportDrillState.class,
						"reportID");

		getDrillDataFromServerCaller(context, document, reportDrillState,
				reportID);
		// An empty or null id counts as "not given" for both filters.
		boolean mustFilterOnBlock = false == Strings.isEmpty(blockID);
		boolean mustFilterOnDimension = false == Strings
				.isEmpty(dimensionID);
		List<IDrillHierarchy> drillHierarchyMatching = null;
		// no specific heirachny requested
		if (false == mustFilterOnDimension && false == mustFilterOnBlock) {
			drillHierarchyMatching = reportDrillState.getDrillHierarchies();
		// specified a dimension id
		} else if (false == mustFilterOnBlock && mustFilterOnDimension) {
			// getContainingHierarchies returns null rather than an empty list when nothing
			// matches; the null is turned into an empty list at the end.
			drillHierarchyMatching = getContainingHierarchies(context,
					document, reportDrillState, dimensionID);
		// specified a block and optionnaly dim id
		} else if (mustFilterOnBlock) {
			// Example: block hierarchies H1 (elements D0, D1) and H2 (D5) with dimensionID "D1"
			// give [H1]; this narrowing compares ids exactly and does not resolve links.
			List<IDrillHierarchy> filteredDrillHierarchies = new ArrayList<IDrillHierarchy>(
					1);
			IRSReportStructure rs = rsService.getReportStructure(context,
					document);
			IRSReport report = rs.getReportByRID(Integer.valueOf(reportID));
			// search for drillHier on bid
			drillHierarchyMatching = getContainingHierarchies(context,
					document, reportDrillState, report, blockID);
			// if bid + dim id
			if (mustFilterOnDimension && null != drillHierarchyMatching) {
				for (IDrillHierarchy drillHier : drillHierarchyMatching) {
					for (IDrillElement drillElement : drillHier
							.getDrillElements()) {
						if (drillElement.getID()
								.equals(dimensionID)) {
							filteredDrillHierarchies.add(drillHier);
							break;
						}
					}
				}
				// Both branches return early, so the general return below is reached only when no
				// dimension was given or the block gave no hierarchies.
				if (0 < filteredDrillHierarchies.size()) {
					return Collections
							.unmodifiableList(filteredDrillHierarchies);
				} else {
					return Collections.<IDrillHierarchy> emptyList();
				}
			}
		}
		// Null comes from a dimension or block with no matching hierarchy.
		if (null == drillHierarchyMatching) {
			return Collections.<IDrillHierarchy> emptyList();
		} else {
			return Collections.unmodifiableList(drillHierarchyMatching);
		}
	}

	/**
	 * Returns a list of all free drill elements of the report.
	 * 
	 * @param document
	 *            The document instance owning this report
	 * @param reportID
	 *            The report ID
	 * @param blockID
	 *            blockID
	 * @return the list of drill elements.
	 */
	public final List<IDrillElement> getFreeDrillElements(
			IContext context, IDocumentInstance document, String reportID,
			String blockID) {
		// Returns the cached free drill elements after the same state checks and lazy refresh as
		// the hierarchy lookup; blockID is only logged.
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotEmpty(reportID, "reportID");
		if (LOGGER.isEnabled(Level.DEBUG)) {
			LOGGER.log(Level.DEBUG, "getFreeDrillElements report[id:" + reportID
					+ "], bid:" + blockID);
		}
		IReportDrillState currentReportDrillState = getReportDrillState(
				context, document, reportID);
		if (null == currentReportDrillState) {
			throw new IllegalArgumentException("reportID");
		}
		if (false == currentReportDrillState.isInDrillMode()
				&& false == currentReportDrillState.isOutputInDrillMode()) {
			throw ExceptionBuilder
					.make(DrillExceptions.IllegalDrillStateException.class);
		}
		// The cache refresh needs the ReportDrillState implementation.
		ReportDrillState reportDrillState = Check
				.isInstanceOf(currentReportDrillState, ReportDrillState.class,
						"reportID");
		// check if refreshed data are on server side
		getDrillDataFromServerCaller(context, document, reportDrillState,
				reportID);
		return reportDrillState.getFreeDrillElements();
	}

	/**
	 * checks if the query will go out of scope
	 * 
	 * @param document
	 *            The document instance owning this report
	 * @param reportID
	 *            The report ID
	 * @param drillActionToPerform
	 *            The drillAction object
	 * @return true if it will go out of scope
	 */
	public final boolean willGoOutOfScope(IContext context,
			IDocumentInstance document, String reportID,
			IDrillAction drillActionToPerform) {
		// Tells whether any target element of the action is marked out of scope in the drill
		// hierarchies; an action with no targets gives false.
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotEmpty(reportID, "reportID");
		Check.isNotNull(drillActionToPerform, "drillActionToPerform");
		if (LOGGER.isEnabled(Level.DEBUG)) {
			LOGGER.log(Level.DEBUG, "willGoOutOfScope report[id:" + reportID
					+ "]");
		}
		return willGoOutOfScope(context, document, reportID,
				drillActionToPerform.getToElement());
	}

	// methods private
	private final IReportDrillState getReportDrillState(IContext context,
			IDocumentInstance document, String reportID) {
		// Returns the cached drill state of one report, or null when the report has no entry;
		// callers turn null into IllegalArgumentException. The document's drill state must be a
		// DrillState.
		IDrillState drillState = this.documentService.getDrillState(context,
				document);
		Check.isInstanceOf(drillState, DrillState.class, "IDrillState");
		Map<String, IReportDrillState> reportsDrillState = ((DrillState) drillState)
				.getInternalReportsDrillState();
		return reportsDrillState.get(reportID);
	}

	/**
	 * Loads drill infos only when the state is flagged for refresh: sends DrillInfosRequest,
	 * parses the response, marks hierarchy elements used as query filters, then stores hierarchies
	 * and free elements and writes the state back.
	 */
	private void getDrillDataFromServerCaller(
			IContext context, IDocumentInstance document,
			ReportDrillState reportDrillState, String reportID) {
		// retrieve drill data hierarchies
		if (false == reportDrillState.mustRefreshDrillInfos()) {
			return;
		}
		// data should have been refreshed before, get them from the engine
		DrillInfosRequest drillRequest = new DrillInfosRequest(reportID);
		// The engine must already hold refreshed data for this report; the reply is read as XML.
		XmlReader reader = sendRequest(getServer(context, document),
				drillRequest);
		// get response
		DrillInfosParser parser = new DrillInfosParser(reader);
		DrillInfosResponse response = parser.parse();
		// cache response from engine
		reportDrillState.refreshDrillInfos(false);
		List<IDrillHierarchy> drillHiers = response.getDrillHierarchies();
		// complete dsid query information
		updateDrillElementAttributeInQuery(context, document, drillHiers);

		// Replaces the cached hierarchies and free elements outright; nothing from the previous
		// load is kept.
		reportDrillState.setDrillHierarchies(drillHiers);
		reportDrillState.setFreeDrillElements(response.getFreeDrillObjects());
		IDrillState drillState = this.documentService.getDrillState(context,
				document);
		Check.isInstanceOf(drillState, DrillState.class, "IDrillState");
		((DrillState) drillState).updateReportsDrillState(reportID,
				reportDrillState);
	}

	/**
	 * Returns the hierarchies in the cached state that contain dimensionID, either as an element
	 * id or through an element that is a dictionary link whose linked expressions include it.
	 * Returns null, not an empty list, when nothing matched.
	 */
	private final List<IDrillHierarchy> getContainingHierarchies(
			IContext context, IDocumentInstance document,
			ReportDrillState currentReportDrillState, String dimensionID) {
		// Sized for the usual single match.
		List<IDrillHierarchy> drillHierarchyMatching = new ArrayList<IDrillHierarchy>(1);
		boolean hasFoundHierarchy = false;

		documentService.getWorkspace(context, document);
		Workspace workspace1 = documentService.getWorkspace(context,
				document);
		// The dictionary resolves element ids that are merged dimensions (links).
		DictionaryService dictService = (DictionaryService) Core.getService(
				DictionaryContextualService.class, context);
		Dictionary dictionary = dictService.getDictionary(workspace1);

		// search dimID
		for (IDrillHierarchy drillHierarchy : currentReportDrillState
				.getDrillHierarchies()) {
			for (IDrillElement drillElement : drillHierarchy.getDrillElements()) {
				String drillElementID = drillElement.getID();
				// An exact id match adds the hierarchy and stops scanning its elements, so it is
				// not added a second time.
				if (drillElementID.equals(dimensionID)) {
					hasFoundHierarchy = true;
					drillHierarchyMatching.add(drillHierarchy);
					break;
				}
				// Example: element "L1" is a link over expressions "A.D" and "B.D"; asking for
				// "B.D" matches through the link and adds this hierarchy.
				Link link = dictionary.getLinkByID(drillElementID);
				if (link != null) {
					List<DPExpression> drillExpressionList = link
							.getLinkedExpressions();
					for (DPExpression expression : drillExpressionList) {
						if (expression.getID().equals(dimensionID)) {
							hasFoundHierarchy = true;
							drillHierarchyMatching.add(drillHierarchy);
							break;
						}
					}

					if (hasFoundHierarchy) {
						break;
					}
				}

			}
		}

		// Null tells the caller "not found"; the caller turns it into an empty list.
		if (hasFoundHierarchy) {
			return drillHierarchyMatching;
		}

		return null;
	}

	/**
	 * Gathers hierarchies for the dimensions shown on a block's axes, without duplicates. Returns
	 * null when the element is not a dynamic block, when it is null, or when no axis expression
	 * resolves to a hierarchy.
	 */
	private final List<IDrillHierarchy> getContainingHierarchies(
			IContext context, IDocumentInstance document,
			ReportDrillState currentReportDrillState, IRSReport report,
			String blockId) {
		List<IDrillHierarchy> drillHierarchyMatching = null;
		IRSDynamicBlock block;
		// search for wavoes_block_id: return elt if Table of Visu
		try {
			// Only tables and visualizations are IRSDynamicBlock; any other element fails the cast
			// and is treated as not drillable. blockId must be numeric.
			block = (IRSDynamicBlock) report
					.getReportElementByBID(Integer.valueOf(blockId));
		} catch (ClassCastException cce) {
			// element is not a table or visu, not drillable
			return drillHierarchyMatching;
		}
		// checks if WebiStructure contains drillable blocks
		if (null != block) {
			// if result objects are drillable
			int n = block.countAxis();
			// Axes are read by index; a null axis is skipped.
			for (int i = 0; i < n; i++) {
				IRSAxis axis = block.getAxis(i);
				if (null != axis) {
					MovableList<IFormulaExpression> expList = axis
							.getExpressions();
					for (IFormulaExpression exp : expList) {
						// must not handle formula with more than one op
						if (null != exp.getSingleExpression()) {
							// Formulas that do not reduce to a single expression are skipped; each
							// single expression goes through the dimension search, including
							// merged links.
							List<IDrillHierarchy> dhs = getContainingHierarchies(
									context, document, currentReportDrillState,
									exp.getSingleExpression().getID());
							if (null != dhs && 0 < dhs.size()) {
								if (null == drillHierarchyMatching) {
									drillHierarchyMatching = new ArrayList<IDrillHierarchy>(
											1);
								}
								// contains keeps the union duplicate-free when two axis
								// expressions belong to the same hierarchy.
								for (IDrillHierarchy dh : dhs) {
									if (!drillHierarchyMatching.contains(dh)) {
										drillHierarchyMatching.add(dh);
									}
								}
							}
						}
					}
				}
			}
		}
		return drillHierarchyMatching;
	}

	/**
	 * Moves simple report filters into the drill bar when drill starts. Only a single root filter
	 * or direct children of an AND root qualify: operator EQUAL or ISANY, at most one value, and
	 * no custom id or type. Returns true when at least one filter moved.
	 */
	private boolean transformReportFiltersIntoDrillFilters(
			IContext context, IDocumentInstance document, String rid) {
		IRSReportStructure rs = rsService.getReportStructure(context, document);
		IRSReport report = rs.getReportByRID(Integer.valueOf(rid));
		// The filter root may be null, a container or a single expression filter; any other kind
		// is left alone.
		IFilterNode filterObject = filterService.getFilter(report);
		List<IDictionaryExpressionFilter> reportFilters2Remove = new ArrayList<IDictionaryExpressionFilter>();

		if (filterObject instanceof IFilterContainer) {
			// If conditions are AND
			IFilterContainer filterContainer = (IFilterContainer) filterObject;
			// An OR root is left unchanged, since moving one branch out would change which rows
			// the filter keeps.
			if (FilterCombinationOperator.AND != filterContainer
					.getCombinationOperator()) {
				return false;
			}
			MovableList<IFilterNode> filterNodes = filterContainer
					.getFilterNodes();
			// Only direct children are checked; nested containers stay as report filters.
			for (IFilterNode filterNode : filterNodes) {
				if (filterNode instanceof IDictionaryExpressionFilter) {
					IDictionaryExpressionFilter exprFilter = (IDictionaryExpressionFilter) filterNode;
					FilterOperator filterOp = exprFilter.getFilterOperator();
					// only '=' or 'is any' with at most one value and no
					// custom id/type can become a drill filter
					if (filterOp != FilterOperator.EQUAL
							&& filterOp != FilterOperator.ISANY
							|| 1 < exprFilter.getFilterValues().size()
							|| false == Strings.isEmpty(exprFilter
									.getCustomID())
							|| false == Strings.isEmpty(exprFilter
									.getCustomType())) {
						// Example: AND(Region = North, Product in (A, B)) moves Region = North to
						// the drill bar and keeps the Product filter, which has two values.
						continue;
					}
					reportFilters2Remove.add(exprFilter);
				}
			}
			if (0 < reportFilters2Remove.size()) {
				// Removed from the container after the loop, so the list being iterated is not
				// changed mid-iteration.
				filterNodes.removeAll(reportFilters2Remove);
			}
		} else if (filterObject instanceof IDictionaryExpressionFilter) {
			// A qualifying single root filter is removed from the report entirely.
			IDictionaryExpressionFilter exprFilter = (IDictionaryExpressionFilter) filterObject;
			FilterOperator filterOp = exprFilter.getFilterOperator();
			if ((filterOp == FilterOperator.EQUAL || filterOp == FilterOperator.ISANY)
					&& 1 >= exprFilter.getFilterValues().size()
					&& Strings.isEmpty(exprFilter.getCustomID())
					&& Strings.isEmpty(exprFilter.getCustomType())) {
				reportFilters2Remove.add(exprFilter);
				filterService.removeFilter(report);
			}
		}
		// Drill filters exist only on RSReport.
		RSReport rp = Check.isInstanceOf(report, RSReport.class,
				"report");
		List<IDrillFilter> drillFilters = rp.getDrillFilters();

		if (0 < reportFilters2Remove.size()) {
			for (IDictionaryExpressionFilter expFilter : reportFilters2Remove) {
				// Each drill filter is created with the report structure as initializer and
				// appended to the drill bar before its expression is set.
				IDrillFilter idf = Core.create(IDrillFilter.class,
						(Initializer) rs);
				DrillFilter df = (DrillFilter) idf;

				drillFilters.add(df);
				df.setExpression(expFilter.getExpression());
				MovableList<FilterValue> filterValues = expFilter
						.getFilterValues();
				// The caption of the first value becomes the drill value; an ISANY filter with no
				// values leaves the drill value unset.
				if (filterValues != null && filterValues.size() > 0) {
					df.setValue(filterValues.get(0).getCaption());
				}
			}
			// true tells beginDrill that the spec changed and formatting must be reapplied.
			return true;
		}
		return false;
	}

	/**
	 * Merges the drill bar back into the report filter when drill ends: each drill filter with a
	 * value becomes an EQUAL filter ANDed with the existing filter. The drill bar is always
	 * emptied, and true is returned only when a filter container was applied.
	 */
	private boolean transformDrillFiltersIntoReportFilters(IRSReport report) {
		RSReport rp = Check.isInstanceOf(report, RSReport.class,
				"report");
		List<IDrillFilter> drillBar = rp.getDrillFilters();
		// An empty drill bar leaves the report filter untouched.
		if (0 == drillBar.size()) {
			return false;
		}
		IFilterNode filterObject = filterService.getFilter(report);
		IFilterContainer filterContainer = null;

		// An existing AND root is reused, so the new conditions become siblings of the current
		// ones.
		if (filterObject instanceof IFilterContainer
				&& FilterCombinationOperator.AND == ((IFilterContainer) filterObject)
						.getCombinationOperator()) {
			// If conditions are AND
			filterContainer = (IFilterContainer) filterObject;
		} else {
			// Any other root (OR container or single filter) is detached and put under a new AND
			// container, so the drill conditions narrow it rather than replace it.
			IFilterContainer fCont = Core.create(IFilterContainer.class,
					(Initializer) report.getStructure());
			fCont.setCombinationOperator(FilterCombinationOperator.AND);
			if (null != filterObject) {
				filterService.removeFilter(report);
				fCont.getFilterNodes().add(filterObject);
			}
			filterContainer = fCont;
		}

		MovableList<IFilterNode> filterList = filterContainer.getFilterNodes();
		// convert all drill filters into dictionary expression filters
		Iterator<IDrillFilter> drillBarIt = drillBar.iterator();
		// Example: drill bar Region = North plus a valueless Product filter, no report filter: a
		// new AND container gets Region = North, Product is dropped, and both leave the drill bar.
		while (drillBarIt.hasNext()) {
			IDrillFilter drillFilter = drillBarIt.next();
			IDictionaryExpressionFilter dictExpFilter = Core.create(
					IDictionaryExpressionFilter.class,
					(Initializer) report.getStructure());
			dictExpFilter.setExpression(drillFilter.getExpression());
			// A drill filter without a value adds no report condition.
			if (null != drillFilter.getValue()) {
				dictExpFilter.setFilterOperator(FilterOperator.EQUAL);
				dictExpFilter.getFilterValues().add(
						new FilterValue(drillFilter.getValue()));
				filterList.add(dictExpFilter);
			}
			// Removal goes through the iterator, the only way to shrink the list during iteration
			// without ConcurrentModificationException.
			drillBarIt.remove();
		}
		// A new container with no nodes is not applied, and false is returned.
		if (0 < filterContainer.getFilterNodes().size()) {
			this.filterService.applyFilter(report, filterContainer);
			return true;
		}
		return false;
	}

	/**
	 * Collects tables and visualizations under reportElement depth-first in pre-order, appending
	 * to blocks; children of matched blocks are searched as well.
	 */
	private void findDrillableBlocks(IRSReportElement reportElement,
			List<IRSDynamicBlock> blocks) {
		if (0 == reportElement.getChildren().size()) {
			return;
		}
		for (IRSReportElement re : reportElement.getChildren()) {
			if (re instanceof IRSTable) {
				((List) blocks).add((IRSTable) re);
			} else if (re instanceof IRSVisualization) {
				blocks.add(((IRSVisualization) re));
			}
			findDrillableBlocks(re, blocks);
		}
	}

	/**
	 * Applies one drill bar edit. INSERT updates or creates the filter for an expression id,
	 * REMOVE deletes matching filters (optionally through merged links), REMOVEALL clears the bar,
	 * SET changes an existing filter's value only. Unknown or failing cases throw
	 * InvalidDrillActionException.
	 */
	private void updateFilters(IContext context,
			IDocumentInstance document, RSReport report,
			FilterActionType actionType, String filterID, String filterValue,
			boolean resolveMergeDim) {
		MovableList<IDrillFilter> drillFilters = report.getDrillFilters();
		switch (actionType) {
		case INSERT:
			Iterator<IDrillFilter> itFilters = drillFilters.iterator();
			IDrillFilter curFilter = null;
			DrillFilter df = null;
			while (itFilters.hasNext()) {
				curFilter = itFilters.next();
				String curFilterID = curFilter.getExpressionID();
				// Ids are compared null-safely: two null expression ids count as the same filter.
				if ((curFilterID != null && curFilterID.equals(filterID))
						|| (curFilterID == null && filterID == null)) {
					df = (DrillFilter) curFilter;
					break;
				}
			}
			// No filter for this id yet: a new one is appended and bound to the dictionary
			// expression; an unknown id throws InvalidExpressionDrillActionException.
			if (null == df) {
				df = (DrillFilter) Core.create(IDrillFilter.class,
						report.getStructure());
				drillFilters.add(df);
				Dictionary dict = Core
						.getService(DictionaryContextualService.class, context)
						.getDictionary(documentService.getWorkspace(context,
								document));
				DictionaryExpression dictExpr = dict
						.getDictionaryExpressionByID(filterID);
				if (null == dictExpr) {
					throw ExceptionBuilder
							.make(DrillExceptions.InvalidExpressionDrillActionException.class);
				}
				df.setExpression(dictExpr);
			}
			// The value is always overwritten, so inserting an existing id acts as a set.
			df.setValue(filterValue);
			break;
		case REMOVE:
			// if exist, remove drill filter
			Iterator<IDrillFilter> iterFilters = drillFilters.iterator();
			boolean isFilterRemoved = false;
			while (iterFilters.hasNext()) {
				IDrillFilter dfilter = iterFilters.next();
				// get dimension's meta data from dimension object
				DictionaryExpression filterDictExpr = dfilter.getExpression();
				// Every filter with a matching expression id is removed, not only the first.
				if (null != filterDictExpr
						&& filterDictExpr.getID().equals(filterID)) {
					iterFilters.remove();
					isFilterRemoved = true;
				}
			}
			// Fallback with resolveMergeDim: if filterID is one side of a merged dimension, the
			// filter on the link is removed. Example: link L1 over "A.D" and "B.D", REMOVE "A.D"
			// removes the L1 filter.
			if (false == isFilterRemoved && resolveMergeDim) {
				// try id is on merged elements
				Dictionary dictionary = Core
						.getService(DictionaryContextualService.class, context)
						.getDictionary(documentService.getWorkspace(context,
								document));
				Link linkToRemoved = isMergedDimension(dictionary, filterID);
				if (linkToRemoved != null) {
					iterFilters = drillFilters.iterator();
					while (iterFilters.hasNext()) {
						IDrillFilter dfilter = iterFilters.next();
						// get dimension's meta data from dimension object
						DictionaryExpression filterDictExpr = dfilter
								.getExpression();
						if (null != filterDictExpr
								&& filterDictExpr.getID().equals(
										linkToRemoved.getID())) {
							iterFilters.remove();
						}
					}
				}
			}
			break;
		case REMOVEALL:
			// Clears the drill bar without checking ids or values.
			drillFilters.clear();
			break;
		// SET never creates a filter; all filters on the expression get the value, and none found
		// throws.
		case SET:
			boolean isExpressionFound = false;
			for (IDrillFilter df2set : drillFilters) {
				DictionaryExpression filterDictExpr = df2set.getExpression();
				if (null != filterDictExpr
						&& df2set.getExpression().getID().equals(filterID)) {
					assert df2set instanceof DrillFilter;
					((DrillFilter) df2set).setValue(filterValue);
					isExpressionFound = true;
				}
			}
			if (false == isExpressionFound) {
				throw ExceptionBuilder
						.make(DrillExceptions.InvalidDrillActionException.class);
			}
			break;
		// Other action types are rejected.
		default:
			throw ExceptionBuilder
					.make(DrillExceptions.InvalidDrillActionException.class);
		}
	}

	/**
	 * Returns true as soon as a target id matches a hierarchy element marked not in scope. Targets
	 * found in no hierarchy do not count, and an empty target list gives false.
	 */
	private boolean willGoOutOfScope(IContext context,
			IDocumentInstance document, String reportID,
			List<IDrillElement> drillToElements) {
		if (0 == drillToElements.size()) {
			return false;
		}
		// The report must have a drill state entry of the ReportDrillState implementation.
		ReportDrillState currentReportDrillState = Check
				.isInstanceOf(getReportDrillState(context, document, reportID),
						ReportDrillState.class, "reportID");
		// checks if server has been refreshed refreshed
		getDrillDataFromServerCaller(context, document, currentReportDrillState,
				reportID);
		// scroll through hierarchies
		for (IDrillElement toElement : drillToElements) {
			// Target ids are compared with element ids only; merged links are not resolved here.
			for (IDrillHierarchy drillHierarchy : currentReportDrillState
					.getDrillHierarchies()) {
				for (IDrillElement drillElement : drillHierarchy
						.getDrillElements()) {
					if (drillElement.getID().equals(toElement
							.getID())) {
						if (!drillElement.isInScope()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Adds or removes an EQUAL query condition on one data source object in each given query.
	 * Adding skips queries that already hold an EQUAL single-value condition on the object, and
	 * wraps the root in an AND node when needed. Removing deletes such conditions under an AND
	 * root regardless of value, but a lone leaf root only if its value matches filterValue.
	 * Returns true when any query changed.
	 */
	private boolean updateQueryConditions(IContext context,
			IDocumentInstance document, List<BOQuery> boQueries,
			DrillDSLIdentifier dslIdentifier, String filterValue,
			boolean shouldRemoveCondition) {
		boolean isBOQueryModified = false;
		for (BOQuery boQ : boQueries) {
			// Reset per query, so an existing condition in one query does not stop insertion into
			// the next.
			boolean isQueryConditionAlreadyExist = false;
			BOReqConditionPart boConditionPart = boQ.getConditionPart();
			ConditionTreeNode conditionTree = boConditionPart
					.getConditionTree();
			ConditionOperatorNode andNode = null;
			// An AND root is scanned child by child; other operator roots go to the branches
			// below.
			if ((conditionTree instanceof ConditionOperatorNode)
					&& (LogicalOperator.AND == conditionTree.getLogicalOperator())) {
				andNode = (ConditionOperatorNode) conditionTree;
				List<ConditionTreeNode> nodesToRemove = new ArrayList<ConditionTreeNode>();
				for (ConditionTreeNode ctn : conditionTree.getChildren()) {
					if (null == ctn) {
						continue;
					}
					Condition c = ctn.getCondition();
					if (null == c) {
						continue;
					}
					// A candidate is a comparison condition on the data source id with one
					// constant operand holding one member.
					if ((c instanceof ComparisonCondition)
							&& (ConditionType.COMPARISON == c
									.getConditionType())
							&& (c.getItemIdentifier()
									.equals(dslIdentifier.getId()))) {
						ComparisonCondition comp = (ComparisonCondition) c;
						List<Operand> operands = comp.getOperands();
						if (1 == operands.size()) {
							if (operands.get(0) instanceof ConstantOperand) {
								ConstantOperand cop = (ConstantOperand) (operands
										.get(0));
								List<AnswerValue> avList = cop.getMembers();
								if (1 == avList.size()) {
									AnswerValue av = avList.get(0);
									if (null == av) {
										continue;
									}
									// Under an AND root only the operator is checked, not the
									// value, so removal drops an EQUAL condition on this object
									// whatever member it filters on.
									if (comp.getComparisonOperator() == ComparisonOperator.EQUAL) {
										// When adding, an existing EQUAL condition on the object
										// counts as present; the query is left as is and nothing
										// is inserted.
										if (false == shouldRemoveCondition) {
											isQueryConditionAlreadyExist = true;
											isBOQueryModified |= false;
											// don't move a query condition that doesn't change
											break;
										} else {
											nodesToRemove.add(ctn);
											isBOQueryModified |= true;
										}
									}
								}
							}
						}
					}
				}
				// clean query if necessary
				for (ConditionTreeNode nodeToRemove : nodesToRemove) {
					// Deleted after the scan so the children list is not changed while being
					// iterated.
					QuerySpecHelper.deleteCondition(boQ.getConditionPart(),
							nodeToRemove, true);
				}
			// top node is leaf
			} else if (conditionTree != null
					&& false == (conditionTree instanceof ConditionOperatorNode)
					&& true == shouldRemoveCondition) {
				// A leaf root is removed only if its value equals filterValue, which protects a
				// condition the user set on a different member.
				List<ConditionTreeNode> nodesToRemove = new ArrayList<ConditionTreeNode>();
				Condition c = conditionTree.getCondition();
				if (null == c) {
					continue;
				}
				// general condition case
				if ((c instanceof ComparisonCondition)
						&& (ConditionType.COMPARISON == c.getConditionType())
						&& (c.getItemIdentifier().equals(dslIdentifier.getId()))) {
					ComparisonCondition comp = (ComparisonCondition) c;
					List<Operand> operands = comp.getOperands();
					if (1 == operands.size()) {
						if (operands.get(0) instanceof ConstantOperand) {
							ConstantOperand cop = (ConstantOperand) (operands
									.get(0));
							List<AnswerValue> avList = cop.getMembers();
							if (1 == avList.size()) {
								AnswerValue av = avList.get(0);
								if (null == av) {
									continue;
								}
								// Date captions are formatted with the document locale, as
								// DATE_TIME, so they compare with the string form of the drill
								// value; other types use the raw field value.
								Field f = av.getCaptionField();
								String currentFilterValue = null;
								if (f.getType() == FieldType.DATE) {
									currentFilterValue = FormatNumberHelper
											.formatFieldToString(
													f,
													DataType.DATE_TIME,
													documentService
															.getDocumentLocale(
																	context,
																	document));
								} else {
									currentFilterValue = f.getValue_2();
								}
								// A leaf root whose value differs is kept, and nothing changes for
								// that query.
								if (null != currentFilterValue
										&& currentFilterValue
												.equals(filterValue)) {
									nodesToRemove.add(conditionTree);
									isBOQueryModified |= true;
								}
							}
						}
					}
					// clean query if necessary
					for (ConditionTreeNode nodeToRemove : nodesToRemove) {
						QuerySpecHelper.deleteCondition(boQ
								.getConditionPart(), nodeToRemove, true);
					}
				}
			} else if (false == shouldRemoveCondition
					&& false == isQueryConditionAlreadyExist) {
				// A query with no conditions gets a new AND root; otherwise an AND parent is put
				// above the current root. Example: leaf root Country = X becomes AND(Country = X)
				// before the new condition is appended.
				if (conditionTree == null) {
					andNode = QuerySpecFactoryHelper
							.createConditionOperatorNode(boQ,
									LogicalOperator.AND);
				} else {
					andNode = QuerySpecFactoryHelper.insertParentNode(
							conditionTree, LogicalOperator.AND);
				}

			}
			// add condition
			if (false == shouldRemoveCondition
					&& false == isQueryConditionAlreadyExist) {
				// The new condition is built as an EQUAL comparison on the data source id with a
				// single constant operand.
				ConditionDataNode conditionDataNode = ConditionFactory
						.createConditionDataNode();
				ComparisonCondition comparisonCondition = ConditionFactory
						.createComparisonCondition();
				comparisonCondition.setItemIdentifier(dslIdentifier.getId());
				comparisonCondition.setComparisonOperator(
						ComparisonOperator.EQUAL);
				ConstantOperand operandLeft = OperandFactory
						.createConstantOperand();
				comparisonCondition.getOperands().add(operandLeft);

				// The drill value is parsed into a typed field using the expression's data type
				// and the document locale, the reverse of the date formatting used for comparison.
				Field field = FormatNumberHelper.formatStringToField(
						dslIdentifier.getDataType(), documentService
								.getDocumentLocale(context, document),
						filterValue);
				AnswerValue queryFilterValue = ParameterAnswerFactory
						.createFlatValue(field, null);
				operandLeft.getMembers().add(queryFilterValue);
				conditionDataNode.setCondition(comparisonCondition);
				// Index -1 is passed to insertChild for the new condition under the AND node.
				QuerySpecHelper.insertChild(andNode, conditionDataNode, -1);
				isBOQueryModified = true;
			}
		}
		// True when any query had a condition inserted or deleted.
		return isBOQueryModified;
	}

	/**
	 * Marks drill elements that already filter their data provider's query: for each hierarchy
	 * whose data provider is loaded, an element is flagged when a direct child of an AND query
	 * root is a comparison on the element's data source object id. Flags are only set to true
	 * here, never cleared.
	 */
	private void updateDrillElementAttributeInQuery(
			IContext context, IDocumentInstance document,
			List<IDrillHierarchy> drillHiers) {
		DataProviderService dpService = (DataProviderService) Core
				.getService(DataProviderContextualService.class, context);
		WorkspaceService workspaceService = (WorkspaceService) Core
				.getService(WorkspaceContextualService.class, context);
		DictionaryService dictService = (DictionaryService) Core.getService(
				DictionaryContextualService.class, context);
		Workspace workSpace = documentService.getWorkspace(context,
				document);
		Dictionary dictionary = dictService.getDictionary(workSpace);

		// must have been loaded before calling this method
		List<DataProvider> dataProviderList = workspaceService
				.getDataProviders(workSpace);

		// Hierarchies whose data provider id matches no loaded data provider are skipped.
		for (IDrillHierarchy drillHierarchy : drillHiers) {

			DataProvider currentDP = null;
			for (DataProvider dp : dataProviderList) {
				if (drillHierarchy.getDataProviderID().equals(dp
						.getID())) {
					currentDP = dp;
					break;
				}
			}

			if (null != currentDP) {

				QuerySpec qs = dpService.getQuerySpec(currentDP);
				for (BOQuery boQ : qs.getQueries()) {
					BOReqConditionPart boConditionPart = boQ
							.getConditionPart();
					ConditionTreeNode conditionTree = boConditionPart
							.getConditionTree();
					// Only AND roots are inspected; a single-leaf root or an OR root leaves the
					// elements unflagged.
					if ((conditionTree instanceof ConditionOperatorNode)
							&& (LogicalOperator.AND == conditionTree
									.getLogicalOperator())) {
						for (IDrillElement drillElement : drillHierarchy
								.getDrillElements()) {
							// The element's own data source object id is used first, then the id
							// of its dictionary expression.
							String dsObjID = ((DrillElement) drillElement)
									.getDataSourceObjectID();
							if (Strings.isEmpty(dsObjID)) {
								DictionaryExpression dictExpr = dictionary
										.getDictionaryExpressionByID(drillElement
												.getID());
								if (null != dictExpr) {
									dsObjID = dictExpr
											.getDataSourceObjectID();
								}
							}
							// Elements with no resolvable data source id cannot match any
							// condition.
							if (Strings.isEmpty(dsObjID)) {
								continue;
							}
							List<ConditionTreeNode> childrens = conditionTree
									.getChildren();
							for (ConditionTreeNode ctn : childrens) {
								// Nested operator nodes are not searched; only leaf children
								// directly under the root count.
								if (!(ctn instanceof ConditionOperatorNode)) {
									Condition c = ctn.getCondition();
									if ((null != c)
											&& (ConditionType.COMPARISON == c
													.getConditionType())
											&& c.getItemIdentifier().equals(dsObjID)) {
										((DrillElement) drillElement)
												.setQueryFilter(true);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Rewrites and reruns the data providers a drill action affects. It collects objects to add to
	 * or remove from the scope of analysis and query conditions to add or remove, applies them
	 * through updateQueryspec, then prepares and runs each affected data provider with RefreshType
	 * "drill". Returns true when the query spec changed or parameters had to be answered.
	 */
	private boolean refreshDataProviders(IContext context,
			IDocumentInstance document, String reportID,
			IDrillAction drillAction, boolean isQueryDrill) {
		List<IDrillElement> drillDimsTo = drillAction.getToElement();
		List<IDrillElement> drillDimsFrom = drillAction.getFromElement();
		List<String> dimToScopeOfAnalysis = drillAction.getScopeOfAnalysis();
		boolean isScopeChanged = false;
		RemoteDataProviderService dpService = (RemoteDataProviderService) Core
				.getService(DataProviderContextualService.class, context);
		List<DataProvider> dpListToRefresh = new ArrayList<DataProvider>(1);
		// dim not scopeOfAnalysis
		List<String> dpKeysToAdd = new ArrayList<String>(drillDimsTo.size());
		// removed scopeOfAnalysis
		List<String> dpKeysToRemove = new ArrayList<String>(drillDimsFrom
				.size());
		// Each target id is added to scope; a plain out-of-scope drill also adds the action's
		// scope of analysis. Example: targets [D2], scope [D2, D3] give [D2, D3].
		for (IDrillElement dimTo : drillDimsTo) {
			dpKeysToAdd.add(dimTo.getID());
			if (false == isQueryDrill) {
				// With several targets, a scope entry can be added more than once;
				// updateScopeOfAnalysis returns false when the object is already in scope.
				for (String extScopeObj : dimToScopeOfAnalysis) {
					if (false == extScopeObj.equals(dimTo.getID())) {
						dpKeysToAdd.add(extScopeObj);
					}
				}
			}
		}

		// Keyed by dictionary id; a later entry for the same id replaces the earlier one.
		Map<String, String> queryConditionsToAdd = new Hashtable<String, String>();
		Map<String, String> queryConditionsToRemove = new Hashtable<String, String>();
		// from element not scopeOfAnalysis anymore (drill down/automatic)

		if (false == isQueryDrill) {
			// Out-of-scope drill takes query conditions straight from the action: INSERT needs a
			// non-empty value, and REMOVE uses an empty string when the value is null.
			for (IFilterAction fa : drillAction.getQueryConditions()) {
				if (FilterActionType.INSERT == fa.getType()
						&& false == Strings.isEmpty(fa.getValue())) {
					queryConditionsToAdd.put(fa.getID(), fa.getValue());
				} else if (FilterActionType.REMOVE == fa.getType()) {
					queryConditionsToRemove.put(fa.getID(), Strings
							.emptyForNull(fa.getValue()));
				}
			}
		} else {
			switch (drillAction.getType()) {
			// Query drill down narrows the query to each source member that has a selected value.
			case DOWN:
				for (IDrillElement deFrom : drillDimsFrom) {
					if (false == Strings.isEmpty(deFrom.getID())
							&& false == Strings.isEmpty(deFrom.getFilter())) {
						queryConditionsToAdd.put(deFrom.getID(), Strings
								.emptyForNull(deFrom.getFilter()));
					}
				}
				break;
			// Query drill up or by takes the source dimensions out of scope and drops the
			// condition on each target that the drill bar currently filters, using the bar's
			// value.
			case UP:
			case BY:
				for (IDrillElement deFrom : drillDimsFrom) {
					dpKeysToRemove.add(deFrom.getID());
				}
				for (IDrillElement deTo : drillDimsTo) {
					if (false == Strings.isEmpty(deTo.getID())) {
						// Rebuilt for each target with an id, so the report must be in drill mode
						// here.
						List<IDrillElement> drillBar = getDrillFilters(context, document, reportID);

						for (IDrillElement df : drillBar) {
							if (df.getID().equals(deTo
									.getID())) {
								queryConditionsToRemove.put(deTo.getID(),
										Strings.emptyForNull(df.getFilter()));
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
		// updateQueryspec fills dpListToRefresh with every data provider it touched.
		isScopeChanged = updateQueryspec(context, document, dpListToRefresh, reportID, dpKeysToAdd,
				dpKeysToRemove, queryConditionsToAdd, queryConditionsToRemove);

		// before request
		Map<String, String> prepareOptions = new HashMap<String, String>(1);
		// With a changed scope the provider is prepared with DRILL_OUT_OF_SCOPE_OPTION set to
		// "true".
		prepareOptions.put("DRILL_OUT_OF_SCOPE_OPTION", Boolean.TRUE
				.toString());
		Map<String, String> refreshOptions = new HashMap<String, String>(1);
		refreshOptions.put("RefreshType", "drill");
		for (DataProvider dp : dpListToRefresh) {
			if (isScopeChanged) {
				dpService.prepare(dp, prepareOptions);
			} else {
				// checked prompts and context (context must be requested on
				// server side)
				dpService.prepare(dp);
				// When the spec is unchanged the plain prepare may still ask for parameters;
				// replaying previous answers counts as a change, so the caller then synchronizes
				// the workspace.
				isScopeChanged |= checkPromptsContexts(context, dp);
			}
			// request data refresh
			dpService.run(dp, refreshOptions);
		}
		// Read by the private drill to decide whether synchronizeWorkspaceStatus runs.
		return isScopeChanged;
	}

	/**
	 * Applies scope and condition changes to the query specs of the affected data providers. Each
	 * provider's spec is fetched once, changed in place across all four passes (scope add, scope
	 * remove, condition remove, condition add), then written back. Removing before adding lets a
	 * changed value on the same object replace its old EQUAL condition.
	 */
	private boolean updateQueryspec(IContext context,
			IDocumentInstance document, List<DataProvider> dpListToRefresh,
			String reportID, List<String> dpKeysToAdd,
			List<String> dpKeysToRemove,
			Map<String, String> queryConditionsToAdd,
			Map<String, String> queryConditionsToRemove) {
		DataProviderService dpService = (DataProviderService) Core
				.getService(DataProviderContextualService.class, context);
		// Caches one spec per data provider so every change to a provider lands on the same object
		// and is set back only once.
		Map<DataProvider, QuerySpec> dpQuerySpecMap = new HashMap<DataProvider, QuerySpec>(
				1);
		boolean isQuerySpecModified = false;

		// A dictionary id can map to several providers when it is a merged dimension, so each
		// mapped provider is updated.
		for (String dpKey : dpKeysToAdd) {
			Map<DataProvider, DrillDSLIdentifier> dpBydsKey = getDSKeyFromDPKey(context, document, reportID, dpKey);
			for (Map.Entry<DataProvider, DrillDSLIdentifier> entry : dpBydsKey
					.entrySet()) {
				DataProvider dp = entry.getKey();
				// Providers are listed in first-touched order; this list decides which providers
				// are prepared and run afterwards.
				if (false == dpListToRefresh.contains(dp)) {
					dpListToRefresh.add(dp);
					dpQuerySpecMap.put(dp, dpService.getQuerySpec(dp));
				}
				isQuerySpecModified |= updateScopeOfAnalysis(dpQuerySpecMap
						.get(dp).getQueries(), entry.getValue(), true);
			}
		}
		// Removal from scope uses the same provider resolution with mustBeAdded false.
		for (String dpKey : dpKeysToRemove) {
			Map<DataProvider, DrillDSLIdentifier> dpBydsKey = getDSKeyFromDPKey(context, document, reportID, dpKey);
			for (Map.Entry<DataProvider, DrillDSLIdentifier> entry : dpBydsKey
					.entrySet()) {
				DataProvider dp = entry.getKey();
				if (false == dpListToRefresh.contains(dp)) {
					dpListToRefresh.add(dp);
					dpQuerySpecMap.put(dp, dpService.getQuerySpec(dp));
				}
				isQuerySpecModified |= updateScopeOfAnalysis(dpQuerySpecMap
						.get(dp).getQueries(), entry.getValue(), false);

			}
		}

		// remove query condition
		Iterator<String> qc2RemoveIDit = queryConditionsToRemove.keySet()
				.iterator();
		// Only dimensions with a data source object id in the provider can carry a query
		// condition.
		while (qc2RemoveIDit.hasNext()) {
			String dpKey = qc2RemoveIDit.next();
			String dpKeyValue = queryConditionsToRemove.get(dpKey);
			Map<DataProvider, DrillDSLIdentifier> dpBydsKey = getDSKeyFromDPKey(context, document, reportID, dpKey);
			for (Map.Entry<DataProvider, DrillDSLIdentifier> entry : dpBydsKey
					.entrySet()) {
				DataProvider dp = entry.getKey();
				if (false == dpListToRefresh.contains(dp)) {
					dpListToRefresh.add(dp);
					dpQuerySpecMap.put(dp, dpService.getQuerySpec(dp));
				}
				// impacts if dimension located in this dp
				if (false == Strings.isEmpty(entry.getValue().getId())) {
					isQuerySpecModified |= updateQueryConditions(context, document, dpQuerySpecMap.get(dp)
									.getQueries(), entry.getValue(), dpKeyValue,
									true);
				}
			}
		}
		// add query condition
		Iterator<String> qc2AddIDit = queryConditionsToAdd.keySet().iterator();
		// Added last, after the removals, so an AND root that lost the old condition receives the
		// new one.
		while (qc2AddIDit.hasNext()) {
			String dpKey = qc2AddIDit.next();
			String dpKeyValue = queryConditionsToAdd.get(dpKey);
			Map<DataProvider, DrillDSLIdentifier> dpBydsKey = getDSKeyFromDPKey(
					context, document, reportID, dpKey);
			for (Map.Entry<DataProvider, DrillDSLIdentifier> entry : dpBydsKey
					.entrySet()) {
				DataProvider dp = entry.getKey();
				if (false == dpListToRefresh.contains(dp)) {
					dpListToRefresh.add(dp);
					dpQuerySpecMap.put(dp, dpService.getQuerySpec(dp));
				}
				// impacts if dimension located in this dp
				if (false == Strings.isEmpty(entry.getValue().getId())) {
					isQuerySpecModified |= updateQueryConditions(context, document, dpQuerySpecMap.get(
									dp).getQueries(), entry.getValue(),
									dpKeyValue, false);
				}
			}
		}

		// Every fetched spec is written back, even if no change was made to it.
		Iterator<Map.Entry<DataProvider, QuerySpec>> dpQuerySpecMapIt = dpQuerySpecMap
				.entrySet().iterator();
		while (dpQuerySpecMapIt.hasNext()) {
			Map.Entry<DataProvider, QuerySpec> entry = dpQuerySpecMapIt.next();
			dpService.setQuerySpec(entry.getKey(), entry.getValue());
		}
		return isQuerySpecModified;
	}

	// begin ds dependent code
	private final Map<DataProvider, DrillDSLIdentifier> getDSKeyFromDPKey(IContext context, IDocumentInstance document, String reportID, String dpKey) {
		// Maps a dictionary id to the data providers it reads from, each with the data source
		// object id and data type to use in queries. A DP expression gives one provider; a merged
		// link gives one entry per distinct provider of its linked expressions; a variable is
		// rejected; anything else is resolved through the drill hierarchies with type STRING. An
		// unloaded provider yields an empty map.
		Map<DataProvider, DrillDSLIdentifier> dpIdBydsKey = new HashMap<DataProvider, DrillDSLIdentifier>(
				1);
		DictionaryService dictService = (DictionaryService) Core.getService(DictionaryContextualService.class, context);
		WorkspaceService workspaceService = (WorkspaceService) Core.getService(WorkspaceContextualService.class, context);
		Workspace workSpace = documentService.getWorkspace(context,  document);
		Dictionary dictionary = dictService.getDictionary(workSpace);
		// must have been loaded before calling this method
		List<DataProvider> dpList = workspaceService.getDataProviders(workSpace);

		// A null lookup falls to the last branch and is resolved through the drill hierarchies.
		DictionaryExpression dictExpr = dictionary
				.getDictionaryExpressionByID(dpKey);
		// The expression is fetched again through the DP-specific lookup to get its data provider
		// and data source ids.
		if (dictExpr instanceof DPExpression) {
			DPExpression dpExpr = dictionary.getDPExpressionByID(dpKey);
			if (null != dpExpr) {
				DataProvider dp = getDPbyId(dpList, dpExpr
						.getDataProviderID());
				if (null != dp) {
					DrillDSLIdentifier dsObj = new DrillDSLIdentifier(dpExpr.getDataSourceObjectID(), dictExpr.getType());
					dpIdBydsKey.put(dp, dsObj);
				}
			}
		} else if (dictExpr instanceof Link) {
			// merged dimensions case
			Link lkExpr = dictionary.getLinkByID(dpKey);
			// Uses the link's own type for every linked expression.
			if (null != lkExpr) {
				List<DPExpression> dpExprList = lkExpr.getLinkedExpressions();
				for (DPExpression dpe : dpExprList) {
					DataProvider dp = getDPbyId(dpList, dpe.getDataProviderID());
					// The first linked expression for a provider wins; later ones from the same
					// provider are ignored.
					if (null != dp && false == dpIdBydsKey.containsKey(dp)) {
						DrillDSLIdentifier dsObj = new DrillDSLIdentifier(dpe.getDataSourceObjectID(), dictExpr.getType());
						dpIdBydsKey.put(dp, dsObj);
					}
				}
			}
		} else if (dictExpr instanceof Variable) {
			// Variables are computed in the document and have no query object to drill on.
			throw ExceptionBuilder
					.make(DrillExceptions.InvalidDrillActionException.class);
		} else {
			// Not a dictionary expression: the id must appear as a drill element in a hierarchy,
			// which supplies the provider and data source id.
			List<IDrillHierarchy> drillHierarchies = getDrillHierarchies(
					context, document, reportID, null, dpKey);
			if (drillHierarchies.size() < 1) {
				throw ExceptionBuilder
						.make(DrillExceptions.InvalidDrillActionException.class);
			} else {
				String dataSourceObjectID = null;
				for (IDrillHierarchy dh : drillHierarchies) {
					List<IDrillElement> drillElements = dh.getDrillElements();
					for (IDrillElement de : drillElements) {
						if (de.getID().equals(dpKey)) {
							dataSourceObjectID = ((DrillElement) de)
									.getDataSourceObjectID();
							DataProvider dp = getDPbyId(dpList, dh
									.getDataProviderID());
							if (null != dp) {
								// The hierarchy path has no dictionary type, so STRING is used.
								DrillDSLIdentifier dsObj = new DrillDSLIdentifier(
										dataSourceObjectID,
										DataType.STRING);
								dpIdBydsKey.put(dp, dsObj);
							}
							break;
						}
					}
					if (null != dataSourceObjectID) {
						break;
					}
				}
				// No element with this exact id was found in the returned hierarchies.
				if (null == dataSourceObjectID) {
					throw ExceptionBuilder
							.make(DrillExceptions.InvalidDrillActionException.class);
				}
			}
		}
		// May be empty when the resolved provider is not among the loaded ones; callers then
		// change nothing for this id.
		return dpIdBydsKey;
	}

	// strips a trailing " (n)" counter from the name and numbers it against
	// the existing report names
	private final String generateSnapshotName(String reportName,
			MovableList<IRSReport> reports) {
		// Example: "Sales (2)" loses ")" to give "Sales (2", loses digits to give "Sales (", and
		// ends with " (" so the base becomes "Sales".
		String name = reportName.trim();
		// Only names ending with ")" are checked for a counter.
		if (name.endsWith(")")) {
			String stripped = name.substring(0, name.length() - 1);
			// Trailing digits are removed one at a time.
			while (stripped.endsWith("0") || stripped.endsWith("1") || stripped.endsWith("2")
					|| stripped.endsWith("3") || stripped.endsWith("4")
					|| stripped.endsWith("5") || stripped.endsWith("6") || stripped.endsWith("7")
					|| stripped.endsWith("8") || stripped.endsWith("9")) {
				stripped = stripped.substring(0, stripped.length() - 1);
				// If stripping leaves a single character, the whole name is kept; "A1)" becomes
				// "A", so "A1)" is restored unchanged.
				if (stripped.length() == 1) {
					stripped = name;
					break;
				}
			}
			// The counter is dropped only when the digits sit inside " (", so "Report2)" keeps its
			// name.
			if (stripped.endsWith(" (")) {
				name = stripped.substring(0, stripped.length() - 2);
				reportName = name;
			}
		}
		// ii counts reports whose names match the current candidate.
		int ii = 0;
		for (IRSReport re : reports) {
			if (re.getName().equals(name)) {
				ii++;
				// Example: reports "Sales" then "Sales (1)": the first match gives "Sales (1)",
				// which the next report matches, giving "Sales (2)".
				name = reportName + " (" + ii + ")";
			}
		}
		return name;
	}

	/**
	 * Performs a validated drill action on one report. It checks scope, refreshes data providers
	 * for out-of-scope or query drill, resolves source and target expressions (swapping in merged
	 * links), rewrites the selected blocks, and then updates the drill bar: UP removes filters on
	 * the targets, other types set filters on the sources.
	 */
	private void drill(IContext context,
			IDocumentInstance document, RSReport report, String blockID,
			IDrillAction drillAction, boolean mustDrillOnMultiBlock) {

		List<IDrillElement> dimFrom = drillAction.getFromElement();

		List<IDrillElement> dimTo = drillAction.getToElement();
		// Computed before any change, using the cached drill hierarchies for the report.
		boolean isOutOfscope = willGoOutOfScope(context, document, Integer
				.toString(report.getRID()), dimTo);
		// An out-of-scope drill is allowed only with exactly one target.
		if (isOutOfscope && 1 < dimTo.size()) {
			// out of scope drill is only supported on a single element
			throw ExceptionBuilder
					.make(DrillExceptions.InvalidDrillActionException.class);
		}
		// Query drill is enabled when the document property "querydrill" equals "true".
		boolean isQueryDrill = isQueryDrillEnabled(context, document);
		DictionaryService dictService = (DictionaryService) Core.getService(
				DictionaryContextualService.class, context);
		Dictionary dictionary = dictService.getDictionary(documentService.getWorkspace(context, document));
		// Sources must be existing non-measure dictionary expressions; the list keeps the order of
		// dimFrom.
		List<DictionaryExpression> fromIDs = checkDimFromIsMergeDim(dictionary, dimFrom);

		boolean isQueryRefreshed = false;
		// The data providers are edited and rerun only for an out-of-scope or query drill;
		// otherwise only the report spec changes.
		if (isOutOfscope || isQueryDrill) {
			isQueryRefreshed = refreshDataProviders(context, document, Integer.toString(report.getRID()),
					drillAction, isQueryDrill);

		}
		// May take elements out of dimTo when a source is a merged link, so the filter updates
		// below see the shortened list.
		List<DictionaryExpression> toIDs = consolidateDrillableDimWithMergedDim(dictionary, fromIDs, dimTo);
		IRSPageZone pageBody = report.getPageZone(PageZoneType.BODY);
		List<IRSDynamicBlock> blocks = new ArrayList<IRSDynamicBlock>(1);
		// With synchronized drilling every table and visualization in the body is rewritten;
		// otherwise only the given block.
		if (true == mustDrillOnMultiBlock) {
			findDrillableBlocks(pageBody, blocks);
		} else {
			// look for block in body
			int bid = Integer.valueOf(blockID);
			// blockID must be numeric; a non-dynamic element fails the cast and makes the action
			// invalid.
			IRSReportElement drillableBlock = report.getReportElementByBID(bid);
			try {
				blocks.add((IRSDynamicBlock) drillableBlock);
			} catch (ClassCastException cce) {
				// element is not a table or visu, not drillable
				throw ExceptionBuilder
						.make(DrillExceptions.InvalidDrillActionException.class);
			}
		}
		// A body with no tables or visualizations cannot be drilled.
		if (0 == blocks.size()) {
			throw ExceptionBuilder
					.make(DrillExceptions.InvalidDrillActionException.class);
		}
		// Each source expression is paired with the target at the same position.
		executeDrillOnBlock(report, blocks, fromIDs, toIDs);
		// Drilling up drops the targets' filters, resolving merged links; down or by sets a filter
		// on each source. Example: drilling down from Region with value North adds or updates the
		// drill filter Region = North.
		if (DrillActionType.UP == drillAction.getType()) {
			for (IDrillElement drillTo : dimTo) {
				updateFilters(context, document, report,
						FilterActionType.REMOVE, drillTo.getID(), null,
						true);
			}
		} else {
			for (IDrillElement drillFrom : dimFrom) {
				updateFilters(context, document, report,
						FilterActionType.INSERT, drillFrom.getID(),
						drillFrom.getFilter(), true);
			}
		}
		// synchronizeWorkspaceStatus call only if automatic drill action (about
		// out of scope and/or
		// auto drill up)
		if (isQueryRefreshed) {
			// Runs only when the data providers were refreshed and refreshDataProviders reported a
			// change.
			rsService.synchronizeWorkspaceStatus(context, document);
		}
	}

	/**
	 * Configures one ReportBlockDrillHelper with all source-to-target pairs, then applies it to
	 * every block, so every block gets the same replacements. toExprs must be at least as long as
	 * fromExprs.
	 */
	private void executeDrillOnBlock(IRSReport report,
			List<IRSDynamicBlock> blocks, List<DictionaryExpression> fromExprs,
			List<DictionaryExpression> toExprs) {
		ReportBlockDrillHelper drillHelper = new ReportBlockDrillHelper(report);
		for (int i = 0; i < fromExprs.size(); i++) {
			drillHelper.addConfig(fromExprs.get(i), toExprs.get(i));
		}
		for (IRSDynamicBlock block : blocks) {
			drillHelper.replaceBlock(block);
		}
	}

	/**
	 * Resolves each source id to its dictionary expression, keeping order. Empty ids, unknown ids
	 * and measures make the action invalid; links pass through unchanged.
	 */
	private List<DictionaryExpression> checkDimFromIsMergeDim(
			Dictionary dictionary, List<IDrillElement> dimFromList) {
		List<DictionaryExpression> dictExprFroms = new ArrayList<DictionaryExpression>(dimFromList.size());
		for (int i = 0; i < dimFromList.size(); i++) {

			// dim From should be a dimension not measure or empty
			String fromId = dimFromList.get(i).getID();
			if (Strings.isEmpty(fromId)) {
				throw ExceptionBuilder
						.make(DrillExceptions.InvalidDrillActionException.class);
			}
			DictionaryExpression deFrom = dictionary
					.getDictionaryExpressionByID(fromId);
			if (null == deFrom
					|| ExpressionQualification.MEASURE == deFrom
							.getQualification()) {
				throw ExceptionBuilder
						.make(DrillExceptions.InvalidDrillActionException.class);
			}
			dictExprFroms.add(deFrom);
		}
		return dictExprFroms;
	}

	/**
	 * Resolves targets to dictionary expressions. When a source at a position is a merged link and
	 * the target there is a plain expression belonging to a link, that link replaces the target
	 * and the element is taken out of dimTo. Remaining targets must be dimension-qualified
	 * dictionary expressions. Swapped links come first in the result, followed by the others in
	 * their order.
	 */
	private List<DictionaryExpression> consolidateDrillableDimWithMergedDim(
			Dictionary dictionary,
			List<DictionaryExpression> dimFromList,
			List<IDrillElement> dimTo) {
		List<DictionaryExpression> dictExprTos = new ArrayList<DictionaryExpression>(dimFromList.size());
		// A copy keeps the original positions, since dimTo shrinks while this loop runs.
		List<IDrillElement> dimToOrig = new ArrayList<IDrillElement>(dimTo);
		for (int i = 0; i < dimFromList.size(); i++) {
			DictionaryExpression deFrom = dimFromList.get(i);
			if (deFrom instanceof Link) {
				// merged dims
				DictionaryExpression deTo = dictionary.getDictionaryExpressionByID(dimToOrig.get(i).getID());
				// Targets that are already links, or that are unknown, are left for the second
				// pass, which throws for unknown ids.
				if (!((deTo instanceof Link) || (null == deTo))) {
					Link mergeTo = isMergedDimension(dictionary, deTo.getID());
					if (null != mergeTo) {
						dictExprTos.add(mergeTo);
						// dimTo is the list passed in, so it is changed for the caller as well.
						dimTo.remove(dimToOrig.get(i));
						continue;
					}
				}
			}
		}
		for (int i = 0; i < dimTo.size(); i++) {
			String toid = dimTo.get(i).getID();
			if (Strings.isEmpty(toid)) {
				throw ExceptionBuilder
						.make(DrillExceptions.InvalidDrillActionException.class);
			}
			DictionaryExpression deTo = dictionary
					.getDictionaryExpressionByID(toid);
			// Only DIMENSION qualification is accepted for the remaining targets; links taken in
			// the first pass skip this check.
			if (null == deTo
					|| ExpressionQualification.DIMENSION != deTo
							.getQualification()) {
				throw ExceptionBuilder
						.make(DrillExceptions.InvalidDrillActionException.class);
			}
			dictExprTos.add(deTo);
		}
		return dictExprTos;
	}

	/**
	 * Returns the first link whose linked expressions include the id, or null when the id is not
	 * part of any merged dimension.
	 */
	private final Link isMergedDimension(Dictionary dictionary,
			String dictExprToId) {
		List<Link> linksList = dictionary.getLinks();
		for (Link l : linksList) {
			List<DPExpression> dpExprLit = l.getLinkedExpressions();
			for (DPExpression dpExpr : dpExprLit) {
				if (dpExpr.getID().equals(dictExprToId)) {
					return l;
				}
			}
		}
		return null;
	}

	/**
	 * check if a drillFilter has ben selected on a value that does not exists
	 * anymore in the corresponding LOV
	 * 
	 * @param drillFilters
	 *            the drill filters of the report
	 * @return false if a drill filter was removed or its value reset
	 */
	private final boolean checkFiltersIntegrity(IContext context,
			IDocumentInstance document, String reportID,
			MovableList<IDrillFilter> drillFilters) {
		// Each filter with a value needs a LOV lookup; filters without an expression are dropped
		// and filters with an empty value are kept as is.
		Workspace workspace = documentService.getWorkspace(context, document);
		LovService lovService = (LovService) Core.getService(LovContextualService.class,
				context);
		boolean isRSValid = true;
		Iterator<IDrillFilter> itDrillFilters = drillFilters.iterator();
		while (itDrillFilters.hasNext()) {
			IDrillFilter drillFilter = itDrillFilters.next();
			DictionaryExpression dictExpr = drillFilter.getExpression();
			// Removed through the iterator; the report spec changed, so false is returned.
			if (null == dictExpr) {
				itDrillFilters.remove();
				isRSValid = false;
				continue;
			}
			String filterValue = drillFilter.getValue();
			if (Strings.isEmpty(filterValue)) {
				continue;
			}
			// Opened before the try, so the finally block closes only a provider that was opened.
			LovProvider lov = getLOV(context, workspace, reportID, dictExpr);
			try {
			// Offsets 0 and -1 are passed to getLovValues; the value is then checked against the
			// caption of each member returned.
			LovValues lovValues = lovService.getLovValues(lov, null, 0, -1);
			List<Member> members = lovValues.getMembers();
			boolean isDrillFilterValueValid = false;
			for (Member m : members) {
				String lovValue = m.getCaptionField().getValue_2();
				if (filterValue.equals(lovValue)) {
					isDrillFilterValueValid = true;
					break;
				}
			}
			// A value not found among the members is cleared but the filter stays in the drill
			// bar.
			if (false == isDrillFilterValueValid) {
				assert drillFilter instanceof DrillFilter;
				((DrillFilter) drillFilter).setValue(null);
				isRSValid = false;
			}
			} finally {
			// The LOV provider is closed even when fetching or comparing fails.
			lovService.close(lov);
			}
		}
		// false means at least one filter was removed or reset.
		return isRSValid;
	}
	
	/**
	 * Looks up filterId in the workspace dictionary; the rest of this class treats a null from
	 * this lookup as an unknown id.
	 */
	public DictionaryExpression checkFilterId(IContext context,
			IDocumentInstance document, String reportID, String filterId) {
		Workspace workspace = documentService.getWorkspace(context, document);
		DictionaryService dictService = (DictionaryService) Core.getService(
				DictionaryContextualService.class, context);
		Dictionary dictionary = dictService.getDictionary(workspace);
		return dictionary
				.getDictionaryExpressionByID(filterId);
	}

	/**
	 * check if the given value exists in the LOV of the expression
	 * 
	 * @param expression
	 *            the filtered expression
	 * @param filterValue
	 *            the value to check
	 * @return true if the value is empty or found in the LOV
	 */
	public boolean checkFilterValue(IContext context,
			IDocumentInstance document, String reportID,
			DictionaryExpression expression, String filterValue) {
		// Unlike checkFiltersIntegrity, nothing is changed here; the result only reports whether
		// the value exists.
		Check.isNotNull(expression, "expression");
		Workspace workspace = documentService.getWorkspace(context, document);
		LovService lovService = (LovService) Core.getService(LovContextualService.class,
				context);
		boolean isDrillFilterValueValid = true;
		// An empty or null value counts as valid without opening a LOV.
		if (false == Strings.isEmpty(filterValue)) {
			// Opened before the try, so finally never closes a provider that failed to open.
			LovProvider lov = getLOV(context, workspace, reportID, expression);
			try {
			LovValues lovValues = lovService.getLovValues(lov, null, 0, -1);
			List<Member> members = lovValues.getMembers();
			isDrillFilterValueValid = false;
			for (Member m : members) {
				String lovValue = m.getCaptionField().getValue_2();
				if (filterValue.equals(lovValue)) {
					isDrillFilterValueValid = true;
					break;
				}
			}
			} finally {
				// Closed whether or not the comparison completes.
				lovService.close(lov);
			}
			return isDrillFilterValueValid;
		}
		return isDrillFilterValueValid;
	}
	/**
	 * Builds a drill LOV for the report that matches the expression's type (DP expression, link or
	 * variable) and opens it in the workspace. Any other expression type throws
	 * IllegalArgumentException naming "drillFilter". The caller must close the returned provider.
	 */
	private LovProvider getLOV(IContext context, Workspace workspace,
			String reportID, DictionaryExpression dictExpr) {
		LovInfo lovInfo = null;

		if (dictExpr instanceof DPExpression) {
			lovInfo = LovInfoFactory.INSTANCE.buildDrill(
					(DPExpression) dictExpr, reportID);
		} else if (dictExpr instanceof Link) {
			lovInfo = LovInfoFactory.INSTANCE.buildDrill((Link) dictExpr,
					reportID);
		} else if (dictExpr instanceof Variable) {
			lovInfo = LovInfoFactory.INSTANCE.buildDrill(
					((Variable) dictExpr), reportID);
		} else {
			// unable to retrieve object from dictionnary
			if (LOGGER.isEnabled(Level.DEBUG)) {
				StringBuilder error = new StringBuilder(
						"unable to retrieve object : ");
				error.append(dictExpr.getID());
				error.append(" from DSL Dictionary");
				LOGGER.log(Level.DEBUG, error.toString());
			}
			// The debug log reads dictExpr.getID(), so the expression is expected to be non-null
			// here.
			throw ExceptionBuilder.make(
					com.torvevia.sdk.core.exception.common.IllegalArgumentException.class,
					new Serializable[] { "drillFilter" });
		}
		assert null != lovInfo;
		LovService lovService = (LovService) Core.getService(LovContextualService.class,
				context);
		// The opened provider is the caller's to close, which both callers do in a finally block.
		return lovService.open(workspace, lovInfo);
	}
	
	/**
	 * Replays earlier answers for every parameter the data provider needs before a drill refresh.
	 * An optional, unanswered parameter is skipped; previous multi or single answers are re-given
	 * with their caption and key fields. A parameter with nothing to replay throws
	 * CannotPerformDrillAction. Returns true when at least one parameter was needed.
	 */
	private boolean checkPromptsContexts(IContext context,
			DataProvider dp) {
		ParameterService parameterService = (ParameterService) Core.getService(
				ParameterContextualService.class, context);
		// An empty list returns false without touching the provider.
		List<Parameter> parameters = parameterService.getNeededParameters(dp);
		boolean hasParametersToHandle = false;
		List<Answer> parameterAnswers;
		for (Parameter p : parameters) {
			hasParametersToHandle = true;
			Answer currentAnswer = p.getAnswerInformation()
					.getPreviousAnswer();
			parameterAnswers = new ArrayList<Answer>();
			// handle skip answers
			if (null == currentAnswer && p.isOptional()) {
				// Skipping applies only to optional parameters that were never answered; a
				// required parameter without an answer reaches the throw below.
				parameterAnswers.add(ParameterAnswerFactory
						.createSkippedAnswer(p));
			}
			if (currentAnswer instanceof MultiValueAnswer) {
				// get previous values for prompt
				List<AnswerValue> listAnsVal = ((MultiValueAnswer) currentAnswer)
						.getAnswerValues();
				// A multi-value answer with no values adds nothing, so a required parameter in
				// that state also throws.
				if (null != listAnsVal && 0 < listAnsVal.size()) {
					MultiValueAnswer mva = ParameterAnswerFactory
							.createMultiAnswer(p);
					for (AnswerValue curAnsVal : listAnsVal) {
						ParameterAnswerFactory.addValue(mva,
								curAnsVal.getCaptionField(), curAnsVal
										.getKeyField());
					}
					parameterAnswers.add(mva);
				}
			} else if (currentAnswer instanceof SingleValueAnswer) {
				AnswerValue av = ((SingleValueAnswer) currentAnswer)
						.getAnswerValue();
				parameterAnswers.add(ParameterAnswerFactory
						.createSingleAnswer(p, av.getCaptionField(), av
								.getKeyField()));
			}
			// Answers are given one parameter at a time.
			if (0 < parameterAnswers.size()) {
				parameterService.provideAnswers(dp, parameterAnswers);
			} else {
				if (LOGGER.isEnabled(Level.ERROR)) {
					LOGGER
							.log(Level.ERROR,
									"checkPromptsContexts, cannot handle prompt or context to perform drill action");
				}
				throw ExceptionBuilder
						.make(DrillExceptions.CannotPerformDrillAction.class);
			}
		}
		// true makes refreshDataProviders report a change even when the scope was not changed.
		return hasParametersToHandle;
	}

	/**
	 * Adds the data source key to, or removes it from, the drill scope objects of the queries. The
	 * first query where the key is already a result object, already in scope when adding, or
	 * absent from scope when removing ends the call with false, and later queries are not checked.
	 * Otherwise every query is changed and true is returned.
	 */
	private boolean updateScopeOfAnalysis(List<BOQuery> boQueries,
			DrillDSLIdentifier dslObjId, boolean mustBeAdded) {
		String dsKey = dslObjId.getId();
		for (BOQuery boQ : boQueries) {
			List<ResultObject> resultObjects = boQ.getResultObjects();
			for (ResultObject ro : resultObjects) {
				// A key returned as a result object is already in the query, so no scope change is
				// made.
				if (ro.getIdentifier().equals(dsKey)) {
					return false;
				}
			}
			// The scope list is searched in full to decide whether an add or remove would be a
			// no-op.
			boolean isObjectAlreadyInScope = false;
			for (DrillScopeObject dso : boQ.getDrillScopeObjects()) {
				if (dso.getIdentifier().equals(dsKey)) {
					isObjectAlreadyInScope = true;
				}
			}

			if (isObjectAlreadyInScope && mustBeAdded) {
				return false;
			}

			if (false == isObjectAlreadyInScope && false == mustBeAdded) {
				return false;
			}

			// New scope objects are created with DrillScopeFactory from the key.
			if (mustBeAdded) {
				boQ.getDrillScopeObjects().add(
						DrillScopeFactory.createDrillScopeObject(dsKey));
			} else {
				// Removal scans by index and removes each scope entry whose identifier equals the
				// key.
				for (int i = 0; i < boQ.getDrillScopeObjects().size(); i++) {
					DrillScopeObject dso = boQ.getDrillScopeObjects().get(i);
					if (null != dso && dso.getIdentifier().equals(dsKey)) {
						boQ.getDrillScopeObjects().remove(i);
					}
				}
			}
		}
		// Reached only when every query was changed.
		return true;
	}

	/**
	 * Linear search by provider id; returns null when no loaded provider has that id.
	 */
	private final DataProvider getDPbyId(List<DataProvider> dpList, String dpId) {
		for (DataProvider dp : dpList) {
			if (dp.getID().equals(dpId)) {
				return dp;
			}
		}
		return null;
	}

	/**
	 * Missing properties or any value other than the exact string "true" give false.
	 */
	private final boolean isQueryDrillEnabled(IContext context,
			IDocumentInstance document) {
		boolean isQueryDrill = false;
		Properties docProperties = documentService.getDocumentProperties(
				context, document);
		if (null != docProperties) {
			String queryDrill = (String) docProperties.get("querydrill");
			if (false == Strings.isEmpty(queryDrill)
					&& queryDrill.equals("true")) {
				isQueryDrill = true;
			}
		}
		return isQueryDrill;
	}
}
