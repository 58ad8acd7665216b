package com.dranetor.reports.dsl.shared;

import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.dsl.DSLConnection;
import com.dranetor.reports.dsl.DSLLovInfoProvider;
import com.dranetor.reports.dsl.DSLParameterPropertyProvider;
import com.dranetor.reports.dsl.DSLTableInfoProvider;
import com.sap.sl.queryspec.QuerySpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory holding a DSLServiceProvider together with cached table info, LOV and parameter property providers.
 */

public class DSLServiceProviderFactory
{
    /**
     * UnitTests or Environments can register an implementation of a DSLSEssionFactory.
     * This method should only be called once during the class static initialisation in order
     * to ensure that threads using this class before another class ( for example the QueryDesignCommand )
     * have the correct implementation.
     */
    public synchronized static void setSessionFactoryClass(
            Class<? extends DSLSessionFactory> sessionFactoryClass)
    {
        // A second registration throws InternalError, and that includes a registration after
        // newSessionFactory has installed the default. A test override must therefore be
        // registered before the first DSLServiceProviderFactory is constructed.
        if (null != registeredFactoryClass)
        {
            throw new InternalError(
                    "DSLSessionFactory can only be initialized once");
        }
        registeredFactoryClass = sessionFactoryClass;
    }

    private synchronized static DSLSessionFactory newSessionFactory()
    {
        // This runs under the same class lock as setSessionFactoryClass, so checking and
        // installing the default happens as one step.
        if (null == registeredFactoryClass)
        {
            // use the default, if none has been initialized explicitly.
            setSessionFactoryClass(DSLSessionFactory.class);
        }
        try
        {
            // Every call builds a new session factory instance. The registered class needs an
            // accessible no-argument constructor; otherwise the call ends in InternalError.
            return registeredFactoryClass.newInstance();
        }
        catch (InstantiationException e)
        {
            throw new InternalError("DSLSessionFactory class "
                    + registeredFactoryClass + " failed to instantiate: " + e);
        }
        catch (IllegalAccessException e)
        {
            throw new InternalError(
                    "DSLSessionFactory class " + registeredFactoryClass
                            + "/constructor can not be accessed: " + e);
        }
    }

    private final List<DSLTableInfoProvider> tableInfoProviders = new ArrayList<DSLTableInfoProvider>();
    private DSLLovInfoProvider lovInfoProvider = null;
    private DSLParameterPropertyProvider paramPropertyProvider = null;
    private DSLServiceProvider serviceProvider;
    private static Class<? extends DSLSessionFactory> registeredFactoryClass = null;

    private final DSLSessionFactory sessionFactory;
    private final DSLTableInfoProviderBuilder tableInfoProvBuilder;

    protected DSLServiceProviderFactory()
    {
        tableInfoProvBuilder = new DSLTableInfoProviderBuilder();
        // Each factory keeps one session factory instance for its whole lifetime.
        sessionFactory = newSessionFactory();
    }

    /**
     * Provide an instance freshly created.
     */
    static public DSLServiceProviderFactory newInstance()
    {
        // The result always starts with empty caches and no service provider.
        return new DSLServiceProviderFactory();
    }

    /**
     * @return the embedded ServiceProvider; null until initServiceProvider() has been called
     */
    public DSLServiceProvider getServiceProvider()
    {
        return serviceProvider;
    }
    
    public IDSLServiceProvider getServiceProvider(QuerySpec qs)
    {
        if(qs == null)
            return getServiceProvider();
        
        // When a query spec is given, initServiceProvider must already have produced a provider
        // that is ready to serve.
        assert serviceProvider.isReadyToServe();
        
        return LeanDSLServiceProvider.create(serviceProvider, qs);
    }

    /**
     * Goes linear over Providers to find matching one. This is ok as long as we only have a few instances of
     * TableInfoProviders hold.
     */
    DSLTableInfoProvider findTableInfoProvider(DSLConnection conn, QuerySpec qs, boolean possiblyEnhanced)
    {
        for (DSLTableInfoProvider dProv : tableInfoProviders)
        {
            // The first compatible entry in list order wins. New entries go to index 0, so the
            // most recently added match is found first.
            if (dProv.isCompatible(conn.getValuesForSAPVariables(), qs, possiblyEnhanced))
            {
                return dProv;
            }
        }
        return null;
    }

    public DSLTableInfoProvider fetchTableInfoProvider(DSLConnection conn, QuerySpec qs)
            throws LogonFailureException
    {
        return fetchTableInfoProvider(conn, qs, tableInfoProvBuilder);
    }

