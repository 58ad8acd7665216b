package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.reports.reportconverter.Message;

public class ValidationError {

    public IDesignElement getDesignElement() { return null; } // TODO(decl)

    public Object getErrorLevel() { return null; } // TODO(?EQ,OBJ)

    public Object getErrorLocation() { return null; } // TODO(?CAST)

    public boolean getErrorType() { return false; } // TODO(cond)

    public Message getMessage() { return null; } // TODO(name)
}
