/*
 * Client-side proxy for the blocking report source repository, using the same retry loop as the
 * other stubs. A remote reference gets a marshalled request and a parsed reply; a local one gets a
 * direct servant call between preinvoke and postinvoke. getReportSource returns two values through
 * holders, a numeric cookie and a report source, and getOpenReportSource takes such a cookie and
 * returns a report source. getBlockingReportSource fills a holder with a blocking report source.
 * Remote replies must be read in the same field order in which the server writes them.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _BlockingReportSourceRepositoryStub
    extends ObjectImpl
    implements BlockingReportSourceRepository
{
    
    /**
     * The blocking repository id comes first, then the repository id that the skeleton in this
     * package reports, so _ids covers both.
     */
    private static final String[] ids = {
        "IDL:OCA/OCAcr/BlockingReportSourceRepository:1.0",
		"IDL:OCA/OCAcr/ReportSourceRepository:3.0"		
    };

    public String[] _ids() { return ids; }

    /**
     * The operations type that preinvoke is asked for; the local servant is cast to it.
     */
    public static final Class _ob_opsClass = BlockingReportSourceRepositoryOperations.class;
    

    //	IDL operations
    public void getReportSource(String docTicket, final IntHolder cookie, final ReportSourceHolder reportSource) throws oca_abuse
	{
    while(true){
    if(!this._is_local()){
		OutputStream _out = null;
		InputStream _in = null;
		try {
		    // The ticket is sent as a wide string, and the reply is read as a ulong cookie
		    // followed by a report source, the same order the repository skeleton writes them in.
		    _out = this._request("getReportSource",true);
		    _out.write_wstring(docTicket);
		    _in = this._invoke(_out);
		    // An unsigned cookie above Integer.MAX_VALUE arrives as a negative int; for example,
		    // 4294967295 reads as -1.
		    cookie.value = _in.read_ulong();
			reportSource.value = ReportSourceHelper.read(_in);
	    return;		}
		catch (RemarshalException _rm) {}
		catch (ApplicationException _ax) {
		    // Matched by repository id: an oca_abuse reply is rethrown as that type, and any other
		    // id ends as UNKNOWN.
		    String _id = _ax.getId();
			_in = _ax.getInputStream();
		    if (_id.equals(oca_abuseHelper.id()))
			throw oca_abuseHelper.read(_in);
		    throw new UNKNOWN("Unexpected User Exception: " + _id);
		}
		finally {
		    // Releases the reply stream on success, on an exception and before a remarshal retry
		    // alike.
		    this._releaseReply(_in);
		}
		// remarshal requested: retry
		continue;
	  }
		ServantObject _so = _servant_preinvoke("getReportSource",_ob_opsClass);
		// With no servant object available, the loop starts over and checks again whether the
		// reference is local.
		if(_so == null)continue;
		BlockingReportSourceRepositoryOperations _self = (BlockingReportSourceRepositoryOperations) _so.servant;
		try {
		    _self.getReportSource(docTicket,cookie,reportSource);
		    return;
		}finally {
		    _servant_postinvoke(_so);
	    }
    }//end while
	}                     
    public void getBlockingReportSource(String docTicket, final BlockingReportSourceHolder reportSource) throws oca_abuse
	{
    while(true){
    if(!this._is_local()){
		OutputStream _out = null;
		InputStream _in = null;
		try {
		    _out = this._request("getBlockingReportSource",true);
		    _out.write_wstring(docTicket);
		    _in = this._invoke(_out);
			// Only the holder is filled; unlike getReportSource, this operation returns no cookie.
			reportSource.value = BlockingReportSourceHelper.read(_in);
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
		ServantObject _so = _servant_preinvoke("getBlockingReportSource",_ob_opsClass);
		if(_so == null)continue;
		BlockingReportSourceRepositoryOperations _self = (BlockingReportSourceRepositoryOperations) _so.servant;
		try {
		    _self.getBlockingReportSource(docTicket,reportSource);
		    return;
		}finally {
		    _servant_postinvoke(_so);
	    }
    }//end while
	}                  
    public ReportSource getOpenReportSource(int openDocumentCookie) throws oca_abuse
	{
    while(true){
    if(!this._is_local()){
		OutputStream _out = null;
		InputStream _in = null;
		try {
		    _out = this._request("getOpenReportSource",true);
					// The int goes out as an IDL unsigned long, so -1 here is sent as 4294967295.
					_out.write_ulong(openDocumentCookie);
		    _in = this._invoke(_out);
	    // Returning from inside the try still runs the finally, so the reply is released after the
	    // report source has been read.
	    return ReportSourceHelper.read(_in);		}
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
		ServantObject _so = _servant_preinvoke("getOpenReportSource",_ob_opsClass);
		if(_so == null)continue;
		BlockingReportSourceRepositoryOperations _self = (BlockingReportSourceRepositoryOperations) _so.servant;
		try {
		    // The servant's result is returned directly, and postinvoke still runs afterwards in
		    // the finally.
		    return _self.getOpenReportSource(openDocumentCookie);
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
		BlockingReportSourceRepositoryOperations _self = (BlockingReportSourceRepositoryOperations) _so.servant;
		try {
		    _self.free();
		    return;
		}finally {
		    _servant_postinvoke(_so);
	    }
    }//end while
	}                            
}
