package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;

/**
 * A command that runs a main phase and, when enabled, an optional second phase.
 */
public abstract class OptionalPhaseCommand extends BaseCommand
{
    /**
     * Fixed at construction, so a command never switches between one and two phases.
     */
    private final boolean runOptionalPhase;

    /**
     * Create the two-phased command
     * @param document to be used.
     * @param commandClass the command's name.
     * @param areaPair is the reference object that we are interested in.
     * @param runOptionalPhase whether the optional phase is run.
     */
    OptionalPhaseCommand( ReportDocument2 document, String commandClass, ReportObject2 areaPair, boolean runOptionalPhase )
    {
        super( document, commandClass, areaPair );
        this.runOptionalPhase = runOptionalPhase;
    }

    /**
     * Runs the main phase, then the optional phase if enabled.
     * @throws ReportSource
     */
    @Override
    protected void execute() throws ReportSource
    {
        executeMain();
        if( runOptionalPhase )
        {
            executeOptional();
        }
    }
    
    /**
     * The main phase, always run.
     * @throws ReportSource
     */
    abstract void executeMain() throws ReportSource;

    /**
     * The optional phase, run only when enabled.
     * @throws ReportSource
     */
    abstract void executeOptional() throws ReportSource;
    
    /**
     * Whether the optional phase is run.
     * @return
     */
    @Override
    public final boolean isOptional()
    {
        // Reports the same flag that decides whether executeOptional() runs.
        return runOptionalPhase;
    }
}
