/*
 * Extends the SecurityTokenService calls with two more that take a host string, another string and
 * an int port-like value, each able to throw oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsts;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface SecurityTokenService2.
 */
public interface SecurityTokenService2Operations extends SecurityTokenServiceOperations
{
    String getSAMLSSOResponseByHostAndPort(String first, String second, int third) throws oca_abuse;

    void testSAMLSSOConnection(String first, String second, int third, String fourth, String fifth, String sixth, String seventh) throws oca_abuse;
}
