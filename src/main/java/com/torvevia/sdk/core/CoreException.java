package com.torvevia.sdk.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked failure of the SDK core. Failures that happen one after the other, such as those of
 * a teardown, are attached to one exception.
 */
public class CoreException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final List<Throwable> attachedCauses = new ArrayList<Throwable>();

    public CoreException()
    {
        super();
    }

    public CoreException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @return the causes attached to this exception, a list that the caller can add to
     */
    public List<Throwable> getAttachedCauses()
    {
        return attachedCauses;
    }

    @Override
    public String getMessage()
    {
        String message = super.getMessage();
        if (attachedCauses.isEmpty())
        {
            return message;
        }
        StringBuilder sb = new StringBuilder(message == null ? "" : message); //$NON-NLS-1$
        for (Throwable cause : attachedCauses)
        {
            sb.append(sb.length() > 0 ? "; " : "").append(cause); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return sb.toString();
    }
}
