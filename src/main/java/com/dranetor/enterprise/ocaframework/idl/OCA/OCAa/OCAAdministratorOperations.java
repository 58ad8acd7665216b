/*
 * Declares the calls an OCAAdministrator answers: fetching one service admin by instance id,
 * listing service names or all service admins, and two version queries. Each call except free may
 * raise oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface OCAAdministrator.
 */
public interface OCAAdministratorOperations
{
    OCAServiceAdmin getServiceAdmin(String ocaInstId) throws oca_abuse;

    String[] getServices() throws oca_abuse;

    OCAServiceAdmin[] getServicesAdmin() throws oca_abuse;

    String getVersion() throws oca_abuse;

    String versionInfo() throws oca_abuse;

    void free();
}
