package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IAlertDeliveryAttachments;
import com.dranetor.celib.properties.PropertyBag;

/**
 * The attachments of an alert delivery, held in the property bag of its output files.
 */
public class AlertDeliveryAttachments implements IAlertDeliveryAttachments
{
    private final PropertyBag bag;

    public AlertDeliveryAttachments(PropertyBag bag)
    {
        this.bag = bag;
    }
}
