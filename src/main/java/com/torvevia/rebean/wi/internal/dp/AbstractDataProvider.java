/*
 * Adapts an engine DataProvider to the legacy rebean DataProvider interface; the provider sits in
 * the last wrapper slot, with the context and document in front of it. Simple getters read
 * straight from the wrapped provider, while operations that need the engine look up the contextual
 * data provider, workspace or result set service for this wrapper's context through Core. Results
 * such as data sources, parameter values, record sets and views come back as further wrappers
 * built through Rebean3 with the same context and document. Several methods throw
 * NotImplementedException whenever they are called.
 */
package com.torvevia.rebean.wi.internal.dp;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.CSVView;
import com.torvevia.rebean.wi.CharacterView;
import com.torvevia.rebean.wi.DPExpression;
import com.torvevia.rebean.wi.DataProviderFeature;
import com.torvevia.rebean.wi.DataSource;
import com.torvevia.rebean.wi.DataSourceParameterValues;
import com.torvevia.rebean.wi.Feature;
import com.torvevia.rebean.wi.PromptOrder;
import com.torvevia.rebean.wi.Query;
import com.torvevia.rebean.wi.QueryContainer;
import com.torvevia.rebean.wi.QueryNode;
import com.torvevia.rebean.wi.Recordset;
import com.torvevia.rebean.wi.internal.ParametersHelper;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.ds.WIDataSource;
import com.torvevia.rebean.wi.internal.ds.WIDataSourceParametersValues;
import com.torvevia.rebean.wi.internal.viewing.views.WICsvView;
import com.torvevia.rebean.wi.internal.viewing.views.WIDPXmlView;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.CancelMode;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.queryexecutionplan.NativeQueryNode;
import com.sap.sl.queryexecutionplan.QueryExecutionPlan;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.SamplingMode;
import com.sap.sl.resultset.ResultNode;
import com.sap.sl.resultset.service.ResultSetService;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.resultset.service.ResultSetContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.service.WorkspaceService;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * The three slot types match the positions read by getCtx, getDoc and getWrapped: 0, 1 and the
 * last, which is 2.
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, DataProvider.class })
public class AbstractDataProvider extends AbstractContextedObjectWrapper<DataProvider, AbstractDataProvider> implements com.torvevia.rebean.wi.DataProvider {

    // Typed variant for subclasses: K narrows getWrapped to a specific engine provider type. The
    // cast is not checked at run time, so a wrong type fails only where the caller uses the
    // result.
    public abstract static class T<K extends DataProvider> extends AbstractDataProvider {

        protected T() {
        }

        @Override
        public K getWrapped() {
            return (K) super.getWrapped();
        }

    }

    protected AbstractDataProvider() {
    }

