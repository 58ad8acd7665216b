package com.dranetor.sdk.occa.report.data;

/**
 * The database of a report. Its connections are those of its tables, each once.
 */
public class Database implements IDatabase
{
    private Tables m_tables = new Tables();

    public Tables getTables()
    {
        return m_tables;
    }

    public Connections getConnections()
    {
        Connections connections = new Connections();
        for (ITable table : m_tables)
        {
            IConnection connection = table.getConnection();
            if (connection != null && !connections.contains(connection))
            {
                connections.add(connection);
            }
        }
        return connections;
    }
}
