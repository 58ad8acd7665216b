package com.dranetor.sdk.exception;

/**
 * @shortdescription The SDKBatchException is thrown for batch based function calls.
 *
 * It collects the exceptions raised for the individual objects of a batch
 * operation so that you can retrieve them later.
 *
 * @see com.dranetor.sdk.exception.SDKException
 */
public class SDKBatchException extends SDKException
{
    /**
     * The exception list.
     */
    private java.util.List m_exceptions;

    /**
     * The resource ID.
     */
    private static final String RESOURCE_ID = "com/dranetor/sdk/exception/SDKBatchExceptionResources";

    /**
     * The package-scope constructor.  Only the other components within the SDK can
     * raise an SDKBatchException.
     * @param exceptions the list of exceptions resulting from the operation.
     */
    SDKBatchException(java.util.List exceptions)
    {
        // The count of contained exceptions is the only argument to the "description" pattern, so
        // a batch with three failures is described with "3". A null list throws
        // NullPointerException here, before anything is stored.
        super(RESOURCE_ID,
                "description",
                new String[]{Integer.toString(exceptions.size())},
                null,
                SDKExceptionCode.Error_SDKBatchException_Undefined);

        // The list is copied, so later changes to the caller's list do not change what this
        // exception reports. The count in the message was taken from the list before the copy.
        m_exceptions = new java.util.ArrayList(exceptions);
    }


    /**
     * This method provides the individual exceptions for each object that had an error.
     *
     * @return a list of SDKExceptions, an SDKException for each object that had an error.
     */
    public java.util.List getExceptions()
    {
        return m_exceptions;
    }

    /**
     * Returns this batch exception's error message in the given locale, followed by
     * the message of each contained exception.
     */
    public String getMessage(java.util.Locale locale)
    {
        // internal buffer
        StringBuffer b = new StringBuffer();
        b.append(super.getMessage(locale));
        b.append('\n');

        // for each exception
        for (int i=0; i<m_exceptions.size(); ++i) {
            // Every element must be an SDKException. Any other element type throws
            // ClassCastException while the message is being built.
            SDKException sdkex = (SDKException)m_exceptions.get(i);
            java.util.ResourceBundle resources = java.util.ResourceBundle.getBundle(RESOURCE_ID, locale);

            String pattern = resources.getString("message");
            // Entries are numbered from 1, so the first contained exception is formatted with "1"
            // and its own localized message.
            String msg = java.text.MessageFormat.format(pattern, (Object[])
                new String[] { Integer.toString(i+1), sdkex.getMessage(locale) });
            b.append(msg);
            b.append('\n');
        }

        // finish message
        return b.toString();
    }

    /**
     * Return details of this exception.
     */
    public String getDetail()
    {
        return this.getDetailMessage();
    }

    /**
     * Returns the detail error message for this batch exception, followed by the
     * detail message of each contained exception.
     */
    public String getDetailMessage(java.util.Locale locale)
    {
        // internal buffer
        StringBuffer b = new StringBuffer();
        b.append(super.getMessage(locale));
        b.append('\n');

        // for each exception
        for (int i=0; i<m_exceptions.size(); ++i) {
            SDKException sdkex = (SDKException)m_exceptions.get(i);
            java.util.ResourceBundle resources = java.util.ResourceBundle.getBundle(RESOURCE_ID, locale);

            String pattern = resources.getString("detail");
            // The entries are numbered from 1, as in getMessage, but each one carries the
            // contained exception's detail message instead of its plain message.
            String msg = java.text.MessageFormat.format(pattern, (Object[])
                new String[] { Integer.toString(i+1), sdkex.getDetailMessage(locale) });
            b.append(msg);
            b.append('\n');
        }

        // finish message
        return b.toString();
    }
}
