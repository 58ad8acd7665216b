/*
 * Runs a document computation on a ChangeSource engine built from the chosen source data
 * providers, the target data source info and an optional object-id map; the engine's
 * parameter-resolution callback is routed to the subclass's doResolveParameters, and
 * changeSource() lets subclasses query the engine.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasourceinfo.DataSourceInfo;

import java.util.Map;

/**
 * This <code>{@link ChangeSource}</code>-specific implementation of <code>{@link DocStateLessComputation}</code> is an abstract computation class. 
 */
abstract class ChangeSourceStateLessComputation<ARG, RESULT> extends DocStateLessComputation<ARG, RESULT, ChangeSource> // with ChangeSource engine
{
    private final Iterable<DataProvider> sourceDPs;

    private final DataSourceInfo targetDSInfo;

    /**
     * Null means no object mapping is supplied, as in the suggestion path; it is passed to the
     * engine unchanged.
     */
    private final Map<String, String> dsoIdsMapOrNull;

    protected ChangeSourceStateLessComputation(final IContext ctx, final IDocumentInstance doc, final Iterable<DataProvider> sourceDPs,
            final DataSourceInfo targetDSInfo, final Map<String, String> dsoIdsMapOrNull) {
        super(ctx, doc);
        this.sourceDPs = sourceDPs;
        this.targetDSInfo = targetDSInfo;
        this.dsoIdsMapOrNull = dsoIdsMapOrNull;
    }

    @Override
    protected final ChangeSource doMakeEngine() {
        // The anonymous subclass forwards each source/target provider pair the engine resolves to
        // doResolveParameters.
        return new ChangeSource(getContext(), getDocument(), this.sourceDPs, this.targetDSInfo, this.dsoIdsMapOrNull) {

            @Override
            protected void resolveParameters(final DataProvider sourceDP, final DataProvider targetDP) {
                doResolveParameters(sourceDP, targetDP);
            }
        };
    }

    protected final ChangeSource changeSource() {
        // subclasses impls are allowed to fetch the intrinsic ChangeSource engine
        return engine();
    }

    /**
     * Implementations may fail here when resolution is not expected, as getSuggestedDSOMapping
     * does.
     */
    protected abstract void doResolveParameters(final DataProvider sourceDP, final DataProvider targetDP);

}
