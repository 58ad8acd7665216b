/*
 * Client-side proxy for the OSCAListener CORBA interface, whose three operations each return
 * nothing. Every method runs the same loop. When the target object is remote, it marshals the
 * argument into a request, invokes it and waits for the reply. When the target is in the same
 * process, it calls the servant directly between `_servant_preinvoke` and `_servant_postinvoke`. A
 * remarshal request, or a local servant that cannot be obtained, sends control back to the top of
 * the loop to try again.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage.EventStruct;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage.Event_TYPEHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason_TYPEHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _OSCAListenerStub extends ObjectImpl implements OSCAListener
{
  
  /**
   * Repository IDs this object answers to, with the most derived interface first and its base
   * OCAListener second; `_ids` returns this array for type checks.
   */
  private static final String[] ids = new String[] { "IDL:img.seagatesoftware.com/OSCA/OSCAa/OSCAListener:3.0", "IDL:img.seagatesoftware.com/OCA/OCAa/OCAListener:3.0" };
  /**
   * Expected operations type handed to `_servant_preinvoke`, so a collocated servant can be cast
   * to `OSCAListenerOperations` below.
   */
  public static final Class _ob_opsClass = OSCAListenerOperations.class;
  public String[] _ids() {
    return ids;
  }
  
  public void connectionTerminated(abort_reason reason)
  {
    // Repeats until a call returns or throws; the only ways back to the top are a
    // `RemarshalException` or a null servant object.
    while (true) {
      if (!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          // Passing true asks for a reply, so `_invoke` blocks until the remote call finishes.
          _os = _request("connectionTerminated", true);
          abort_reason_TYPEHelper.write(_os, reason);
          _is = _invoke(_os);
          return;
        } catch (RemarshalException _exception) {
        } catch (ApplicationException _exception) {
          // The interface declares no user exceptions, so any one that arrives is turned into the
          // system exception UNKNOWN, carrying the repository id from the reply.
          String _exception_id = _exception.getId();
          _is = _exception.getInputStream();
          throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
        } finally {
          // Runs on every path, including after a remarshal retry, when `_is` may still be null.
          _releaseReply(_is);
        }
      } else {
        ServantObject _so = _servant_preinvoke("connectionTerminated", _ob_opsClass);
        // A null result means no local servant is available right now; `continue` re-checks
        // `_is_local` and may fall back to a remote call.
        if (_so == null) continue;
        OSCAListenerOperations _self = (OSCAListenerOperations) _so.servant;
        try {
          _self.connectionTerminated(reason);
        } finally {
          // In a finally block so the servant is released even if the operation throws.
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  
  public void event(EventStruct evt)
  {
    while (true) {
      if (!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _os = _request("event", true);
          // Same remote and local pattern as `connectionTerminated`, with the event structure
          // marshalled by `Event_TYPEHelper`.
          Event_TYPEHelper.write(_os, evt);
          _is = _invoke(_os);
          return;
        } catch (RemarshalException _exception) {
        } catch (ApplicationException _exception) {
          String _exception_id = _exception.getId();
          _is = _exception.getInputStream();
          throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject _so = _servant_preinvoke("event", _ob_opsClass);
        if (_so == null) continue;
        OSCAListenerOperations _self = (OSCAListenerOperations) _so.servant;
        try {
          _self.event(evt);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  
  public void free()
  {
    while (true) {
      if (!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          // `free` takes no arguments, so the request goes straight from `_request` to `_invoke`
          // with an empty body.
          _os = _request("free", true);
          _is = _invoke(_os);
          return;
        } catch (RemarshalException _exception) {
        } catch (ApplicationException _exception) {
          String _exception_id = _exception.getId();
          _is = _exception.getInputStream();
          throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
        if (_so == null) continue;
        OSCAListenerOperations _self = (OSCAListenerOperations) _so.servant;
        try {
          _self.free();
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
}
