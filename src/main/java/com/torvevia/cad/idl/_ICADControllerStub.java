/*
 * Client-side proxy for ICADController. Each operation runs a loop. When the target is remote, it
 * marshals the arguments into a request, sends it and unmarshals any reply. When the target is in
 * the same process, it obtains the servant through _servant_preinvoke, calls it directly and then
 * releases it with _servant_postinvoke. A RemarshalException or a null ServantObject restarts the
 * loop.
 */
package com.torvevia.cad.idl;

public class _ICADControllerStub extends com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl implements ICADController
{

  private static String[] __ids = {
    "IDL:CAD/ICADController:1.0"};

  public String[] _ids ()
  {
    return __ids;
  }

  public static final Class _ob_opsClass = ICADControllerOperations.class;

  // Type-specific operations

  // method Notify
  public void Notify (int code)
  {
    com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject _so;
    while (true)
    {
      if (!_is_local ())
      {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        try {
          // false asks for no response, so Notify is sent one-way and nothing is read back.
          com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = _request ("Notify", false);
          $out.write_long (code);
          $in = _invoke ($out);
          return;
        } catch (com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
          // Any user exception is turned into CORBA UNKNOWN carrying its repository id.
          $in = $ex.getInputStream ();
          String _id = $ex.getId ();
          throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN ("Unexpected User Exception: "+_id);
        } catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $rm) {
          // retry the request
        } finally {
          // Runs on every path, including a retry, so each reply stream is released before the
          // next attempt.
          _releaseReply ($in);
        }
        continue;
      }
      // local servant: call it directly
      _so = _servant_preinvoke ("Notify", _ob_opsClass);
      // A null ServantObject means the servant could not be used locally; the loop then checks
      // _is_local again and may fall back to a remote call.
      if (_so != null)
        break;
    }
    ICADControllerOperations _self = (ICADControllerOperations) _so.servant;
    try {
      _self.Notify (code);
    } finally {
      _servant_postinvoke (_so);
    }
  } // Notify

  // method QueryServerStates
  public void QueryServerStates (String servers[], CADServerStatesHolder res)
  {
    com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject _so;
    while (true)
    {
      if (!_is_local ())
      {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        try {
          // true expects a reply, because the server states come back in it.
          com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = _request ("QueryServerStates", true);
          com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper.write ($out, servers);
          $in = _invoke ($out);
          // The reply's CADServerState array is stored in the caller's holder, which is how the
          // out parameter is returned.
          res.value = CADServerStatesHelper.read ($in);
          return;
        } catch (com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
          $in = $ex.getInputStream ();
          String _id = $ex.getId ();
          throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN ("Unexpected User Exception: "+_id);
        } catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $rm) {
          // retry the request
        } finally {
          _releaseReply ($in);
        }
        continue;
      }
      // local servant: call it directly
      _so = _servant_preinvoke ("QueryServerStates", _ob_opsClass);
      if (_so != null)
        break;
    }
    ICADControllerOperations _self = (ICADControllerOperations) _so.servant;
    try {
      _self.QueryServerStates (servers, res);
    } finally {
      _servant_postinvoke (_so);
    }
  } // QueryServerStates

} // class _ICADControllerStub
