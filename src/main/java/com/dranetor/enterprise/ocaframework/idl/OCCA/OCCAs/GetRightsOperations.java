/*
 * Declares the right-checking calls of a GetRights reference. Each check returns an int, and the
 * DWord and string variants also return their value through IntHolder and StringHolder out
 * parameters. The Adm variants take object paths and extra boolean flags in place of
 * pCheckAgainst.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface GetRights.
 */
public interface GetRightsOperations
{
    int CheckRightBool(int clientId, String pProcessName, String pCheckAgainst);

    /**
     * UserRight is an out parameter: the caller passes an IntHolder and reads its value after the
     * call.
     */
    int CheckRightDWord(int clientId, String pProcessName, String pCheckAgainst, boolean Automatch, IntHolder UserRight);

    /**
     * Both pStrLen and pValue are filled by the call, so callers must supply non-shared holders
     * for each result.
     */
    int CheckRightString(int clientId, String pProcessName, String pCheckAgainst, IntHolder pStrLen, StringHolder pValue);

    int AdmCheckRightBool(int clientId, String pProcessName, String pObPath, String pAttachObPath, boolean Automatch, boolean CheckTopFolders);

    int AdmCheckRightDWord(int clientId, String pProcessName, String pObPath, String pAttachObPath, boolean doAttachPath, boolean Automatch, boolean CheckTopFolders, IntHolder UserRight);

    int AdmCheckRightString(int clientId, String pProcessName, String pObPath, String pAttachObPath, boolean CheckTopFolders, boolean dovv, IntHolder pStrLen, StringHolder pValStr);

    void free();
}
