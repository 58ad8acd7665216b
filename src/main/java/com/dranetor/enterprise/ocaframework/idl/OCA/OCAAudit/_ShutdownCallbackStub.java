/*
 * Client proxy for the ShutdownCallback interface, whose single operation sends one boolean and
 * expects an empty reply. When the target is remote, the request is marshalled and invoked; when
 * it is local, the servant found through _servant_preinvoke is called directly. oca_abuse is
 * decoded from a user exception reply, and every other user exception id becomes UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _ShutdownCallbackStub extends ObjectImpl implements ShutdownCallback
{
    private static final String _type_ids[] = {
        "IDL:OCA/OCAAudit/ShutdownCallback:1.0"
    };

    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Passed to _servant_preinvoke so that a colocated servant is accepted only if it implements
     * ShutdownCallbackOperations.
     */
    public static final Class _ob_opsClass = com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.ShutdownCallbackOperations.class;

    public void hasItemsRemaining(boolean sync) throws oca_abuse
    { 
        if(!_is_local()) {
            OutputStream _output = null;
            InputStream  _input = null;
            try {

                _output = this._request("hasItemsRemaining", true);
                // The boolean is the only argument and nothing is read from the reply, so success
                // simply means _invoke returned.
                _output.write_boolean(sync);
                _input = this._invoke(_output);
                return;

            } catch(RemarshalException _exception) {
                // A remarshal request replays the whole call with the same argument.
                this.hasItemsRemaining(sync);
            } catch(ApplicationException _exception) {
                String _exception_id = _exception.getId();
                _input = _exception.getInputStream();


                if (_exception_id.equals(oca_abuseHelper.id())){
                    throw oca_abuseHelper.read(_input);
                } else {
                    
                    
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
            } finally {
                this._releaseReply(_input);
            }
        } else {
            ServantObject _so = _servant_preinvoke("hasItemsRemaining", _ob_opsClass);

            // With no usable local servant, calling again re-tests _is_local and may take the
            // remote branch.
            if(_so == null) {
                this.hasItemsRemaining(sync);
                return;
            }

            ShutdownCallbackOperations _localServant = (ShutdownCallbackOperations)_so.servant;

            try {
                _localServant.hasItemsRemaining(sync);
                return;

            } finally {
                _servant_postinvoke(_so);
            }
        }
    } 
}
