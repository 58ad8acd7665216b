package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.changesource.ChangeSourceHelper;
import com.sap.sl.changesource.dsomapping.DSOProxy;
import com.sap.sl.changesource.reportspec.ReportSpecUpdater;
import com.sap.sl.changesource.variables.VariableFormulaHelper;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.DataSourceElement;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.sdk.services.util.ContextualServiceProvider;
import com.sap.sl.workspace.Workspace;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The algorithm can be summarized by:
 * <ul>
 * <li>duplicate queries</li>
 * <li>update the dictionary (variables formulas), and the Report Specification
 * according to the changed DataProvider Ids</li>
 * </ul>
 */
public abstract class ChangeSource {
	
	private static Workspace workspace(IContext ctx, IDocumentInstance doc) {
		return ServiceProvider.getDocumentInstanceService().getWorkspace(ctx, doc);
	}
	
	private static IRSReportStructure structure(IContext ctx, IDocumentInstance doc) {
		return ServiceProvider.getReportSpecService().getReportStructure(ctx, doc);
	}
	
	private static ChangeSourceHelper buildChangeSourceHelper(IContext ctx,
			IDocumentInstance doc, Iterable<DataProvider> sourceDPs,
			DataSourceInfo targetDSInfo, Map<String, String> dsoIdsMapOrNull,
			ChangeSourceHelper.ParametersSolver parametersSolver) {
		// Built once per instance. parametersSolver is its only link back to resolveParameters.
		return ChangeSourceHelper.build(ContextualServiceProvider.of(ctx), workspace(ctx, doc), sourceDPs, targetDSInfo, dsoIdsMapOrNull,
				parametersSolver);
	}
	
	/**
	 * Both services are fetched once, when the instance is created.
	 */
	private final IFormulaService formulaService = ServiceProvider.getFormulaService();
	private final IReportElementHelper reportElementHelper = ServiceProvider.getReportElementHelper();
	
	protected final IContext ctx;
	protected final IDocumentInstance doc;
	/**
	 * Used to read variable formulas; the reportspec is not modified through it.
	 */
	private final IRSReportStructure structure;
	private final Workspace workspace;

	
	/**
	 * Forwards to {@link #resolveParameters(DataProvider, DataProvider)}.
	 */
	private final ChangeSourceHelper.ParametersSolver parametersSolver = new ExtensibleParametersSolver();
	/**
	 * Utility object that helps to handle the variables.
	 */
	private final VariableFormulaHelper vfHelper = new VFHelper();

	/**
	 * facility class that updates reportspec based on DataProvider Ids changed.
	 */
	private final ReportSpecUpdater rsUpdater = new RSUpdater();
	/**
	 * Heart of the operation
	 */
	private final ChangeSourceHelper changeSourceHelper;

