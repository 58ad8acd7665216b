package com.torvevia.reports.reportconverter;

import com.jalrolor.reports.engine.ReportEngineException;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.LocalizableMessage;

public class Message
{
    public static class Type
    {
        public static final Type ERROR = new Type();
        public static final Type SUCCESS = new Type();
        public static final Type WARNING = new Type();
    }
    public Object getCause() { return null; }
    public String getLocalizedMessage() { return null; }
    public Message.Type getType() { return null; }
    public Message(Type type, CrystalException crystalException, LocalizableMessage localizableMessage) {
        this.type = type;
        this.crystalException = crystalException;
        this.localizableMessage = localizableMessage;
    }
    public Message(Type type, Throwable throwable, LocalizableMessage localizableMessage) {
        this.type = type;
        this.throwable = throwable;
        this.localizableMessage = localizableMessage;
    }
    public Message(Exception exception, Object object, String name) {
        this.exception = exception;
        this.object = object;
        this.name = name;
    }
    public Message(Type type, Object object, String name) {
        this.type = type;
        this.object = object;
        this.name = name;
    }
    public Message(CrystalRuntimeException crystalRuntimeException, Object object, String name) {
        this.crystalRuntimeException = crystalRuntimeException;
        this.object = object;
        this.name = name;
    }
    public Message(CrystalException crystalException, Object object, String name) {
        this.crystalException = crystalException;
        this.object = object;
        this.name = name;
    }
    private Type type;
    private CrystalException crystalException;
    private LocalizableMessage localizableMessage;
    private Throwable throwable;
    private Exception exception;
    private Object object;
    private String name;
    private CrystalRuntimeException crystalRuntimeException;
    public Message(Exception exception, Object object, String name, String name2) {
        this.exception = exception;
        this.object = object;
        this.name = name;
        this.name2 = name2;
    }
    public Message(Type type, Object object, String name, String name2) {
        this.type = type;
        this.object = object;
        this.name = name;
        this.name2 = name2;
    }
    private String name2;
    public Message(Type type, ReportEngineException reportEngineException, LocalizableMessage localizableMessage) {
        this.type = type;
        this.reportEngineException = reportEngineException;
        this.localizableMessage = localizableMessage;
    }
    private ReportEngineException reportEngineException;
}
