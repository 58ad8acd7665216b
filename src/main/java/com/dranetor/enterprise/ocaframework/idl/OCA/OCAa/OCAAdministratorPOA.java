/*
 * Server-side skeleton for OCAAdministrator: the ORB calls _invoke with an operation name and an
 * argument stream, and the skeleton routes the call to the matching abstract operation that the
 * concrete servant implements. Routing is a binary search over __opNames, and the index found
 * selects a private _OB_op_ helper. Each helper reads the arguments, calls the operation, and
 * writes either a normal reply or, for oca_abuse, an exception reply. Names that are not in the
 * table raise BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class OCAAdministratorPOA extends Servant
        implements InvokeHandler, OCAAdministratorOperations
{

    /**
     * Returned from _all_interfaces whatever the POA and object id, so every instance of this
     * servant presents the same single interface.
     */
    static final String[] ids = {
        "IDL:img.seagatesoftware.com/OCA/OCAa/OCAAdministrator:3.0"
    };
    /**
     * Narrows the reference produced for this servant to the typed OCAAdministrator interface.
     */
    public OCAAdministrator _this()
    {
        return OCAAdministratorHelper.narrow(super._this_object());
    }

    public OCAAdministrator _this(ORB orb)
    {
        return OCAAdministratorHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objId)
    {
        return ids;
    }

    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    { 
        String __opName = opName;

        // Stays -1 when the name is not found, which sends control to the default case.
        int __key=-1;
        {
            int __l = 0;
            // Equals the length of __opNames; adding an operation means updating this bound, the
            // table and the case numbers together.
            int __r = 6;
	
            while (__l < __r) {
                int __i = (__l+__r) / 2;
		
                // For "getVersion", starting with l=0 and r=6: index 3 "getServicesAdmin" sorts
                // before it, so l=4; index 5 "versionInfo" sorts after it, so r=5; index 4 then
                // matches and __key=4.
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
        // Case numbers are positions in __opNames, so the table's sorted order fixes which helper
        // each case calls.
        switch (__key) {

                case 0 :

                        return _OB_op_free(in, rh);

                case 1 :

                        return _OB_op_getServiceAdmin(in, rh);

                case 2 :

                        return _OB_op_getServices(in, rh);

                case 3 :

                        return _OB_op_getServicesAdmin(in, rh);

                case 4 :

                        return _OB_op_getVersion(in, rh);

                case 5 :

                        return _OB_op_versionInfo(in, rh);
                default:

                        // Unknown operation names are reported to the caller as a system exception
                        // rather than as a reply.
                        throw new BAD_OPERATION();

        }
    }

    /**
     * free takes no arguments and catches no user exception, so the reply is empty and anything
     * free throws propagates to the ORB.
     */
    private OutputStream _OB_op_free(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            free();

            out = rh.createReply();
            return out;

    }

    private OutputStream _OB_op_getServiceAdmin(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            // The argument is read before the try, so a failure while unmarshalling is not turned
            // into an oca_abuse reply.
            String _ocaInstId = in.read_wstring();

            try {
                OCAServiceAdmin __result = null;
                __result = getServiceAdmin(_ocaInstId);
                out = rh.createReply();
                OCAServiceAdminHelper.write(out,__result);
            } catch(oca_abuse abuser) {
                // createExceptionReply marks the reply as a user exception, and the helper then
                // writes the exception with its id so the client stub can match it.
                out = rh.createExceptionReply();
                oca_abuseHelper.write(out,abuser);
            }
            return out;

    }

    private OutputStream _OB_op_getServices(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            try {
                String[] __result = null;
                __result = getServices();
                out = rh.createReply();
                SeqNamesHelper.write(out,__result);
            } catch(oca_abuse abuser) {
                out = rh.createExceptionReply();
                oca_abuseHelper.write(out,abuser);
            }
            return out;

    }

    private OutputStream _OB_op_getServicesAdmin(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            try {
                OCAServiceAdmin[] __result = null;
                __result = getServicesAdmin();
                out = rh.createReply();
                SeqOCAServiceAdminHelper.write(out,__result);
            } catch(oca_abuse abuser) {
                out = rh.createExceptionReply();
                oca_abuseHelper.write(out,abuser);
            }
            return out;

    }

    private OutputStream _OB_op_getVersion(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            try {
                String __result = null;
                __result = getVersion();
                out = rh.createReply();
                out.write_wstring(__result);
            } catch(oca_abuse abuser) {
                out = rh.createExceptionReply();
                oca_abuseHelper.write(out,abuser);
            }
            return out;

    }

    private OutputStream _OB_op_versionInfo(InputStream in, ResponseHandler rh)
    {
        OutputStream out = null;
            try {
                String __result = null;
                __result = versionInfo();
                out = rh.createReply();
                out.write_wstring(__result);
            } catch(oca_abuse abuser) {
                out = rh.createExceptionReply();
                oca_abuseHelper.write(out,abuser);
            }
            return out;

    }

    /**
     * Must stay sorted by String.compareTo, which is case-sensitive, because _invoke
     * binary-searches this table.
     */
    static final String[] __opNames = {
        "free",
        "getServiceAdmin",
        "getServices",
        "getServicesAdmin",
        "getVersion",
        "versionInfo"
        };

}
