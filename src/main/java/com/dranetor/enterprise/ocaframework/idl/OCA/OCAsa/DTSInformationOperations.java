/*
 * Declares the calls a DTSInformation reference offers: FetchInfo maps a string array to a
 * property array or throws dts_information_abuse, plus free.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSInformationPackage.dts_information_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;

/**
 * The operations of the IDL interface DTSInformation.
 */
public interface DTSInformationOperations
{
    property[] FetchInfo(String[] p1) throws dts_information_abuse;

    void free();
}
