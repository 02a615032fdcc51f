/*
 * Stand-in for the MATLAB Runtime's javabuilder.jar, which cannot be had here.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * Raised when a runtime cannot be created or a MATLAB function fails.
 */
public class MWException extends Exception
{
    /**
     * @param message What went wrong.
     */
    public MWException(String message)
    {
        super(message);
    }

    /**
     * @param message What went wrong.
     * @param cause   The error behind it.
     */
    public MWException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
