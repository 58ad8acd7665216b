package com.torvevia.sdk.plugin.desktop.common;

/**
 * The attachments of an alert delivery.
 */
public interface IAlertDeliveryAttachments
{
}
