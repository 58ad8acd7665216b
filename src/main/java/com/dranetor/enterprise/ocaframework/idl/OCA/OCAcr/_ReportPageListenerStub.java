/*
 * Client-side proxy for ReportPageListener, the callback type whose references
 * PageChildWorker.post and the ReportSourceEx initialize calls marshal to the server. pushData
 * sends a numbered command with a byte payload, while timeout and free take no arguments. Each
 * method either marshals a remote request or calls a colocated servant directly, restarting the
 * whole call on RemarshalException or a refused local dispatch. None of the operations declares a
 * user exception, so any application error reply surfaces as CORBA UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;

public class _ReportPageListenerStub extends ObjectImpl implements ReportPageListener {

    /**
     * This id carries version 3.0, and type checks against _ids compare the whole string, version
     * included.
     */
    private static final String[] repositoryIds = {
        "IDL:OCA/OCAcr/ReportPageListener:3.0"
    };

    public String[] _ids ()
    {
        return repositoryIds;
    }

    public static final Class _ob_opsClass = ReportPageListenerOperations.class;

    /* operations  */
    public void pushData (int sequenceNumber, String command, byte[] data)
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("pushData",true);
                    // sequenceNumber is written as a signed IDL long, so a negative value travels
                    // as negative, unlike the unsigned stream numbers and ids the other stubs
                    // send.
                    $out.write_long(sequenceNumber);
                    $out.write_wstring(command);
                    // The payload follows the wide-string command; the server reads the three
                    // fields in this same order.
                    SeqOctetHelper.write($out, data);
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
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("pushData",_ob_opsClass);
                // A null ServantObject means local dispatch was refused; the loop retries and may
                // take the remote branch instead.
                if( $so == null) continue;
                ReportPageListenerOperations $self = (ReportPageListenerOperations)$so.servant;
                try {
                    $self.pushData(sequenceNumber, command, data);
                    return;
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * timeout carries no data in either direction; a normal return on the remote path only
     * confirms a non-exception reply came back.
     */
    public void timeout ()
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("timeout",true);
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
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("timeout",_ob_opsClass);
                if( $so == null) continue;
                ReportPageListenerOperations $self = (ReportPageListenerOperations)$so.servant;
                try {
                    $self.timeout();
                    return;
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * free has the same shape as timeout; on the local path the servant's own free decides what
     * happens.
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
                ReportPageListenerOperations $self = (ReportPageListenerOperations)$so.servant;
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
