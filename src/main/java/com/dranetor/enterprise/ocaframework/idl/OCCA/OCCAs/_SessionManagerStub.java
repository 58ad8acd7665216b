/*
 * Client-side CORBA stub for the SessionManager interface: it logs a user on and releases the
 * session object. Each call goes through the same retry loop as the other stubs, either
 * marshalling over the ORB or calling a colocated servant directly. UserLogon is the only
 * operation here with a declared user exception, SecAbuseException, which is rebuilt from the
 * reply. Any other user exception becomes UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _SessionManagerStub extends ObjectImpl implements SessionManager
{
  private static final String [] ids = { "IDL:OCCA/OCCAs/SessionManager:3.0" };
  public String[] _ids() { return ids; }

  // operations
  public static final Class _ob_opsClass = com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.SessionManagerOperations.class;
  /**
   * Sends four wide strings and returns STATUS, with the client security record placed in the
   * Security holder. The holder's incoming value is never sent.
   */
  public int UserLogon(String UserDN, String Password, String Cms, String Query, ClientSecurityHolder Security) throws SecAbuseException
  {
    while (true)
    {
      if (!_is_local())
      {
        OutputStream _os = null;
        InputStream _is = null;
        try
        {
          _os = _request("UserLogon", true);

          // Credentials are written in the order UserDN, Password, Cms, Query, which must match
          // the server's unmarshalling order.
          _os.write_wstring(UserDN);
          _os.write_wstring(Password);
          _os.write_wstring(Cms);
          _os.write_wstring(Query);

          _is = _invoke(_os);

          int __result = STATUSHelper.read(_is);
          // The security record follows STATUS in the reply; a null Security holder fails here
          // after the logon has already run remotely.
          Security.value = ClientSecurityHelper.read(_is);
          return __result;
        }
        catch (RemarshalException _exRe)
        {
           continue;
        }
        catch (ApplicationException _exApp)
        {
           String _exName = _exApp.getId();
           _is = _exApp.getInputStream();

           // The repository id decides the outcome: a matching id is unmarshalled into a
           // SecAbuseException from the same stream, and anything else becomes UNKNOWN.
           if (_exName.equals(SecAbuseExceptionHelper.id()))
              throw SecAbuseExceptionHelper.read(_is);
           else
              throw new UNKNOWN("Unexpected User Exception: " + _exName);
        }
        finally
        {
           _releaseReply(_is);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("UserLogon", _ob_opsClass);
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.SessionManagerOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.SessionManagerOperations) _so.servant;
        try
        {
          // Locally, a SecAbuseException thrown by the servant reaches the caller unchanged, with
          // no marshalling.
          return _self.UserLogon(UserDN,Password,Cms,Query,Security);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends free with no arguments and waits for the reply; the stub does not change or drop its
   * object reference afterwards.
   */
  public void free()
  {
    while (true)
    {
      if (!_is_local())
      {
        OutputStream _os = null;
        InputStream _is = null;
        try
        {
          _os = _request("free", true);

          _is = _invoke(_os);

          return;
        }
        catch (RemarshalException _exRe)
        {
           continue;
        }
        catch (ApplicationException _exApp)
        {
           String _exName = _exApp.getId();
           _is = _exApp.getInputStream();

           throw new UNKNOWN("Unexpected User Exception: " + _exName);
        }
        finally
        {
           _releaseReply(_is);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
        // A null servant sends the loop back to the locality check instead of failing.
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.SessionManagerOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.SessionManagerOperations) _so.servant;
        try
        {
          _self.free();
          return;
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

}
