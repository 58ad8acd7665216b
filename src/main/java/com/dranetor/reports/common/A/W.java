package com.dranetor.reports.common.A;

import com.dranetor.reports.common.CrystalException;

/**
 * A failure of the engine that is shown with its own message.
 */
public class W extends CrystalException
{
    static final long serialVersionUID = 0L;

    public W(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
