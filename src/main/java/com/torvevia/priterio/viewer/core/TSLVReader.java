package com.torvevia.priterio.viewer.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plain stand-in for the reader of the viewer's record stream: the stream's format is not known
 * here. It opens the source's stream and ends the request with an error, so no record is made
 * up; the source is disposed of either way.
 */
public class TSLVReader
{
    public TSLVReader(RecordRequest request, RecordSource source, RecordConsumer consumer, CoreStrings coreStrings)
    {
        try
        {
            InputStream stream = source.openInputStream();
            if (stream != null)
            {
                request.end("The format of the record stream is not known");
            }
        }
        catch (IOException e)
        {
            // the source has ended the request with the exception already
        }
        finally
        {
            source.dispose();
        }
    }
}
