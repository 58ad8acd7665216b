/*
 * Client-side CORBA stub for the GetRights interface. Each operation checks whether the target
 * object is in another process or in this one. If it is remote, the stub marshals the arguments
 * into a request, sends it and unmarshals a STATUS code plus any out values. If it is local, the
 * stub calls the servant directly. Every method loops until one attempt completes, retrying when
 * the ORB asks for a remarshal or grants no local servant. All operations share the ids array and
 * _ob_opsClass: the first states the interface type to the ORB, the second is the type a local
 * servant must implement.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _GetRightsStub extends ObjectImpl implements GetRights
{
  /**
   * The single repository id, returned by _ids(), that the ORB uses to match this stub against a
   * server object's type.
   */
  private static final String [] ids = { "IDL:OCCA/OCCAs/GetRights:3.0" };
  public String[] _ids() { return ids; }

  // operations
  public static final Class _ob_opsClass = com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations.class;
  /**
   * Checks a right for clientId and returns only the STATUS code; no holder is involved.
   */
  public int CheckRightBool(int clientId, String pProcessName, String pCheckAgainst)
  {
    // The loop exists only for retries; every successful path leaves through return or throw.
    while (true)
    {
      // The choice is remade on each pass, so a retry can switch between the remote and local
      // paths.
      if (!_is_local())
      {
        OutputStream _os = null;
        InputStream _is = null;
        try
        {
          // The true flag asks for a reply, so _invoke below waits for the server's answer.
          _os = _request("CheckRightBool", true);

          // Arguments must be written in exactly the order the server reads them. The IDL unsigned
          // long travels as a Java int, so a negative clientId such as -1 goes out as 4294967295.
          _os.write_ulong(clientId);
          _os.write_wstring(pProcessName);
          _os.write_wstring(pCheckAgainst);

          // _invoke returns the reply stream, or signals a retry through RemarshalException or a
          // user exception through ApplicationException.
          _is = _invoke(_os);

          // The STATUS value is the first item in every reply of this interface, ahead of any out
          // parameters.
          int __result = STATUSHelper.read(_is);
          return __result;
        }
        catch (RemarshalException _exRe)
        {
           // Retries from the top, building a fresh request; nothing from the failed attempt is
           // reused.
           continue;
        }
        catch (ApplicationException _exApp)
        {
           // This operation declares no user exceptions, so any one received is turned into
           // UNKNOWN carrying its repository id.
           String _exName = _exApp.getId();
           // Taking the exception's stream lets the finally block release it like a normal reply.
           _is = _exApp.getInputStream();

           throw new UNKNOWN("Unexpected User Exception: " + _exName);
        }
        finally
        {
           // Runs on return, throw and continue alike, so each attempt hands back its reply
           // stream.
           _releaseReply(_is);
        }
      }
      else
      {
        // Asks the ORB for the colocated servant; the call must be paired with _servant_postinvoke
        // below.
        ServantObject _so = _servant_preinvoke("CheckRightBool", _ob_opsClass);
        // A null result means direct dispatch is not possible now, so the loop tries again from
        // the locality check.
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations) _so.servant;
        try
        {
          // No marshalling happens here; the servant gets the caller's own string references.
          return _self.CheckRightBool(clientId,pProcessName,pCheckAgainst);
        }
        finally
        {
          // Executed even when the servant throws, keeping every successful preinvoke matched.
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Like CheckRightBool but also sends Automatch and returns the user's right through the
   * UserRight holder.
   */
  public int CheckRightDWord(int clientId, String pProcessName, String pCheckAgainst, boolean Automatch, IntHolder UserRight)
  {
    while (true)
    {
      if (!_is_local())
      {
        OutputStream _os = null;
        InputStream _is = null;
        try
        {
          _os = _request("CheckRightDWord", true);

          _os.write_ulong(clientId);
          _os.write_wstring(pProcessName);
          _os.write_wstring(pCheckAgainst);
          _os.write_boolean(Automatch);

          _is = _invoke(_os);

          int __result = STATUSHelper.read(_is);
          // UserRight is out-only: its incoming value is never sent, and a null holder fails here
          // after the call has already run on the server.
          UserRight.value = _is.read_ulong();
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

           throw new UNKNOWN("Unexpected User Exception: " + _exName);
        }
        finally
        {
           _releaseReply(_is);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("CheckRightDWord", _ob_opsClass);
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations) _so.servant;
        try
        {
          // Locally the servant gets the caller's holder, so whatever it stores in UserRight.value
          // is what the caller sees.
          return _self.CheckRightDWord(clientId,pProcessName,pCheckAgainst,Automatch,UserRight);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * pStrLen is in/out and pValue is out-only; the reply returns both a length and a wide string.
   */
  public int CheckRightString(int clientId, String pProcessName, String pCheckAgainst, IntHolder pStrLen, StringHolder pValue)
  {
    while (true)
    {
      if (!_is_local())
      {
        OutputStream _os = null;
        InputStream _is = null;
        try
        {
          _os = _request("CheckRightString", true);

          _os.write_ulong(clientId);
          _os.write_wstring(pProcessName);
          _os.write_wstring(pCheckAgainst);
          // The current pStrLen.value is sent as input and then overwritten by the server's value
          // from the reply.
          _os.write_ulong(pStrLen.value);

          _is = _invoke(_os);

          int __result = STATUSHelper.read(_is);
          // Reads must follow the reply layout: STATUS, then the length, then the string.
          pStrLen.value = _is.read_ulong();
          pValue.value = _is.read_wstring();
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

           throw new UNKNOWN("Unexpected User Exception: " + _exName);
        }
        finally
        {
           _releaseReply(_is);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("CheckRightString", _ob_opsClass);
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations) _so.servant;
        try
        {
          return _self.CheckRightString(clientId,pProcessName,pCheckAgainst,pStrLen,pValue);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Object-path variant of the boolean check, sending the object path, attach path and two flags;
   * it returns only STATUS.
   */
  public int AdmCheckRightBool(int clientId, String pProcessName, String pObPath, String pAttachObPath, boolean Automatch, boolean CheckTopFolders)
  {
    while (true)
    {
      if (!_is_local())
      {
        OutputStream _os = null;
        InputStream _is = null;
        try
        {
          _os = _request("AdmCheckRightBool", true);

          _os.write_ulong(clientId);
          _os.write_wstring(pProcessName);
          _os.write_wstring(pObPath);
          _os.write_wstring(pAttachObPath);
          // The two booleans go in the order Automatch then CheckTopFolders; swapping them would
          // silently swap their meaning on the server.
          _os.write_boolean(Automatch);
          _os.write_boolean(CheckTopFolders);

          _is = _invoke(_os);

          int __result = STATUSHelper.read(_is);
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

           throw new UNKNOWN("Unexpected User Exception: " + _exName);
        }
        finally
        {
           _releaseReply(_is);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("AdmCheckRightBool", _ob_opsClass);
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations) _so.servant;
        try
        {
          return _self.AdmCheckRightBool(clientId,pProcessName,pObPath,pAttachObPath,Automatch,CheckTopFolders);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Object-path variant that returns a right through UserRight; it adds doAttachPath ahead of the
   * other two flags.
   */
  public int AdmCheckRightDWord(int clientId, String pProcessName, String pObPath, String pAttachObPath, boolean doAttachPath, boolean Automatch, boolean CheckTopFolders, IntHolder UserRight)
  {
    while (true)
    {
      if (!_is_local())
      {
        OutputStream _os = null;
        InputStream _is = null;
        try
        {
          _os = _request("AdmCheckRightDWord", true);

          _os.write_ulong(clientId);
          _os.write_wstring(pProcessName);
          _os.write_wstring(pObPath);
          _os.write_wstring(pAttachObPath);
          _os.write_boolean(doAttachPath);
          _os.write_boolean(Automatch);
          _os.write_boolean(CheckTopFolders);

          _is = _invoke(_os);

          int __result = STATUSHelper.read(_is);
          // As in CheckRightDWord, UserRight is only written from the reply and never sent.
          UserRight.value = _is.read_ulong();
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

           throw new UNKNOWN("Unexpected User Exception: " + _exName);
        }
        finally
        {
           _releaseReply(_is);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("AdmCheckRightDWord", _ob_opsClass);
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations) _so.servant;
        try
        {
          return _self.AdmCheckRightDWord(clientId,pProcessName,pObPath,pAttachObPath,doAttachPath,Automatch,CheckTopFolders,UserRight);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Object-path variant returning a string. The flag order on the wire is CheckTopFolders then
   * dovv, followed by the pStrLen input.
   */
  public int AdmCheckRightString(int clientId, String pProcessName, String pObPath, String pAttachObPath, boolean CheckTopFolders, boolean dovv, IntHolder pStrLen, StringHolder pValStr)
  {
    while (true)
    {
      if (!_is_local())
      {
        OutputStream _os = null;
        InputStream _is = null;
        try
        {
          _os = _request("AdmCheckRightString", true);

          _os.write_ulong(clientId);
          _os.write_wstring(pProcessName);
          _os.write_wstring(pObPath);
          _os.write_wstring(pAttachObPath);
          _os.write_boolean(CheckTopFolders);
          _os.write_boolean(dovv);
          _os.write_ulong(pStrLen.value);

          _is = _invoke(_os);

          int __result = STATUSHelper.read(_is);
          // Both holders are replaced from the reply, length first, so a caller reads the new
          // values only after a normal return.
          pStrLen.value = _is.read_ulong();
          pValStr.value = _is.read_wstring();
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

           throw new UNKNOWN("Unexpected User Exception: " + _exName);
        }
        finally
        {
           _releaseReply(_is);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("AdmCheckRightString", _ob_opsClass);
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations) _so.servant;
        try
        {
          return _self.AdmCheckRightString(clientId,pProcessName,pObPath,pAttachObPath,CheckTopFolders,dovv,pStrLen,pValStr);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends an operation with no arguments and no result, but still waits for the server's reply
   * before returning.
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

          // Nothing is read from the reply; a normal return only confirms the server finished.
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
        if (_so == null)
           continue;
        com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs.GetRightsOperations) _so.servant;
        try
        {
          // The local path runs the servant's free directly, under the same preinvoke and
          // postinvoke pairing.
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
