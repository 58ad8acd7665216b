/*
 * Carries an AuditEx2 value for out and inout parameters, delegating _read, _write and _type to
 * AuditEx2Helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class AuditEx2Holder implements Streamable {
   /**
    * Stays null until the constructor sets it or _read fills it.
    */
   public AuditEx2 value;

   public AuditEx2Holder() {
   }

   public AuditEx2Holder(AuditEx2 initial) {
      this.value = initial;
   }

   @Override
   public void _read(InputStream in) {
      this.value = AuditEx2Helper.read(in);
   }

   @Override
   public void _write(OutputStream out) {
      AuditEx2Helper.write(out, this.value);
   }

   @Override
   public TypeCode _type() {
      return AuditEx2Helper.type();
   }
}
