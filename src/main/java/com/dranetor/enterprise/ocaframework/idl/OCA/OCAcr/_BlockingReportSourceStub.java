/*
 * Client-side proxy for the base blocking report source, offering post and free through the same
 * loop as the extended stub. A remote call marshals a request and reads the reply; a local call
 * goes straight to the servant between preinvoke and postinvoke. A remarshal request or a null
 * servant object restarts the attempt, and oca_abuse is the only user exception turned back into a
 * typed exception.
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

public class _BlockingReportSourceStub
    extends ObjectImpl
    implements BlockingReportSource
{
    
    /**
     * Holds only this interface's id, whereas the extended stub lists this id after its own.
     */
    private static final String[] ids = {
        "IDL:OCA/OCAcr/BlockingReportSource:1.0"
        };

    public String[] _ids() { return ids; }

    public static final Class _ob_opsClass = BlockingReportSourceOperations.class;
    

    //	IDL operations
    public void post(int cookie, String contentType, final StringHolder blockRef, final SeqOctetHolder handlerToken) throws oca_abuse
	{
    while(true){
    if(!this._is_local()){
		OutputStream _out = null;
		InputStream _in = null;
		try {
		    // Sends the cookie and then the content type, and reads back the block reference and
		    // then the token into the caller's holders.
		    _out = this._request("post",true);
					_out.write_ulong(cookie);
		    _out.write_wstring(contentType);
		    _in = this._invoke(_out);
		    blockRef.value = _in.read_wstring();
		    handlerToken.value = SeqOctetHelper.read(_in);
	    return;		}
		catch (RemarshalException _rm) {}
		catch (ApplicationException _ax) {
		    // Matched by repository id: only oca_abuse is rebuilt, and any other id ends as
		    // UNKNOWN.
		    String _id = _ax.getId();
			_in = _ax.getInputStream();
		    if (_id.equals(oca_abuseHelper.id()))
			throw oca_abuseHelper.read(_in);
		    throw new UNKNOWN("Unexpected User Exception: " + _id);
		}
		finally {
		    // Runs on every exit from the try; the stream is still null if no reply was received.
		    this._releaseReply(_in);
		}
		// remarshal requested: retry
		continue;
	  }
		ServantObject _so = _servant_preinvoke("post",_ob_opsClass);
		// A null servant object restarts the loop, where the local check runs again.
		if(_so == null)continue;
		BlockingReportSourceOperations _self = (BlockingReportSourceOperations) _so.servant;
		try {
		    _self.post(cookie,contentType,blockRef,handlerToken);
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
		BlockingReportSourceOperations _self = (BlockingReportSourceOperations) _so.servant;
		try {
		    _self.free();
		    return;
		}finally {
		    // Releases the servant even if free throws.
		    _servant_postinvoke(_so);
	    }
    }//end while
	}                            
}
