/*
 * Declares the DTSRequest calls. DoRequest passes an int and properties along with a
 * DTSReplyListener reference. DoRequestBlocking takes a SeqPropertyHolder as its result slot
 * instead. Both may throw dts_request_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;

/**
 * The operations of the IDL interface DTSRequest.
 */
public interface DTSRequestOperations
{
    void DoRequest(int arg1, property[] arg2, DTSReplyListener arg3) throws dts_request_abuse;

    void DoRequestBlocking(int arg1, property[] arg2, SeqPropertyHolder arg3) throws dts_request_abuse;

    void free();
}
