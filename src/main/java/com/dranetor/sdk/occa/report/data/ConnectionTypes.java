package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

/**
 * The kinds of connection that the server can make.
 */
public class ConnectionTypes extends ClonableList<ConnectionType>
{
}
