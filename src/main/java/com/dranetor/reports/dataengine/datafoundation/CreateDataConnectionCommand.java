package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.IDFMConnection;

/**
 * Creates a data connection in the report's data foundation; the connection is there to be read
 * once the command was performed. With makeUnique, a name that is taken gets a number added.
 */
public class CreateDataConnectionCommand extends ReportCommand
{
    private final String connectionName;
    private final DFConnectionType connectionType;
    private final boolean makeUnique;
    private IDFMConnection newConnection;

    private CreateDataConnectionCommand(ReportDocument reportDocument, String connectionName, DFConnectionType connectionType, boolean makeUnique)
    {
        super(reportDocument, connectionName, connectionType, makeUnique);
        this.connectionName = connectionName;
        this.connectionType = connectionType;
        this.makeUnique = makeUnique;
    }

    public static CreateDataConnectionCommand CreateCommand(ReportDocument reportDocument, String text, DFConnectionType dFConnectionType, boolean flag)
    {
        return new CreateDataConnectionCommand(reportDocument, text, dFConnectionType, flag);
    }

    protected void apply()
    {
        DFAdapter adapter = DataFoundationCommands.getAdapter(getDocument());
        try
        {
            this.newConnection = this.makeUnique ? adapter.createUniqueConnection(this.connectionName, this.connectionType)
                                                 : adapter.createConnection(this.connectionName, this.connectionType);
        }
        catch (CrystalException e)
        {
            throw new GeneralException(e.getIdentifier(), e);
        }
    }

    /**
     * The connection that the command created; null before it was performed.
     */
    public IDFMConnection getNewConnection()
    {
        return this.newConnection;
    }
}
