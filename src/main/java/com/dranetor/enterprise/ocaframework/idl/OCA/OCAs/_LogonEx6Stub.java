/*
 * Lets a client call the added logon operations on a servant in the same process; the earlier
 * operations are inherited from _LogonExStub. Every added method follows one pattern. servant()
 * asks the ORB for the local servant, and the call is cast to LogonEx6Operations and forwarded
 * with its arguments unchanged. _servant_postinvoke then runs in a finally block, so it pairs with
 * the preinvoke whether the call returns or throws. Holders are passed through as the caller's own
 * objects, so the caller sees whatever the servant writes into them.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for LogonEx6. The operations of LogonEx are those of its base; the later ones
 * call the servant of this process directly, as the ORB finds it for the reference (a reference
 * to a server elsewhere reports it unreachable).
 */
public class _LogonEx6Stub extends _LogonExStub implements LogonEx6 {
  /**
   * Returned by _ids; the list runs from LogonEx6 down through its base interfaces to Logon.
   */
  private static final String[] _ob_ids_ = {"IDL:OCA/OCAs/LogonEx6:3.0", "IDL:OCA/OCAs/LogonEx5:3.0", "IDL:OCA/OCAs/LogonEx4:3.0",
    "IDL:OCA/OCAs/LogonEx3:3.0", "IDL:OCA/OCAs/LogonEx:3.0", "IDL:OCA/OCAs/Logon:3.0"};

  /**
   * Returns the shared array itself rather than a copy.
   */
  public String[] _ids() {
    return _ob_ids_;
  }

  /**
   * The operation name lets the ORB decide per call, and LogonEx6Operations.class gives it the
   * expected servant type, which matches the cast in every method below.
   */
  private ServantObject servant(String operation) {
    return _servant_preinvoke(operation, LogonEx6Operations.class);
  }

