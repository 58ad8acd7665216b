/*
 * Client-side stub for the plugin distribution service that turns each remote operation into a
 * reflective dispatch: the method packs its arguments into an Object array and hands that array, a
 * cached java.lang.reflect.Method constant and the current context map to an IProxyHandler.
 * Whatever the handler returns is cast or unboxed back to the declared return type. The Method
 * constants are resolved once, in the static initializer, for the generic CORBA object operations
 * and for the plugin download and info operations. The plugin operations come in plain,
 * platform-taking and version-plus-platform forms. The handler and context are per-instance state,
 * and the context is read again on every call.
 */
package com.dranetor.sdk.occa.pluginmgr.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionEx;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionVerOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.Context;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.ExceptionList;
import com.dranetor.thirdparty.org.omg.CORBA.NVList;
import com.dranetor.thirdparty.org.omg.CORBA.NamedValue;
import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.CORBA.Request;
import com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.lang.reflect.Method;
import java.util.Map;

// Forwards every call to the proxy handler; oca_abuse is passed on, anything else is rethrown unchecked.
class _PluginDistributionVerProxy
    implements PluginDistributionVerOperations, PluginDistributionEx, IDLEntity
{

    /**
     * Builds a proxy with no caller context; IProxyHandler.NO_CONTEXT is what gets passed to the
     * handler until setContext replaces it.
     */
    _PluginDistributionVerProxy(IProxyHandler ihandler)
    {
        m_handler = ihandler;
        m_context = IProxyHandler.NO_CONTEXT;
    }

    /**
     * Stores the caller's map by reference, so later changes the caller makes to that map are seen
     * by every call this proxy makes.
     */
    _PluginDistributionVerProxy(IProxyHandler ihandler, Map map)
    {
        m_handler = ihandler;
        m_context = map;
    }

    /**
     * Returns the live map reference held in m_context, not a snapshot, so mutating it changes
     * what subsequent calls send to the handler.
     */
    public Map getContext()
    {
        return m_context;
    }

    /**
     * Replaces the context for all calls made after this one; a call already inside
     * m_handler.invoke has already read the old value.
     */
    public void setContext(Map map)
    {
        m_context = map;
    }

    /**
     * The four arguments go into the array in the same order as the Class list used to look up
     * CREATE_REQUEST, because the handler receives them positionally alongside that Method.
     */
    public Request _create_request(Context context, String operation, NVList nvlist, NamedValue namedvalue)
    {
        Object params[] = {
            context, operation, nvlist, namedvalue
        };
        try
        {
            // The handler is given the Method constant rather than a name string, which is how it
            // tells the two _create_request overloads apart.
            Object result = m_handler.invoke(CREATE_REQUEST, params, m_context);
            return (Request)result;
        }
        catch(Exception exception)
        {
            // The cast relies on the handler raising only unchecked exceptions for this operation;
            // a checked exception would instead fail the cast with a ClassCastException. A
            // ClassCastException from the result cast above is itself caught here and rethrown
            // unchanged.
            throw (RuntimeException)exception;
        }
    }

    /**
     * Same operation name as the four-argument form but dispatched through
     * CREATE_REQUEST_WITH_LISTS, whose six-entry Class list includes ExceptionList and
     * ContextList.
     */
    public Request _create_request(Context context, String operation, NVList nvlist, NamedValue namedvalue, ExceptionList exceptionlist, ContextList contextlist)
    {
        Object params[] = {
            context, operation, nvlist, namedvalue, exceptionlist, contextlist
        };
        try
        {
            Object result = m_handler.invoke(CREATE_REQUEST_WITH_LISTS, params, m_context);
            return (Request)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {
        try
        {
            // No-argument operations pass null for the parameter array, mirroring the null Class
            // list used when DUPLICATE was resolved.
            Object result = m_handler.invoke(DUPLICATE, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public DomainManager[] _get_domain_managers()
    {
        try
        {
            // The result is cast directly to DomainManager[]; a null result from the handler
            // passes through as null, since casting null never fails.
            Object result = m_handler.invoke(GET_DOMAIN_MANAGERS, null, m_context);
            return (DomainManager[])result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
    {
        try
        {
            Object result = m_handler.invoke(GET_INTERFACE_DEF, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public Policy _get_policy(int policyType)
    {
        // The int is boxed because an Object[] cannot hold primitives; the Method constant
        // declares Integer.TYPE, and reflective dispatch expects primitive arguments wrapped this
        // way.
        Object params[] = {
            new Integer(policyType)
        };
        try
        {
            Object result = m_handler.invoke(GET_POLICY, params, m_context);
            return (Policy)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public int _hash(int maximum)
    {
        Object params[] = {
            new Integer(maximum)
        };
        try
        {
            Object result = m_handler.invoke(HASH, params, m_context);
            // Unboxing a null result throws NullPointerException inside the try, which the catch
            // below rethrows as-is because it is already a RuntimeException.
            return((Integer)result).intValue();
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean _is_a(String repositoryId)
    {
        Object params[] = {
            repositoryId
        };
        try
        {
            Object result = m_handler.invoke(IS_A, params, m_context);
            // The handler's answer must be a Boolean; the repository id string is forwarded
            // untouched, including null.
            return((Boolean)result).booleanValue();
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object object)
    {
        Object params[] = {
            object
        };
        try
        {
            Object result = m_handler.invoke(IS_EQUIVALENT, params, m_context);
            // The other object reference is forwarded as the single parameter, matching the
            // one-entry Class list for IS_EQUIVALENT.
            return((Boolean)result).booleanValue();
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean _non_existent()
    {
        try
        {
            Object result = m_handler.invoke(NON_EXISTENT, null, m_context);
            // Same unboxing rule as _is_a: a non-Boolean or null result surfaces as an unchecked
            // exception from this method.
            return((Boolean)result).booleanValue();
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public void _release()
    {
        try
        {
            // Any value the handler returns is discarded because _release is void.
            m_handler.invoke(RELEASE, null, m_context);
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public Request _request(String operation)
    {
        Object params[] = {
            operation
        };
        try
        {
            Object result = m_handler.invoke(REQUEST, params, m_context);
            return (Request)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy policies[], SetOverrideType overrideType)
    {
        // The policies array is stored as one element of params, not spread out, so params has
        // exactly two entries to match the Policy[] and SetOverrideType parameter types.
        Object params[] = {
            policies, overrideType
        };
        try
        {
            Object result = m_handler.invoke(SET_POLICY_OVERRIDE, params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * First of the plugin operations; unlike the CORBA object methods above, these declare
     * oca_abuse and give it its own catch clause.
     */
    public boolean downloadPlugin(String pluginName, PluginListener plugin)
        throws oca_abuse
    {
        Object params[] = {
            pluginName, plugin
        };
        try
        {
            // Resolved against PluginDistributionOperations in the static initializer, so the
            // handler sees the base-interface Method even though this class implements the Ver
            // interface.
            Object result = m_handler.invoke(DOWNLOAD_PLUGIN, params, m_context);
            return((Boolean)result).booleanValue();
        }
        catch(oca_abuse abuse)
        {
            // This clause must stay ahead of catch Exception; placed after it, Java would reject
            // it as unreachable and the checked exception would fall into the unchecked cast path.
            throw abuse;
        }
        catch(Exception exception)
        {
            // Any other failure, including NullPointerException from unboxing a null result,
            // leaves through this rethrow.
            throw (RuntimeException)exception;
        }
    }

    public boolean downloadPluginByType(short pluginType, PluginListener plugin)
        throws oca_abuse
    {
        // The short is boxed as Short so it lines up with the Short.TYPE entry in
        // DOWNLOAD_PLUGIN_BY_TYPE's parameter list.
        Object params[] = {
            new Short(pluginType), plugin
        };
        try
        {
            Object result = m_handler.invoke(DOWNLOAD_PLUGIN_BY_TYPE, params, m_context);
            return((Boolean)result).booleanValue();
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean downloadPluginByTypeEx(Platform platform, short pluginType, PluginListener plugin)
        throws oca_abuse
    {
        // Argument order platform, type, listener must match the Class list for
        // DOWNLOAD_PLUGIN_BY_TYPE_EX exactly; swapping entries would hand the handler values under
        // the wrong parameter positions.
        Object params[] = {
            platform, new Short(pluginType), plugin
        };
        try
        {
            Object result = m_handler.invoke(DOWNLOAD_PLUGIN_BY_TYPE_EX, params, m_context);
            return((Boolean)result).booleanValue();
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean downloadPluginByTypeVer(int version, Platform platform, short pluginType, PluginListener plugin)
        throws oca_abuse
    {
        // Example: downloadPluginByTypeVer(3, p, (short) 7, l) builds {Integer 3, p, Short 7, l},
        // aligned with {int, Platform, short, PluginListener} in DOWNLOAD_PLUGIN_BY_TYPE_VER.
        Object params[] = {
            new Integer(version), platform, new Short(pluginType), plugin
        };
        try
        {
            // The version-taking variants are resolved against PluginDistributionVerOperations,
            // while the platform-only ones use PluginDistributionExOperations.
            Object result = m_handler.invoke(DOWNLOAD_PLUGIN_BY_TYPE_VER, params, m_context);
            return((Boolean)result).booleanValue();
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean downloadPluginEx(Platform platform, String pluginName, PluginListener plugin)
        throws oca_abuse
    {
        // Platform comes before the plugin name here, the reverse of neither; the order follows
        // the Class list of DOWNLOAD_PLUGIN_EX.
        Object params[] = {
            platform, pluginName, plugin
        };
        try
        {
            Object result = m_handler.invoke(DOWNLOAD_PLUGIN_EX, params, m_context);
            return((Boolean)result).booleanValue();
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean downloadPluginVer(int version, Platform platform, String pluginName, PluginListener plugin)
        throws oca_abuse
    {
        // Version leads, then platform, name and listener, matching DOWNLOAD_PLUGIN_VER.
        Object params[] = {
            new Integer(version), platform, pluginName, plugin
        };
        try
        {
            Object result = m_handler.invoke(DOWNLOAD_PLUGIN_VER, params, m_context);
            return((Boolean)result).booleanValue();
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Void and parameterless, so it passes null params and ignores the handler's result; only
     * unchecked exceptions can leave it.
     */
    public void free()
    {
        try
        {
            m_handler.invoke(FREE, null, m_context);
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String getPluginInfo(String pluginName)
        throws oca_abuse
    {
        Object params[] = {
            pluginName
        };
        try
        {
            Object result = m_handler.invoke(GET_PLUGIN_INFO, params, m_context);
            // A null result is returned as null, since the String cast accepts it; a result of any
            // other type fails the cast and is rethrown from the catch below.
            return (String)result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String getPluginInfoByType(short pluginType)
        throws oca_abuse
    {
        // Single boxed Short, matching the one Short.TYPE entry for GET_PLUGIN_INFO_BY_TYPE.
        Object params[] = {
            new Short(pluginType)
        };
        try
        {
            Object result = m_handler.invoke(GET_PLUGIN_INFO_BY_TYPE, params, m_context);
            return (String)result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String getPluginInfoByTypeEx(Platform platform, short pluginType)
        throws oca_abuse
    {
        // Two entries, platform then boxed type, in the order of GET_PLUGIN_INFO_BY_TYPE_EX's
        // Class list.
        Object params[] = {
            platform, new Short(pluginType)
        };
        try
        {
            Object result = m_handler.invoke(GET_PLUGIN_INFO_BY_TYPE_EX, params, m_context);
            return (String)result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String getPluginInfoByTypeVer(int version, Platform platform, short pluginType)
        throws oca_abuse
    {
        // Three entries: boxed version, platform, boxed type.
        Object params[] = {
            new Integer(version), platform, new Short(pluginType)
        };
        try
        {
            Object result = m_handler.invoke(GET_PLUGIN_INFO_BY_TYPE_VER, params, m_context);
            return (String)result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String getPluginInfoEx(Platform platform, String pluginName)
        throws oca_abuse
    {
        // Platform first, then the name, as resolved for GET_PLUGIN_INFO_EX.
        Object params[] = {
            platform, pluginName
        };
        try
        {
            Object result = m_handler.invoke(GET_PLUGIN_INFO_EX, params, m_context);
            return (String)result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String getPluginInfoVer(int version, Platform platform, String pluginName)
        throws oca_abuse
    {
        // Boxed version, platform, then name, mirroring GET_PLUGIN_INFO_VER.
        Object params[] = {
            new Integer(version), platform, pluginName
        };
        try
        {
            Object result = m_handler.invoke(GET_PLUGIN_INFO_VER, params, m_context);
            return (String)result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String[] getPluginInfos(plugin_category category)
        throws oca_abuse
    {
        Object params[] = {
            category
        };
        try
        {
            // The category object is forwarded as the only parameter, and the whole array comes
            // back from the handler.
            Object result = m_handler.invoke(GET_PLUGIN_INFOS, params, m_context);
            // Cast straight to String[]; a null result becomes a null return, so callers should
            // not assume an empty array.
            return (String[])result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String[] getPluginInfosEx(Platform platform, plugin_category category)
        throws oca_abuse
    {
        // Platform and category in that order, matching GET_PLUGIN_INFOS_EX.
        Object params[] = {
            platform, category
        };
        try
        {
            Object result = m_handler.invoke(GET_PLUGIN_INFOS_EX, params, m_context);
            return (String[])result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public String[] getPluginInfosVer(int version, Platform platform, plugin_category category)
        throws oca_abuse
    {
        // Boxed version, platform, category, matching GET_PLUGIN_INFOS_VER.
        Object params[] = {
            new Integer(version), platform, category
        };
        try
        {
            Object result = m_handler.invoke(GET_PLUGIN_INFOS_VER, params, m_context);
            return (String[])result;
        }
        catch(oca_abuse abuse)
        {
            throw abuse;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Receives every call; it is set only in the constructors and never replaced afterwards.
     */
    private IProxyHandler m_handler;
    /**
     * Passed as the third argument of each invoke; it may be NO_CONTEXT or a caller-owned map.
     */
    private Map m_context;
    /**
     * Each constant identifies one interface method for the handler; they are resolved once per
     * class load and shared by all instances.
     */
    private static final Method CREATE_REQUEST;
    private static final Method CREATE_REQUEST_WITH_LISTS;
    private static final Method DUPLICATE;
    private static final Method GET_DOMAIN_MANAGERS;
    private static final Method GET_INTERFACE_DEF;
    private static final Method GET_POLICY;
    private static final Method HASH;
    private static final Method IS_A;
    private static final Method IS_EQUIVALENT;
    private static final Method NON_EXISTENT;
    private static final Method RELEASE;
    private static final Method REQUEST;
    private static final Method SET_POLICY_OVERRIDE;
    private static final Method DOWNLOAD_PLUGIN;
    private static final Method DOWNLOAD_PLUGIN_BY_TYPE;
    private static final Method DOWNLOAD_PLUGIN_BY_TYPE_EX;
    private static final Method DOWNLOAD_PLUGIN_BY_TYPE_VER;
    private static final Method DOWNLOAD_PLUGIN_EX;
    private static final Method DOWNLOAD_PLUGIN_VER;
    private static final Method FREE;
    private static final Method GET_PLUGIN_INFO;
    private static final Method GET_PLUGIN_INFO_BY_TYPE;
    private static final Method GET_PLUGIN_INFO_BY_TYPE_EX;
    private static final Method GET_PLUGIN_INFO_BY_TYPE_VER;
    private static final Method GET_PLUGIN_INFO_EX;
    private static final Method GET_PLUGIN_INFO_VER;
    private static final Method GET_PLUGIN_INFOS;
    private static final Method GET_PLUGIN_INFOS_EX;
    private static final Method GET_PLUGIN_INFOS_VER;

    /**
     * Runs once, when the class is initialized, before any proxy method can use the constants.
     */
    static 
    {
        // Each lookup names the declaring interface, the method name and the exact parameter
        // types; a null Class list is used for methods that take no arguments.
        CREATE_REQUEST = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {
            com.dranetor.thirdparty.org.omg.CORBA.Context.class, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.NVList.class, com.dranetor.thirdparty.org.omg.CORBA.NamedValue.class
        });
        // Same name as CREATE_REQUEST, so only the longer Class list makes this a separate Method.
        CREATE_REQUEST_WITH_LISTS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {
            com.dranetor.thirdparty.org.omg.CORBA.Context.class, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.NVList.class, com.dranetor.thirdparty.org.omg.CORBA.NamedValue.class, com.dranetor.thirdparty.org.omg.CORBA.ExceptionList.class, com.dranetor.thirdparty.org.omg.CORBA.ContextList.class
        });
        // The CORBA object methods from here through SET_POLICY_OVERRIDE are all resolved against
        // the CORBA Object interface.
        DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
        GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
        GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
        // Primitive parameters are declared with Integer.TYPE or Short.TYPE, which is why the
        // proxy methods box int and short arguments.
        GET_POLICY = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] {
            Integer.TYPE
        });
        HASH = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] {
            Integer.TYPE
        });
        IS_A = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] {
            java.lang.String.class
        });
        IS_EQUIVALENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] {
            com.dranetor.thirdparty.org.omg.CORBA.Object.class
        });
        NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
        RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
        REQUEST = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] {
            java.lang.String.class
        });
        SET_POLICY_OVERRIDE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] {
            com.dranetor.thirdparty.org.omg.CORBA.Policy[].class, com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType.class
        });
        // The plain plugin operations are looked up on PluginDistributionOperations.
        DOWNLOAD_PLUGIN = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionOperations.class, "downloadPlugin", new Class[] {
            java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener.class
        });
        DOWNLOAD_PLUGIN_BY_TYPE = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionOperations.class, "downloadPluginByType", new Class[] {
            Short.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener.class
        });
        // Platform-taking variants come from PluginDistributionExOperations.
        DOWNLOAD_PLUGIN_BY_TYPE_EX = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExOperations.class, "downloadPluginByTypeEx", new Class[] {
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, Short.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener.class
        });
        // Version-taking variants come from PluginDistributionVerOperations and put the int
        // version first.
        DOWNLOAD_PLUGIN_BY_TYPE_VER = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionVerOperations.class, "downloadPluginByTypeVer", new Class[] {
            Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, Short.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener.class
        });
        DOWNLOAD_PLUGIN_EX = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExOperations.class, "downloadPluginEx", new Class[] {
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener.class
        });
        DOWNLOAD_PLUGIN_VER = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionVerOperations.class, "downloadPluginVer", new Class[] {
            Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener.class
        });
        // Looked up with a null Class list because free takes no arguments.
        FREE = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionOperations.class, "free", null);
        GET_PLUGIN_INFO = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionOperations.class, "getPluginInfo", new Class[] {
            java.lang.String.class
        });
        GET_PLUGIN_INFO_BY_TYPE = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionOperations.class, "getPluginInfoByType", new Class[] {
            Short.TYPE
        });
        GET_PLUGIN_INFO_BY_TYPE_EX = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExOperations.class, "getPluginInfoByTypeEx", new Class[] {
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, Short.TYPE
        });
        GET_PLUGIN_INFO_BY_TYPE_VER = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionVerOperations.class, "getPluginInfoByTypeVer", new Class[] {
            Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, Short.TYPE
        });
        GET_PLUGIN_INFO_EX = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExOperations.class, "getPluginInfoEx", new Class[] {
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, java.lang.String.class
        });
        GET_PLUGIN_INFO_VER = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionVerOperations.class, "getPluginInfoVer", new Class[] {
            Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, java.lang.String.class
        });
        // The plugin_category type is resolved from PluginDistributionPackage, while Platform
        // comes from PluginDistributionExPackage.
        GET_PLUGIN_INFOS = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionOperations.class, "getPluginInfos", new Class[] {
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category.class
        });
        GET_PLUGIN_INFOS_EX = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExOperations.class, "getPluginInfosEx", new Class[] {
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category.class
        });
        // Last lookup; every field declared above is assigned exactly once in this block, as
        // static final requires.
        GET_PLUGIN_INFOS_VER = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionVerOperations.class, "getPluginInfosVer", new Class[] {
            Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category.class
        });
    }
}
