package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IMessageInfo;

public class MessageInfo implements IMessageInfo {
}
