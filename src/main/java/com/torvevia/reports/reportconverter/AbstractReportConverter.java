package com.torvevia.reports.reportconverter;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts a report between an old document model (T) and the current one, in either direction,
 * and keeps the messages of the conversion. A conversion is successful while no error was
 * reported, and clean while nothing but success was reported.
 */
public abstract class AbstractReportConverter<T>
{
    protected T oldDocument;
    protected ReportDocument document;
    private final List<Message> messages = new ArrayList<Message>();

    public AbstractReportConverter(T oldDocument, ReportDocument document)
    {
        this.oldDocument = oldDocument;
        this.document = document;
    }

    public abstract void convertOldToNew() throws SaveLoadException;

    public abstract void convertNewToOld();

    public List<Message> getMessages()
    {
        return Collections.unmodifiableList(messages);
    }

    protected void addMessage(Message message)
    {
        messages.add(message);
    }

    protected void clearMessages()
    {
        messages.clear();
    }

    public boolean isSuccessful()
    {
        for (Message message : messages)
        {
            if (message.getType() == Message.Type.ERROR)
            {
                return false;
            }
        }
        return true;
    }

    public boolean isClean()
    {
        for (Message message : messages)
        {
            if (message.getType() != Message.Type.SUCCESS)
            {
                return false;
            }
        }
        return true;
    }
}
