package com.dranetor.reports.common;

/**
 * A command of the engine: a change made to a document, which the document's commands are run
 * as. A command that can take its change back says so, and undo takes it back.
 */
public abstract class Command
{
    /**
     * Whether undo takes the command's change back; by default it does not.
     */
    public boolean canUndo()
    {
        return false;
    }

    /**
     * Takes back the change that performing the command made; by default there is nothing to
     * take back.
     */
    protected void undo()
    {
    }
}