  /**
   * The return value and the holders come straight from the servant, and the servant is released
   * in finally even when oca_abuse is thrown.
   */
  public int ContinueLogonEx3(int logonFlags, byte[] logonToken, String auth_type, StringHolder outToken, SeqOctetHolder errorInfo) throws oca_abuse {
    ServantObject so_ = servant("ContinueLogonEx3");
    try { return ((LogonEx6Operations) so_.servant).ContinueLogonEx3(logonFlags, logonToken, auth_type, outToken, errorInfo); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Void, so the servant's output reaches the caller only through params.
   */
  public void GetParamsEx3(int logonFlags, String auth_type, StringHolder params) throws oca_abuse {
    ServantObject so_ = servant("GetParamsEx3");
    try { ((LogonEx6Operations) so_.servant).GetParamsEx3(logonFlags, auth_type, params); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * token travels as a String here, while the Ex3 logon calls take logonToken as bytes.
   */
  public int LogonWithTokenEx3(int logonFlags, String token, StringHolder logonParams) throws oca_abuse {
    ServantObject so_ = servant("LogonWithTokenEx3");
    try { return ((LogonEx6Operations) so_.servant).LogonWithTokenEx3(logonFlags, token, logonParams); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Same argument list as ContinueLogonEx3; only the target operation differs.
   */
  public int UserLogonEx3(int logonFlags, byte[] logonToken, String auth_type, StringHolder outToken, SeqOctetHolder errorInfo) throws oca_abuse {
    ServantObject so_ = servant("UserLogonEx3");
    try { return ((LogonEx6Operations) so_.servant).UserLogonEx3(logonFlags, logonToken, auth_type, outToken, errorInfo); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Declares no oca_abuse, yet the servant is still released in finally if a runtime exception
   * occurs.
   */
  public void freeEx3(int logonFlags) {
    ServantObject so_ = servant("freeEx3");
    try { ((LogonEx6Operations) so_.servant).freeEx3(logonFlags); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * auth_type comes before logonToken, the reverse of the ContinueLogonEx3 order.
   */
  public int ContinueLogonEx4(int logonFlags, String auth_type, byte[] logonToken, String ownAuthType, StringHolder outToken, SeqOctetHolder errorInfo) throws oca_abuse {
    ServantObject so_ = servant("ContinueLogonEx4");
    try { return ((LogonEx6Operations) so_.servant).ContinueLogonEx4(logonFlags, auth_type, logonToken, ownAuthType, outToken, errorInfo); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Adds ownAuthType between token and logonParams, compared with LogonWithTokenEx3.
   */
  public int LogonWithTokenEx4(int logonFlags, String token, String ownAuthType, StringHolder logonParams) throws oca_abuse {
    ServantObject so_ = servant("LogonWithTokenEx4");
    try { return ((LogonEx6Operations) so_.servant).LogonWithTokenEx4(logonFlags, token, ownAuthType, logonParams); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Same argument list as ContinueLogonEx4.
   */
  public int UserLogonEx4(int logonFlags, String auth_type, byte[] logonToken, String ownAuthType, StringHolder outToken, SeqOctetHolder errorInfo) throws oca_abuse {
    ServantObject so_ = servant("UserLogonEx4");
    try { return ((LogonEx6Operations) so_.servant).UserLogonEx4(logonFlags, auth_type, logonToken, ownAuthType, outToken, errorInfo); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * proofOfLogon and keyDesKey are filled by the servant, and reserved is a long passed through
   * unchanged.
   */
  public int ContinueLogonEx5(int platformID, byte[] clientData, byte[] limits, String name, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse {
    ServantObject so_ = servant("ContinueLogonEx5");
    try { return ((LogonEx6Operations) so_.servant).ContinueLogonEx5(platformID, clientData, limits, name, reserved, proofOfLogon, keyDesKey); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * A single out holder, proofOfLogon, receives the result bytes.
   */
  public int LogonWithTokenEx5(int platformID, byte[] clientData, byte[] proofOfToken, long reserved, SeqOctetHolder proofOfLogon) throws oca_abuse {
    ServantObject so_ = servant("LogonWithTokenEx5");
    try { return ((LogonEx6Operations) so_.servant).LogonWithTokenEx5(platformID, clientData, proofOfToken, reserved, proofOfLogon); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Like ContinueLogonEx5 without the name argument.
   */
  public int TrustedLogon(int platformID, byte[] clientData, byte[] limits, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse {
    ServantObject so_ = servant("TrustedLogon");
    try { return ((LogonEx6Operations) so_.servant).TrustedLogon(platformID, clientData, limits, reserved, proofOfLogon, keyDesKey); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Here reserved is a String and options is the long, unlike in ContinueLogonEx5.
   */
  public int UserLogonEx5(int platformID, byte[] clientData, byte[] limits, String reserved, long options, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse {
    ServantObject so_ = servant("UserLogonEx5");
    try { return ((LogonEx6Operations) so_.servant).UserLogonEx5(platformID, clientData, limits, reserved, options, proofOfLogon, keyDesKey); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Same signature as ContinueLogonEx5.
   */
  public int ContinueSessionLogon(int platformID, byte[] clientData, byte[] limits, String name, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse {
    ServantObject so_ = servant("ContinueSessionLogon");
    try { return ((LogonEx6Operations) so_.servant).ContinueSessionLogon(platformID, clientData, limits, name, reserved, proofOfLogon, keyDesKey); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Same signature as LogonWithTokenEx5.
   */
  public int SessionLogonWithToken(int platformID, byte[] clientData, byte[] proofOfToken, long reserved, SeqOctetHolder proofOfLogon) throws oca_abuse {
    ServantObject so_ = servant("SessionLogonWithToken");
    try { return ((LogonEx6Operations) so_.servant).SessionLogonWithToken(platformID, clientData, proofOfToken, reserved, proofOfLogon); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Same signature as TrustedLogon.
   */
  public int TrustedSessionLogon(int platformID, byte[] clientData, byte[] limits, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse {
    ServantObject so_ = servant("TrustedSessionLogon");
    try { return ((LogonEx6Operations) so_.servant).TrustedSessionLogon(platformID, clientData, limits, reserved, proofOfLogon, keyDesKey); }
    finally { _servant_postinvoke(so_); }
  }

  /**
   * Same signature as UserLogonEx5.
   */
  public int UserSessionLogon(int platformID, byte[] clientData, byte[] limits, String reserved, long options, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse {
    ServantObject so_ = servant("UserSessionLogon");
    try { return ((LogonEx6Operations) so_.servant).UserSessionLogon(platformID, clientData, limits, reserved, options, proofOfLogon, keyDesKey); }
    finally { _servant_postinvoke(so_); }
  }
}
