/*
 * Reads and edits an alert delivery's e-mail settings: sender, subject, message and the
 * attachments switch have getters and setters, while recipients, attachments and input files have
 * getters only.
 */
package com.torvevia.sdk.plugin.desktop.common;

import com.dranetor.sdk.exception.SDKException;

import java.util.List;

/**
 * E-mail (SMTP) configuration of an alert delivery.
 */
public interface IAlertEmailConfiguration
{
    String getSenderAddress();

    void setSenderAddress(String val);

    List<String> getToAddresses();

    List<String> getCCAddresses() throws SDKException;

    List<String> getBCCAddresses() throws SDKException;

    String getSubject();

    void setSubject(String val);

    String getMessage();

    void setMessage(String val);

    boolean areAttachmentsEnabled();

    void setAttachmentsEnabled(boolean enable);

    IAlertDeliveryAttachments getAttachments();

    List<String> getInputFiles();
}
