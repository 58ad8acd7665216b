/*
 * Client-side proxy for the base Logon interface, with the same operations as the LogonEx proxy
 * except LogonWithTokenEx. Each method follows one pattern: loop and check _is_local(). It then
 * either marshals a request through the ORB and unmarshals the status and out-parameters in wire
 * order, or calls a collocated LogonOperations servant between _servant_preinvoke and
 * _servant_postinvoke. A RemarshalException or a missing servant restarts the loop; an
 * ApplicationException whose id matches oca_abuse is rethrown as that type, and any other becomes
 * UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _LogonStub extends ObjectImpl implements Logon {
  /**
   * Only the Logon id is listed, so this proxy does not report the LogonEx interface.
   */
  private static final String[] _ob_ids_ = {"IDL:OCA/OCAs/Logon:3.0"};

  public String[] _ids() {
    return _ob_ids_;
  }

  /**
   * The expected servant type given to _servant_preinvoke; it must agree with the LogonOperations
   * casts in each method.
   */
  public static final Class _ob_opsClass = LogonOperations.class;

  /**
   * Custom marshalling method for method "GetParams".
   */
  public void GetParams(String lRequest, SeqPropertyHolder ppProps) throws oca_abuse {
    // The loop exits only by return or throw; continue is used to resend after a remarshal or to
    // retry when no local servant was handed out.
    while(true) {
      boolean usedlocal_ = _is_local();
      if (!usedlocal_) {
        OutputStream out = null;
        InputStream in = null;
        try {
          // The true argument asks for a reply; without one the out-parameter could not be read.
          out = _request("GetParams", true);
          out.write_wstring(lRequest);
          in = _invoke(out);
          
          // There is no status value here, unlike the logon operations: the property sequence is
          // the whole reply.
          ppProps.value = SeqPropertyHelper.read(in);
          return;
        } catch (RemarshalException e) {
          continue;
        } catch (ApplicationException e) {
          // The exception's stream is assigned to in, so it can be read by the helper and released
          // in the finally block.
          String _id = e.getId();
          in = e.getInputStream();
          // A match on the oca_abuse repository id rethrows it as the declared checked exception;
          // any other id becomes UNKNOWN.
          if (_id.equals(oca_abuseHelper.id())) { throw oca_abuseHelper.read(in); }
          throw new UNKNOWN("Unexpected User Exception: " + _id);
        } finally {
          // Also runs when continue leaves the try, so each attempt releases its own reply; in is
          // null if no reply was received.
          _releaseReply(in);
        }
      }
      ServantObject so_ = _servant_preinvoke("GetParams", _ob_opsClass);
      // A null result means the local path is unavailable right now, and the next pass checks
      // locality again.
      if (so_ == null) { continue; }
      LogonOperations servant = (LogonOperations)so_.servant;
      // _servant_postinvoke in the finally must follow every non-null preinvoke, including when
      // the servant throws oca_abuse.
      try {
        servant.GetParams(lRequest, ppProps);
        return;
}
      finally { _servant_postinvoke(so_); }
    }
  }

  /**
   * Custom marshalling method for method "UserLogon".
   */
  public int UserLogon(byte[] buffIn, String strToken, SeqPropertyHolder ppParams,
    SeqOctetHolder buffOut) throws oca_abuse {
    while(true) {
      boolean usedlocal_ = _is_local();
      if (!usedlocal_) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request("UserLogon", true);
          // Buffer, then token: this order is part of the operation's wire layout, and swapping
          // the writes would misalign the receiving side.
          BufferHelper.write(out, buffIn);
          out.write_wstring(strToken);
          in = _invoke(out);
          // Read order: status, parameter sequence, output buffer; each out-value is placed in the
          // caller's holder.
          int ret = STATUSHelper.read(in);
          ppParams.value = SeqPropertyHelper.read(in);
          buffOut.value = BufferHelper.read(in);
          return ret;
        } catch (RemarshalException e) {
          continue;
        } catch (ApplicationException e) {
          String _id = e.getId();
          in = e.getInputStream();
          if (_id.equals(oca_abuseHelper.id())) { throw oca_abuseHelper.read(in); }
          throw new UNKNOWN("Unexpected User Exception: " + _id);
        } finally {
          _releaseReply(in);
        }
      }
      ServantObject so_ = _servant_preinvoke("UserLogon", _ob_opsClass);
      if (so_ == null) { continue; }
      LogonOperations servant = (LogonOperations)so_.servant;
      try {
        return servant.UserLogon(buffIn, strToken, ppParams, buffOut);
}
      finally { _servant_postinvoke(so_); }
    }
  }

  /**
   * Custom marshalling method for method "ContinueLogon".
   */
  public int ContinueLogon(byte[] buffIn, String strSid, SeqPropertyHolder ppParams,
    SeqOctetHolder buffOut) throws oca_abuse {
    while(true) {
      boolean usedlocal_ = _is_local();
      if (!usedlocal_) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request("ContinueLogon", true);
          // Same layout as UserLogon, with strSid in place of the token.
          BufferHelper.write(out, buffIn);
          out.write_wstring(strSid);
          in = _invoke(out);
          int ret = STATUSHelper.read(in);
          ppParams.value = SeqPropertyHelper.read(in);
          buffOut.value = BufferHelper.read(in);
          return ret;
        } catch (RemarshalException e) {
          continue;
        } catch (ApplicationException e) {
          String _id = e.getId();
          in = e.getInputStream();
          if (_id.equals(oca_abuseHelper.id())) { throw oca_abuseHelper.read(in); }
          throw new UNKNOWN("Unexpected User Exception: " + _id);
        } finally {
          _releaseReply(in);
        }
      }
      ServantObject so_ = _servant_preinvoke("ContinueLogon", _ob_opsClass);
      if (so_ == null) { continue; }
      LogonOperations servant = (LogonOperations)so_.servant;
      try {
        return servant.ContinueLogon(buffIn, strSid, ppParams, buffOut);
}
      finally { _servant_postinvoke(so_); }
    }
  }

  /**
   * Custom marshalling method for method "LogonWithToken".
   */
  public int LogonWithToken(byte[] buffIn, SeqPropertyHolder ppParams) throws oca_abuse {
    while(true) {
      boolean usedlocal_ = _is_local();
      if (!usedlocal_) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request("LogonWithToken", true);
          // Only the buffer goes out; the reply has the status and the parameter sequence but no
          // output buffer.
          BufferHelper.write(out, buffIn);
          in = _invoke(out);
          int ret = STATUSHelper.read(in);
          ppParams.value = SeqPropertyHelper.read(in);
          return ret;
        } catch (RemarshalException e) {
          continue;
        } catch (ApplicationException e) {
          String _id = e.getId();
          in = e.getInputStream();
          if (_id.equals(oca_abuseHelper.id())) { throw oca_abuseHelper.read(in); }
          throw new UNKNOWN("Unexpected User Exception: " + _id);
        } finally {
          _releaseReply(in);
        }
      }
      ServantObject so_ = _servant_preinvoke("LogonWithToken", _ob_opsClass);
      if (so_ == null) { continue; }
      LogonOperations servant = (LogonOperations)so_.servant;
      try {
        return servant.LogonWithToken(buffIn, ppParams);
}
      finally { _servant_postinvoke(so_); }
    }
  }

  /**
   * Custom marshalling method for method "free".
   */
  public void free() {
    while(true) {
      boolean usedlocal_ = _is_local();
      if (!usedlocal_) {
        OutputStream out = null;
        InputStream in = null;
        try {
          // There are no arguments or results, yet a reply is still awaited, so server failures
          // reach the caller.
          out = _request("free", true);
          in = _invoke(out);
          return;
        } catch (RemarshalException e) {
          continue;
        } catch (ApplicationException e) {
          String _id = e.getId();
          in = e.getInputStream();
          // free declares no user exceptions, so any ApplicationException is turned into UNKNOWN.
          throw new UNKNOWN("Unexpected User Exception: " + _id);
        } finally {
          _releaseReply(in);
        }
      }
      ServantObject so_ = _servant_preinvoke("free", _ob_opsClass);
      if (so_ == null) { continue; }
      LogonOperations servant = (LogonOperations)so_.servant;
      try {
        servant.free();
        return;
}
      finally { _servant_postinvoke(so_); }
    }
  }
}
