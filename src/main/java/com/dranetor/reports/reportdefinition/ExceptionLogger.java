package com.dranetor.reports.reportdefinition;

import java.io.IOException;

public class ExceptionLogger
{
    public static void LogException(IOException iOException)
    {
        // TODO: behaviour
    }
}
