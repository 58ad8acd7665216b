/*
 * Runs each CacheController call inside a loop that ends only when it returns or throws: a remote
 * reference sends a two-way request and reads any reply, while a collocated one borrows the
 * servant between _servant_preinvoke and _servant_postinvoke. The static fields ids and
 * _ob_opsClass, set in the static block at the end, are shared by all instances. Of the ten
 * operations, the six cache-loading ones and free return nothing, and the three batch operations
 * return a status int. Only CommitBatch turns an exception reply into a typed SecAbuseException;
 * any other user exception surfaces as an UNKNOWN system exception.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client-side stub for CacheController. Each operation either marshals its arguments to a remote
 * object, in the order CacheControllerPOA reads them, or calls the servant directly when that
 * servant lives in this process.
 */
public class _CacheControllerStub extends ObjectImpl implements CacheController {
   /**
    * Repository ids this stub reports through _ids(); it holds one entry, assigned in the static
    * block rather than inline.
    */
   private static final String[] ids;

   @Override
   public String[] _ids() {
      return ids;
   }

   /**
    * Passed to every _servant_preinvoke so a collocated servant is handed out only when it
    * implements CacheControllerOperations, which is what lets the cast in each local branch hold.
    */
   public static final Class _ob_opsClass;

   @Override
   public void AdmLoadCacheRightBool(int rightId, String objectId, String userId, String value) {
      // The loop repeats until one path completes: a RemarshalException restarts the remote
      // attempt, and a null ServantObject on the local path falls back to the top, where
      // _is_local() is asked again.
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // The true flag asks for a response, so _invoke waits for the server's reply even
               // though this operation reads no result from it.
               out = this._request("AdmLoadCacheRightBool", true);
               // Arguments are written in declaration order, so the server side must read an
               // unsigned long then three wide strings in that order; rightId goes out through
               // write_ulong, so a Java int of -1 arrives as the unsigned value 4294967295.
               out.write_ulong(rightId);
               out.write_wstring(objectId);
               out.write_wstring(userId);
               out.write_wstring(value);
               in = this._invoke(out);
               // Returning here still runs the finally block, which releases the reply stream
               // obtained from _invoke.
               return;
            } catch(RemarshalException remarshal) {
               // The ORB asks for the request to be sent again, for instance after a location
               // forward; continue restarts the loop and builds a fresh request.
               continue;
            } catch(ApplicationException appEx) {
               // This operation maps no user exception to a typed one, so any id becomes UNKNOWN
               // with the message "Unexpected User Exception: " plus that id; the exception's
               // stream is kept in in so the finally block releases it.
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               // Runs on every exit from the try, including the UNKNOWN throw and the remarshal
               // continue, so each reply stream is handed back to the ORB.
               this._releaseReply(in);
            }
         }

         // Reached only when the reference is collocated; a null result sends the loop back to the
         // _is_local() test without invoking anything.
         ServantObject servantObject = this._servant_preinvoke("AdmLoadCacheRightBool", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               // Arguments are handed over unmarshaled, so the servant receives the caller's own
               // String objects and any runtime exception it throws reaches the caller as is.
               self.AdmLoadCacheRightBool(rightId, objectId, userId, value);
               return;
            } finally {
               // Pairs with the successful _servant_preinvoke on every exit, including when the
               // servant throws.
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public void AdmLoadCacheRightDWord(int rightId, String objectId, String userId, String value) {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // Only the operation name differs from AdmLoadCacheRightBool on the wire: the same
               // ulong and three wide strings follow, with value still sent as a string.
               out = this._request("AdmLoadCacheRightDWord", true);
               out.write_ulong(rightId);
               out.write_wstring(objectId);
               out.write_wstring(userId);
               out.write_wstring(value);
               in = this._invoke(out);
               return;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("AdmLoadCacheRightDWord", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               self.AdmLoadCacheRightDWord(rightId, objectId, userId, value);
               return;
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public void AdmLoadCacheRightString(int rightId, String objectId, String userId, String value) {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // Same layout again, one ulong and three wide strings; value is a string here as in
               // the other two Adm variants.
               out = this._request("AdmLoadCacheRightString", true);
               out.write_ulong(rightId);
               out.write_wstring(objectId);
               out.write_wstring(userId);
               out.write_wstring(value);
               in = this._invoke(out);
               return;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("AdmLoadCacheRightString", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               self.AdmLoadCacheRightString(rightId, objectId, userId, value);
               return;
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public void LoadCacheRightBool(int rightId, String objectId, String value) {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // Unlike the Adm variants, no userId is sent: the request carries one ulong and two
               // wide strings.
               out = this._request("LoadCacheRightBool", true);
               out.write_ulong(rightId);
               out.write_wstring(objectId);
               out.write_wstring(value);
               in = this._invoke(out);
               return;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("LoadCacheRightBool", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               self.LoadCacheRightBool(rightId, objectId, value);
               return;
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public void LoadCacheRightDWord(int rightId, String objectId, String value) {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // Same two-string layout as LoadCacheRightBool under its own operation name.
               out = this._request("LoadCacheRightDWord", true);
               out.write_ulong(rightId);
               out.write_wstring(objectId);
               out.write_wstring(value);
               in = this._invoke(out);
               return;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("LoadCacheRightDWord", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               self.LoadCacheRightDWord(rightId, objectId, value);
               return;
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public void LoadCacheRightString(int rightId, String objectId, String value) {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // Same two-string layout as the other LoadCacheRight operations under its own
               // operation name.
               out = this._request("LoadCacheRightString", true);
               out.write_ulong(rightId);
               out.write_wstring(objectId);
               out.write_wstring(value);
               in = this._invoke(out);
               return;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("LoadCacheRightString", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               self.LoadCacheRightString(rightId, objectId, value);
               return;
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public int BeginBatch() {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // No arguments are written; the request carries only the operation name.
               out = this._request("BeginBatch", true);
               in = this._invoke(out);
               // The reply body is a single status value decoded by STATUSHelper and returned as
               // the int result.
               int result = STATUSHelper.read(in);
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("BeginBatch", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               // The local path returns the servant's status directly, with no decoding step.
               return self.BeginBatch();
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public int CommitBatch() throws SecAbuseException {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("CommitBatch", true);
               in = this._invoke(out);
               int result = STATUSHelper.read(in);
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               // The only operation in this stub that maps a user exception: when the id equals
               // SecAbuseExceptionHelper.id(), the exception body is decoded from the same stream
               // and thrown as that type; any other id still becomes UNKNOWN.
               if(exceptionId.equals(SecAbuseExceptionHelper.id())) {
                  throw SecAbuseExceptionHelper.read(in);
               }
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("CommitBatch", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               // A SecAbuseException thrown by a local servant passes through the finally block to
               // the caller unchanged.
               return self.CommitBatch();
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public int RollbackBatch() {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("RollbackBatch", true);
               in = this._invoke(out);
               int result = STATUSHelper.read(in);
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               // RollbackBatch maps no user exception, so even a SecAbuseException id in the reply
               // surfaces here as UNKNOWN, unlike in CommitBatch.
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("RollbackBatch", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               return self.RollbackBatch();
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public void free() {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // Sent two-way, so free returns only after the server has answered, even though the
               // reply carries no data.
               out = this._request("free", true);
               in = this._invoke(out);
               return;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("free", _ob_opsClass);
         if(servantObject != null) {
            CacheControllerOperations self = (CacheControllerOperations)servantObject.servant;

            try {
               // Postinvoke below still runs if the local servant's free throws.
               self.free();
               return;
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   static {
      // Both fields are filled once when the class loads, before any instance can call _ids() or
      // _servant_preinvoke.
      ids = new String[]{"IDL:OCCA/OCCAs/CacheController:3.0"};
      _ob_opsClass = CacheControllerOperations.class;
   }
}
