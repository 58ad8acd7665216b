/*
 * Adds LogonWithTokenEx; LogonExPOA reads its token as a wide string and replies with the int and
 * property sequence.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface LogonEx.
 */
public interface LogonExOperations extends LogonOperations
{
    int LogonWithTokenEx(String arg0, SeqPropertyHolder arg1) throws oca_abuse;
}
