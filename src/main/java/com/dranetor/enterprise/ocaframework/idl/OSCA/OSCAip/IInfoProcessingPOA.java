/*
 * Dispatches incoming IInfoProcessing requests on the server side: _invoke maps the operation name
 * to an index by binary search, and the matching private handler reads any arguments, calls the
 * abstract operation a subclass implements from IInfoProcessingOperations, and writes the reply.
 * Names not in the table raise BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class IInfoProcessingPOA extends Servant implements InvokeHandler, IInfoProcessingOperations {
   /**
    * _all_interfaces returns this array for any POA and object id, so both ids describe every
    * instance.
    */
   static final String[] _ob_ids_ = new String[]{"IDL:img.seagatesoftware.com/OSCA/OSCAip/IInfoProcessing:3.0", "IDL:OCA/OCAip/IInfoProcessing:3.0"};

   public IInfoProcessing _this() {
      return IInfoProcessingHelper.narrow(super._this_object());
   }

   public IInfoProcessing _this(ORB orb) {
      return IInfoProcessingHelper.narrow(super._this_object(orb));
   }

   public String[] _all_interfaces(POA poa, byte[] objectId) {
      return _ob_ids_;
   }

   public OutputStream _invoke(String opName, InputStream in, ResponseHandler handler) {
      // Must stay in ascending String.compareTo order and match the case numbers below: for free,
      // middle=(0+2)/2=1 matches at once; for createJob, free compares greater, right becomes 1,
      // and middle 0 matches. Adding an operation means re-sorting and renumbering.
      String[] names = new String[]{"createJob", "free"};
      int left = 0;
      int right = names.length;
      int index = -1;

      // binary search over the sorted operation names
      while(left < right) {
         int middle = (left + right) / 2;
         int result = names[middle].compareTo(opName);
         if(result == 0) {
            index = middle;
            break;
         }

         if(result > 0) {
            right = middle;
         } else {
            left = middle + 1;
         }
      }

      switch(index) {
      case 0:
         return this.opCreateJob(in, handler);
      case 1:
         OutputStream reply = this.opFree(in, handler);
         return reply;
      default:
         throw new BAD_OPERATION();
      }
   }

   private OutputStream opCreateJob(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         // Starts empty; the subclass's createJob sets holder.value, which is sent back as the out
         // string.
         StringHolder holder = new StringHolder();
         com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJob job = this.createJob(holder);
         // Created only after createJob returns, so an oca_abuse it throws gets an exception reply
         // instead; the job is written before the string, the order the client stub reads them.
         out = handler.createReply();
         com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJobHelper.write(out, job);
         out.write_wstring(holder.value);
      } catch (oca_abuse ex) {
         out = handler.createExceptionReply();
         oca_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opFree(InputStream in, ResponseHandler handler) {
      // There are no arguments to read and no results to write, so the reply carries no body.
      OutputStream out = null;
      this.free();
      out = handler.createReply();
      return out;
   }
}