	/**
	 * 
	 * @param doc old document.
	 * @param sourceDPs DataProviders to change.
	 * @param targetDSInfo new DataSourceInfo
	 * @param dsoIdsMapOrNull <code>null</code> or a mapping from source DSO ids to target ones.
	 */
	protected ChangeSource(IContext ctx, IDocumentInstance doc, Iterable<DataProvider> sourceDPs, 
			DataSourceInfo targetDSInfo, Map<String, String> dsoIdsMapOrNull) {
		// Field initializers have already run here, so parametersSolver, vfHelper and rsUpdater
		// are non-null before the helper is built.
		this.ctx = ctx;
		this.doc = doc;
		// structure and workspace are assigned before the helper is built. The inner helpers read
		// them later, when invoked.
		this.structure = structure(ctx, doc);
		this.workspace = workspace(ctx, doc);
		// Subclass fields are not yet assigned while this constructor runs. If resolveParameters
		// is reached from here, it must not rely on them.
		this.changeSourceHelper = buildChangeSourceHelper(ctx, doc, sourceDPs, targetDSInfo, dsoIdsMapOrNull, parametersSolver);
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	
	public final IContext getContext() {
		return ctx;
	}
	
	public final IDocumentInstance getDocument() {
		return doc;
	}
	
	/**
	 * Get the mappings from input source DP Ids to output target DPs.
	 */
	public final Map<String, DataProvider> getDPIdsAndDPsMap() {
		// Keyed by source DataProvider id.
		return changeSourceHelper.getCSMappings().getSourceDPIdsAndTargetDPs();
	}

	
	/**
	 * @return the source DSOs mapped to their target elements, which may be <code>null</code>.
	 */
	private Map<? extends DSOProxy, DataSourceElement> getSourcesAndTargets() {
		return changeSourceHelper.getCSMappings().getSourcesAndTargets();
	}
	

	////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * Get the mappings from input source DP Ids to output target DP Ids.
	 */
	public final Map<String, String> getDPIdsMap() {
		// TreeMap keeps entries sorted by source DataProvider id. Every target DataProvider must
		// be non-null.
		Map<String, String> map = new TreeMap<String, String>();
		for (Map.Entry<String, DataProvider> entry : getDPIdsAndDPsMap().entrySet()) {
			String sourceDPId = entry.getKey();
			DataProvider targetDP = entry.getValue();
			map.put(sourceDPId, targetDP.getID());
		}
		return map;
	}
	
	/**
	 * @return ids of the source DSOs having an ambiguous suggested target.
	 */
	public final Set<String> getAmbiguousSourceDSOIds() {
		// Sorted and free of duplicate ids.
		Set<String> set = new TreeSet<String>();
		for (DSOProxy sourceDSOProxy : getSourcesAndTargets().keySet()) {
			if (sourceDSOProxy.hasAmbiguousSuggestedTarget()) {
				set.add(sourceDSOProxy.getId());
			}
		}
		return set;
	}
	
	/**
	 * @return for each source DSO id, the ids of its source query DataProviders.
	 */
	public final Map<String, Set<String>> getSourceQueryDPIdsMap() {
		Map<String, Set<String>> map = new TreeMap<String, Set<String>>();
		// One entry per source DSO id. If two proxies share an id, the last one wins.
		for (DSOProxy sourceDSOProxy : getSourcesAndTargets().keySet()) {
			Set<String> sourceQueryDPIds = sourceDSOProxy.getSourceQueryDPIds();
			map.put(sourceDSOProxy.getId(), sourceQueryDPIds);
		}
		return map;
	}

	/**
	 * @return qualification done by this operation.
	 * This method should be used to catch ambiguities, if any.
	 */
	public final Map<String, String> getDSOIdsMap() {
		Map<String, String> map = new TreeMap<String, String>();
		for (Map.Entry<? extends DSOProxy, DataSourceElement> entry : getSourcesAndTargets().entrySet()) {
			DSOProxy sourceDSOProxy = entry.getKey();
			DataSourceElement targetElementOrNull = entry.getValue();
			// A source DSO with no target maps to null. TreeMap accepts null values but not null
			// keys.
			String targetDsoIdOrNull = targetElementOrNull != null ? targetElementOrNull.getIdentifier() : null;
			map.put(sourceDSOProxy.getId(), targetDsoIdOrNull);
		}
		return map;
	}


	/**
	 * Set the mappings from source DSO ids to target DSO ids.
	 * @param dsoIdsMap
	 */
	@Deprecated
	public final void setDSOIdsMap( Map<String, String> dsoIdsMap) {
		// Replaces the DSO mappings held by the helper.
		changeSourceHelper.setCSMappings(dsoIdsMap);
	}
	
	/**
	 * Resolve the parameters of {@code targetDP} from {@code sourceDP}.
	 * <p>Implementations shall use {@link #ctx} and {@link #doc} only for retrieving information.
	 * 
	 * @param sourceDP
	 * @param targetDP 
	 */
	protected abstract void resolveParameters( DataProvider sourceDP, DataProvider targetDP);
	
	/**
	 * Duplicate queries and update qualification on source and target DSOs.
	 *
	 */
	public final void duplicateQueries() {
		changeSourceHelper.duplicateQueries();
	}

	/**
	 * Update the dictionary (variables).
	 */
	public final void updateDictionary() {
		// vfHelper reads and rewrites variable formulas. rsUpdater maps the DataProvider ids in
		// the report specification.
		changeSourceHelper.updateDictionary(vfHelper, rsUpdater);
	}
	
	public final void changeSource() {
		// Queries are duplicated first so that the dictionary and report spec are updated with the
		// ids of the duplicated DataProviders.
		duplicateQueries();
		updateDictionary();
	}

	
	
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////


	/**
	 * Implements {@link ChangeSourceHelper.ParametersSolver}
	 * by forwarding to {@link #resolveParameters(DataProvider, DataProvider)} of the extending class.
	 *
	 *
	 */
	private final class ExtensibleParametersSolver implements ChangeSourceHelper.ParametersSolver {
		public void resolve(DataProvider sourceDP, DataProvider targetDP) {
			resolveParameters(sourceDP, targetDP);
		}
	}
	
	private final class VFHelper extends VariableFormulaHelper {
		@Override
		public String getVariableFormulaText(Variable variable) {
			// Formula text is read from the report structure captured at construction.
			return formulaService.getVariableFormulaText(ctx, structure, variable);
		}
		@Override
		public Set<String> getVariableDependenciesIds(Variable variable) {
			// Sorted, read-only set of the ids of the variable's direct dependencies.
			Set<String> dependenciesIds = new TreeSet<String>();
			for (DictionaryExpression expr : formulaService.getDirectDependencies(ctx, workspace, variable)) {
				dependenciesIds.add(expr.getID());
			}
			return Collections.unmodifiableSet(dependenciesIds);
		}
		@Override
		public String mapVariableFormulaText(Variable variable, Map<String, String> dpoIdsMap) {
			return formulaService.mapIds(ctx, workspace, dpoIdsMap, variable);
		}
	}
	
	
	/**
	 * Updates the report specification by mapping the DataProvider Ids.
	 *
	 *
	 */
	private final class RSUpdater implements ReportSpecUpdater {
		public void updateReportSpec(Map<String, String> dopIdsMap) {
			// This is where the report specification is actually modified, through
			// reportElementHelper rather than structure.
			reportElementHelper.mapIds(ctx, doc, dopIdsMap);
		}
	}

}
