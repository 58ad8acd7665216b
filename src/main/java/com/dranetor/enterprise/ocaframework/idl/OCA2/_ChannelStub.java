/*
 * Client-side proxy for the Channel interface, covering send and setCallback. Each method loops
 * until it completes. A remote call is marshalled and invoked, its reply is released in a finally
 * block, and a RemarshalException starts the loop again. A co-located call goes straight to the
 * servant obtained from _servant_preinvoke and always ends with _servant_postinvoke. Neither
 * operation declares a user exception, so any user exception in a reply becomes UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _ChannelStub extends ObjectImpl implements Channel
{
	/* constructors */
    public _ChannelStub()
    {
        super();
    }

	public String[] _ids()
	{
		return __ids;
	}

	/**
	 * Single repository ID reported by _ids for this stub.
	 */
	private static final String __ids[] = { "IDL:img.seagatesoftware.com/OCA2/Channel:1.0" };

	/**
	 * Cast target for the servant that _servant_preinvoke returns on the local path.
	 */
	public static final java.lang.Class              _ob_opsClass=ChannelOperations.class;
	public void send(EncodedRequest request)
	{

    while (true)  // RemarshalException loop
    {

      if( !this._is_local() )
      {

	      OutputStream $out=null;
        InputStream $in = null;
	      try
	      {

          // The false flag sends the request without waiting for a reply, so nothing is read back.
          $out = this._request("send",false);
          EncodedRequestHelper.write($out,request);
	        $in = this._invoke($out);

          return;
        }
        catch( RemarshalException $ex ) { continue; }
        catch( com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex )
        {

          String $id = $ex.getId();
          $in = $ex.getInputStream();
          // The received ID is placed in the message so the unexpected exception can still be
          // identified.
          throw new UNKNOWN("Unexpected User Exception: "+$id);

        }
        finally
        {
          this._releaseReply($in);
        }

      }
      else
      {

        ServantObject $so = this._servant_preinvoke("send",_ob_opsClass);
        // A null servant means local dispatch is unavailable, so the loop returns to the remote or
        // local check.
        if( $so == null ) continue;

        ChannelOperations _self = (ChannelOperations)$so.servant;
        try
        {
	        _self.send(request);
	        return;
        }
        finally
        {
	        _servant_postinvoke($so);
        }

      }

    } // end while block

  }

	public void setCallback(Channel callbackChannel)
	{

    while (true)  // RemarshalException loop
    {

      if( !this._is_local() )
      {

	      OutputStream $out=null;
        InputStream $in = null;
	      try
	      {

          // Unlike send, setCallback asks for a reply, so the call does not return until the
          // server has handled it.
          $out = this._request("setCallback",true);
          ChannelHelper.write($out,callbackChannel);
	        $in = this._invoke($out);

          return;
        }
        catch( RemarshalException $ex ) { continue; }
        catch( com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex )
        {

          String $id = $ex.getId();
          $in = $ex.getInputStream();
          throw new UNKNOWN("Unexpected User Exception: "+$id);

        }
        finally
        {
          this._releaseReply($in);
        }

      }
      else
      {

        ServantObject $so = this._servant_preinvoke("setCallback",_ob_opsClass);
        if( $so == null ) continue;

        ChannelOperations _self = (ChannelOperations)$so.servant;
        try
        {
	        _self.setCallback(callbackChannel);
	        return;
        }
        finally
        {
	        // Runs even when the servant throws, so every successful preinvoke is matched.
	        _servant_postinvoke($so);
        }

      }

    } // end while block

  }

}
