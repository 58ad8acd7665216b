/*
 * Hooks for the create, execute and undo phases, taking arguments in the same order as
 * CommandLogger's methods. Every body here is empty, so a call logs nothing and ignores all of its
 * arguments.
 */
package com.jalrolor.reports.commands;

import org.apache.log4j.Logger;
import org.apache.log4j.Level;

public class CommandLog
{
    public static void logCreate(Logger logger, Level level, String text, Object object, boolean flag, Object documentSession, Object[] objects)
    {
    }

    public static void logExecute(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
    }

    public static void logUndo(Logger logger, Level level, String text, DeleteCustomFunctionCommand deleteCustomFunctionCommand, boolean flag, Object object)
    {
    }
}
