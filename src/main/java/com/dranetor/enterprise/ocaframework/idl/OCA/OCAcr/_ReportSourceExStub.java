/*
 * Client-side proxy for a ReportSourceEx server object. Two initialize operations pass a
 * ReportPageListener reference to the server, post and postEx send a numbered command (postEx adds
 * a byte payload), postSynchronous returns text through a StringHolder, and free takes no data.
 * Every method either marshals a remote request and unmarshals the reply, or calls the colocated
 * servant directly, restarting from the top on RemarshalException or a refused local dispatch. All
 * operations except free rethrow an oca_abuse error reply as that exception and map any other user
 * exception id to CORBA UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;

public class _ReportSourceExStub extends ObjectImpl implements ReportSourceEx {

    /**
     * Holds two ids, ReportSourceEx first and then ReportSource, so type checks against _ids match
     * either interface.
     */
    private static final String[] repositoryIds = {
        "IDL:OCA/OCAcr/ReportSourceEx:1.0",
        "IDL:OCA/OCAcr/ReportSource:3.0"
    };

    public String[] _ids ()
    {
        return repositoryIds;
    }

    /**
     * Expected servant type for local dispatch; every local branch casts the colocated servant to
     * ReportSourceExOperations.
     */
    public static final Class _ob_opsClass = ReportSourceExOperations.class;

    /* operations  */
    public boolean postEx (int streamNumber, String command, /*IN*/ byte[] parameters)
        throws oca_abuse
    {
        // $in is shared across retries and released in each finally; it stays null until _invoke
        // or an ApplicationException supplies a stream.
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("postEx",true);
                    // Arguments go out in IDL order: streamNumber as an unsigned long, command as
                    // a wide string, then parameters as an octet sequence; for stream 3 the body
                    // holds 3, then the command text, then the bytes.
                    $out.write_ulong(streamNumber);
                    $out.write_wstring(command);
                    SeqOctetHelper.write($out, parameters);
                    $in = this._invoke($out);
                    // The reply body holds only the boolean result.
                    boolean $result = $in.read_boolean();
                    return $result;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    // A reply whose exception id is oca_abuse is unmarshalled and rethrown as that
                    // checked exception; any other id becomes UNKNOWN, which is unchecked.
                    if(_id.equals(oca_abuseHelper.id())) {
                        throw oca_abuseHelper.read($in);
                    } else {
                        throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                } finally {
                    // Runs after the result or exception has been read, so $in is not needed once
                    // it is released.
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("postEx",_ob_opsClass);
                // A null ServantObject makes the loop retry; because _is_local is checked again,
                // the retry may go remote.
                if( $so == null) continue;
                ReportSourceExOperations $self = (ReportSourceExOperations)$so.servant;
                try {
                    return $self.postEx(streamNumber, command, parameters);
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * isContinuousParam is sent as an unsigned long, so the stub passes any int value through
     * unchanged; the base name and then the listener reference follow it.
     */
    public void initializeSecure (int isContinuousParam, String baseName, ReportPageListener reportPageListenerParam)
        throws oca_abuse
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("initializeSecure",true);
                    $out.write_ulong(isContinuousParam);
                    $out.write_wstring(baseName);
                    // The listener is marshalled as an object reference, through which the server
                    // side can reach ReportPageListener operations.
                    ReportPageListenerHelper.write($out, reportPageListenerParam);
                    $in = this._invoke($out);
                    return;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    if(_id.equals(oca_abuseHelper.id())) {
                        throw oca_abuseHelper.read($in);
                    } else {
                        throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                } finally {
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("initializeSecure",_ob_opsClass);
                if( $so == null) continue;
                ReportSourceExOperations $self = (ReportSourceExOperations)$so.servant;
                try {
                    $self.initializeSecure(isContinuousParam, baseName, reportPageListenerParam);
                    return;
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Like initializeSecure without isContinuousParam: the request holds only the base name and
     * the listener reference.
     */
    public void initializeInsecure (String baseName, ReportPageListener reportPageListenerParam)
        throws oca_abuse
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("initializeInsecure",true);
                    $out.write_wstring(baseName);
                    ReportPageListenerHelper.write($out, reportPageListenerParam);
                    $in = this._invoke($out);
                    return;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    if(_id.equals(oca_abuseHelper.id())) {
                        throw oca_abuseHelper.read($in);
                    } else {
                        throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                } finally {
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("initializeInsecure",_ob_opsClass);
                if( $so == null) continue;
                ReportSourceExOperations $self = (ReportSourceExOperations)$so.servant;
                try {
                    $self.initializeInsecure(baseName, reportPageListenerParam);
                    return;
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Unlike postEx, post sends no byte payload, only the stream number and the command, and gets
     * back a boolean.
     */
    public boolean post (int streamNumber, String command)
        throws oca_abuse
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("post",true);
                    $out.write_ulong(streamNumber);
                    $out.write_wstring(command);
                    $in = this._invoke($out);
                    boolean $result = $in.read_boolean();
                    return $result;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    if(_id.equals(oca_abuseHelper.id())) {
                        throw oca_abuseHelper.read($in);
                    } else {
                        throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                } finally {
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("post",_ob_opsClass);
                if( $so == null) continue;
                ReportSourceExOperations $self = (ReportSourceExOperations)$so.servant;
                try {
                    return $self.post(streamNumber, command);
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * parameters is an out-only holder: nothing is sent for it, and on the remote path its value
     * is replaced by the wide string that follows the boolean in the reply.
     */
    public boolean postSynchronous (String command, /*OUT*/ StringHolder parameters)
        throws oca_abuse
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("postSynchronous",true);
                    $out.write_wstring(command);
                    $in = this._invoke($out);
                    // The reads follow the reply layout, boolean result first and then the out
                    // string; swapping them would misread the stream.
                    boolean $result = $in.read_boolean();
                    // The holder must be non-null; if an exception ends the call before this line,
                    // its value stays as the caller left it.
                    parameters.value = $in.read_wstring();
                    return $result;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    if(_id.equals(oca_abuseHelper.id())) {
                        throw oca_abuseHelper.read($in);
                    } else {
                        throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                } finally {
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("postSynchronous",_ob_opsClass);
                if( $so == null) continue;
                ReportSourceExOperations $self = (ReportSourceExOperations)$so.servant;
                try {
                    // On the local path the servant receives the caller's own holder and fills it
                    // itself.
                    return $self.postSynchronous(command, parameters);
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * free sends no arguments and reads no result; it declares no user exceptions, so any
     * application error reply becomes UNKNOWN.
     */
    public void free ()
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("free",true);
                    $in = this._invoke($out);
                    return;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: "+_id);
                } finally {
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("free",_ob_opsClass);
                if( $so == null) continue;
                ReportSourceExOperations $self = (ReportSourceExOperations)$so.servant;
                try {
                    $self.free();
                    return;
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

}
