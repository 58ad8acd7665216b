package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IAlertDeliveryAttachments;

public class AlertDeliveryAttachments implements IAlertDeliveryAttachments {
}
