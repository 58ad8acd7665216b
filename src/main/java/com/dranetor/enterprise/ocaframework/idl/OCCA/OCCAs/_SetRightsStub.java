/*
 * Client-side proxy for the SetRights interface: each call either marshals a request to a remote
 * object or, when the object lives in this process, calls the servant directly. Every method runs
 * the same loop. On the remote path it writes the operation name and arguments, invokes, and reads
 * an int status; a RemarshalException restarts the loop with a fresh request, and an
 * ApplicationException becomes SecAbuseException or UNKNOWN. On the local path _servant_preinvoke
 * and _servant_postinvoke bracket the direct call, and a null servant sends the loop around to
 * check locality again. The batch operations take no arguments, the grant and remove operations
 * send a ulong and wide strings, and free returns nothing.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _SetRightsStub extends ObjectImpl implements SetRights {
   /**
    * Repository id this stub reports from _ids, so the ORB can match the reference's type; it is
    * set once in the static initializer.
    */
   private static final String[] ids;

   @Override
   public String[] _ids() {
      return ids;
   }

   /**
    * Passed to _servant_preinvoke as the type the colocated servant is expected to implement
    * before it is cast to SetRightsOperations on the local path.
    */
   public static final Class _ob_opsClass;

   @Override
   public int BeginBatch() throws SecAbuseException {
      // The loop ends only by returning or throwing. Both retry triggers, a RemarshalException and
      // a null ServantObject, fall through to another pass.
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // The second argument true asks for a reply, so _invoke waits until the status or
               // an exception comes back.
               out = this._request("BeginBatch", true);
               in = this._invoke(out);
               // The reply body is a single STATUS value read as an int, and that int is the
               // method's result.
               int status = STATUSHelper.read(in);
               int result = status;
               return result;
            } catch(RemarshalException remarshal) {
               // The ORB asks for the request to be sent again; continue builds a new request on
               // the next pass instead of reusing out.
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               // SecAbuseException is the only user exception this operation maps; its body is
               // unmarshalled from in and thrown as the typed exception.
               if(exceptionId.equals(SecAbuseExceptionHelper.id())) {
                  throw SecAbuseExceptionHelper.read(in);
               }
               // Any other user exception id has no declared Java exception to map to, so it is
               // reported as a CORBA UNKNOWN carrying the id.
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               // Runs on every exit from the remote path, including the continue for a retry, so
               // each reply stream is released before the next pass or the return.
               this._releaseReply(in);
            }
         }

         // Reached only when _is_local reported true. A null result means the direct call cannot
         // be made, and the loop goes around to test locality again.
         ServantObject servantObject = this._servant_preinvoke("BeginBatch", _ob_opsClass);
         if(servantObject != null) {
            SetRightsOperations self = (SetRightsOperations)servantObject.servant;

            try {
               // Calls the colocated implementation directly with no marshalling, so its int
               // result and any SecAbuseException pass straight to the caller.
               return self.BeginBatch();
            } finally {
               // Paired with _servant_preinvoke and run even when the servant throws, so the ORB's
               // bookkeeping for the local call is always closed.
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
               // Like BeginBatch, this request carries no arguments; only the operation name
               // distinguishes it on the wire.
               out = this._request("CommitBatch", true);
               in = this._invoke(out);
               int status = STATUSHelper.read(in);
               int result = status;
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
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
            SetRightsOperations self = (SetRightsOperations)servantObject.servant;

            try {
               return self.CommitBatch();
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public int RollbackBatch() throws SecAbuseException {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // RollbackBatch also sends only its operation name and expects a STATUS reply.
               out = this._request("RollbackBatch", true);
               in = this._invoke(out);
               int status = STATUSHelper.read(in);
               int result = status;
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               if(exceptionId.equals(SecAbuseExceptionHelper.id())) {
                  throw SecAbuseExceptionHelper.read(in);
               }
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("RollbackBatch", _ob_opsClass);
         if(servantObject != null) {
            SetRightsOperations self = (SetRightsOperations)servantObject.servant;

            try {
               return self.RollbackBatch();
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public int GrantRightBool(int arg0, String arg1, String arg2, String arg3, boolean arg4) throws SecAbuseException {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("GrantRightBool", true);
               // Argument writes must follow the IDL parameter order the server reads. arg0 goes
               // out as an unsigned long, so a Java int of -1 arrives as 4294967295.
               out.write_ulong(arg0);
               out.write_wstring(arg1);
               out.write_wstring(arg2);
               out.write_wstring(arg3);
               // Only the last argument differs among the three grant operations: a boolean here,
               // a ulong in GrantRightDWord, and a wide string in GrantRightString.
               out.write_boolean(arg4);
               in = this._invoke(out);
               int status = STATUSHelper.read(in);
               int result = status;
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               if(exceptionId.equals(SecAbuseExceptionHelper.id())) {
                  throw SecAbuseExceptionHelper.read(in);
               }
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("GrantRightBool", _ob_opsClass);
         if(servantObject != null) {
            SetRightsOperations self = (SetRightsOperations)servantObject.servant;

            try {
               // The local path passes the five arguments through unchanged, so the unsigned
               // reading of arg0 applies only on the wire.
               return self.GrantRightBool(arg0, arg1, arg2, arg3, arg4);
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public int GrantRightDWord(int arg0, String arg1, String arg2, String arg3, int arg4) throws SecAbuseException {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("GrantRightDWord", true);
               out.write_ulong(arg0);
               out.write_wstring(arg1);
               out.write_wstring(arg2);
               out.write_wstring(arg3);
               // arg4 is written as a ulong like arg0, so a negative Java int is seen by the
               // server as a large unsigned value.
               out.write_ulong(arg4);
               in = this._invoke(out);
               int status = STATUSHelper.read(in);
               int result = status;
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               if(exceptionId.equals(SecAbuseExceptionHelper.id())) {
                  throw SecAbuseExceptionHelper.read(in);
               }
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("GrantRightDWord", _ob_opsClass);
         if(servantObject != null) {
            SetRightsOperations self = (SetRightsOperations)servantObject.servant;

            try {
               return self.GrantRightDWord(arg0, arg1, arg2, arg3, arg4);
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public int GrantRightString(int arg0, String arg1, String arg2, String arg3, String arg4) throws SecAbuseException {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("GrantRightString", true);
               out.write_ulong(arg0);
               out.write_wstring(arg1);
               out.write_wstring(arg2);
               out.write_wstring(arg3);
               // The value is written as a wide string, the same encoding used for the three
               // preceding string arguments.
               out.write_wstring(arg4);
               in = this._invoke(out);
               int status = STATUSHelper.read(in);
               int result = status;
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               if(exceptionId.equals(SecAbuseExceptionHelper.id())) {
                  throw SecAbuseExceptionHelper.read(in);
               }
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("GrantRightString", _ob_opsClass);
         if(servantObject != null) {
            SetRightsOperations self = (SetRightsOperations)servantObject.servant;

            try {
               return self.GrantRightString(arg0, arg1, arg2, arg3, arg4);
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   @Override
   public int RemoveRight(int arg0, String arg1, String arg2, String arg3) throws SecAbuseException {
      while(true) {
         if(!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("RemoveRight", true);
               // RemoveRight sends the same leading ulong and three wide strings as the grant
               // operations, but no value argument.
               out.write_ulong(arg0);
               out.write_wstring(arg1);
               out.write_wstring(arg2);
               out.write_wstring(arg3);
               in = this._invoke(out);
               int status = STATUSHelper.read(in);
               int result = status;
               return result;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               if(exceptionId.equals(SecAbuseExceptionHelper.id())) {
                  throw SecAbuseExceptionHelper.read(in);
               }
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("RemoveRight", _ob_opsClass);
         if(servantObject != null) {
            SetRightsOperations self = (SetRightsOperations)servantObject.servant;

            try {
               return self.RemoveRight(arg0, arg1, arg2, arg3);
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
               // free sends no arguments and reads nothing from the reply, so returning here
               // discards the reply body.
               out = this._request("free", true);
               in = this._invoke(out);
               return;
            } catch(RemarshalException remarshal) {
               continue;
            } catch(ApplicationException appEx) {
               String exceptionId = appEx.getId();
               in = appEx.getInputStream();
               // free declares no user exceptions, so every ApplicationException is reported as
               // UNKNOWN.
               throw new UNKNOWN("Unexpected User Exception: " + exceptionId);
            } finally {
               this._releaseReply(in);
            }
         }

         ServantObject servantObject = this._servant_preinvoke("free", _ob_opsClass);
         if(servantObject != null) {
            SetRightsOperations self = (SetRightsOperations)servantObject.servant;

            try {
               // The local call has no result, so the method returns right after it; postinvoke
               // still runs in finally.
               self.free();
               return;
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      }
   }

   static {
      // A single repository id, so _ids reports only SetRights.
      ids = new String[]{"IDL:OCCA/OCCAs/SetRights:3.0"};
      _ob_opsClass = SetRightsOperations.class;
   }
}
