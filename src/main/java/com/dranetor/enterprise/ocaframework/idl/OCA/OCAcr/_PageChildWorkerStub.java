/*
 * Client-side proxy for PageChildWorker, whose single post operation sends a stream number, a
 * command, a byte payload and a ReportPageListener reference, and returns nothing. The call is
 * either marshalled into a remote request or handed to a colocated servant, restarting on
 * RemarshalException or a refused local dispatch, and an oca_abuse error reply is rethrown as that
 * exception.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;

public class _PageChildWorkerStub extends ObjectImpl implements PageChildWorker {

    private static final String[] repositoryIds = {
        "IDL:OCA/OCAcr/PageChildWorker:1.0"
    };

    public String[] _ids ()
    {
        return repositoryIds;
    }

    public static final Class _ob_opsClass = PageChildWorkerOperations.class;

    /* operations  */
    public void post (int streamNumber, String command, byte[] data, ReportPageListener pageListener)
        throws oca_abuse
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("post",true);
                    // Written in the IDL parameter order the server reads: unsigned long stream
                    // number, wide-string command, octet sequence through SeqOctetHelper, then the
                    // listener as an object reference.
                    $out.write_ulong(streamNumber);
                    $out.write_wstring(command);
                    SeqOctetHelper.write($out, data);
                    ReportPageListenerHelper.write($out, pageListener);
                    $in = this._invoke($out);
                    // No result is read; reaching this return means the server replied without an
                    // exception.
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
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("post",_ob_opsClass);
                // A null result sends the loop round again, where _is_local chooses afresh between
                // the local and remote paths.
                if( $so == null) continue;
                PageChildWorkerOperations $self = (PageChildWorkerOperations)$so.servant;
                try {
                    $self.post(streamNumber, command, data, pageListener);
                    return;
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

}
