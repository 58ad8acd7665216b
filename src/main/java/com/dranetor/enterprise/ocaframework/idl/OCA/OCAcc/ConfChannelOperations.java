/*
 * Declares the single ConfChannel operation, which takes three byte sequences and hands back two
 * byte sequences and a long through holders.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcc;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.LongHolder;

/**
 * The operations of the IDL interface ConfChannel.
 */
public interface ConfChannelOperations
{
    /**
     * Results are set on the holders' value fields; failures are raised as oca_abuse.
     */
    void Create(byte[] input1, byte[] input2, byte[] input3, SeqOctetHolder output1, SeqOctetHolder output2, LongHolder outValue) throws oca_abuse;
}
