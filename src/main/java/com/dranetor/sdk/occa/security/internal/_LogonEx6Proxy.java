/*
 * Forwards logon calls from several interface generations, plus the standard CORBA object
 * operations, to an IProxyHandler instead of running any of them locally. Each method copies its
 * arguments into an Object array in declared order, boxing int and long values, and passes that
 * array to the handler's invoke along with a static Method constant and the proxy's context map.
 * The result is cast back to the declared return type. oca_abuse is passed through unchanged, and
 * any other exception leaves as a RuntimeException. The handler and the context map are the only
 * instance state and every call shares them; setContext can swap the map between calls, and the
 * class itself requires no call order.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx4Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx5;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx5Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx6Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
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
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Implementing both LogonEx6Operations and LogonEx5 lets one instance serve callers that hold
 * either type. No method here contains logic beyond packing arguments and casting results, so
 * every observable effect of a call comes from the handler.
 */
class _LogonEx6Proxy implements LogonEx6Operations, LogonEx5, IDLEntity
{
    /**
     * Returns the very map held in the field, not a copy, so entries the caller adds or removes
     * show up in every later invoke made through this proxy.
     */
    public Map getContext()
    {
        return m_context;
    }

    /**
     * Replaces the map handed to every later invoke. There is no null check, so a null map is
     * passed on to the handler as it is.
     */
    public void setContext(Map context)
    {
        m_context = context;
    }

    _LogonEx6Proxy(IProxyHandler proxyHandler)
    {
        m_handler = proxyHandler;
        // Uses IProxyHandler.NO_CONTEXT so that an instance built without a context still passes
        // that value rather than a null field.
        m_context = IProxyHandler.NO_CONTEXT;
    }

    _LogonEx6Proxy(IProxyHandler proxyHandler, Map context)
    {
        m_handler = proxyHandler;
        // Stores the caller's map unchanged, including null, and shares it with the caller rather
        // than copying it.
        m_context = context;
    }

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations#ContinueLogon(byte[], String, SeqPropertyHolder, SeqOctetHolder)
     */
    public int ContinueLogon(byte[] clientData, String userName, SeqPropertyHolder props, SeqOctetHolder data) throws oca_abuse
    {
        // The array's length and slot order must match the parameter classes in
        // CONTINUE_LOGON_BJCC, because the handler receives the Method and the arguments together
        // and can only pair them by position.
        Object[] _args = new Object[4];
        _args[0] = clientData;
        _args[1] = userName;
        _args[2] = props;
        _args[3] = data;
        try
        {
            // The Method passed here is the one declared on LogonOperations, so the handler sees
            // the operation under the interface that introduced it, not under LogonEx6Operations.
            Object _retObj = m_handler.invoke(CONTINUE_LOGON_BJCC, _args, m_context);
            // The handler must return a non-null Integer. A null result fails with
            // NullPointerException during unboxing, and any other type fails with
            // ClassCastException.
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            // Because this catch comes before the general one, oca_abuse keeps its declared type
            // and never reaches the cast to RuntimeException.
            throw ex;

        } catch (Exception ex)
        {
            // The cast lets the signature declare oca_abuse as its only checked exception. It
            // depends on the handler throwing nothing else that is checked.
            throw (RuntimeException) ex;

        }
    }

