package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IAlertDeliveryAttachments;
import com.torvevia.sdk.plugin.desktop.common.IAlertEmailConfiguration;
import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.plugin.destination.common.internal.FRSFileList;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.List;

/**
 * E-mail (SMTP) Alert Delivery Configuration
 * 
 * 
 */
public class AlertEmailConfiguration extends AlertDeliveryConfiguration implements IAlertEmailConfiguration
{

    /**
     * default constructor
     * 
     * @param props properties of the E-mail Destination
     */
    public AlertEmailConfiguration(IProperties props)
    {
        super(props);
    }

    /**
     * Sender Address for E-mail
     * 
     * @return sender Address for E-mail
     */
    @Override
    public String getSenderAddress()
    {
        // The sender address is stored under SI_SENDER_NAME, so this getter and setSenderAddress
        // must keep using the same ID.
        return m_props.getString(PropertyIDs.SI_SENDER_NAME);
    }

    /**
     * Set Sender Address for E-mail
     * 
     * @param val sender Address for E-mail
     */
    @Override
    public void setSenderAddress(String val)
    {
        m_props.setProperty(PropertyIDs.SI_SENDER_NAME, val);
    }

    /**
     * Each address list gets its own helper, built on first access and then reused, so every later
     * call returns the same List instance.
     */
    private PropertyArrayHelper m_toAddrs;
    private PropertyArrayHelper m_ccAddrs;
    private PropertyArrayHelper m_bccAddrs;

    /**
     * List of "To" Address for E-mail
     * 
     * @return List of "To" Address for E-mail
     */
    @Override
    public List<String> getToAddresses()
    {
        // The helper is built only once; later calls return the cached list, and edits to it go to
        // the SI_MAIL_ADDRESSES bag.
        if (m_toAddrs == null)
        {
            IProperties toBag = m_props.getProperties(PropertyIDs.SI_MAIL_ADDRESSES, true);
            // The cast requires getProperties to hand back a PropertyBag; SI_TOTAL is passed to
            // the helper together with the bag.
            m_toAddrs = new PropertyArrayHelper<String>((PropertyBag) toBag, PropertyIDs.SI_TOTAL);
        }
        return m_toAddrs;
    }

    /**
     * List of "Cc" Address for E-mail
     * 
     * @return List of "Cc" Address for E-mail
     * @throws SDKException
     */
    @Override
    public List<String> getCCAddresses() throws SDKException
    {
        if (m_ccAddrs == null)
        {
            // Same caching as the "To" list, but backed by the SI_MAIL_CC bag.
            IProperties ccBag = m_props.getProperties(PropertyIDs.SI_MAIL_CC, true);
            m_ccAddrs = new PropertyArrayHelper<String>((PropertyBag) ccBag, PropertyIDs.SI_TOTAL);
        }
        return m_ccAddrs;
    }

    /**
     * List of "Bcc" Address for E-mail
     * 
     * @return List of "Bcc" Address for E-mail
     * @throws SDKException
     */
    @Override
    public List<String> getBCCAddresses() throws SDKException
    {
        if (m_bccAddrs == null)
        {
            // Same caching as the "To" list, but backed by the SI_MAIL_BCC bag.
            IProperties bccBag = m_props.getProperties(PropertyIDs.SI_MAIL_BCC, true);
            m_bccAddrs = new PropertyArrayHelper<String>((PropertyBag) bccBag, PropertyIDs.SI_TOTAL);
        }
        return m_bccAddrs;
    }

    /**
     * Subject of the E-mail
     * 
     * @return Subject of the E-mail
     */
    @Override
    public String getSubject()
    {
        return m_props.getString(PropertyIDs.SI_MAIL_SUBJECT);
    }

    /**
     * Set Subject of the E-mail
     * 
     * @param val Subject of the E-mail
     */
    @Override
    public void setSubject(String val)
    {
        m_props.setProperty(PropertyIDs.SI_MAIL_SUBJECT, val);
    }

    /**
     * Text of the Message/Notification for the E-mail
     * 
     * @return Text of the Message/Notification for the E-mail
     */
    @Override
    public String getMessage()
    {
        return m_props.getString(PropertyIDs.SI_MAIL_MESSAGE);
    }

    /**
     * Set Text of the Message/Notification for the E-mail
     * 
     * @param val Text of the Message/Notification for the E-mail
     */
    @Override
    public void setMessage(String val)
    {
        m_props.setProperty(PropertyIDs.SI_MAIL_MESSAGE, val);
    }

    /**
     * Are attachments enabled for E-mail
     * 
     * @return true if attachments are enabled for E-mail
     */
    @Override
    public boolean areAttachmentsEnabled()
    {
        return m_props.getBoolean(PropertyIDs.SI_SMTP_ENABLEATTACHMENTS);
    }

    /**
     * Set Attachments enabled flag for E-mail
     * 
     * @param enable Set Attachments enabled flag for E-mail
     */
    @Override
    public void setAttachmentsEnabled(boolean enable)
    {
        m_props.setProperty(PropertyIDs.SI_SMTP_ENABLEATTACHMENTS, enable);
    }

    /**
     * Attachments for the E-mail; the Attachments are stored on disk at the specified locations; the application is
     * responsible for saving/resaving the attachment files as necessary in the specified locations.
     * 
     * @return Attachments for the E-mail
     */
    @Override
    public IAlertDeliveryAttachments getAttachments()
    {
        // Unlike the address lists, this wrapper is not cached; each call builds a new one over
        // SI_OUTPUT_FILES.
        IProperties attachProps = m_props.getProperties(PropertyIDs.SI_OUTPUT_FILES, true);
        return new AlertDeliveryAttachments((PropertyBag) attachProps);
    }

    /**
     * List of local (absolute) file paths to attach to the E-mail
     * 
     * @return List of local (absolute) file paths to attach to the E-mail
     */
    @Override
    public List<String> getInputFiles()
    {
        // A new FRSFileList is built on every call over the SI_INPUT_FILES bag; it is not cached.
        IProperties frsPaths = m_props.getProperties(PropertyIDs.SI_INPUT_FILES, true);
        return new FRSFileList((PropertyBag) frsPaths);
    }
}
