/*
 * Client-side proxy for the LogonEx remote interface: each method either sends a CORBA request
 * through the ORB or calls a servant in the same process directly. Every method loops and checks
 * _is_local() on each pass. On the remote path it writes the in-arguments to the request stream,
 * invokes it, then reads the status and the out-parameters back in wire order into the caller's
 * holder objects. On the local path the servant call is wrapped in _servant_preinvoke and
 * _servant_postinvoke. A user exception arrives as an ApplicationException; it becomes oca_abuse
 * when its repository id matches, and CORBA UNKNOWN otherwise.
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

public class _LogonExStub extends ObjectImpl implements LogonEx {
  /**
   * Repository ids this proxy reports, most derived first; the Logon id is listed as well, so a
   * LogonEx reference also reports the base interface.
   */
  private static final String[] _ob_ids_ = {"IDL:OCA/OCAs/LogonEx:3.0", "IDL:OCA/OCAs/Logon:3.0"};

  public String[] _ids() {
    return _ob_ids_;
  }

  /**
   * Passed to _servant_preinvoke as the expected type of a collocated servant, matching the
   * LogonExOperations casts below.
   */
  public static final Class _ob_opsClass = LogonExOperations.class;

  /**
   * Custom marshalling method for method "LogonWithTokenEx".
   */
  public int LogonWithTokenEx(String strToken, SeqPropertyHolder ppProps) throws oca_abuse {
    // Retry loop: a RemarshalException or a null servant restarts the call, and locality is
    // checked again on each pass, so a retried call can switch between the remote and local paths.
    while(true) {
      boolean usedlocal_ = _is_local();
      if (!usedlocal_) {
        OutputStream out = null;
        InputStream in = null;
        try {
          // The true argument asks for a reply; the wide-string token is the only in-argument.
          out = _request("LogonWithTokenEx", true);
          out.write_wstring(strToken);
          in = _invoke(out);
          // The reply order is fixed: status first, then the property sequence, which goes into
          // the caller's holder as the out-parameter.
          int ret = STATUSHelper.read(in);
          ppProps.value = SeqPropertyHelper.read(in);
          return ret;
        } catch (RemarshalException e) {
          // The ORB asked for the request to be built again, for example after a location forward,
          // so loop and resend.
          continue;
        } catch (ApplicationException e) {
          // The exception's stream is assigned to in, so the matching helper can unmarshal the
          // body and the finally block releases that stream.
          String _id = e.getId();
          in = e.getInputStream();
          // oca_abuse is the only user exception this operation declares; any other id is reported
          // as UNKNOWN, with the id in the message.
          if (_id.equals(oca_abuseHelper.id())) { throw oca_abuseHelper.read(in); }
          throw new UNKNOWN("Unexpected User Exception: " + _id);
        } finally {
          // Runs on every exit from the remote branch, including continue; in is still null if the
          // failure came before a reply existed.
          _releaseReply(in);
        }
      }
      ServantObject so_ = _servant_preinvoke("LogonWithTokenEx", _ob_opsClass);
      // No collocated servant is available on this pass, so start over; the next pass may take the
      // remote path.
      if (so_ == null) { continue; }
      LogonExOperations servant = (LogonExOperations)so_.servant;
      // The finally below must pair with each non-null preinvoke, even when the servant throws.
      try {
        // Holders pass straight through to the servant, so it fills ppProps itself rather than
        // through a reply stream.
        return servant.LogonWithTokenEx(strToken, ppProps);
}
      finally { _servant_postinvoke(so_); }
    }
  }

  /**
   * Custom marshalling method for method "GetParams".
   */
  public void GetParams(String lRequest, SeqPropertyHolder ppProps) throws oca_abuse {
    while(true) {
      boolean usedlocal_ = _is_local();
      if (!usedlocal_) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request("GetParams", true);
          // lRequest is sent as a wide string; the reply carries no return value, only the
          // property sequence.
          out.write_wstring(lRequest);
          in = _invoke(out);
          
          ppProps.value = SeqPropertyHelper.read(in);
          return;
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
      ServantObject so_ = _servant_preinvoke("GetParams", _ob_opsClass);
      if (so_ == null) { continue; }
      LogonExOperations servant = (LogonExOperations)so_.servant;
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
          // The write order, buffer then token, is part of this operation's wire layout; writing
          // them in another order would misalign unmarshalling on the receiving side.
          BufferHelper.write(out, buffIn);
          out.write_wstring(strToken);
          in = _invoke(out);
          // Status comes first, then the parameter sequence, then the output buffer, each read
          // into its own holder in that order.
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
      LogonExOperations servant = (LogonExOperations)so_.servant;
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
          // Same wire layout as UserLogon, with strSid in place of the token.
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
      LogonExOperations servant = (LogonExOperations)so_.servant;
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
          // Only the buffer is sent; the reply holds the status and the parameter sequence but no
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
      LogonExOperations servant = (LogonExOperations)so_.servant;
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
          // There are no arguments or results, but the request still waits for a reply, so a
          // failure on the server side surfaces to the caller here.
          out = _request("free", true);
          in = _invoke(out);
          return;
        } catch (RemarshalException e) {
          continue;
        } catch (ApplicationException e) {
          String _id = e.getId();
          in = e.getInputStream();
          // free declares no user exceptions, so every ApplicationException becomes UNKNOWN.
          throw new UNKNOWN("Unexpected User Exception: " + _id);
        } finally {
          _releaseReply(in);
        }
      }
      ServantObject so_ = _servant_preinvoke("free", _ob_opsClass);
      if (so_ == null) { continue; }
      LogonExOperations servant = (LogonExOperations)so_.servant;
      try {
        servant.free();
        return;
}
      finally { _servant_postinvoke(so_); }
    }
  }
}
