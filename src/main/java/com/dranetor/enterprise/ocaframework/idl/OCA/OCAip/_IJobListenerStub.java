/*
 * Client-side proxy for IJobListener, with push and free each trying a remote call or a direct
 * call on a co-located servant inside a retry loop. Remote calls marshal arguments into the
 * request stream before _invoke, map oca_abuse replies back to that exception and release the
 * reply stream in a finally block.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _IJobListenerStub extends ObjectImpl implements IJobListener
{
  private static final String[] ids = {"IDL:OCA/OCAip/IJobListener:3.0"};

  public String[] _ids()
  {
    return ids;
  }

  /**
   * Tells _servant_preinvoke which interface the local servant must implement for the direct call
   * to go ahead.
   */
  public static final java.lang.Class _ob_opsClass = IJobListenerOperations.class;

  public void push(String message) throws oca_abuse
  {
    while( true )
    {
      if( !_is_local() )
      {
        OutputStream _out = null;
        InputStream _in = null;
        try
        {
          _out = _request("push",true);
          // Arguments must be written after _request and before _invoke, which sends the request.
          _out.write_wstring(message);
          _in = _invoke(_out);
          return;
        }
        catch( RemarshalException _ex )
        {
          // On remarshal the request, including message, is rebuilt on the next pass.
          continue;
        }
        catch( ApplicationException _ax )
        {
          String _id = _ax.getId();
          _in = _ax.getInputStream();
          // Decodes and throws the declared oca_abuse; any other exception ID becomes UNKNOWN.
          if( _id.equals(oca_abuseHelper.id()) )
            throw oca_abuseHelper.read(_in);
          else
            throw new UNKNOWN("Unexpected User Exception: " + _id);
        }
        finally
        {
          // Also runs on return and when rethrowing, so the reply stream is always given back.
          _releaseReply(_in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("push",_ob_opsClass);
        // If no servant is handed out, the loop runs again rather than returning without calling
        // push.
        if( _so != null )
        {
          IJobListenerOperations _self = (IJobListenerOperations)_so.servant;
          try
          {
            _self.push(message);
            return;
          }
          finally
          {
            // Always closes the local call begun by _servant_preinvoke, even when push throws.
            _servant_postinvoke(_so);
          }
        }        
      }
    }
  }

  public void free()
  {
    while( true )
    {
      if( !_is_local() )
      {
        OutputStream _out = null;
        InputStream _in = null;
        try
        {
          _out = _request("free",true);
          _in = _invoke(_out);
          return;
        }
        catch( RemarshalException _ex )
        {
          continue;
        }
        catch( ApplicationException _ax )
        {
          String _id = _ax.getId();
          _in = _ax.getInputStream();
          // free has no declared user exception, so any reply of that kind is turned into UNKNOWN.
          throw new UNKNOWN("Unexpected User Exception: " + _id);
        }
        finally
        {
          _releaseReply(_in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("free",_ob_opsClass);
        if( _so != null )
        {
          IJobListenerOperations _self = (IJobListenerOperations)_so.servant;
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
}
