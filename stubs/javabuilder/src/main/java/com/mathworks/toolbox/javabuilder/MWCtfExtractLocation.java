/*
 * Stand-in for the MATLAB Runtime's javabuilder.jar, which cannot be had here.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * The directory a component's archive is unpacked into.
 */
public class MWCtfExtractLocation
{
    /**
     * Unpacks into a directory named after the component id under java.io.tmpdir.
     */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    /**
     * @param path Directory to unpack into.
     */
    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    /**
     * @param componentId Identifier of the component, which names the cache directory.
     * @return The directory to unpack into.
     */
    public File getDirectory(String componentId)
    {
        return fPath != null ? new File(fPath) : new File(System.getProperty("java.io.tmpdir"), componentId);
    }
}
