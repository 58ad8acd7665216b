/*
 * Client-side proxy for a ChunkedInputStream: readChunk pulls a bounded block of octets, skip
 * advances, and close ends the stream. Each method loops. Remote calls marshal their arguments,
 * invoke, read the result and out values in reply order, and release the reply in finally; a
 * RemarshalException restarts the loop. Co-located calls borrow the servant through
 * _servant_preinvoke, retry when it is null, and return it through _servant_postinvoke. readChunk
 * and skip turn an oca_abuse reply into that exception and any other user exception into UNKNOWN,
 * while close is sent without waiting for a reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _ChunkedInputStreamStub extends ObjectImpl implements ChunkedInputStream
{
	/* constructors */
    public _ChunkedInputStreamStub()
    {
        super();
    }

	public String[] _ids()
	{
		return __ids;
	}

	private static final String __ids[] = { "IDL:img.seagatesoftware.com/OCA2/ChunkedInputStream:1.0" };

	/**
	 * Cast target for the servant that _servant_preinvoke returns on the local path.
	 */
	public static final java.lang.Class              _ob_opsClass=ChunkedInputStreamOperations.class;
	public int readChunk(int maxOctets, SeqOctetHolder data, StringHolder error)
	 throws oca_abuse
	{

    while (true)  // RemarshalException loop
    {

      if( !this._is_local() )
      {

	      OutputStream $out=null;
        InputStream $in = null;
	      try
	      {

          $out = this._request("readChunk",true);
          // maxOctets is sent as a 32-bit CORBA long and is not range-checked here, so zero or
          // negative values reach the server as given.
          $out.write_long(maxOctets);
	        $in = this._invoke($out);
          // The reply holds the int result, then the octet sequence, then a wide string, and must
          // be read in that order.
          int $result=$in.read_long();
          data.value = SeqOctetHelper.read($in);
          // data.value is assigned before this read, so a failure while reading the string leaves
          // data updated but error unchanged.
          error.value = $in.read_wstring();
          return $result;
        }
        catch( RemarshalException $ex ) { continue; }
        catch( com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex )
        {

          String $id = $ex.getId();
          $in = $ex.getInputStream();
          // oca_abuse is the one user exception readChunk declares; any other ID is reported as
          // UNKNOWN.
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
          // Releases the reply after success, any exception, or a remarshal retry.
          this._releaseReply($in);
        }

      }
      else
      {

        ServantObject $so = this._servant_preinvoke("readChunk",_ob_opsClass);
        if( $so == null ) continue;

        ChunkedInputStreamOperations _self = (ChunkedInputStreamOperations)$so.servant;
        try
        {
	        // On the local path the servant writes into the same data and error holders the caller
	        // passed.
	        return _self.readChunk(maxOctets, data, error);
        }
        finally
        {
	        _servant_postinvoke($so);
        }

      }

    } // end while block

  }

	public long skip(long bytes)
	 throws oca_abuse
	{

    while (true)  // RemarshalException loop
    {

      if( !this._is_local() )
      {

	      OutputStream $out=null;
        InputStream $in = null;
	      try
	      {

          $out = this._request("skip",true);
          // The count travels as a 64-bit longlong both ways, so a value such as 1L<<40 passes
          // without truncation, unlike readChunk's 32-bit maxOctets.
          $out.write_longlong(bytes);
	        $in = this._invoke($out);
          long $result=$in.read_longlong();
          return $result;
        }
        catch( RemarshalException $ex ) { continue; }
        catch( com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex )
        {

          String $id = $ex.getId();
          $in = $ex.getInputStream();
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
          this._releaseReply($in);
        }

      }
      else
      {

        ServantObject $so = this._servant_preinvoke("skip",_ob_opsClass);
        if( $so == null ) continue;

        ChunkedInputStreamOperations _self = (ChunkedInputStreamOperations)$so.servant;
        try
        {
	        return _self.skip(bytes);
        }
        finally
        {
	        _servant_postinvoke($so);
        }

      }

    } // end while block

  }

	public void close()
	{

    while (true)  // RemarshalException loop
    {

      if( !this._is_local() )
      {

	      OutputStream $out=null;
        InputStream $in = null;
	      try
	      {

          // The false flag makes close a call with no reply, so the caller gets no confirmation
          // that the server closed the stream.
          $out = this._request("close",false);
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

        // A null servant sends the loop back to decide again between the remote and local paths.
        ServantObject $so = this._servant_preinvoke("close",_ob_opsClass);
        if( $so == null ) continue;

        ChunkedInputStreamOperations _self = (ChunkedInputStreamOperations)$so.servant;
        try
        {
	        _self.close();
	        return;
        }
        finally
        {
	        // Runs even when the servant throws, keeping each preinvoke matched.
	        _servant_postinvoke($so);
        }

      }

    } // end while block

  }

}
