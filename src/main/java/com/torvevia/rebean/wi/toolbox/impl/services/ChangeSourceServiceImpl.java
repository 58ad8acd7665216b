package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.toolbox.services.IChangeSourceService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.sap.sl.core.emf.util.Iterables;
import com.sap.sl.core.emf.util.Objects;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Service entry points for changing a document's data source. Every call builds a fresh anonymous
 * computation, so per-call state such as collected parameters never carries over between calls.
 */
public class ChangeSourceServiceImpl implements IChangeSourceService {
    private static final ILogger LOGGER = LoggerFactory.getLogger(ChangeSourceServiceImpl.class);

    /**
     * Always throws after optionally logging at ERROR, so it never returns normally. The message
     * goes through String.format, so a literal '%' in a message needs escaping.
     */
    private static void failwith(final String format, final Object... args) {
        final String message = String.format(format, args);
        if (LOGGER.isEnabled(Level.ERROR)) {
            LOGGER.log(Level.ERROR, message);
        }
        throw new RuntimeException(message);
    }

    /**
     * Returns the data providers in the order of dpIds, and a repeated id yields a repeated entry.
     * An id absent from the document is not skipped; its null lookup goes through nonNullOrThrow.
     */
    private static Iterable<DataProvider> getDataProvidersByIds(final IContext ctx, final IDocumentInstance doc, final Iterable<String> dpIds) {
        return new DocContextComputation<Void, Iterable<DataProvider>>(ctx, doc) {
            private Map<String, DataProvider> idsDPsMap() {
                final List<DataProvider> allDPs = getDataProviders();

                final Map<String, DataProvider> map = new TreeMap<String, DataProvider>();
                // If two providers share an id, the later one in getDataProviders overwrites the
                // earlier one.
                for (final DataProvider dp : allDPs) {
                    map.put(dp.getID(), dp);
                }
                return Collections.unmodifiableMap(map);
            }

            public Iterable<DataProvider> compute(final Void useless) {
                final Map<String, DataProvider> idsDPsMap = idsDPsMap();

                final List<DataProvider> dps = new ArrayList<DataProvider>();
                for (final String dpId : dpIds) {
                    final DataProvider dp = Objects.nonNullOrThrow(idsDPsMap.get(dpId));
                    dps.add(dp);
                }
                return dps;
            }
        }.compute(null);
    }

    @Override
    public final SuggestedDSOMapping getSuggestedDSOMapping(final IContext ctx, final IDocumentInstance doc, final Iterable<String> sourceDPIds, final DataSourceInfo targetDSInfo) {
        final Iterable<DataProvider> sourceDPs = getDataProvidersByIds(ctx, doc, sourceDPIds);
        // No caller mapping is passed. The DSO map read back in suggestedTargetDSOIdsMap comes
        // from the engine itself.
        return new ChangeSourceStateLessComputation<Void, SuggestedDSOMapping>(ctx, doc, sourceDPs, targetDSInfo, null /* no dsoIdsMapOrNull */) {

            // Suggesting a mapping must not reach parameter resolution. If the engine calls this,
            // the whole suggestion fails with a RuntimeException.
            @Override
            protected void doResolveParameters(final DataProvider sourceDP, final DataProvider targetDP) {
                // this is unexpected
                failwith("doResolveParameters should not be called by IChangeSourceService.getSuggestedDSOMapping");
            }

            private Map<String, String> dpIdsMap() {
                return changeSource().getDPIdsMap();
            }

            private Map<String, SuggestedTargetDSOId> suggestedTargetDSOIdsMap() {
                final Set<String> ambiguousSourceDSOIds = changeSource().getAmbiguousSourceDSOIds();
                final Map<String, String> dsoIdsMap = changeSource().getDSOIdsMap();

                final Map<String, SuggestedTargetDSOId> map = new TreeMap<String, SuggestedTargetDSOId>();

                for (final Map.Entry<String, String> entry : dsoIdsMap.entrySet()) {
                    final String sourceDSOId = entry.getKey();
                    final String targetDSOIdOrNull = entry.getValue();

                    // Only a mapped source object can be flagged ambiguous. An unmapped one gets
                    // no flag at all.
                    final boolean isAmbiguous = targetDSOIdOrNull != null && ambiguousSourceDSOIds.contains(sourceDSOId);

                    // Unmapped source objects are kept as keys with a null value, so the result
                    // still lists every source object. TreeMap accepts null values and orders the
                    // keys.
                    map.put(sourceDSOId, targetDSOIdOrNull != null ? SuggestedTargetDSOId.of(targetDSOIdOrNull, isAmbiguous) : null);
                }

                return map;
            }

            private Map<String, Set<String>> sourceQueryDPIdsMap() {
                return changeSource().getSourceQueryDPIdsMap();
            }

            @Override
            protected SuggestedDSOMapping doCompute(final Void useless) {
                // this just builds a result
                return SuggestedDSOMapping.of(dpIdsMap(), suggestedTargetDSOIdsMap(), sourceQueryDPIdsMap());
            }
        }.compute(null);
    }

