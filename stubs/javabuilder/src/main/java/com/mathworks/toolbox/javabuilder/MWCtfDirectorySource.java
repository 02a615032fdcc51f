/*
 * Stand-in for the MATLAB Runtime's javabuilder.jar, which cannot be had here.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the archive from a directory.
 */
public class MWCtfDirectorySource implements MWCtfSource
{
    private final String fPath;

    /**
     * @param path Directory that holds the archive.
     */
    public MWCtfDirectorySource(String path)
    {
        fPath = path;
    }

    /**
     * {@inheritDoc}
     */
    public InputStream open(String componentName) throws IOException
    {
        File archive = new File(fPath, componentName + ".ctf");
        return archive.isFile() ? new FileInputStream(archive) : null;
    }
}
