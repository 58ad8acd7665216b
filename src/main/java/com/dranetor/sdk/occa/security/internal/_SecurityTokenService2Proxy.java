/*
 * Turns each CORBA object call and each token service call into a call on an IProxyHandler. Every
 * method packs its arguments into an Object array, boxing int values as Integer. It hands that
 * array to the handler together with the matching reflective Method, which is resolved once in a
 * static field, and with the current context map. It then casts the handler's result back to the
 * declared return type. A service method rethrows oca_abuse unchanged. Any other exception is cast
 * to RuntimeException before it is rethrown, so only unchecked exceptions pass through intact.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsts.SecurityTokenService;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsts.SecurityTokenService2Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsts.SecurityTokenServiceOperations;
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
 * Serves both the CORBA object contract and the token service interfaces from one handler; the
 * class holds no remote state of its own besides the handler and the context map.
 */
class _SecurityTokenService2Proxy
  implements SecurityTokenService2Operations, SecurityTokenService, IDLEntity
{
  /**
   * Each Method constant tells the handler which operation is being called; the two
   * _create_request overloads differ only by the parameter-type arrays at this line and the next.
   */
  private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class });

  private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class });

  /**
   * Operations with no parameters are looked up with null as the parameter-type list, and their
   * invocations pass a null argument array.
   */
  private static final Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);

  private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);

  private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);

  private static final Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { Integer.TYPE });

  private static final Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { Integer.TYPE });

  private static final Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { String.class });

  private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });

  private static final Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);

  private static final Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);

  private static final Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] { String.class });

  private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] { Policy[].class, SetOverrideType.class });

  /**
   * Service methods are resolved on the interface that declares them,
   * SecurityTokenServiceOperations here, so the handler sees that interface as the declaring
   * class.
   */
  private static final Method GET_SAMLSLOREQUEST_HTTP_BODY_JJ = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAMLSLORequestHttpBody", new Class[] { String.class, String.class });

  private static final Method GET_SAMLSSORESPONSE_JJ = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAMLSSOResponse", new Class[] { String.class, String.class });

  /**
   * Resolved on SecurityTokenService2Operations, as is testSAMLSSOConnection below; the parameter
   * types (String, String, int) must line up with the argument array built in
   * getSAMLSSOResponseByHostAndPort.
   */
  private static final Method GET_SAMLSSORESPONSE_BY_HOST_AND_PORT_JJI = ProxyHelper.method(SecurityTokenService2Operations.class, "getSAMLSSOResponseByHostAndPort", new Class[] { String.class, String.class, Integer.TYPE });

  private static final Method GET_SAMLSSORESPONSE_HTTP_BODY_JJC = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAMLSSOResponseHttpBody", new Class[] { String.class, String.class, StringHolder.class });

  private static final Method GET_SAPASSERTION_TICKET_JJ = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAPAssertionTicket", new Class[] { String.class, String.class });

  private static final Method GET_SAPASSERTION_TICKET_FOR_USER_JIJ = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAPAssertionTicketForUser", new Class[] { String.class, Integer.TYPE, String.class });

  private static final Method GET_SHA1SIGNATURE_JJ = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSHA1Signature", new Class[] { String.class, String.class });

  private static final Method TEST_SAMLSSOCONNECTION_JJIJJJJ = ProxyHelper.method(SecurityTokenService2Operations.class, "testSAMLSSOConnection", new Class[] { String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class });

  /**
   * Receives every call; none of the methods checks it for null, so a null handler surfaces as
   * NullPointerException at the first invocation.
   */
  private IProxyHandler m_handler;
  /**
   * Sent with every invoke; the reference is stored as given, so later changes to the same map
   * object are seen by later calls.
   */
  private Map m_context;

  _SecurityTokenService2Proxy(IProxyHandler handler)
  {
    m_handler = handler;
    // Without an explicit context, calls carry IProxyHandler.NO_CONTEXT rather than null.
    m_context = IProxyHandler.NO_CONTEXT;
  }

  _SecurityTokenService2Proxy(IProxyHandler handler, Map context)
  {
    m_handler = handler;
    m_context = context;
  }

  public Map getContext()
  {
    return m_context;
  }

  /**
   * Affects only calls made after it returns, since each method reads m_context at the moment it
   * invokes the handler.
   */
  public void setContext(Map context)
  {
    m_context = context;
  }

  @Override
  public Request _create_request(Context ctx, String operation, NVList argList, NamedValue result)
  {
    // Argument order must match the parameter-type array of _CREATE_REQUEST_CJCC exactly: context,
    // operation name, argument list, result.
    Object[] args = { ctx, operation, argList, result };
    try
    {
      Object ret = m_handler.invoke(_CREATE_REQUEST_CJCC, args, m_context);
      return (Request)ret;
    }
    catch (Exception e)
    {
      // A checked exception reaching this cast fails with ClassCastException; unchecked ones are
      // rethrown as they are.
      throw ((RuntimeException)e);
    }
  }

  @Override
  public Request _create_request(Context ctx, String operation, NVList argList, NamedValue result, ExceptionList exceptions, ContextList contexts)
  {
    Object[] args = { ctx, operation, argList, result, exceptions, contexts };
    try
    {
      // Uses the six-parameter Method, so the handler can tell this overload from the
      // four-argument one.
      Object ret = m_handler.invoke(_CREATE_REQUEST_CJCCCC, args, m_context);
      return (Request)ret;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
  {
    try
    {
      // No argument array is built for no-argument operations; null is passed instead.
      Object ret = m_handler.invoke(_DUPLICATE, null, m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)ret;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public DomainManager[] _get_domain_managers()
  {
    try
    {
      Object ret = m_handler.invoke(_GET_DOMAIN_MANAGERS, null, m_context);
      return (DomainManager[])ret;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
  {
    try
    {
      Object ret = m_handler.invoke(_GET_INTERFACE_DEF, null, m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)ret;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public Policy _get_policy(int policyType)
  {
    // The int is boxed because the argument array holds Objects; the handler receives an Integer,
    // for example 5 becomes Integer 5.
    Object[] args = { new Integer(policyType) };
    try
    {
      Object ret = m_handler.invoke(_GET_POLICY_I, args, m_context);
      return (Policy)ret;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public int _hash(int maximum)
  {
    Object[] args = { new Integer(maximum) };
    try
    {
      Object ret = m_handler.invoke(_HASH_I, args, m_context);
      // The handler must return an Integer here; a null result would throw NullPointerException on
      // unboxing, and another type would throw ClassCastException.
      return ((Integer)ret).intValue();
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public boolean _is_a(String repositoryId)
  {
    Object[] args = { repositoryId };
    try
    {
      Object ret = m_handler.invoke(_IS_A_J, args, m_context);
      // The handler's result must be a non-null Boolean, which is then unwrapped to the primitive.
      return ((Boolean)ret).booleanValue();
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other)
  {
    Object[] args = { other };
    try
    {
      Object ret = m_handler.invoke(_IS_EQUIVALENT_C, args, m_context);
      return ((Boolean)ret).booleanValue();
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public boolean _non_existent()
  {
    try
    {
      Object ret = m_handler.invoke(_NON_EXISTENT, null, m_context);
      return ((Boolean)ret).booleanValue();
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public void _release()
  {
    try
    {
      // The operation is void, so whatever the handler returns is ignored.
      m_handler.invoke(_RELEASE, null, m_context);
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public Request _request(String operation)
  {
    Object[] args = { operation };
    try
    {
      Object ret = m_handler.invoke(_REQUEST_J, args, m_context);
      return (Request)ret;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType overrideType)
  {
    Object[] args = { policies, overrideType };
    try
    {
      // The returned object comes from the handler; this proxy does not apply the policies itself.
      Object ret = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, args, m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)ret;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public String getSAMLSLORequestHttpBody(String first, String second)
    throws oca_abuse
  {
    Object[] args = { first, second };
    try
    {
      // The two strings go to the handler in the same order they arrive.
      Object ret = m_handler.invoke(GET_SAMLSLOREQUEST_HTTP_BODY_JJ, args, m_context);
      return (String)ret;
    }
    catch (oca_abuse e)
    {
      // This catch comes before the general Exception catch so that the declared oca_abuse keeps
      // its type instead of reaching the RuntimeException cast.
      throw e;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public String getSAMLSSOResponse(String first, String second)
    throws oca_abuse
  {
    Object[] args = { first, second };
    try
    {
      Object ret = m_handler.invoke(GET_SAMLSSORESPONSE_JJ, args, m_context);
      return (String)ret;
    }
    catch (oca_abuse e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public String getSAMLSSOResponseByHostAndPort(String first, String second, int third)
    throws oca_abuse
  {
    // The int sits third, matching the (String, String, int) lookup; for example ("h", "s", 443)
    // becomes {"h", "s", Integer 443}.
    Object[] args = { first, second, new Integer(third) };
    try
    {
      Object ret = m_handler.invoke(GET_SAMLSSORESPONSE_BY_HOST_AND_PORT_JJI, args, m_context);
      return (String)ret;
    }
    catch (oca_abuse e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public String getSAMLSSOResponseHttpBody(String first, String second, StringHolder holder)
    throws oca_abuse
  {
    // The holder object itself is passed, so any value the handler stores in holder.value is
    // visible to the caller after return, in addition to the returned string.
    Object[] args = { first, second, holder };
    try
    {
      Object ret = m_handler.invoke(GET_SAMLSSORESPONSE_HTTP_BODY_JJC, args, m_context);
      return (String)ret;
    }
    catch (oca_abuse e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public String getSAPAssertionTicket(String first, String second)
    throws oca_abuse
  {
    Object[] args = { first, second };
    try
    {
      Object ret = m_handler.invoke(GET_SAPASSERTION_TICKET_JJ, args, m_context);
      return (String)ret;
    }
    catch (oca_abuse e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public String getSAPAssertionTicketForUser(String first, int second, String third)
    throws oca_abuse
  {
    // Here the int is the middle argument, so the array is {first, Integer second, third},
    // matching the (String, int, String) lookup in GET_SAPASSERTION_TICKET_FOR_USER_JIJ.
    Object[] args = { first, new Integer(second), third };
    try
    {
      Object ret = m_handler.invoke(GET_SAPASSERTION_TICKET_FOR_USER_JIJ, args, m_context);
      return (String)ret;
    }
    catch (oca_abuse e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public String getSHA1Signature(String first, String second)
    throws oca_abuse
  {
    Object[] args = { first, second };
    try
    {
      // The handler's result is cast to String; a null result is returned as null.
      Object ret = m_handler.invoke(GET_SHA1SIGNATURE_JJ, args, m_context);
      return (String)ret;
    }
    catch (oca_abuse e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }

  @Override
  public void testSAMLSSOConnection(String first, String second, int third, String fourth, String fifth, String sixth, String seventh)
    throws oca_abuse
  {
    // Seven arguments, with only the third boxed, in the same order as the seven-entry
    // parameter-type array of TEST_SAMLSSOCONNECTION_JJIJJJJ.
    Object[] args = { first, second, new Integer(third), fourth, fifth, sixth, seventh };
    try
    {
      // The result is discarded because the operation is void; a failure can only be reported
      // through an exception.
      m_handler.invoke(TEST_SAMLSSOCONNECTION_JJIJJJJ, args, m_context);
    }
    catch (oca_abuse e)
    {
      // oca_abuse passes through with its declared type; every other exception falls to the cast
      // below.
      throw e;
    }
    catch (Exception e)
    {
      throw ((RuntimeException)e);
    }
  }
}
