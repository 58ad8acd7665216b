package com.dranetor.sdk.occa.report.lib;

import com.dranetor.reports.common.CrystalResourcesFactory;

import java.util.Locale;

/**
 * Report Application Server - specific funtional clone of java.lang.IndexOutOfBoundsException.
 */
public class ReportSDKIndexOutOfBoundsException extends java.lang.IndexOutOfBoundsException {

    /**
     * Version identifier.
     */
    private static final long serialVersionUID = 6281165105175578638L;

    /**
     * Resource key handed to every wrapped ReportSDKRuntimeException; getResourceKey() reads it
     * back through the wrapper.
     */
    private static final String resourceKey = "Error_IndexOutOfBounds";

    /**
     * One factory per class, created when the class loads and shared by all instances.
     */
    private static final CrystalResourcesFactory sdkResourceFactory = 
        new CrystalResourcesFactory("sdkCommonErrorStrings");

    /**
     * The wrapped exception that carries the root cause identifier and resources.
     */
    private final ReportSDKRuntimeException ex;

    /**
     *
     * @param RCI the root cause identifier.
     */
    public ReportSDKIndexOutOfBoundsException(String RCI){
        // super() leaves getMessage() null. Localized text and toString() come from the wrapper.
        super();
        // Every constructor uses the same numeric code and key. The trailing null stands for "no
        // product locale".
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, null);
    }

    /**
     *
     * @param RCI the root cause identifier.
     * @param cause the cause exception.
     */
    public ReportSDKIndexOutOfBoundsException(String RCI, Throwable cause){
        // RCI comes first in every constructor of this class, including the (RCI, message) form.
        // That differs from ReportSDKIllegalArgumentException(String, String).
        super();
        // initCause must run in the constructor, before anything else sets a cause, or it throws
        // IllegalStateException.
        initCause(cause);
        // The same cause goes to the wrapper so that isCausedByA() and findCause() can find it
        // there.
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, cause, null);
    }

    /**
     *
     * @param s the detail message. This argument is saved for later retrieval by the Throwable.getMessage() method.
     * @param RCI the root cause identifier.
     */
    public ReportSDKIndexOutOfBoundsException(String RCI, String s) {
        // Two-string form: the first argument is the RCI and the second is the detail message.
        super(s);
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, null);
    }

    /**
     *
     * @param s the detail message. This argument is saved for later retrieval by the Throwable.getMessage() method.
     * @param RCI the root cause identifier.
     * @param cause the cause exception.
     */
    public ReportSDKIndexOutOfBoundsException(String RCI, String s, Throwable cause) {
        super(s);
        // Sets this object's own cause; the wrapper gets the same throwable on the next line.
        initCause(cause);
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, cause, null);
    }

    /**
     *
     * @param RCI the root cause identifier.
     * @param productLocale the locale of the product. Normally retrieved from an object using Object.getProductLocale().
     */
    public ReportSDKIndexOutOfBoundsException(String RCI, Locale productLocale) {
        // No cause is given to the wrapper, so findCause() here has nothing passed in to search.
        super();
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, productLocale);
    }

    /**
     *
     * @param RCI the root cause identifier.
     * @param cause the cause exception.
     * @param productLocale the locale of the product. Normally retrieved from an object using Object.getProductLocale().
     */
    public ReportSDKIndexOutOfBoundsException(String RCI, Throwable cause, Locale productLocale) {
        super();
        // initCause is allowed only once per throwable; this call is the only place the cause is
        // set.
        initCause(cause);
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, cause, productLocale);
    }

    /**
     *
     * @param s the detail message. This argument is saved for later retrieval by the Throwable.getMessage() method.
     * @param RCI the root cause identifier.
     * @param productLocale the locale of the product. Normally retrieved from an object using Object.getProductLocale().
     */
    public ReportSDKIndexOutOfBoundsException(String RCI, String s, Locale productLocale) {
        super(s);
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, productLocale);
    }

    /**
     *
     * @param s the detail message. This argument is saved for later retrieval by the Throwable.getMessage() method.
     * @param RCI the root cause identifier.
     * @param cause the cause exception.
     * @param productLocale the locale of the product. Normally retrieved from an object using Object.getProductLocale().
     */
    public ReportSDKIndexOutOfBoundsException(String RCI, String s, Throwable cause, Locale productLocale) {
        super(s);
        // Same order as the other cause constructors: set the message, then the cause, then build
        // the wrapper.
        initCause(cause);
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, cause, productLocale);
    }

    /**
     * Prints this ReportSDKRuntimeException and its backtrace to the standard error stream.
     */
    public void printStackTrace() {
        // Prints the wrapper's trace, not this object's. Overloads that take a stream are not
        // redirected.
        ex.printStackTrace();
    }

    /**
     * Returns the The resource key used with the nls.
     *
     * @return the resource key
     */
    public String getResourceKey(){
        return ex.getResourceKey();
    }

    /**
     * Gets the root cause identifier.
     *
     * @return the root cause identifier.
     */
    public String getRootCauseIdentifier(){
        return ex.getRootCauseIdentifier();
    }

    /**
     * Returns the localized message for the original thrown object.
     *
     * @return the detailed description of the original thrown object.
     */
    public String getLocalizedMessage(){
        // Ignores the detail message given to the constructor; the text comes from the wrapper's
        // resources.
        return ex.getLocalizedMessage();
    }

    /**
     * Checks if this Throwable is caused by an instance of passed class.
     * @param clazz the class desired.
     * @return true if any of this objects causes are instance of clazz else false.
     */
    public <T extends java.lang.Throwable> boolean isCausedByA(Class<T> clazz){
        // The wrapper only knows about a cause passed to one of the constructors that take one.
        return ex.isCausedByA(clazz);
    }

    /**
     * Finds the cause of this Throwable is an instance of passed class.
     *
     * @param clazz the class desired.
     * @return the first cause of type that passed clazz class, if no cause matches then will
     *         return null.
     */
    public <T extends java.lang.Throwable> T findCause(Class<T> clazz){
        return ex.findCause(clazz);
    }

    /**
     * Returns a short description of this throwable. 
     */
    public String toString(){
        // Replaces Throwable's "class name: message" form with the wrapper's own string, so this
        // class's name and detail message are not used here.
        return ex.toString();
    }

}