    /**
     * Shared and stateless. It hands back the raw Parameter unchanged for callers that need no
     * richer type.
     */
    private static final NeededParameterFactory<Parameter> basicNeededParameterFactory = new NeededParameterFactory<Parameter>() {
        @Override
        public Parameter make(final NeededParameterInfo info) {
            return info.getNeededParameter();
        }
    };

    @Override
    public final List<ByDPId<List<Parameter>>> provideAnswersAndGetNeededParameters(//
            final IContext ctx,
            final IDocumentInstance doc,
            final Iterable<String> sourceDPIds, // one or more: IDs of the data (sub)sources of the document to be changed
            final DataSourceInfo targetDSInfo, // the universe, OLAP connection, etc.
            final Map<String, String> dsoIdsMap, // maps one or more OBJECT ids in the source query of the source data sources to the corresponding object ids the target data source.
            final List<ByDPId<List<Answer>>> allAnswersByDPIds // user's answers collected hitherto.
    ) {
        return provideAnswersAndGetNeededParameters(ctx, doc, sourceDPIds, targetDSInfo, dsoIdsMap, allAnswersByDPIds, basicNeededParameterFactory);
    }

    @Override
    public final <PARAMETER> List<ByDPId<List<PARAMETER>>> provideAnswersAndGetNeededParameters(//
            final IContext ctx,
            final IDocumentInstance doc,
            final Iterable<String> sourceDPIds, // one or more: IDs of the data (sub)sources of the document to be changed
            final DataSourceInfo targetDSInfo, // the universe, OLAP connection, etc.
            final Map<String, String> dsoIdsMap, // maps one or more OBJECT ids in the source query of the source data sources to the corresponding object ids the target data source.
            final List<ByDPId<List<Answer>>> allAnswersByDPIds, // user's answers collected hitherto.
            final NeededParameterFactory<PARAMETER> factory // a factory object (a visitor, in fact) that builds the more convenient type of "parameter"
    ) {
        final Iterable<DataProvider> sourceDPs = getDataProvidersByIds(ctx, doc, sourceDPIds);
        return new ChangeSourceStateLessComputation<Void, List<ByDPId<List<PARAMETER>>>>(ctx, doc, sourceDPs, targetDSInfo, dsoIdsMap) {

            private final List<ByDPId<List<PARAMETER>>> neededParametersByDPIds = new ArrayList<ByDPId<List<PARAMETER>>>();
            // Starts true, so a call that resolves no DP pair counts as fully resolved. Once any
            // pair needs parameters it stays false.
            private boolean allParametersFromAllDPsResolved = true; // <-- holds if in every source DP, no parameters are needed in the target DP

            // Answers are matched on the target DP id, not the source id. The first matching entry
            // wins and later duplicates are ignored.
            private List<Answer> getAnswers(final String targetDPId) {
                for (final ByDPId<List<Answer>> allAnswersByDPId : allAnswersByDPIds) {
                    if (targetDPId.equals(allAnswersByDPId.target)) {
                        return allAnswersByDPId.value;
                    }
                }
                return Collections.emptyList(); // user didn't provide any answers of this kind.
            }

            @Override
            protected void doResolveParameters(final DataProvider sourceDP, final DataProvider targetDP) {
                final List<Answer> answers = getAnswers(targetDP.getID());

                // Answers must be provided before the needed parameters are queried, so that
                // answered parameters can drop out of the needed list.
                provideAnswers(targetDP, answers);
                final List<Parameter> neededParameters = getNeededParameters(targetDP);

                final List<PARAMETER> returnedParameters = new ArrayList<PARAMETER>();
                for (final Parameter neededParameter : neededParameters) {
                    final NeededParameterInfo info = new NeededParameterInfo() {
                        @Override
                        public Parameter getNeededParameter() {
                            return neededParameter;
                        }

                        @Override
                        public DataProvider getTargetDataProvider() {
                            return targetDP;
                        }

                    };

                    final PARAMETER returnedParameter = factory.make(info);
                    returnedParameters.add(returnedParameter);
                }
                // An entry is added for every resolved pair, even one with an empty list, so
                // callers see each DP.
                neededParametersByDPIds.add(ByDPId.of(sourceDP.getID(), targetDP.getID(), returnedParameters));

                allParametersFromAllDPsResolved &= neededParameters.isEmpty();
            }

            @Override
            protected List<ByDPId<List<PARAMETER>>> doCompute(final Void useless) {
                /**
                 * We update the document only if ALL the parameters needed for resolving ALL the
                 * DPs have been resolved (i.e., if allParametersFromAllDPsResolved==true at the
                 * end of the loop).
                 */

                changeSource().duplicateQueries();

                // The flag is read only after duplicateQueries returns. Any resolution that
                // changes it must have happened by then.
                if (LOGGER.isEnabled(Level.INFO)) {
                    if (allParametersFromAllDPsResolved) {
                        LOGGER.log(Level.INFO, "provideAnswersAndGetNeededParameters: all parameters from all DPs are resolved");
                    } else {
                        LOGGER.log(Level.INFO, "provideAnswersAndGetNeededParameters: some parameters from some DPs are still unresolved");
                    }
                }

                // The dictionary, formats and workspace status are updated only when no DP still
                // needs parameters. Otherwise the document is left unchanged apart from what the
                // state restore undoes.
                if (allParametersFromAllDPsResolved) {
                    changeSource().updateDictionary();
                    applyFormat();
                    synchronizeWorkspaceStatus();

                    if (LOGGER.isEnabled(Level.INFO)) {
                        LOGGER.log(Level.INFO, "provideAnswersAndGetNeededParameters: document data source has been changed, document can be refreshed");
                    }
                }
                return neededParametersByDPIds;
            }

            // This depends on the flag's final value after doCompute. Rolling back lets the caller
            // answer the returned parameters and call again.
            @Override
            protected boolean doShouldTryToRestoreStateAfterSuccess() {
                // this impl restores the initial state iff some parameters have to be answered
                return !allParametersFromAllDPsResolved;
            }
        }.compute(null);
    }

