/*
 * Wraps a ChangeSource run on the document held by a RebeanApp, so a caller supplies the source
 * data providers, the target data source and optionally a DSO id map, then drives the run through
 * getDSOIdsMap, setDSOIdsMap and changeSource. Subclasses decide how parameters get answered: the
 * inner ChangeSource subclass forwards each resolveParameters callback to this class's abstract
 * method.
 */
package com.torvevia.rebean.wi.app;

import com.torvevia.rebean.wi.toolbox.impl.services.ChangeSource;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasourceinfo.DataSourceInfo;

import java.util.Map;

public abstract class ChangeSourceFacade implements IRebeanApplication
{
    /**
     * Non-static so that its constructor can read the enclosing app field and its callback can
     * reach the enclosing resolveParameters.
     */
    private class ChangeSourceStateful extends ChangeSource
    {

        protected ChangeSourceStateful(
                Iterable<DataProvider> sourceDPs,
                DataSourceInfo targetDSInfo,
                Map<String, String> dsoIdsMapOrNull)
        {
            // Context and document are read once, here, from the enclosing facade's app.
            super(
                    app.getContext(),
                    app.getDocument(),
                    sourceDPs,
                    targetDSInfo,
                    dsoIdsMapOrNull);
        }

        @Override
        protected void resolveParameters(
                DataProvider sourceDP,
                DataProvider targetDP)
        {
            // Forwards the callback so that subclasses of the facade, not of ChangeSource, supply
            // the parameter handling.
            ChangeSourceFacade.this.resolveParameters(
                    sourceDP,
                    targetDP);
        }
        
    }
    
    private static final ILogger LOGGER = LoggerFactory.getLogger(ChangeSourceFacade.class);
    
    private final RebeanApp app;
    private final ChangeSourceStateful changeSource;
    
    /**
     * Receives each source and target data provider pair that ChangeSource passes to its callback;
     * implementations answer the target's parameters.
     */
    protected abstract void resolveParameters(
            DataProvider sourceDP,
            DataProvider targetDP);
    
    public ChangeSourceFacade(
            RebeanApp app,
            Iterable<DataProvider> sourceDPs,
            DataSourceInfo targetDSInfo)
    {
        // No DSO id map is given, so null is passed through to ChangeSource.
        this(app,sourceDPs,targetDSInfo,null);
    }
    
    public ChangeSourceFacade(
                RebeanApp app,
                Iterable<DataProvider> sourceDPs,
                DataSourceInfo targetDSInfo,
                Map<String, String> dsoIdsMapOrNull)
    {
        Check.isNotNull(app,"app");
        // Must be set before the next line, because the ChangeSourceStateful constructor reads
        // app; swapping the two would read a null field.
        this.app = app;
        this.changeSource = new ChangeSourceStateful(sourceDPs,targetDSInfo,dsoIdsMapOrNull);
    }
    
    public Map<String,String> getDSOIdsMap()
    {
        LOGGER.log(Level.DEBUG,"getDSOIdsMap()");
        return this.changeSource.getDSOIdsMap();
    }
    
    public void setDSOIdsMap(Map<String,String> dsoIdsMap)
    {
        LOGGER.log(Level.DEBUG,"setDSOIdsMap()");
        this.changeSource.setDSOIdsMap(dsoIdsMap);
    }
    
    public void changeSource()
    {
        LOGGER.log(Level.DEBUG,"changeSource()");
        this.changeSource.changeSource();
    }
    
}
