/*
 * Stand-in for the MATLAB Runtime's javabuilder.jar, which cannot be had here.
 */
package com.mathworks.toolbox.javabuilder.internal;

/**
 * Names a MATLAB function of a component. Its output and input limits are enforced by Octave,
 * which runs the function.
 */
public class MWFunctionSignature
{
    private final String fName;

    /**
     * @param maxOutputs   Most outputs the function gives.
     * @param hasVarargout Whether the function has varargout.
     * @param name         Name of the function.
     * @param maxInputs    Most inputs the function takes.
     * @param hasVarargin  Whether the function has varargin.
     */
    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int maxInputs,
                               boolean hasVarargin)
    {
        fName = name;
    }

    /**
     * @return Name of the function.
     */
    public String getName()
    {
        return fName;
    }
}