    @Override
    public final SuggestedDSOMapping getSuggestedDSOMapping(final IContext ctx, final IDocumentInstance doc, final String sourceDPId, final DataSourceInfo targetDSInfo) {
        // The single-id form is just the list form with a one-element collection.
        final Iterable<String> sourceDPIds = Collections.singleton(sourceDPId);
        return getSuggestedDSOMapping(ctx, doc, sourceDPIds, targetDSInfo);
    }

    @Override
    public final ByDPId<List<Parameter>> provideAnswersAndGetNeededParameters(//
            final IContext ctx,
            final IDocumentInstance doc,
            final String sourceDPId, // ID of the data (sub)source of the document to be changed
            final DataSourceInfo targetDSInfo, // the universe, OLAP connection, etc.
            final Map<String, String> dsoIdsMap, // maps one or more OBJECT ids in the source query of the source data sources to the corresponding object ids the target data source.
            final ByDPId<List<Answer>> allAnswersByDPId // user's answers collected hitherto.
    ) {
        return provideAnswersAndGetNeededParameters(ctx, doc, sourceDPId, targetDSInfo, dsoIdsMap, allAnswersByDPId, basicNeededParameterFactory);
    }

    @Override
    public final <PARAMETER> ByDPId<List<PARAMETER>> provideAnswersAndGetNeededParameters(//
            final IContext ctx,
            final IDocumentInstance doc,
            final String sourceDPId, // ID of the data (sub)source of the document to be changed
            final DataSourceInfo targetDSInfo, // the universe, OLAP connection, etc.
            final Map<String, String> dsoIdsMap, // maps one or more OBJECT ids in the source query of the source data sources to the corresponding object ids the target data source.
            final ByDPId<List<Answer>> allAnswersByDPId, // user's answers collected hitherto.
            final NeededParameterFactory<PARAMETER> factory // a factory object (a visitor, in fact) that builds the more convenient type of "parameter"
    ) {
        // A null allAnswersByDPId fails here on field access. The target id must be present but is
        // not compared with anything in this method.
        Objects.nonNullOrThrow(sourceDPId);
        Objects.nonNullOrThrow(allAnswersByDPId.source);
        Objects.nonNullOrThrow(allAnswersByDPId.target);

        // The answers must belong to the same source DP that is being changed.
        if (!sourceDPId.equals(allAnswersByDPId.source)) {
            failwith("IChangeSourceService.provideAnswersAndGetNeededParameters: inconsistent sourceDPId='%s', ByDPId.source='%s'", sourceDPId, allAnswersByDPId.source);
        }

        final Iterable<String> sourceDPIds = Collections.singleton(sourceDPId);
        final List<ByDPId<List<Answer>>> allAnswersByDPIds = Collections.singletonList(allAnswersByDPId);

        final List<ByDPId<List<PARAMETER>>> parametersByDPIds = provideAnswersAndGetNeededParameters(ctx, doc, sourceDPIds, targetDSInfo, dsoIdsMap, allAnswersByDPIds, factory);

        // With one source DP, one entry is expected. Null means the computation produced none.
        final ByDPId<List<PARAMETER>> parametersByDPId = Iterables.anyOrNull(parametersByDPIds);
        if (parametersByDPId == null) {
            // this is unexpected
            failwith("IChangeSourceService.provideAnswersAndGetNeededParameters: returned an empty parametersByDPIds list");
        }
        // This is reached only with a non-null value, because failwith always throws.
        return parametersByDPId;
    }
}
