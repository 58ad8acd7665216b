package com.sap.sl.sdk.standin;

import com.sap.sl.msh.service.AxisSetCommand;
import com.sap.sl.sdk.msh.service.MshContextualService;
import com.sap.sl.workspace.Workspace;

import java.util.List;

/**
 * A plain stand-in for the semantic layer's member set service: the stand-in's universes have no hierarchical
 * objects, so an axis holds no member set (no axis set) and commands on none leave none; an axis set, which the
 * semantic layer parses, is not read here.
 */
public class StandInMshService implements MshContextualService
{
    public String processAxisSetCommands(Workspace workspace, String name, List<AxisSetCommand> list)
    {
        if (name != null)
        {
            throw new UnsupportedOperationException("The semantic layer is not available: no axis set is read"); //$NON-NLS-1$
        }
        return null;
    }
}