    /**
     * Resolved once, during class initialization, by ProxyHelper.method from the declaring
     * interface, the operation name and the exact parameter classes. Static fields initialize in
     * textual order before any instance exists, so defining this constant after the method that
     * reads it does no harm. The class array must match the interface signature exactly for the
     * lookup to find the intended overload.
     */
    private final static Method CONTINUE_LOGON_BJCC = ProxyHelper.method(LogonOperations.class, "ContinueLogon", new Class[] { byte[].class, String.class,
            SeqPropertyHolder.class, SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations#ContinueLogonEx3(int, byte[], String, StringHolder, SeqOctetHolder)
     */
    public int ContinueLogonEx3(int platformID, byte[] clientData, String name, StringHolder reserved, SeqOctetHolder data) throws oca_abuse
    {
        Object[] _args = new Object[5];
        // Primitive ints are boxed because the argument array holds only objects. The handler is
        // handed an Integer in slot 0 and must unbox it itself.
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = name;
        _args[3] = reserved;
        _args[4] = data;
        try
        {
            // Dispatches with the Method from LogonEx3Operations. The StringHolder in slot 3 and
            // the SeqOctetHolder in slot 4 are the caller's own objects, so whatever the handler
            // stores in them is visible once this returns.
            Object _retObj = m_handler.invoke(CONTINUE_LOGON_EX3_IBJCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method CONTINUE_LOGON_EX3_IBJCC = ProxyHelper.method(LogonEx3Operations.class, "ContinueLogonEx3", new Class[] { int.class,
            byte[].class, String.class, StringHolder.class, SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx4Operations#ContinueLogonEx4(int, String, byte[], String, StringHolder, SeqOctetHolder)
     */
    public int ContinueLogonEx4(int platformID, String name, byte[] clientData, String appName, StringHolder reserved, SeqOctetHolder data) throws oca_abuse
    {
        Object[] _args = new Object[6];
        // Unlike ContinueLogonEx3, the Ex4 form puts name before clientData: slot 1 holds the
        // String and slot 2 the byte array. appName takes slot 3, so the six slots line up with
        // int, String, byte[], String, StringHolder, SeqOctetHolder.
        _args[0] = new Integer(platformID);
        _args[1] = name;
        _args[2] = clientData;
        _args[3] = appName;
        _args[4] = reserved;
        _args[5] = data;
        try
        {
            Object _retObj = m_handler.invoke(CONTINUE_LOGON_EX4_IJBJCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method CONTINUE_LOGON_EX4_IJBJCC = ProxyHelper
            .method(LogonEx4Operations.class, "ContinueLogonEx4", new Class[] { int.class, String.class, byte[].class, String.class, StringHolder.class,
                                                                                SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx5Operations#ContinueLogonEx5(int, byte[], byte[], String, long, SeqOctetHolder, SeqOctetHolder)
     */
    public int ContinueLogonEx5(int platformID, byte[] clientData, byte[] limits, String name, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
            throws oca_abuse
    {
        Object[] _args = new Object[7];
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = limits;
        _args[3] = name;
        // The long reserved value is boxed to Long in slot 4. The seven slots then follow the
        // constant's order: int, byte[], byte[], String, long, holder, holder.
        _args[4] = new Long(reserved);
        _args[5] = proofOfLogon;
        _args[6] = keyDesKey;
        try
        {
            // Both output holders, proofOfLogon in slot 5 and keyDesKey in slot 6, go out as the
            // caller's own references, so any result beyond the int code reaches the caller only
            // through them.
            Object _retObj = m_handler.invoke(CONTINUE_LOGON_EX5_IBBJLCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method CONTINUE_LOGON_EX5_IBBJLCC = ProxyHelper.method(LogonEx5Operations.class, "ContinueLogonEx5", new Class[] { int.class,
            byte[].class, byte[].class, String.class, long.class, SeqOctetHolder.class, SeqOctetHolder.class });

    /**
     * Takes exactly the same parameters as ContinueLogonEx5 and packs them identically. The only
     * thing that differs is the Method constant, taken from LogonEx6Operations, so the handler can
     * tell the two operations apart only by that Method.
     */
    public int ContinueSessionLogon(int platformID, byte[] clientData, byte[] limits, String name, long reserved, SeqOctetHolder proofOfLogon,
            SeqOctetHolder keyDesKey) throws oca_abuse
    {
        Object[] _args = new Object[7];
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = limits;
        _args[3] = name;
        _args[4] = new Long(reserved);
        _args[5] = proofOfLogon;
        _args[6] = keyDesKey;
        try
        {
            Object _retObj = m_handler.invoke(CONTINUE_SESSION_LOGON_IBBJLCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    /**
     * Looked up on LogonEx6Operations. Declaring it on LogonEx5Operations instead would fail to
     * find the method or would merge it with the Ex5 operation.
     */
    private final static Method CONTINUE_SESSION_LOGON_IBBJLCC = ProxyHelper.method(LogonEx6Operations.class, "ContinueSessionLogon", new Class[] {
            int.class, byte[].class, byte[].class, String.class, long.class, SeqOctetHolder.class, SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations#GetParams(String, SeqPropertyHolder)
     */
    public void GetParams(String userName, SeqPropertyHolder outProps) throws oca_abuse
    {
        // GetParams returns nothing. The invoke result is ignored, and the caller can obtain
        // output only through outProps, which is passed by reference in slot 1.
        Object[] _args = new Object[2];
        _args[0] = userName;
        _args[1] = outProps;
        try
        {
            // The return value of invoke is dropped, so a null or unexpected result object from
            // the handler cannot fail here the way it can in the int-returning methods.
            m_handler.invoke(GET_PARAMS_JC, _args, m_context);

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method GET_PARAMS_JC = ProxyHelper.method(LogonOperations.class, "GetParams", new Class[] { String.class, SeqPropertyHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations#GetParamsEx3(int, String, StringHolder)
     */
    public void GetParamsEx3(int platformID, String name, StringHolder reserved) throws oca_abuse
    {
        Object[] _args = new Object[3];
        // platformID leads the Ex3 parameter list, ahead of name and the reserved StringHolder,
        // matching the int, String, StringHolder order of GET_PARAMS_EX3_IJC.
        _args[0] = new Integer(platformID);
        _args[1] = name;
        _args[2] = reserved;
        try
        {
            m_handler.invoke(GET_PARAMS_EX3_IJC, _args, m_context);

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method GET_PARAMS_EX3_IJC = ProxyHelper.method(LogonEx3Operations.class, "GetParamsEx3", new Class[] { int.class, String.class,
            StringHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations#LogonWithToken(byte[], SeqPropertyHolder)
     */
    public int LogonWithToken(byte[] platformData, SeqPropertyHolder outProps) throws oca_abuse
    {
        // This original LogonOperations form carries no platform id. It sends only the token bytes
        // and the property holder, so its argument array has two slots.
        Object[] _args = new Object[2];
        _args[0] = platformData;
        _args[1] = outProps;
        try
        {
            Object _retObj = m_handler.invoke(LOGON_WITH_TOKEN_BC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method LOGON_WITH_TOKEN_BC = ProxyHelper.method(LogonOperations.class, "LogonWithToken", new Class[] { byte[].class,
            SeqPropertyHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonExOperations#LogonWithTokenEx(String, SeqPropertyHolder)
     */
    public int LogonWithTokenEx(String userName, SeqPropertyHolder props) throws oca_abuse
    {
        // LogonWithTokenEx sends a user name in place of token bytes. Its two slots match the
        // String, SeqPropertyHolder signature resolved from LogonExOperations.
        Object[] _args = new Object[2];
        _args[0] = userName;
        _args[1] = props;
        try
        {
            Object _retObj = m_handler.invoke(LOGON_WITH_TOKEN_EX_JC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method LOGON_WITH_TOKEN_EX_JC = ProxyHelper.method(LogonExOperations.class, "LogonWithTokenEx", new Class[] { String.class,
            SeqPropertyHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations#LogonWithTokenEx3(int, String, StringHolder)
     */
    public int LogonWithTokenEx3(int platformID, String userName, StringHolder reserved) throws oca_abuse
    {
        Object[] _args = new Object[3];
        // Slot 0 carries the boxed platform id. The reserved StringHolder is slot 2, the last
        // position, as in GetParamsEx3.
        _args[0] = new Integer(platformID);
        _args[1] = userName;
        _args[2] = reserved;
        try
        {
            Object _retObj = m_handler.invoke(LOGON_WITH_TOKEN_EX3_IJC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method LOGON_WITH_TOKEN_EX3_IJC = ProxyHelper.method(LogonEx3Operations.class, "LogonWithTokenEx3", new Class[] { int.class,
            String.class, StringHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx4Operations#LogonWithTokenEx4(int, String, String, StringHolder)
     */
    public int LogonWithTokenEx4(int platformID, String userName, String password, StringHolder reserved) throws oca_abuse
    {
        Object[] _args = new Object[4];
        // Four slots: the boxed platform id, then userName and password as plain String elements,
        // then the reserved holder. They line up with int, String, String, StringHolder.
        _args[0] = new Integer(platformID);
        _args[1] = userName;
        _args[2] = password;
        _args[3] = reserved;
        try
        {
            Object _retObj = m_handler.invoke(LOGON_WITH_TOKEN_EX4_IJJC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method LOGON_WITH_TOKEN_EX4_IJJC = ProxyHelper.method(LogonEx4Operations.class, "LogonWithTokenEx4", new Class[] { int.class,
            String.class, String.class, StringHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx5Operations#LogonWithTokenEx5(int, byte[], byte[], long, SeqOctetHolder)
     */
    public int LogonWithTokenEx5(int platformID, byte[] clientData, byte[] proofOfToken, long reserved, SeqOctetHolder proofOfLogon) throws oca_abuse
    {
        Object[] _args = new Object[5];
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = proofOfToken;
        // Here the long reserved value is boxed into slot 3, not slot 4 as in the Ex5 continue and
        // user logons, because this operation has no name String before it.
        _args[3] = new Long(reserved);
        _args[4] = proofOfLogon;
        try
        {
            Object _retObj = m_handler.invoke(LOGON_WITH_TOKEN_EX5_IBBLC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method LOGON_WITH_TOKEN_EX5_IBBLC = ProxyHelper.method(LogonEx5Operations.class, "LogonWithTokenEx5", new Class[] { int.class,
            byte[].class, byte[].class, long.class, SeqOctetHolder.class });

    /**
     * Takes the same five parameters as LogonWithTokenEx5 and packs them the same way. It differs
     * only in dispatching with the Method declared on LogonEx6Operations.
     */
    public int SessionLogonWithToken(int platformID, byte[] clientData, byte[] proofOfToken, long reserved, SeqOctetHolder proofOfLogon) throws oca_abuse
    {
        Object[] _args = new Object[5];
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = proofOfToken;
        _args[3] = new Long(reserved);
        _args[4] = proofOfLogon;
        try
        {
            Object _retObj = m_handler.invoke(SESSION_LOGON_WITH_TOKEN_IBBLC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method SESSION_LOGON_WITH_TOKEN_IBBLC = ProxyHelper.method(LogonEx6Operations.class, "SessionLogonWithToken", new Class[] {
            int.class, byte[].class, byte[].class, long.class, SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx5Operations#TrustedLogon(int, byte[], byte[], long, SeqOctetHolder, SeqOctetHolder)
     */
    public int TrustedLogon(int platformID, byte[] clientData, byte[] limits, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse
    {
        // TrustedLogon sends no name String. Its six slots are platform id, clientData, limits,
        // the boxed long, and the two output holders, in the order of TRUSTED_LOGON_IBBLCC.
        Object[] _args = new Object[6];
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = limits;
        _args[3] = new Long(reserved);
        _args[4] = proofOfLogon;
        _args[5] = keyDesKey;
        try
        {
            Object _retObj = m_handler.invoke(TRUSTED_LOGON_IBBLCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method TRUSTED_LOGON_IBBLCC = ProxyHelper.method(LogonEx5Operations.class, "TrustedLogon", new Class[] { int.class, byte[].class,
            byte[].class, long.class, SeqOctetHolder.class, SeqOctetHolder.class });

    /**
     * Mirrors TrustedLogon slot for slot. The handler receives the LogonEx6Operations Method
     * instead of the LogonEx5Operations one.
     */
    public int TrustedSessionLogon(int platformID, byte[] clientData, byte[] limits, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse
    {
        Object[] _args = new Object[6];
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = limits;
        _args[3] = new Long(reserved);
        _args[4] = proofOfLogon;
        _args[5] = keyDesKey;
        try
        {
            Object _retObj = m_handler.invoke(TRUSTED_SESSION_LOGON_IBBLCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method TRUSTED_SESSION_LOGON_IBBLCC = ProxyHelper.method(LogonEx6Operations.class, "TrustedSessionLogon", new Class[] {
            int.class, byte[].class, byte[].class, long.class, SeqOctetHolder.class, SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations#UserLogon(byte[], String, SeqPropertyHolder, SeqOctetHolder)
     */
    public int UserLogon(byte[] clientData, String userName, SeqPropertyHolder props, SeqOctetHolder pOutData) throws oca_abuse
    {
        // The original UserLogon puts clientData first and has no platform id. The two holders
        // fill slots 2 and 3, and the handler may write results into both.
        Object[] _args = new Object[4];
        _args[0] = clientData;
        _args[1] = userName;
        _args[2] = props;
        _args[3] = pOutData;
        try
        {
            Object _retObj = m_handler.invoke(USER_LOGON_BJCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method USER_LOGON_BJCC = ProxyHelper.method(LogonOperations.class, "UserLogon", new Class[] { byte[].class, String.class,
            SeqPropertyHolder.class, SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations#UserLogonEx3(int, byte[], String, StringHolder, SeqOctetHolder)
     */
    public int UserLogonEx3(int platformID, byte[] clientData, String userName, StringHolder reserved, SeqOctetHolder proofOfLogon) throws oca_abuse
    {
        Object[] _args = new Object[5];
        // The platform id comes first, then clientData and userName, then the reserved
        // StringHolder and the proofOfLogon holder. This is the same slot layout ContinueLogonEx3
        // uses.
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = userName;
        _args[3] = reserved;
        _args[4] = proofOfLogon;
        try
        {
            Object _retObj = m_handler.invoke(USER_LOGON_EX3_IBJCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method USER_LOGON_EX3_IBJCC = ProxyHelper.method(LogonEx3Operations.class, "UserLogonEx3", new Class[] { int.class, byte[].class,
            String.class, StringHolder.class, SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx4Operations#UserLogonEx4(int, String, byte[], String, StringHolder, SeqOctetHolder)
     */
    public int UserLogonEx4(int platformID, String userName, byte[] clientData, String appName, StringHolder reserved, SeqOctetHolder proofOfLogon) throws oca_abuse
    {
        Object[] _args = new Object[6];
        // userName sits before clientData in slots 1 and 2, as in ContinueLogonEx4, and appName
        // takes slot 3. Swapping either pair would hand the handler values whose types disagree
        // with the Method's parameter classes.
        _args[0] = new Integer(platformID);
        _args[1] = userName;
        _args[2] = clientData;
        _args[3] = appName;
        _args[4] = reserved;
        _args[5] = proofOfLogon;
        try
        {
            Object _retObj = m_handler.invoke(USER_LOGON_EX4_IJBJCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method USER_LOGON_EX4_IJBJCC = ProxyHelper
            .method(LogonEx4Operations.class, "UserLogonEx4", new Class[] { int.class, String.class, byte[].class, String.class, StringHolder.class,
                                                                            SeqOctetHolder.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx5Operations#UserLogonEx5(int, byte[], byte[], String, long, SeqOctetHolder, SeqOctetHolder)
     */
    public int UserLogonEx5(int platformID, byte[] clientData, byte[] limits, String reserved, long options, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
            throws oca_abuse
    {
        Object[] _args = new Object[7];
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = limits;
        // Slot 3 holds the String named reserved and slot 4 the boxed long options. That matches
        // the String, long order in USER_LOGON_EX5_IBBLJCC, and it is the same type layout
        // ContinueLogonEx5 uses for its name and reserved.
        _args[3] = reserved;
        _args[4] = new Long(options);
        _args[5] = proofOfLogon;
        _args[6] = keyDesKey;
        try
        {
            Object _retObj = m_handler.invoke(USER_LOGON_EX5_IBBLJCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method USER_LOGON_EX5_IBBLJCC = ProxyHelper.method(LogonEx5Operations.class, "UserLogonEx5", new Class[] { int.class, byte[].class,
            byte[].class, String.class, long.class, SeqOctetHolder.class, SeqOctetHolder.class });

    /**
     * UserSessionLogon packs exactly what UserLogonEx5 packs. Only the Method constant from
     * LogonEx6Operations tells the handler which operation was called.
     */
    public int UserSessionLogon(int platformID, byte[] clientData, byte[] limits, String reserved, long options, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
            throws oca_abuse
    {
        Object[] _args = new Object[7];
        _args[0] = new Integer(platformID);
        _args[1] = clientData;
        _args[2] = limits;
        _args[3] = reserved;
        _args[4] = new Long(options);
        _args[5] = proofOfLogon;
        _args[6] = keyDesKey;
        try
        {
            Object _retObj = m_handler.invoke(USER_SESSION_LOGON_IBBLJCC, _args, m_context);
            return ((Integer) _retObj).intValue();

        } catch (oca_abuse ex)
        {
            throw ex;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method USER_SESSION_LOGON_IBBLJCC = ProxyHelper.method(LogonEx6Operations.class, "UserSessionLogon", new Class[] { int.class,
            byte[].class, byte[].class, String.class, long.class, SeqOctetHolder.class, SeqOctetHolder.class });

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_create_request(Context, String, NVList, NamedValue)
     */
    public Request _create_request(
            com.dranetor.thirdparty.org.omg.CORBA.Context ctx,
            String operation,
            com.dranetor.thirdparty.org.omg.CORBA.NVList arg_list,
            com.dranetor.thirdparty.org.omg.CORBA.NamedValue result)
    {
        // CORBA object operations declare no oca_abuse, so these methods have a single catch.
        // Every exception leaves through the cast to RuntimeException.
        Object[] _args = new Object[4];
        _args[0] = ctx;
        _args[1] = operation;
        _args[2] = arg_list;
        _args[3] = result;
        try
        {
            Object _retObj = m_handler.invoke(_CREATE_REQUEST_CJCC, _args, m_context);
            // Casting a null result gives null, so unlike the int-returning logon methods a null
            // from the handler reaches the caller instead of failing.
            return (Request) _retObj;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    /**
     * Two _create_request overloads exist. The parameter arrays, four classes here and six in the
     * next constant, are what let ProxyHelper.method pick the right one.
     */
    private final static Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {
            Context.class, String.class, NVList.class, NamedValue.class });

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_create_request(Context, String, NVList, NamedValue, ExceptionList, ContextList)
     */
    public Request _create_request(
            com.dranetor.thirdparty.org.omg.CORBA.Context ctx,
            String operation,
            com.dranetor.thirdparty.org.omg.CORBA.NVList arg_list,
            com.dranetor.thirdparty.org.omg.CORBA.NamedValue result,
            com.dranetor.thirdparty.org.omg.CORBA.ExceptionList exclist,
            com.dranetor.thirdparty.org.omg.CORBA.ContextList ctxlist)
    {
        Object[] _args = new Object[6];
        _args[0] = ctx;
        _args[1] = operation;
        _args[2] = arg_list;
        _args[3] = result;
        _args[4] = exclist;
        _args[5] = ctxlist;
        try
        {
            Object _retObj = m_handler.invoke(_CREATE_REQUEST_CJCCCC, _args, m_context);
            return (Request) _retObj;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {
            Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class });

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_duplicate()
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {
        try
        {
            // Operations without parameters pass null as the argument array, not an empty array.
            // The handler must accept a null array for them.
            Object _retObj = m_handler.invoke(_DUPLICATE, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _retObj;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    /**
     * A null parameter-class array is how the no-argument form of the operation is requested from
     * ProxyHelper.method.
     */
    private final static Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_get_domain_managers()
     */
    public DomainManager[] _get_domain_managers()
    {
        try
        {
            Object _retObj = m_handler.invoke(_GET_DOMAIN_MANAGERS, null, m_context);
            // The handler's result is cast straight to DomainManager[]. The array comes back to
            // the caller as the handler built it.
            return (DomainManager[]) _retObj;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_get_interface_def()
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
    {
        try
        {
            Object _retObj = m_handler.invoke(_GET_INTERFACE_DEF, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _retObj;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_get_policy(int)
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Policy _get_policy(int policy_type)
    {
        Object[] _args = new Object[1];
        // The policy type int is boxed into a one-element array, matching the single int.class in
        // _GET_POLICY_I.
        _args[0] = new Integer(policy_type);
        try
        {
            Object _retObj = m_handler.invoke(_GET_POLICY_I, _args, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Policy) _retObj;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { int.class });

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_hash(int)
     */
    public int _hash(int maximum)
    {
        Object[] _args = new Object[1];
        _args[0] = new Integer(maximum);
        try
        {
            Object _retObj = m_handler.invoke(_HASH_I, _args, m_context);
            // _hash goes to the handler like everything else, and its Integer result is unboxed. A
            // null result fails here with NullPointerException.
            return ((Integer) _retObj).intValue();

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { int.class });

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_is_a(String)
     */
    public boolean _is_a(String repository_id)
    {
        Object[] _args = new Object[1];
        _args[0] = repository_id;
        try
        {
            Object _retObj = m_handler.invoke(_IS_A_J, _args, m_context);
            // The result must be a non-null Boolean. A null gives NullPointerException when
            // booleanValue is called, and any other type fails the cast.
            Boolean _boolRetObj = (Boolean) _retObj;
            return _boolRetObj.booleanValue();

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { String.class });

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object)
     */
    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object that)
    {
        Object[] _args = new Object[1];
        // The other object reference is passed as it is, so comparing it with this proxy is
        // entirely up to the handler.
        _args[0] = that;
        try
        {
            Object _retObj = m_handler.invoke(_IS_EQUIVALENT_C, _args, m_context);
            Boolean _boolRetObj = (Boolean) _retObj;
            return _boolRetObj.booleanValue();

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_non_existent()
     */
    public boolean _non_existent()
    {
        try
        {
            // Whether the target counts as non-existent is reported by the handler. This proxy
            // keeps no state that could answer it locally.
            Object _retObj = m_handler.invoke(_NON_EXISTENT, null, m_context);
            Boolean _boolRetObj = (Boolean) _retObj;
            return _boolRetObj.booleanValue();

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_release()
     */
    public void _release()
    {
        try
        {
            // _release is forwarded like any other call. Afterwards the proxy keeps its handler
            // and context, so nothing here stops it from being called again.
            m_handler.invoke(_RELEASE, null, m_context);

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_request(String)
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Request _request(String operation)
    {
        Object[] _args = new Object[1];
        _args[0] = operation;
        try
        {
            Object _retObj = m_handler.invoke(_REQUEST_J, _args, m_context);
            // The Request returned is whatever object the handler produced for the operation name;
            // this proxy does not build it.
            return (com.dranetor.thirdparty.org.omg.CORBA.Request) _retObj;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] { String.class });

    /**
     * @see com.dranetor.thirdparty.org.omg.CORBA.Object#_set_policy_override(Policy[], SetOverrideType)
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(com.dranetor.thirdparty.org.omg.CORBA.Policy[] policies, com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType set_add)
    {
        Object[] _args = new Object[2];
        _args[0] = policies;
        _args[1] = set_add;
        try
        {
            Object _retObj = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, _args, m_context);
            // The object returned is the handler's result, not this proxy. Callers that want the
            // overridden policies must use the returned reference.
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _retObj;

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] { Policy[].class,
            SetOverrideType.class });

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations#free()
     */
    public void free()
    {
        try
        {
            // free is resolved on LogonOperations and declares no checked exception, so every
            // failure from the handler comes out as a RuntimeException.
            m_handler.invoke(FREE, null, m_context);

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method FREE = ProxyHelper.method(LogonOperations.class, "free", null);

    /**
     * @see com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations#freeEx3(int)
     */
    public void freeEx3(int platformID)
    {
        Object[] _args = new Object[1];
        // The platform id is boxed into a one-element array, matching the single int.class
        // registered for FREE_EX3_I.
        _args[0] = new Integer(platformID);
        try
        {
            m_handler.invoke(FREE_EX3_I, _args, m_context);

        } catch (Exception ex)
        {
            throw (RuntimeException) ex;

        }
    }

    private final static Method FREE_EX3_I = ProxyHelper.method(LogonEx3Operations.class, "freeEx3", new Class[] { int.class });

    /**
     * Assigned only by the constructors and never changed afterwards. Every operation, including
     * the CORBA object ones, goes through this single handler.
     */
    private IProxyHandler m_handler;
    /**
     * Read on each call and passed to invoke unchanged, so the map's contents at the moment of the
     * call are what the handler sees. It can be replaced through setContext.
     */
    private Map m_context;
}
