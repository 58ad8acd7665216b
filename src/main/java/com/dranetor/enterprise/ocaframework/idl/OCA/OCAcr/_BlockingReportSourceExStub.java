/*
 * Client-side proxy for the extended blocking report source. Each operation either marshals a
 * request to a remote object or, when the reference is local, calls the servant directly between
 * the ORB's preinvoke and postinvoke. Both paths run inside an endless loop that exits only by
 * returning or throwing, so a remarshal request or a servant that preinvoke cannot supply simply
 * restarts the call. Out values come back through the caller's holders, and oca_abuse is the only
 * user exception rebuilt from a reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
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

public class _BlockingReportSourceExStub
    extends ObjectImpl
    implements BlockingReportSourceEx
{
    
    /**
     * Lists this interface's repository id first and then the base report source id, so _ids
     * returns both.
     */
    private static final String[] ids = {
        "IDL:OCA/OCAcr/BlockingReportSourceEx:1.0",
        "IDL:OCA/OCAcr/BlockingReportSource:1.0"        
        };

    public String[] _ids() { return ids; }

    /**
     * The operations type passed to preinvoke on the local path; the returned servant is cast to
     * it.
     */
    public static final Class _ob_opsClass = BlockingReportSourceExOperations.class;
    

    //	IDL operations
    public void post(int cookie, String contentType, final StringHolder blockRef, final SeqOctetHolder handlerToken) throws oca_abuse
	{
    while(true){
    if(!this._is_local()){
		OutputStream _out = null;
		InputStream _in = null;
		try {
		    // Passing true asks for a reply. The cookie is written as an IDL unsigned long,
		    // followed by the content type as a wide string.
		    _out = this._request("post",true);
					_out.write_ulong(cookie);
		    _out.write_wstring(contentType);
		    _in = this._invoke(_out);
		    // The reply is read as the block reference string and then the octet sequence token,
		    // each stored in the caller's holder.
		    blockRef.value = _in.read_wstring();
		    handlerToken.value = SeqOctetHelper.read(_in);
	    return;		}
		catch (RemarshalException _rm) {}
		catch (ApplicationException _ax) {
		    // A user exception reply is matched by repository id; any id other than that of
		    // oca_abuse becomes UNKNOWN, with the id in its message.
		    String _id = _ax.getId();
			_in = _ax.getInputStream();
		    if (_id.equals(oca_abuseHelper.id()))
			throw oca_abuseHelper.read(_in);
		    throw new UNKNOWN("Unexpected User Exception: " + _id);
		}
		finally {
		    // Runs on every exit from the try, including before a retry. The stream is still null
		    // here if the request failed before a reply arrived.
		    this._releaseReply(_in);
		}
		// remarshal requested: retry
		continue;
	  }
		ServantObject _so = _servant_preinvoke("post",_ob_opsClass);
		// A null servant object sends control back to the top of the loop, where the local check
		// runs again.
		if(_so == null)continue;
		BlockingReportSourceExOperations _self = (BlockingReportSourceExOperations) _so.servant;
		try {
		    _self.post(cookie,contentType,blockRef,handlerToken);
		    return;
		}finally {
		    // Releases the servant even when the operation throws.
		    _servant_postinvoke(_so);
	    }
    }//end while
	}                               
    public void postEx(int cookie, String contentType, final byte[] handlingOpts, final StringHolder blockRef, final SeqOctetHolder handlerToken) throws oca_abuse
	{
    while(true){
    if(!this._is_local()){
		OutputStream _out = null;
		InputStream _in = null;
		try {
		    _out = this._request("postEx",true);
					_out.write_ulong(cookie);
		    _out.write_wstring(contentType);
							// The only difference from post: this extra octet sequence, written
							// after the content type and before the request is sent.
							SeqOctetHelper.write(_out,handlingOpts);
		    _in = this._invoke(_out);
		    blockRef.value = _in.read_wstring();
		    handlerToken.value = SeqOctetHelper.read(_in);
	    return;		}
		catch (RemarshalException _rm) {}
		catch (ApplicationException _ax) {
		    String _id = _ax.getId();
			_in = _ax.getInputStream();
		    if (_id.equals(oca_abuseHelper.id()))
			throw oca_abuseHelper.read(_in);
		    throw new UNKNOWN("Unexpected User Exception: " + _id);
		}
		finally {
		    this._releaseReply(_in);
		}
		// remarshal requested: retry
		continue;
	  }
		ServantObject _so = _servant_preinvoke("postEx",_ob_opsClass);
		if(_so == null)continue;
		BlockingReportSourceExOperations _self = (BlockingReportSourceExOperations) _so.servant;
		try {
		    _self.postEx(cookie,contentType,handlingOpts,blockRef,handlerToken);
		    return;
		}finally {
		    _servant_postinvoke(_so);
	    }
    }//end while
	}                                 
    public void free() 
	{
    while(true){
    if(!this._is_local()){
		OutputStream _out = null;
		InputStream _in = null;
		try {
		    _out = this._request("free",true);
		    _in = this._invoke(_out);
	    return;		}
		catch (RemarshalException _rm) {}
		catch (ApplicationException _ax) {
		    String _id = _ax.getId();
			_in = _ax.getInputStream();
		    // free declares no user exceptions, so every user exception reply is reported as
		    // UNKNOWN.
		    throw new UNKNOWN("Unexpected User Exception: " + _id);
		}
		finally {
		    this._releaseReply(_in);
		}
		// remarshal requested: retry
		continue;
	  }
		ServantObject _so = _servant_preinvoke("free",_ob_opsClass);
		if(_so == null)continue;
		BlockingReportSourceExOperations _self = (BlockingReportSourceExOperations) _so.servant;
		try {
		    _self.free();
		    return;
		}finally {
		    _servant_postinvoke(_so);
	    }
    }//end while
	}                            
}
