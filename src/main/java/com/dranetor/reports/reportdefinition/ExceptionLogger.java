package com.dranetor.reports.reportdefinition;

import java.io.IOException;

public class ExceptionLogger
{
    static void LogException(IOException iOException)
    {
        // TODO: behaviour
    }
}
