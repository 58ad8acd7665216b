package com.sap.tracelog;

/**
 * Carries the trace context across remote calls: an outgoing call serializes the current step,
 * an incoming call takes it up for the thread that serves it and gives it up on reply.
 */
public class Interceptors
{
    public static void beforeIncomingCall(String serializedCall, Context.StepName step, String title)
    {
        Context.setCurrentStep(step);
    }

    /**
     * Ends the incoming call; the serialized reply holds the error, empty where there is none.
     */
    public static StringBuilder afterIncomingCall2(String errorMessage)
    {
        Context.StepName step = Context.currentStep();
        Context.setCurrentStep(null);
        if (step == null)
        {
            return null;
        }
        return new StringBuilder(errorMessage == null ? "" : errorMessage);
    }

    public static void afterOutgoingCall(String serializedReply, String errorMessage)
    {
    }

    public static void afterOutgoingCallNoResponse(String errorMessage)
    {
    }

    /**
     * The current step serialized for an outgoing call, or null outside a traced step.
     */
    public static StringBuilder beforeOutgoingCall2(String title)
    {
        Context.StepName step = Context.currentStep();
        if (step == null)
        {
            return null;
        }
        return new StringBuilder(step.toString());
    }
}
