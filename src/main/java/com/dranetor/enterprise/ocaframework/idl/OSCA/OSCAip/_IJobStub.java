/*
 * Acts as the client proxy for IJob: every operation sends a remote request when the reference is
 * not local and otherwise calls the in-process servant between _servant_preinvoke and
 * _servant_postinvoke. The enclosing while loop retries after RemarshalException and after a null
 * preinvoke result. sync and free ask for a reply, while run, stop and kill pass false to _request
 * and so are sent without waiting for one. None of the five declares a user exception, so any
 * ApplicationException is rethrown as UNKNOWN carrying its repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJobListener;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJobListenerHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _IJobStub extends ObjectImpl implements IJob {
   private static final String[] ids = new String[]{"IDL:img.seagatesoftware.com/OSCA/OSCAip/IJob:3.0", "IDL:OCA/OCAip/IJob:3.0"};
   /**
    * Handed to _servant_preinvoke so the local servant can be cast to IJobOperations.
    */
   public static final Class _ob_opsClass = IJobOperations.class;

   public String[] _ids() {
      return ids;
   }

   public void sync() {
      ServantObject servantObject;
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // true makes _invoke wait for the reply, so sync returns only once the server has
               // answered.
               out = this._request("sync", true);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               continue;
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               // The stream from the exception is kept only so the finally block releases it; its
               // body is not decoded.
               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(in);
            }
         }

         // Reached only when _is_local is true; a null result restarts the loop, which may then
         // take the remote path if the object is no longer local.
         servantObject = this._servant_preinvoke("sync", _ob_opsClass);
         if(servantObject == null) {
            continue;
         }
         break;
      }

      IJobOperations self = (IJobOperations)servantObject.servant;

      try {
         self.sync();
      } finally {
         // Runs whether or not sync throws, balancing the preinvoke that returned a non-null
         // servant.
         this._servant_postinvoke(servantObject);
      }

   }

   public void run(IJobListener listener, String argument) {
      ServantObject servantObject;
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // false requests no reply, so the call returns once the request is sent and the
               // caller hears nothing back from the server about the outcome.
               out = this._request("run", false);
               // Listener then argument: the skeleton's opRun reads them in this order.
               IJobListenerHelper.write(out, listener);
               out.write_wstring(argument);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               continue;
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(in);
            }
         }

         servantObject = this._servant_preinvoke("run", _ob_opsClass);
         if(servantObject == null) {
            continue;
         }
         break;
      }

      IJobOperations self = (IJobOperations)servantObject.servant;

      try {
         // Locally, run executes to completion before returning, whereas the remote path returns
         // without a reply.
         self.run(listener, argument);
      } finally {
         this._servant_postinvoke(servantObject);
      }

   }

   public void stop() {
      ServantObject servantObject;
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // Sent without a reply, like run and kill, so the caller gets no confirmation that
               // stop took effect.
               out = this._request("stop", false);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               continue;
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(in);
            }
         }

         servantObject = this._servant_preinvoke("stop", _ob_opsClass);
         if(servantObject == null) {
            continue;
         }
         break;
      }

      IJobOperations self = (IJobOperations)servantObject.servant;

      try {
         self.stop();
      } finally {
         this._servant_postinvoke(servantObject);
      }

   }

   public void kill() {
      ServantObject servantObject;
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // false again: remotely kill does not wait, while the local path below still blocks
               // until the servant's kill returns.
               out = this._request("kill", false);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               continue;
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(in);
            }
         }

         servantObject = this._servant_preinvoke("kill", _ob_opsClass);
         if(servantObject == null) {
            continue;
         }
         break;
      }

      IJobOperations self = (IJobOperations)servantObject.servant;

      try {
         self.kill();
      } finally {
         this._servant_postinvoke(servantObject);
      }

   }

   public void free() {
      ServantObject servantObject;
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // Unlike stop and kill, free waits for the reply.
               out = this._request("free", true);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               continue;
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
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

      IJobOperations self = (IJobOperations)servantObject.servant;

      try {
         self.free();
      } finally {
         this._servant_postinvoke(servantObject);
      }

   }
}
