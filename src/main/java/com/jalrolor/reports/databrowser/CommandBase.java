package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;

public class CommandBase {
    private ReportDocument2 reportDoc;
    private String commandName;
    public CommandBase(ReportDocument2 reportDoc, String commandName) {
        this.reportDoc = reportDoc;
        this.commandName = commandName;
    }

    protected void execute() throws com.jalrolor.reports.core.ReportSource {
    }

    public boolean isPersistent() {
        return false;
    }

    public boolean isCancellable() {
        return false;
    }

    public Object debugLevel;
}
