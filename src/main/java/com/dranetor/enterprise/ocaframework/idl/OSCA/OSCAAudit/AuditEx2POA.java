/*
 * Server-side skeleton for AuditEx2. The ORB hands _invoke an operation name and a request stream;
 * a binary search maps the name to an index, and the switch calls the matching op helper. Each
 * helper unmarshals the arguments in wire order, calls the abstract operation that a subclass
 * implements through AuditEx2Operations, and builds either a normal reply or, for
 * osca_audit_abuse, an exception reply. The three GetEnabled helpers reply with a boolean followed
 * by the sequence the implementation placed in a SeqULongHolder. Unknown operation names raise
 * BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailEx2;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqEx2Helper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class AuditEx2POA extends Servant implements InvokeHandler, AuditEx2Operations {
   /**
    * Repository ids reported by _all_interfaces whatever POA or object id is passed; AuditEx2's
    * own id comes first.
    */
   static final String[] _ob_ids_;

   public AuditEx2 _this() {
      // Gets this servant's reference from the base class and narrows it to AuditEx2, so callers
      // receive the typed interface.
      return AuditEx2Helper.narrow(super._this_object());
   }

   public AuditEx2 _this(ORB orb) {
      // Same as _this(), but obtains the reference through the given ORB.
      return AuditEx2Helper.narrow(super._this_object(orb));
   }

   @Override
   public String[] _all_interfaces(POA poa, byte[] objectId) {
      return _ob_ids_;
   }

   @Override
   public OutputStream _invoke(String opName, InputStream in, ResponseHandler handler) {
      // Must stay sorted by String.compareTo, with each position matching its case label below.
      // Adding an operation means inserting it in order and renumbering the switch.
      String[] names = new String[]{"Event", "EventEx", "EventEx2", "ForceEvent", "ForceEventEx", "ForceEventEx2", "GetCurrentTimeStamp", "GetEnabledAuditDetailTypeIds", "GetEnabledAuditEventIds", "GetEnabledAuditEventIdsForSource"};
      int left = 0;
      int right = names.length;
      int index = -1;

      int middle;
      int comparison;
      // binary search over the sorted operation names
      while(left < right) {
         // Example for "ForceEvent": left 0 and right 10 give middle 5, and "ForceEventEx2"
         // compares greater, so right becomes 5. Middle 2, "EventEx2", is smaller, so left becomes
         // 3. Middle 4, "ForceEventEx", is greater, so right becomes 4. Middle 3 matches, giving
         // index 3.
         middle = (left + right) / 2;
         comparison = names[middle].compareTo(opName);
         if(comparison == 0) {
            index = middle;
            break;
         }

         if(comparison > 0) {
            right = middle;
         } else {
            left = middle + 1;
         }
      }

      switch(index) {
      case 0:
         return this.opEvent(in, handler);
      case 1:
         return this.opEventEx(in, handler);
      case 2:
         return this.opEventEx2(in, handler);
      case 3:
         return this.opForceEvent(in, handler);
      case 4:
         return this.opForceEventEx(in, handler);
      case 5:
         return this.opForceEventEx2(in, handler);
      case 6:
         return this.opGetCurrentTimeStamp(in, handler);
      case 7:
         return this.opGetEnabledAuditDetailTypeIds(in, handler);
      case 8:
         return this.opGetEnabledAuditEventIds(in, handler);
      case 9:
         return this.opGetEnabledAuditEventIdsForSource(in, handler);
      // index stays -1 when no name matches, and that case ends here as BAD_OPERATION.
      default:
         throw new BAD_OPERATION();
      }
   }

   private OutputStream opEvent(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         // Reads must match the sender's write order: a long, two ulongs, two longs, then the
         // AuditDetail sequence. The ulongs land in Java ints, so values above 2147483647 appear
         // negative.
         int arg0 = in.read_long();
         int arg1 = in.read_ulong();
         int arg2 = in.read_ulong();
         int arg3 = in.read_long();
         int arg4 = in.read_long();
         AuditDetail[] arg5 = AuditDetailSeqHelper.read(in);
         this.Event(arg0, arg1, arg2, arg3, arg4, arg5);
         // The reply is created only after Event returns, so an exception from Event leaves no
         // half-built normal reply.
         out = handler.createReply();
      } catch(osca_audit_abuse ex) {
         // Only osca_audit_abuse is turned into a user-exception reply; any other exception from
         // the implementation leaves this method.
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opEventEx(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         // EventEx reads the same fields as Event, preceded by a wide string.
         String arg0 = in.read_wstring();
         int arg1 = in.read_long();
         int arg2 = in.read_ulong();
         int arg3 = in.read_ulong();
         int arg4 = in.read_long();
         int arg5 = in.read_long();
         AuditDetail[] arg6 = AuditDetailSeqHelper.read(in);
         this.EventEx(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
         out = handler.createReply();
      } catch(osca_audit_abuse ex) {
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opEventEx2(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         int arg0 = in.read_long();
         String arg1 = in.read_wstring();
         String arg2 = in.read_wstring();
         String arg3 = in.read_wstring();
         String arg4 = in.read_wstring();
         // arg5 is the only 64-bit field, read as a longlong, and the detail sequence here uses
         // the Ex2 element type.
         long arg5 = in.read_longlong();
         int arg6 = in.read_long();
         String arg7 = in.read_wstring();
         int arg8 = in.read_long();
         AuditDetailEx2[] arg9 = AuditDetailSeqEx2Helper.read(in);
         this.EventEx2(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
         out = handler.createReply();
      } catch(osca_audit_abuse ex) {
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opForceEvent(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         int arg0 = in.read_long();
         int arg1 = in.read_ulong();
         int arg2 = in.read_ulong();
         int arg3 = in.read_long();
         int arg4 = in.read_long();
         AuditDetail[] arg5 = AuditDetailSeqHelper.read(in);
         // ForceEvent unmarshals exactly like Event and differs only in the operation it calls.
         this.ForceEvent(arg0, arg1, arg2, arg3, arg4, arg5);
         out = handler.createReply();
      } catch(osca_audit_abuse ex) {
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opForceEventEx(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         String arg0 = in.read_wstring();
         int arg1 = in.read_long();
         int arg2 = in.read_ulong();
         int arg3 = in.read_ulong();
         int arg4 = in.read_long();
         int arg5 = in.read_long();
         AuditDetail[] arg6 = AuditDetailSeqHelper.read(in);
         // Mirrors opEventEx argument for argument, but calls ForceEventEx.
         this.ForceEventEx(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
         out = handler.createReply();
      } catch(osca_audit_abuse ex) {
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opForceEventEx2(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         int arg0 = in.read_long();
         String arg1 = in.read_wstring();
         String arg2 = in.read_wstring();
         String arg3 = in.read_wstring();
         String arg4 = in.read_wstring();
         long arg5 = in.read_longlong();
         int arg6 = in.read_long();
         String arg7 = in.read_wstring();
         int arg8 = in.read_long();
         AuditDetailEx2[] arg9 = AuditDetailSeqEx2Helper.read(in);
         // Mirrors opEventEx2, but calls ForceEventEx2.
         this.ForceEventEx2(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
         out = handler.createReply();
      } catch(osca_audit_abuse ex) {
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opGetCurrentTimeStamp(InputStream in, ResponseHandler handler) {
      OutputStream out = null;
      // No arguments are read and there is no try block, so this operation has no exception reply
      // path; the result goes back as a single longlong.
      long result = this.GetCurrentTimeStamp();
      out = handler.createReply();
      out.write_longlong(result);
      return out;
   }

   private OutputStream opGetEnabledAuditDetailTypeIds(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         // A fresh holder is created for each call, and GetEnabledAuditDetailTypeIds fills
         // idsHolder.value as its out parameter.
         SeqULongHolder idsHolder = new SeqULongHolder();
         boolean result = this.GetEnabledAuditDetailTypeIds(idsHolder);
         out = handler.createReply();
         // CORBA reply order puts the return value before out parameters, so the boolean precedes
         // the id sequence.
         out.write_boolean(result);
         SeqULongHelper.write(out, idsHolder.value);
      } catch(osca_audit_abuse ex) {
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opGetEnabledAuditEventIds(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         SeqULongHolder idsHolder = new SeqULongHolder();
         // Same shape as opGetEnabledAuditDetailTypeIds: no inputs, and a boolean plus an id
         // sequence in the reply.
         boolean result = this.GetEnabledAuditEventIds(idsHolder);
         out = handler.createReply();
         out.write_boolean(result);
         SeqULongHelper.write(out, idsHolder.value);
      } catch(osca_audit_abuse ex) {
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   private OutputStream opGetEnabledAuditEventIdsForSource(InputStream in, ResponseHandler handler) {
      OutputStream out = null;

      try {
         // The only input is the source string, which is passed to the implementation unchanged.
         String source = in.read_wstring();
         SeqULongHolder idsHolder = new SeqULongHolder();
         boolean result = this.GetEnabledAuditEventIdsForSource(source, idsHolder);
         out = handler.createReply();
         out.write_boolean(result);
         SeqULongHelper.write(out, idsHolder.value);
      } catch(osca_audit_abuse ex) {
         out = handler.createExceptionReply();
         osca_audit_abuseHelper.write(out, ex);
      }

      return out;
   }

   static {
      // Set once when the class loads, before any servant can be asked for its interfaces.
      _ob_ids_ = new String[]{"IDL:OSCA/OSCAAudit/AuditEx2:1.0", "IDL:OSCA/OSCAAudit/AuditEx:3.0", "IDL:OSCA/OSCAAudit/Audit:3.0"};
   }
}
