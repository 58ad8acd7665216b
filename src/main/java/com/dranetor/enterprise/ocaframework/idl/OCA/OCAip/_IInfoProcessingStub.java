/*
 * Client-side proxy for IInfoProcessing: each operation either sends a request through the ORB and
 * decodes the reply, or, when the target lives in the same process, calls the servant directly.
 * Both paths sit in an endless loop that retries when the ORB asks for remarshalling or when no
 * local servant is handed out.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _IInfoProcessingStub extends ObjectImpl implements IInfoProcessing
{
  private static final String[] ids = {"IDL:OCA/OCAip/IInfoProcessing:3.0"};

  public String[] _ids()
  {
    return ids;
  }

  /**
   * Passed to _servant_preinvoke as the type the co-located servant must implement.
   */
  public static final java.lang.Class _ob_opsClass = IInfoProcessingOperations.class;

  public IJob createJob(StringHolder messageHolder) throws oca_abuse
  {
    // Left only by a return or a throw; each continue starts the call over.
    while( true )
    {
      if( !_is_local() )
      {
        OutputStream _out = null;
        InputStream _in = null;
        try
        {
          // The second argument asks for a reply, which _invoke then returns as _in.
          _out = _request("createJob",true);
          _in = _invoke(_out);
          IJob _result;
          _result = IJobHelper.read(_in);
          // The out string follows the IJob in the reply, matching the skeleton's write order.
          messageHolder.value = _in.read_wstring();
          return _result;
        }
        catch( RemarshalException _ex )
        {
          // The ORB asked for the request to be rebuilt, so the loop sends it again from scratch.
          continue;
        }
        catch( ApplicationException _ax )
        {
          String _id = _ax.getId();
          _in = _ax.getInputStream();
          // The only user exception this operation declares is oca_abuse; any other ID is reported
          // as UNKNOWN naming that ID.
          if( _id.equals(oca_abuseHelper.id()) )
            throw oca_abuseHelper.read(_in);
          else
            throw new UNKNOWN("Unexpected User Exception: " + _id);
        }
        finally
        {
          // Runs on success, retry and exception alike, releasing whichever reply stream was
          // obtained, which may be null.
          _releaseReply(_in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("createJob",_ob_opsClass);
        // A null result means no local servant is available this time, so the loop repeats and may
        // take the remote path instead.
        if( _so != null )
        {
          IInfoProcessingOperations _self = (IInfoProcessingOperations)_so.servant;
          try
          {
            // The caller's own holder is passed, so the servant sets messageHolder.value directly
            // instead of through a stream.
            return _self.createJob(messageHolder);
          }
          finally
          {
            // Paired with _servant_preinvoke and run even if the servant throws.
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
          // free declares no user exceptions, so every application exception becomes UNKNOWN.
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
          IInfoProcessingOperations _self = (IInfoProcessingOperations)_so.servant;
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
