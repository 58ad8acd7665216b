/*
 * Sets one named logon property of a connection through the document's data foundation adapter.
 * One factory supplies a plain value; the other supplies an already-made property object, whose
 * value is copied across unless the connection already holds that very object.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;

/**
 * Sets a property of a data connection: to a value, or to the value of a property already made
 * for the connection.
 */
public class SetDataConnectionPropertyCommand extends ReportCommand
{
    private final IDFMConnection connection;
    private final DataConnectionProperty property;
    private final Object value;
    /**
     * Set only by createCommand; when it is null, the value field is used instead.
     */
    private final IDFMProperty madeProperty;

    private SetDataConnectionPropertyCommand(ReportDocument reportDocument, IDFMConnection connection, DataConnectionProperty property, Object value, IDFMProperty madeProperty)
    {
        super(reportDocument, connection, property, value, madeProperty);
        this.connection = connection;
        this.property = property;
        this.value = value;
        this.madeProperty = madeProperty;
    }

    public static SetDataConnectionPropertyCommand CreateCommand(ReportDocument reportDocument, IDFMConnection dFMConnection, DataConnectionProperty dataConnectionProperty, Object objectValue)
    {
        return new SetDataConnectionPropertyCommand(reportDocument, dFMConnection, dataConnectionProperty, objectValue, null);
    }

    /**
     * The parameters come in a different order, with the made property first, and the method name
     * is lowercase; the value field is left null.
     */
    public static SetDataConnectionPropertyCommand createCommand(IDFMProperty dFMProperty, ReportDocument reportDocument, IDFMConnection dFMConnection, DataConnectionProperty dataConnectionProperty)
    {
        return new SetDataConnectionPropertyCommand(reportDocument, dFMConnection, dataConnectionProperty, null, dFMProperty);
    }

    protected void apply()
    {
        Object newValue = this.value;
        if (this.madeProperty != null)
        {
            // a property made on the connection already holds the value
            if (this.connection.getLogonProperty(this.property.toString()) == this.madeProperty)
            {
                // Returning here skips the adapter call entirely. The test above is by identity
                // (==), so an equal but distinct property object is still copied below.
                return;
            }
            // Example: a made property whose getValue() is null and whose object value is some
            // object X passes X on.
            newValue = this.madeProperty.getValue() != null ? this.madeProperty.getValue() : this.madeProperty.getObjectValue();
        }
        // With the value factory and a null value, null reaches the adapter as the new value.
        DataFoundationCommands.getAdapter(getDocument()).setConnectionProperty(this.connection, this.property, newValue);
    }
}
