/*
 * Acts as the client proxy for IInfoProcessing: each method sends a request through the ORB when
 * the reference is remote, or calls the in-process servant directly between _servant_preinvoke and
 * _servant_postinvoke. A while loop retries after RemarshalException or a null preinvoke result.
 * createJob returns an IJob plus an out string in the caller's StringHolder and rethrows
 * oca_abuse; any other user exception becomes UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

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

public class _IInfoProcessingStub extends ObjectImpl implements IInfoProcessing {
   private static final String[] ids = new String[]{"IDL:img.seagatesoftware.com/OSCA/OSCAip/IInfoProcessing:3.0", "IDL:OCA/OCAip/IInfoProcessing:3.0"};
   /**
    * Passed to _servant_preinvoke as the type the local servant must implement, which the later
    * cast to IInfoProcessingOperations relies on.
    */
   public static final Class _ob_opsClass = IInfoProcessingOperations.class;

   public String[] _ids() {
      return ids;
   }

   public com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJob createJob(StringHolder holder) throws oca_abuse {
      ServantObject servantObject;
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // true asks for a reply; the IJob and then the wide string are read in the order
               // the skeleton's opCreateJob writes them.
               out = this._request("createJob", true);
               in = this._invoke(out);
               com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJob job = com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJobHelper.read(in);
               holder.value = in.read_wstring();
               return job;
            } catch (RemarshalException ex) {
               continue;
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               // oca_abuse is the only user exception createJob declares, so any other id cannot
               // be decoded and is reported as UNKNOWN with the id in its message.
               if(id.equals(oca_abuseHelper.id())) {
                  oca_abuse abuse = oca_abuseHelper.read(in);
                  throw abuse;
               }

               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               // Runs on every exit, retries included, so the reply stream goes back to the ORB;
               // in may still be null if no reply arrived.
               this._releaseReply(in);
            }
         }

         // A null result sends the loop back to re-check _is_local rather than calling a servant
         // that was not obtained.
         servantObject = this._servant_preinvoke("createJob", _ob_opsClass);
         if(servantObject == null) {
            continue;
         }
         break;
      }

      IInfoProcessingOperations self = (IInfoProcessingOperations)servantObject.servant;

      com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJob result;
      try {
         result = self.createJob(holder);
      } finally {
         this._servant_postinvoke(servantObject);
      }

      return result;
   }

   public void free() {
      ServantObject servantObject;
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("free", true);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               continue;
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               // free declares no user exceptions, so any ApplicationException is reported as
               // UNKNOWN.
               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(in);
            }
         }

         servantObject = this._servant_preinvoke("free", _ob_opsClass);
         if(servantObject == null) {
            continue;
         }
         break;
      }

      IInfoProcessingOperations self = (IInfoProcessingOperations)servantObject.servant;

      try {
         self.free();
      } finally {
         this._servant_postinvoke(servantObject);
      }

   }
}