    /**
     * Supply a TableInfoProvider. A new one is initialised, if none of my cached values is usable instead. It looks
     * first for a not validated instance to avoid discovering detailed informations directly. If none is present I
     * might have to do the effort.
     */
    DSLTableInfoProvider fetchTableInfoProvider(DSLConnection conn, QuerySpec qs, DSLTableInfoProviderBuilder builder)
            throws LogonFailureException
    {
        //try undiscovered table info first
        DSLTableInfoProvider dProv = findTableInfoProvider(conn, qs, false);
        // A provider matching without the possiblyEnhanced allowance is returned as is, and
        // nothing is added to the list.
        if (dProv != null)
        {
            return dProv;
        }
        //valid table info is a fallback
        dProv = findTableInfoProvider(conn, qs, true);
        // A match found only with possiblyEnhanced is not reused directly. It is copied, and the
        // copy becomes the new cached entry.
        if (dProv == null)
        {
            // Construct a new provider ...
            dProv = builder.create(conn, qs);

        }
        else
        {
            // Construct a second one but refer to the discoveries first created in dProv 
            dProv = DSLTableInfoProvider.copyUsingValidatedQuerySpec(dProv);
        }
        // ... and save it
        tableInfoProviders.add(0, dProv);
        // Every miss adds one entry to the front of the list. Only clearTableInfoProviders ever
        // shrinks it.
        return dProv;
    }

    public void clearTableInfoProviders()
    {
        tableInfoProviders.clear();
    }


    /**
     * Retrieve a potentially cached DSLLovInfoProvider. The cache has a one element strategy only. This is adequate
     * for current QueryEngine call convetions, as explained in the DSLLovInfoProvider comment.
     */
    public DSLLovInfoProvider fetchLovInfoProvider(DSLConnection conn, QuerySpec qs)
    {
        // This is a single-entry cache. An entry that is incompatible with the connection's SAP
        // variable values or with the query spec is dropped and rebuilt.
        if (lovInfoProvider == null 
                || !lovInfoProvider.isCompatible(conn.getValuesForSAPVariables(), qs))
        {
            // remove potential old one with other query spec.
            lovInfoProvider = null;
        }
        
        if (lovInfoProvider == null)
        {
            lovInfoProvider = DSLLovInfoProvider.create(conn, qs);
        }
        return lovInfoProvider;
    }

    void clearLovInfoProvider()
    {
        lovInfoProvider = null;
    }

    /**
     * Factory method for accessing lazy property metadata for a parameter (DSL world call this a "Prompt")
     */
    public DSLParameterPropertyProvider fetchParameterPropertyProvider()
    {
        if (paramPropertyProvider == null)
        {
            // The provider is built once from the current serviceProvider. It is kept even if
            // initServiceProvider later replaces that provider, until
            // clearParameterPropertyProvider resets it.
            assert serviceProvider != null && serviceProvider.isReadyToServe();
            paramPropertyProvider = new DSLParameterPropertyProvider(serviceProvider);
        }
        return paramPropertyProvider;
    }

    void clearParameterPropertyProvider()
    {
        paramPropertyProvider = null;
    }

    /**
     * This method initializes an embedd ServiceProvider using the given Logon Parameters, unless one is ready to serve
     */
    public DSLServiceProvider initServiceProvider(DSLLogonParameters logonParameters)
    {
        assert logonParameters != null;

        // A provider that is not ready to serve is replaced rather than reused. Cached table, LOV
        // and parameter providers are not cleared here.
        if(serviceProvider == null || !serviceProvider.isReadyToServe()){
            this.serviceProvider = createServiceProvider(logonParameters);
        }
        return serviceProvider;
    }

    /**
     * @return the implementation for the session to use
     */
    public DSLSessionFactory getSessionFactory()
    {
        return sessionFactory;
    }

    /**
     * For use in test cases, others should use initServiceProvider() to acquire one and rely on it for caching
     */
    public DSLServiceProvider createServiceProvider(DSLLogonParameters logonParameters)
    {
        // BICS and HANA both map to the transient universe provider. Any other connection type,
        // including null, ends in CrystalIllegalArgumentException.
        if (logonParameters.connType == DSLConnectionType.DSL)
        {
            return new DSLNormalUniverseServiceProvider(this, logonParameters);
        }
        else if (logonParameters.connType == DSLConnectionType.BICS)
        {
            return new DSLTransientUniverseServiceProvider(this, logonParameters);
        }
        else if (logonParameters.connType == DSLConnectionType.HANA)
        {
            return new DSLTransientUniverseServiceProvider(this, logonParameters);
        }
        else if (logonParameters.connType == DSLConnectionType.PQUERY)
        {
            return new DSLPQueryServiceProvider(this, logonParameters);
        }

        throw new CrystalIllegalArgumentException("JRC00004623");
    }

    /**
     * All tests instantiations go via a construction of this instance. If for any reasons
     * ( like automization of a test system) it is necessary to replace the construction of a DSLTableInforProvider
     * object then this is the place. Use the DSLServiceProviderFactory, to supply the anonymous sublcass.
     * Never pull the switch of this class itself!
     */
    static class DSLTableInfoProviderBuilder
    {
        /**
         * fetchTableInfoProvider(conn, qs) creates providers only through this method. Passing a
         * subclass to the three-argument overload replaces that creation.
         */
        DSLTableInfoProvider create(DSLConnection conn, QuerySpec qs)
                throws LogonFailureException
        {
            return DSLTableInfoProvider.create(conn, qs);
        }
    }
}