    // //////////////////////////////////////////////////////////////////////////
    // PUBLIC INTERFACE
    // //////////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    public String getID_2() {
        return getWrapped().getID();
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return getWrapped().getName();
    }

    /**
     * {@inheritDoc}
     */
    public void setName(String name) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public Date getDate() {
        // The legacy date is the provider's last refresh date.
        return getWrapped().getRefreshDate();
    }

    /**
     * {@inheritDoc}
     */
    public int getDuration() {
        return getWrapped().getDuration();
    }

    /**
     * {@inheritDoc}
     */
    public int getRowCount() {
        return getWrapped().getRowCount();
    }

    /**
     * {@inheritDoc}
     */
    public void cancelQuery() {
        // The cancel request goes to the document's workspace, looked up on each call, with
        // RESTORE_RESULT as the cancel mode.
        WorkspaceService workspaceService = Core.getService(WorkspaceContextualService.class, getCtx());
        workspaceService.cancel(getWorkSpace(), CancelMode.RESTORE_RESULT);
    }

    /**
     * {@inheritDoc}
     */
    public DataSource getDataSource() {
        DataProviderService dpService = Core.getService(DataProviderContextualService.class, getCtx());
        // The engine data source is wrapped with this wrapper's context and document, so the
        // result shares them.
        return Rebean3.getSimpleWrapper(WIDataSource.class, getCtx(), getDoc(), dpService.getDataSource(getWrapped()));
    }

    /**
     * {@inheritDoc}
     */
    public void runQuery() {
        // Running the query is delegated to the contextual data provider service for this context.
        DataProviderService dpcService = (DataProviderService) Core.getService(DataProviderContextualService.class, getCtx());
        dpcService.run(getWrapped());
    }

    /**
     * {@inheritDoc}
     */
    public void executeQuery() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * {@inheritDoc}
     */
    public void generateQuery() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    // Counts flows as the NativeQueryNode objects found anywhere in the query execution plan;
    // eAllContents walks every descendant of the plan but not the plan itself. A plan holding two
    // native query nodes gives 2, and a plan with none gives 0.
    public int getFlowCount() {
        DataProviderService dpService = Core.getService(DataProviderContextualService.class, getCtx());
        QueryExecutionPlan qep = dpService.getQueryExecutionPlan(getWrapped(), false);
        TreeIterator<EObject> it = qep.eAllContents();
        int count = 0;
        while (it.hasNext()) {
            EObject o = it.next();
            if (o instanceof NativeQueryNode)
                count++;
        }
        return count;
    }

    public boolean isPartialResult() {
        return getWrapped().isPartialResult();
    }

    // Any sampling mode other than NONE counts as sampled; a null mode is also reported as
    // sampled, because NONE.equals(null) is false.
    public boolean isSampledData() {
        DataProviderService dpService = Core.getService(DataProviderContextualService.class, getCtx());
        QuerySpec qSpec = dpService.getQuerySpec(getWrapped());
        if (SamplingMode.NONE.equals(qSpec.getQueryParameters().getSamplingMode()))
            return false;
        return true;
    }

    public PromptOrder getPromptOrder(boolean removeDuplicateQuestions) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public Query getQuery() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public QueryContainer getCombinedQueries() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public QueryContainer copyCombinedQueries(QueryContainer qc) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public void removeCombinedQueries() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    // Fixed at false; the combined-query accessors around it throw NotImplementedException.
    public boolean hasCombinedQueries() {
        return false;
    }

    public QueryNode getQueryNode(String ID) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    // Only DataProviderFeature.REFRESH is reported as supported. Every other feature, including
    // null (which fails the instanceof test), gives false.
    public boolean isSupported(Feature feature) {
        if ((feature instanceof DataProviderFeature) && (feature.equals(DataProviderFeature.REFRESH)))
            return true;
        return false;
    }

    public void purge() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    // Does nothing when called.
    public void clearContexts() {
    }

    public DataSourceParameterValues getDataSourceParameterValues() {
        WorkspaceContextualService workspaceService = Core.getService(WorkspaceContextualService.class, getCtx());
        List<Parameter> parameters = workspaceService.getParametersList(getWorkSpace());
        // Keeps only the key-date parameters tied to this provider's ID, taken from the
        // workspace's full parameter list; the third argument is passed as null.
        List<Parameter> keyDates = ParametersHelper.filterKeyDateParameters(parameters, getWrapped().getID(), null);
        return Rebean3.getSimpleWrapper(WIDataSourceParametersValues.class, getCtx(), getDoc(), keyDates);
    }

    public String getSource() {
        // Derived from getDataSource, so each call repeats its service lookup and wrapping before
        // the name is read.
        return getDataSource().getName();
    }

    public Recordset getResult(int flowIndex) {
        ResultSetService resultSetService = Core.getService(ResultSetContextualService.class, getCtx());
        // flowIndex selects the flow whose results are fetched; the third argument is passed as
        // null.
        ResultNode resultNode = resultSetService.getResults(getWrapped(), flowIndex, null);
        WIRecordSet rs = Rebean3.getPoolManager().getSimpleWrapper(WIRecordSet.class, getCtx(), getDoc(), resultNode);
        // Callers receive the record set only after initLoad has run on it.
        rs.initLoad();
        return rs;
    }

    public CSVView getResultAsCSV(int flowIndex) {
        // The view is built through the pool manager directly because it takes the flow index and
        // the provider as extra wrapped values after the context and document.
        return Rebean3.getPoolManager().getSimpleWrapper(WICsvView.class, getCtx(), getDoc(), flowIndex, getWrapped());
    }

    public CharacterView getResultAsXML(int flowIndex) {
        return Rebean3.getPoolManager().getSimpleWrapper(WIDPXmlView.class, getCtx(), getDoc(), flowIndex, getWrapped());
    }

    public CharacterView getResultAsXML() {
        // Passes -1 where the other overload passes a flow index; how WIDPXmlView reads that value
        // decides what this view contains.
        return Rebean3.getPoolManager().getSimpleWrapper(WIDPXmlView.class, getCtx(), getDoc(), -1, getWrapped());
    }

    public void purge(boolean purgePromptValues) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public Set getDependents() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public DPExpression[] getResultExpressions() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public String getSourceName() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public Set getSources() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isIgnoredForRefresh() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isQuerySubmitted() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

}
