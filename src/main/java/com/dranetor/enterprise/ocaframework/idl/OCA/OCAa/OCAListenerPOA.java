/*
 * Server-side skeleton for OCAListener that maps an incoming operation name to one of three
 * handlers by binary search over the sorted __opNames table. Each handler unmarshals its argument,
 * calls the abstract operation on the concrete servant, and returns an empty normal reply. No
 * handler catches a user exception, so exceptions from the servant propagate to the ORB. Unknown
 * names raise BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage.EventStruct;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage.Event_TYPEHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason_TYPEHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class OCAListenerPOA extends Servant
        implements InvokeHandler, OCAListenerOperations
{

    static final String[] ids = {
        "IDL:img.seagatesoftware.com/OCA/OCAa/OCAListener:3.0"
    };
    public OCAListener _this()
    {
        return OCAListenerHelper.narrow(super._this_object());
    }

    public OCAListener _this(ORB orb)
    {
        return OCAListenerHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objId)
    {
        return ids;
    }

    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    { 
        String __opName = opName;

        int __key=-1;
        {
            int __l = 0;
            // Equals the length of __opNames; this bound and the case numbers have to change
            // together with the table.
            int __r = 3;
	
            while (__l < __r) {
                int __i = (__l+__r) / 2;
		
                // For "free": index 1 "event" sorts before it, so l=2; index 2 then matches and
                // __key=2.
                int __res = __opNames[__i].compareTo(__opName);
                if (__res == 0) {
                    __key = __i;
                    break;
                } else if (__res > 0) {
                    __r = __i;
                } else {
                    __l = __i + 1;
                }
            }
	
        }
        switch (__key) {

                case 0 :

                        return _OB_op_connectionTerminated(in, rh);

                case 1 :

                        return _OB_op_event(in, rh);

                case 2 :

                        return _OB_op_free(in, rh);
                default:

                        throw new BAD_OPERATION();

        }
    }

    private OutputStream _OB_op_connectionTerminated(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            // The abort reason is unmarshalled before the servant is called, and the reply carries
            // no data.
            abort_reason _reason = abort_reason_TYPEHelper.read(in);

            connectionTerminated(_reason);

            out = rh.createReply();
            return out;

    }

    private OutputStream _OB_op_event(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            // The event payload is decoded into an EventStruct through Event_TYPEHelper before
            // dispatch.
            EventStruct _eventData = Event_TYPEHelper.read(in);

            event(_eventData);

            out = rh.createReply();
            return out;

    }

    private OutputStream _OB_op_free(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            free();

            out = rh.createReply();
            return out;

    }

    /**
     * Sorted by String.compareTo so that the binary search in _invoke can find each name.
     */
    static final String[] __opNames = {
        "connectionTerminated",
        "event",
        "free"
        };

}
