package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility service dedicated to help users in <i>ChangeSource</i> scenario. In this particular scenario, new <i>DPs</i> are linked to existing (mounted or
 * static) ones. Source queries from source <i>DPs</i> are transferred to their corresponding one on the new <i>Ds</i>. Also, some elements of source
 * <i>DPs</i> like filters and parameters are not re-used on the new <i>DPs</i>.
 * <p/>
 * 
 * This helper provides convenient methods to help users map <i>DPs</i> in the old data source and the new one and transfer appropriate elements.
 * <p/>
 * 
 * The new <i>DPs</i> are organised in multiple <i>DSOs</i>. This service provides utility methods to help users choosing their proper <i>DSO</i>. In
 * case of <i>DPs</i> in the old <i>DS</i> having source query and those elements are not allowed in the new <i>DS</i>, this helper is capable of
 * transferring them to <i>NQLs</i>.
 * 
 * <p>
 * The unused elements of the old <i>DS</i> parameters (from its static <i>DPs</i>) are left unused when associated <i>DPs</i> in the new source are
 * static ones and <em>ExtraSource</em> parameters enabled.
 * <p>
 * 
 * <em>Data sources</em> are existing elements in the engine. A <em>Dictionary</em> is a specific <em>Business Layer</em> that logically contains <em>Data providers</em> (e.g. <em>universe</em>)<br>
 * <em>Unmount</em> ordonates the deletion of an element (e.g. a <em>BEx</em> query or a <em>Dictionary</em>) from a list of <em>DataProvider</em>s. If the list does not contain any more element, the
 * element is permanently deleted from its <em>DataSource</em>.<br>
 * 
 * <p>The following scenario describes how to use this interface:</p>
 * <ol>
 * 	<li>Call {@link #getSuggestedDSOMapping(IContext, IDocumentInstance, Iterable, DataSourceInfo)} with a map from source <i>DP</i> ids to their
 * targets. The current service look into both <i>DSOs</i> in source and target data sources and tries to figure out the best source-to-target
 * matches.</li>
 * 	<li>Display the {@link SuggestedDSOMapping#dpIdsMap source to target mapping} and {@link SuggestedDSOMapping#suggestedTargetDSOIdsMap suggested mapping} to the user</li>
 * 	<li>When user chooses <i>DSOs</i> in the target source, and thus provides a mapping <i>SourceDPId -> TargetDPId</i>, calls {@link #provideAnswersAndGetNeededParameters(IContext, IDocumentInstance, Iterable, DataSourceInfo, Map, List)}
 * </li>
 * 	<li>This method may report some parameters to be filled in by user, which you can show be to him. If some parameters are reported, the target data sources cannot be changed only after the last call to {@link #provideAnswersAndGetNeededParameters}.<br/>
 * During those steps, you can help the user by showing him a list of all parameters (with sources and dps) given in a
 * {@link DataSourceInfo} through {@link DataSourceInfo#getAllParameters()}. </li>
 * 	<li>User may revert his choice of <i>DSOs</i>. If user reverts, first call {@link #provideAnswersAndGetNeededParameters(IContext, IDocumentInstance, Iterable, DataSourceInfo, Map, List)}
 * again and display results to user, then repeat step 3.</li>
 * </ol>
 * 
 * <h2 class="note">Notes</h2>
 * <ul>
 *   <li>After call to {@link #getSuggestedDSOMapping(IContext, IDocumentInstance, Iterable, DataSourceInfo)}, a 'suggested' map of source to target <i>DPs</i>
 * is returned. The map might contain ambiguous <i>DSOs</i>. An ambiguous <i>DSO</i> map means that multiple <i>DSOs</i> map to the corresponding source <i>DSO</i>. In this case,
 * user must choose one.</li>
 *   <li>The case has an ambiguous <i>DSO</i> mapping could happen when, instance of <em>OLAP</em> <i>DS</i> is mounted over the new <i>DS</i> twice. In this case, the service could not choose which of mounted instances should be used, and let
 * user decides.</li>
 *   <li>What is new <i>DS</i>? It can be either <em>universe</em>, <em>ODBO connection</em>, <em>BEx query</em> or <em>Dictionary</em>. All <i>DSOs</i> are from the same type.</li>
 * </ul>
 * 
 * 
 * 
 * 
 * 
 */
public interface IChangeSourceService extends IRebeanService {

	/**
	 * One parameter that still needs an answer before provideAnswersAndGetNeededParameters is
	 * retried, paired with the first target DP that uses it.
	 */
	public interface NeededParameterInfo {

		/**
		 * Return the parameter to be filled in or 'completed' before retrying
		 * to
		 * {@link IChangeSourceService#provideAnswersAndGetNeededParameters(IContext, IDocumentInstance, Iterable, DataSourceInfo, Map, List)}
		 */
		public Parameter getNeededParameter();

		/**
		 * Return the first target <em>DP</em> uses the needed parameter
		 * returned by {@link #getNeededParameter()}
		 */
		public DataProvider getTargetDataProvider();

	}

	/**
	 * Lets callers turn each needed parameter into their own type. The generic
	 * provideAnswersAndGetNeededParameters overloads use it to build their result lists.
	 */
	public interface NeededParameterFactory<PARAMETER> {

		/**
		 * Called for each needed parameter. Its result takes the place of the Parameter in the
		 * returned lists.
		 */
		public PARAMETER make(NeededParameterInfo neededParameterInfo);

	}

	/**
	 * Pair of ids of 2 <i>DPs</i> in source and target <i>DSs</i>
	 * 
	 */
	public static class SourceAndTargetDPIds {

		/**
		 * Both ids are final and public and are stored unchecked, so either may be null.
		 */
		public final String source;
		public final String target;

		/**
		 * Package-private, so code outside this package creates pairs through of() and can extend
		 * this class only from within the package.
		 */
		SourceAndTargetDPIds(String sourceDPId, String targetDPId) {
			this.source = sourceDPId;
			this.target = targetDPId;
		}

		@Override
		public String toString() {
			// A null id prints as "null", e.g. of("DP1", null) renders "DP1 -> null".
			return String.format("%s -> %s", this.source, this.target);
		}

		/**
		 * convenient method to create new instances.
		 */
		public static SourceAndTargetDPIds of(String sourceDPId, String targetDPId) {
			return new SourceAndTargetDPIds(sourceDPId, targetDPId);
		}
		
	}

	/**
	 * Pair of ids of 2 <i>DPs</i> in source and target plus a value.
	 *
	 * @param <V> the value type
	 */
	public static final class ByDPId<V> extends SourceAndTargetDPIds {

		/**
		 * The payload for this pair. In provideAnswersAndGetNeededParameters it holds the answers
		 * for the target DP on input, and the parameters still needed on output.
		 */
		public final V value;

		/**
		 * Private and the class is final, so every instance comes from of().
		 */
		private ByDPId(String sourceDPId, String targetDPId, V value) {
			super(sourceDPId, targetDPId);
			this.value = value;
		}

		@Override
		public String toString() {
			// Prints the pair, then the value on its own line inside braces, e.g. "DP1 -> DP2 {",
			// then "[p1]", then "}". %n uses the platform line separator.
			return String.format("%s {%n%s%n}", super.toString(), this.value);
		}

		public static <T> ByDPId<T> of(String sourceDPId, String targetDPId, T value) {
			return new ByDPId<T>(sourceDPId, targetDPId, value);
		}

	}

	/**
	 * Reference to a <i>DSO</i> in target data source.
	 * 
	 * @see SuggestedDSOMapping#suggestedTargetDSOIdsMap
	 */
	public static final class SuggestedTargetDSOId {

		/**
		 * Stored unchecked, so this may be null.
		 */
		public final String targetDSOId;

		/**
		 * True when several target <i>DSOs</i> are available, so that the user has to choose one among them.
		 */
		public final boolean suggestedTargetDSOIsAmbiguous;

		/**
		 * Private, so every instance comes from of().
		 */
		private SuggestedTargetDSOId(String targetDSOId, boolean suggestedTargetDSOIsAmbiguous) {
			this.targetDSOId = targetDSOId;
			this.suggestedTargetDSOIsAmbiguous = suggestedTargetDSOIsAmbiguous;
		}

		@Override
		public String toString() {
			// e.g. of("DSO3", true) prints "DSO3:AMBIGUOUS", while of("DSO3", false) prints just
			// "DSO3".
			return String.format("%s%s", this.targetDSOId, this.suggestedTargetDSOIsAmbiguous ? ":AMBIGUOUS" : "");
		}

		/**
		 * convenient method to create new instances.
		 */
		public static SuggestedTargetDSOId of(String targetDSOId, boolean suggestedTargetDSOIsAmbiguous) {
			return new SuggestedTargetDSOId(targetDSOId, suggestedTargetDSOIsAmbiguous);
		}
		
	}

	/**
	 * Result of a call to {@link #getSuggestedDSOMapping(IContext, IDocumentInstance, Iterable, DataSourceInfo)}
	 */
	public static final class SuggestedDSOMapping {

		/**
		 * Maps source <i>DP</i> ids to target <i>DP</i> ids.
		 */
		public final Map<String, String> dpIdsMap;

		/**
		 * Suggested target <i>DSOs</i> for the mapping.
		 */
		public final Map<String, SuggestedTargetDSOId> suggestedTargetDSOIdsMap;

		/**
		 * Not printed by toString, so logged mappings do not show it.
		 */
		public final Map<String, Set<String>> sourceQueryDPIdsMap;

		/**
		 * The three maps are kept as given, without copying. Later changes the caller makes to
		 * them show through these final fields.
		 */
		private SuggestedDSOMapping(
			Map<String, String> dpIdsMap,
			Map<String, SuggestedTargetDSOId> suggestedTargetDSOIdsMap,
			Map<String, Set<String>> sourceQueryDPIdsMap
		) {
			this.dpIdsMap = dpIdsMap;
			this.suggestedTargetDSOIdsMap = suggestedTargetDSOIdsMap;
			this.sourceQueryDPIdsMap = sourceQueryDPIdsMap;
		}

		@Override
		public String toString() {
			// Prints only dpIdsMap and suggestedTargetDSOIdsMap; sourceQueryDPIdsMap is left out.
			return String.format("SuggestedDSOMapping{%n  dpIdsMap=%s,%n  suggestedTargetDSOIdsMap=%s%n}", this.dpIdsMap, this.suggestedTargetDSOIdsMap);
		}

		/**
		 * Null maps are accepted and stored as they are.
		 */
		public static SuggestedDSOMapping of(
			Map<String, String> dpIdsMap,
			Map<String, SuggestedTargetDSOId> suggestedTargetDSOIdsMap,
			Map<String, Set<String>> sourceQueryDPIdsMap
		) {
			return new SuggestedDSOMapping(dpIdsMap, suggestedTargetDSOIdsMap, sourceQueryDPIdsMap);
		}

	}

	/*
	 *******************************************************************************
	 * MOUNT IMPLEM
	 *******************************************************************************
	 */

	/**
	 * tries to suggest a dso mapping implied by the provided dp ids map. If there is an ambiguous mapping,
	 * a suggested one is returned and its
	 *                        {@link SuggestedDSOMapping#suggestedTargetDSOIdsMap} is reporting choices to be made by user.
	 * <br/>
	 * <p>
	 * Protocol:
	 * <ul>
	 * <li>user calls {@link #getSuggestedDSOMapping(IContext, IDocumentInstance, Iterable, DataSourceInfo)},</li>
	 * <li>user maps <em>DPs</em> in source to target <em>DSOs</em>,</li>
	 * <li>user calls {@link #provideAnswersAndGetNeededParameters(IContext, IDocumentInstance, Iterable, DataSourceInfo, Map, List)} to set which <em>DPs</em> (in source or target) should be marked as unused in the end of the <em>ExtraSource</em> process (skip this if <em>ExtraSource</em> is disabled),</li>
	 * <li>user calls {@link #provideAnswersAndGetNeededParameters(IContext, IDocumentInstance, Iterable, DataSourceInfo, Map, List)} again, possibly several times, until it does not have only satisfied <em>DPs</em>,</li>
	 * </ul>
	 * </p>
	 * @param context the context
	 * @param doc the document in source data source
	 * @param sourceDPIds list of source data provider ids
	 * @param newSource the info of the new source
	 */
	public SuggestedDSOMapping getSuggestedDSOMapping(IContext context, IDocumentInstance doc, Iterable<String> sourceDPIds, DataSourceInfo newSource);

	/**
	 * Accepts answers set by user and <em>plan</em> answers that should be applied to parameters of <em>DPs</em> (either in old or target <em>DSs</em>).
	 * If some need should be marked as provided or some <em>DPs</em> in
	 * one of the data sources to be marked as unused, return information on all those answers needed so than caller can completes them and retry a call to this method. User needs to call this method a second time to 'plan' changes of answers, after providing answers to needed info, which allows user to marks <em>DPs</em> to be unused and needed, and also knows which
	 * parameters should be filled in
	 * so that the change of data source has enough
	 * informations to continue.
	 * <br/>
	 * <p>Protocol shown in {@link #getSuggestedDSOMapping(IContext, IDocumentInstance, Iterable, DataSourceInfo)}. </p>
	 * 
	 * @param context the context
	 * @param doc the document in source data source
	 * @param sourceDPIds list of source data provider ids
	 * @param newSource the info of the new source
	 * @param sourceAnswersMap the map for each <em>DP</em> in source data source, which of its parameters is answered by user,
	 *        may be null, a parameter id in a <em>DP</em> which does not have the corresponding answer in <em>SourceAnswersMap</em>,
	 *        considered by our code to have no answer and could be used as needed parameter internally.
	 * @param targetDPIds the map for each <em>DP</em> in target data source, which of its parameters is answered by user,
	 *        may be null, a parameter id in a <em>DP</em> which does not have the corresponding answer
	 *        in <em>SourceAnswersMap</em>, considered by our code to have no answer
	 *        and could be used as needed parameter internally.
	 *        Each {@link SourceAndTargetDPIds} is pair of <i>sourceDPId -> targetDPId</i> and the {@link ByDPId#value} should hold answers for the target <i>DP</i>.
	 *        <i>answers.get(with .source==dpId match).get(pId).getName()</i> should hold names in result returned by <i>newSource.getAllParameters().get(dpId).getContent()</i>
	 * @return list of all remaining parameters returned by all <em>DPs</em> in source and target data sources which are not answered.
	 *         Pair of <i>sourceDPId -> targetDPId</i> indicates which <em>DP</em> in source and <em>DP</em> in target used
	 *                  that parameter. Order is guaranteed to be by increasing sourceDPId. if a parameter is used multiple
	 *                  times, the list contains different entries for each usage of that given parameter.
	 *         If the list contains any parameter, user must at least mark privileged <em>DPs</em> (which may contain needed parameters) as used, and at lease one unused so
	 *         that the change of data source has
	 *         sufficient information to achieve mapping.
	 *         The list contains a void identifier in pair of <i>sourceDPId -> targetDPId</i>  and <b>null</b> in userAnswer, so that the caller can display to the user answers for a need in 2 or more
	 *         <em>DPs</em>
	 */
	public List<ByDPId<List<Parameter>>> provideAnswersAndGetNeededParameters(
		IContext context,
		IDocumentInstance doc,
		Iterable<String> sourceDPIds,
		DataSourceInfo newSource,
		Map<String, String> sourceAnswersMap,
		List<ByDPId<List<Answer>>> targetDPIds
	);

	/**
	 * Same method as
	 * {@link #provideAnswersAndGetNeededParameters(IContext, IDocumentInstance, Iterable, DataSourceInfo, Map, List)} but returning list
     * of parameterz transformed by the given factory.
	 *
	 * @param <PARAMETER> the parameter type
	 * @param context the context
	 * @param doc the modified document
	 * @param sourceDPIds the source <i>DP</i> ids
	 * @param newSource the new source
	 * @param sourceAnswersMap the source answers map
	 * @param targetDPIds the target <i>DP</i> ids
	 * @param needParamFactory the parameter factory
	 * @return the list of parameterz
	 */
	public <PARAMETER> List<ByDPId<List<PARAMETER>>> provideAnswersAndGetNeededParameters(
		IContext context,
		IDocumentInstance doc,
		Iterable<String> sourceDPIds,
		DataSourceInfo newSource,
		Map<String, String> sourceAnswersMap,
		List<ByDPId<List<Answer>>> targetDPIds,
		NeededParameterFactory<PARAMETER> needParamFactory
	);

	/**
	 * Twin method of {@link #getSuggestedDSOMapping(IContext, IDocumentInstance, Iterable, DataSourceInfo)}
     * considering single data provider to map.
	 * @param context The context.
	 * @param doc The modified document.
	 * @param sourceDPId The data provider id in source <i>DS</i>.
	 * @param newSource The new source.
	 * @return target data provider for the given source.
     */
	public SuggestedDSOMapping getSuggestedDSOMapping(IContext context, IDocumentInstance doc, String sourceDPId, DataSourceInfo newSource);

	/**
	 * Twin method of
     * {@link #provideAnswersAndGetNeededParameters(IContext, IDocumentInstance, Iterable, DataSourceInfo, Map, List, NeededParameterFactory)}
     * which takes a single pair as target.
	 *
	 * @param <PARAMETER> the parameter type
	 * @param context the context
	 * @param doc the modified document
	 * @param sourceDPId the source <i>DP</i> ids
	 * @param newSource the new source
	 * @param sourceAnswersMap the source answers map
	 * @param targetDPId the target <i>DP</i> ids
	 * @param needParamFactory the parameter factory
     * @return the list of parameters
     */
	public <PARAMETER> ByDPId<List<PARAMETER>> provideAnswersAndGetNeededParameters(
		IContext context,
		IDocumentInstance doc,
		String sourceDPId,
		DataSourceInfo newSource,
		Map<String, String> sourceAnswersMap,
		ByDPId<List<Answer>> targetDPId,
		NeededParameterFactory<PARAMETER> needParamFactory
	);

	/**
	 * Twin method of
     * {@link #provideAnswersAndGetNeededParameters(IContext, IDocumentInstance, Iterable, DataSourceInfo, Map, List)}
     * which takes a single pair as target.
	 * 
	 * @param context
	 * 				The context.
	 * @param doc
	 *            the modified document 
	 * @param sourceDPId
	 *             the source <i>DP</i> ids
	 * @param newSource
	 *            the new source 
	 * @param sourceAnswersMap
	 * 			  the source answers map
	 * @param targetDPId
	 * 			  the target <i>DP</i> ids
     */
	ByDPId<List<Parameter>> provideAnswersAndGetNeededParameters(
		IContext context,
		IDocumentInstance doc,
		String sourceDPId, 
		DataSourceInfo newSource, 
		Map<String, String> sourceAnswersMap, 
		ByDPId<List<Answer>> targetDPId
	);

}
