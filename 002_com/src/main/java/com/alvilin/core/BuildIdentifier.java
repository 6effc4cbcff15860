/*
 * Loads the build properties once, when the class is initialized, and from them builds a version
 * string and a one-line description that the getters and main only read back. The properties file
 * is looked up in three places in turn: the class loader root, the class's absolute resource path,
 * and a path relative to its package. If the file is missing or cannot be read, a runtime
 * exception leaves the class unusable. isDevelopmentBuild checks a build id against two marker
 * values.
 */
package com.alvilin.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the product version and build information from the
 * buildIdentifier.properties file.  It uses the classloader to get the
 * correct resource, falling back to the class's own resources.
 */
public class BuildIdentifier
{
    private static final String MAJOR_KEY = "product.version.major";
    private static final String MINOR_KEY = "product.version.minor";
    private static final String MICRO_KEY = "product.version.micro";
    private static final String SP_KEY = "product.version.sp";
    private static final String BUILD_ID_KEY = "product.version.buildId";
    private static final String BUILD_DATE_KEY = "build.date";
    private static final String BUILD_PROP_FILE_NAME = "buildIdentifier.properties";
    private static final String SENTINEL = "unknown";

	private static final String DEVELOPMENT_BUILD = "Development Build";

	private static final String major, minor, micro;
	private static final String sp;


    private static final String buildId;
    private static final String buildDate;
    private static final String version;
    private static final String description;

    static
    {
        InputStream is = BuildIdentifier.class.getClassLoader().getResourceAsStream(BUILD_PROP_FILE_NAME);
        if (is == null)
        {
            is = BuildIdentifier.class.getResourceAsStream("/" + BUILD_PROP_FILE_NAME);
            if (is == null)
            {
                is = BuildIdentifier.class.getResourceAsStream(BUILD_PROP_FILE_NAME);
                if (is == null)
                {
                    // An exception thrown from a static initializer fails class initialization, so
                    // every later use of this class fails as well.
                    throw new AlraNoRuntimeException("Failed to read build information: '" +
                            BUILD_PROP_FILE_NAME + "' not found");
                }
            }
        }
        Properties props = new Properties();

        try
        {
            props.load(is);
        }
        catch (IOException ioe)
        {
            throw new AlraNoRuntimeException("Failed to read build information: " +
                    ioe.getMessage(), ioe);
        }
        finally
        {
            // Closing in finally frees the stream on both success and failure; a close error is
            // ignored so it cannot replace the load outcome.
            try
            {
                is.close();
            }
            catch (IOException ignored)
            {
                // nothing further to do if the stream cannot be closed
            }
        }

        // A missing key yields null, and the concatenation below turns it into text, e.g. major 8,
        // minor absent, micro 1 gives "8.null.1".
        major = props.getProperty(MAJOR_KEY);
        minor = props.getProperty(MINOR_KEY);
        micro = props.getProperty(MICRO_KEY);
        sp = props.getProperty(SP_KEY);
        buildId = props.getProperty(BUILD_ID_KEY);
        buildDate = props.getProperty(BUILD_DATE_KEY);

        version = major + "." + minor + "." + micro;
        StringBuilder descBuilder = new StringBuilder("Acme Business Process Manager V").append(version);
        if (sp!=null && ! sp.trim().equals(""))
          descBuilder.append("." + sp);
        else
          descBuilder.append(".0");
        descBuilder.append(" - " + buildDate);
        // Either marker id is replaced by the development label; any other id, including null, is
        // appended as it is.
        if (isDevelopmentBuild(buildId))
          descBuilder.append(" - " + DEVELOPMENT_BUILD);
		else
		{
			descBuilder.append(" - ").append(buildId);
		}
        description = descBuilder.toString();
    }

    public static String getVersion()
    {
		return version;
    }

    public static String getBuildId()
    {
        return buildId;
    }

    public static String getDescription()
    {
        return description;
    }

    public static void main(String[] args)
    {
        System.out.println(getDescription());
    }

    public static boolean isDevelopmentBuild()
    {
        return isDevelopmentBuild(getBuildId());
    }


    public static boolean isDevelopmentBuild( String buildId )
    {
        // Calling equals on the constants keeps a null id false instead of throwing.
        return DEVELOPMENT_BUILD.equals(buildId) || SENTINEL.equals(buildId);
    }

}
