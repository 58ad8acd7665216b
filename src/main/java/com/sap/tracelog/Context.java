package com.sap.tracelog;

/**
 * The trace context of the current thread: the step that the thread works on, taken from an
 * incoming call and handed on to outgoing calls and asynchronous steps.
 */
public class Context
{
    private static final ThreadLocal<StepName> current = new ThreadLocal<StepName>();

    static StepName currentStep()
    {
        return current.get();
    }

    static void setCurrentStep(StepName step)
    {
        if (step == null)
        {
            current.remove();
        }
        else
        {
            current.set(step);
        }
    }

    /**
     * What an asynchronous step needs to continue the step that created it.
     */
    public static class AsyncStepSpec
    {
        private final StepName parent;

        AsyncStepSpec(StepName parent)
        {
            this.parent = parent;
        }

        public StepName getParent()
        {
            return parent;
        }
    }

    /**
     * The name of a step: the component and the operation it runs.
     */
    public static class StepName
    {
        private final String component;
        private final String operation;

        StepName(String component, String operation)
        {
            this.component = component;
            this.operation = operation;
        }

        @Override
        public String toString()
        {
            return component + ":" + operation;
        }

        public static class Make
        {
            public static StepName stepName(String component, String operation)
            {
                return new StepName(component, operation);
            }
        }
    }

    /**
     * Reads the current thread's context.
     */
    public static class Info
    {
        private final StepName step;

        private Info(StepName step)
        {
            this.step = step;
        }

        public static Info get()
        {
            return new Info(current.get());
        }

        /**
         * True while the thread works on a traced step.
         */
        public boolean isValid()
        {
            return step != null;
        }
    }

    /**
     * Changes the current thread's context.
     */
    public static class Updater
    {
        private static final Updater instance = new Updater();

        public static Updater get()
        {
            return instance;
        }

        public AsyncStepSpec makeAsyncStepSpec()
        {
            return new AsyncStepSpec(current.get());
        }
    }
}
