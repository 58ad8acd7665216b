/*
 * Declares the SecurityTokenService calls: each takes strings, one also an int, and returns a
 * string or throws oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsts;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface SecurityTokenService.
 */
public interface SecurityTokenServiceOperations
{
    String getSAMLSLORequestHttpBody(String sessionID, String relayState) throws oca_abuse;

    String getSAMLSSOResponse(String samlRequest, String relayState) throws oca_abuse;

    /**
     * contentType is an out parameter: by the IDL-to-Java mapping the call returns a second string
     * by setting the holder's value, alongside the return value.
     */
    String getSAMLSSOResponseHttpBody(String samlRequest, String relayState, StringHolder contentType) throws oca_abuse;

    String getSAPAssertionTicket(String systemInfo, String token) throws oca_abuse;

    String getSAPAssertionTicketForUser(String user, int expirationInSeconds, String sapSystemName) throws oca_abuse;

    String getSHA1Signature(String payload, String token) throws oca_abuse;
}
