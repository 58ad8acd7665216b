/*
 * Client-side proxy for the BIPTransport interface that forwards each call either through the ORB
 * or straight to a servant in the same process. Every method runs the same retry loop. When the
 * object is remote, the method marshals the arguments into a request, invokes it, reads any result
 * and out values back in the order the server wrote them, and releases the reply. When the object
 * is local, it borrows the servant through _servant_preinvoke and must return it with
 * _servant_postinvoke. A RemarshalException or a null servant starts the loop again, and user
 * exceptions other than oca_abuse surface as UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _BIPTransportStub extends ObjectImpl implements BIPTransport
{
	/* constructors */
    public _BIPTransportStub()
    {
        super();
    }

	public String[] _ids()
	{
		return __ids;
	}

	/**
	 * Repository IDs reported by _ids; both the BIPTransport and the Channel IDs are listed, so
	 * the stub identifies itself as either type.
	 */
	private static final String __ids[] = { "IDL:img.seagatesoftware.com/OCA2/BIPTransport:1.0", "IDL:img.seagatesoftware.com/OCA2/Channel:1.0" };

	/**
	 * Expected operations type handed to _servant_preinvoke, so a co-located servant can be cast
	 * to BIPTransportOperations on the local path.
	 */
	public static final java.lang.Class              _ob_opsClass=BIPTransportOperations.class;
	public int post(EncodedRequest request, EncodedResponseHolder response)
	 throws oca_abuse
	{

    // Each pass tries the call once; only a remarshal request or a missing local servant leads to
    // another pass, and every other outcome returns or throws.
    while (true)  // RemarshalException loop
    {

      if( !this._is_local() )
      {

	      OutputStream $out=null;
        InputStream $in = null;
	      try
	      {

          // The true flag asks for a reply, which post needs to receive its int result and the
          // response out value.
          $out = this._request("post",true);
          EncodedRequestHelper.write($out,request);
	        $in = this._invoke($out);
          // The int result is read before the response because the reply carries the return value
          // first and then the out parameter; swapping these reads would misparse the stream.
          int $result=$in.read_long();
          response.value = EncodedResponseHelper.read($in);
          return $result;
        }
        catch( RemarshalException $ex ) { continue; }
        catch( com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex )
        {

          String $id = $ex.getId();
          $in = $ex.getInputStream();
          // oca_abuse is the only user exception post declares, so it is unmarshalled and rethrown
          // as itself; any other ID becomes an UNKNOWN system exception that names the ID.
          if( $id.equals(oca_abuseHelper.id()) )
          {
            throw oca_abuseHelper.read($in);
          }
          else
          {
            throw new UNKNOWN("Unexpected User Exception: "+$id);
          }

        }
        finally
        {
          // Runs on success, on every exception and before a remarshal retry, so the reply stream
          // goes back to the ORB on each path.
          this._releaseReply($in);
        }

      }
      else
      {

        // A null servant means the call can no longer be served locally, so the loop restarts and
        // checks _is_local again.
        ServantObject $so = this._servant_preinvoke("post",_ob_opsClass);
        if( $so == null ) continue;

        BIPTransportOperations _self = (BIPTransportOperations)$so.servant;
        try
        {
	        // The holder is passed through unchanged, so the local servant sets response.value
	        // directly without any marshalling.
	        return _self.post(request, response);
        }
        finally
        {
	        // Pairs with the successful preinvoke above and runs even when the servant throws.
	        _servant_postinvoke($so);
        }

      }

    } // end while block

  }

	public void asyncPost(EncodedRequest request, Channel callback)
	{

    while (true)  // RemarshalException loop
    {

      if( !this._is_local() )
      {

	      OutputStream $out=null;
        InputStream $in = null;
	      try
	      {

          // The false flag sends asyncPost without waiting for a reply, so nothing is read back
          // and the method returns once the request is sent.
          $out = this._request("asyncPost",false);
          EncodedRequestHelper.write($out,request);
          // The callback is written after the request to match the parameter order the server
          // unmarshals.
          ChannelHelper.write($out,callback);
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

        ServantObject $so = this._servant_preinvoke("asyncPost",_ob_opsClass);
        if( $so == null ) continue;

        BIPTransportOperations _self = (BIPTransportOperations)$so.servant;
        try
        {
	        _self.asyncPost(request, callback);
	        return;
        }
        finally
        {
	        _servant_postinvoke($so);
        }

      }

    } // end while block

  }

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

          // send also expects no reply, so failures on the server side are not reported to this
          // caller.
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
        if( $so == null ) continue;

        BIPTransportOperations _self = (BIPTransportOperations)$so.servant;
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

	public void setCallback(Channel callback)
	{

    while (true)  // RemarshalException loop
    {

      if( !this._is_local() )
      {

	      OutputStream $out=null;
        InputStream $in = null;
	      try
	      {

          // setCallback returns nothing but still asks for a reply, so the caller blocks until the
          // server has processed the call.
          $out = this._request("setCallback",true);
          ChannelHelper.write($out,callback);
	        $in = this._invoke($out);

          return;
        }
        catch( RemarshalException $ex ) { continue; }
        catch( com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex )
        {

          String $id = $ex.getId();
          $in = $ex.getInputStream();
          // setCallback declares no user exception, so any ID found here is reported as UNKNOWN.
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

        BIPTransportOperations _self = (BIPTransportOperations)$so.servant;
        try
        {
	        _self.setCallback(callback);
	        return;
        }
        finally
        {
	        _servant_postinvoke($so);
        }

      }

    } // end while block

  }

}
