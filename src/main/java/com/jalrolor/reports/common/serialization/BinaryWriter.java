package com.jalrolor.reports.common.serialization;

import java.awt.Color;

public class BinaryWriter extends com.jalrolor.reports.core.serialization.BinaryWriter implements com.jalrolor.reports.common.persistence.BinaryWriter {

    public void writeSigned(int offsetX) {
    }

    public void writeUnsignedInt(int storageId) {
    }

    public void writeMarker(int value, int value2, int value3) {
    }

    public void writeByte() {
    }

}
