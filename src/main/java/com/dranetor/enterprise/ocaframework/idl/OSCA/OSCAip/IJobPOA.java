/*
 * Dispatches incoming IJob requests on the server side: _invoke finds the operation name by binary
 * search over five sorted names, and the chosen handler reads arguments, calls the abstract method
 * a subclass supplies from IJobOperations, and creates a reply. Only run reads arguments, every
 * handler returns a reply with no body, and unknown names raise BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJobListener;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJobListenerHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class IJobPOA extends Servant implements InvokeHandler, IJobOperations {
   static final String[] _ob_ids_ = new String[]{"IDL:img.seagatesoftware.com/OSCA/OSCAip/IJob:3.0", "IDL:OCA/OCAip/IJob:3.0"};

   public IJob _this() {
      return IJobHelper.narrow(super._this_object());
   }

   public IJob _this(ORB orb) {
      return IJobHelper.narrow(super._this_object(orb));
   }

   public String[] _all_interfaces(POA poa, byte[] objectId) {
      return _ob_ids_;
   }

   public OutputStream _invoke(String opName, InputStream in, ResponseHandler handler) {
      // Sorted by String.compareTo, with positions matching the cases: for stop, middle 2 gives
      // run (less), so left=3; middle 4 gives sync (greater), so right=4; middle 3 matches. A name
      // such as pause ends with left=right=2 and index -1.
      String[] names = new String[]{"free", "kill", "run", "stop", "sync"};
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

      OutputStream reply;
      switch(index) {
      case 0:
         reply = this.opFree(in, handler);
         return reply;
      case 1:
         reply = this.opKill(in, handler);
         return reply;
      case 2:
         reply = this.opRun(in, handler);
         return reply;
      case 3:
         reply = this.opStop(in, handler);
         return reply;
      case 4:
         reply = this.opSync(in, handler);
         return reply;
      default:
         throw new BAD_OPERATION();
      }
   }

   private OutputStream opFree(InputStream in, ResponseHandler handler) {
      // free, kill, stop and sync share this shape: nothing is read from the stream, the operation
      // runs, and an empty reply is returned.
      OutputStream out = null;
      this.free();
      out = handler.createReply();
      return out;
   }

   private OutputStream opKill(InputStream in, ResponseHandler handler) {
      OutputStream out = null;
      this.kill();
      out = handler.createReply();
      return out;
   }

   private OutputStream opRun(InputStream in, ResponseHandler handler) {
      OutputStream out = null;
      // The listener comes first, then the wide string, the order _IJobStub.run writes them;
      // changing one side alone garbles the other.
      IJobListener listener = IJobListenerHelper.read(in);
      String argument = in.read_wstring();
      this.run(listener, argument);
      out = handler.createReply();
      return out;
   }

   private OutputStream opStop(InputStream in, ResponseHandler handler) {
      OutputStream out = null;
      this.stop();
      out = handler.createReply();
      return out;
   }

   private OutputStream opSync(InputStream in, ResponseHandler handler) {
      OutputStream out = null;
      this.sync();
      out = handler.createReply();
      return out;
   }
}
