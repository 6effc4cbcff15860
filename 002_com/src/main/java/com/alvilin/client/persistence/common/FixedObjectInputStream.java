package com.alvilin.client.persistence.common;

import com.alvilin.core.config.TWConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import org.apache.commons.lang.CharSetUtils;

/**
 * Filtered classes whose serialVersionUID differs from the local class get the local descriptor,
 * so ObjectInputStream's UID check passes; the stream's field data is then read with the local
 * class's field layout.
 */
public class FixedObjectInputStream extends ObjectInputStream
{
    private static char CLASS_FILTER_SEPARATOR = ':';
    /**
     * Read once at class load with all whitespace stripped: "a.B :\n c.D" becomes "a.B:c.D".
     */
    private static final String classFilter = replaceBlank(TWConfiguration.getInstance().getCommon().getCompatibilityIncompatibleClassFilter());
    public FixedObjectInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    @Override
    protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException 
    {
        ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
        try
        {
            String streamClassName = resultClassDescriptor.getName();
            //WSConnectorWorker is always matched against its local class, regardless of the filter
            if (!streamClassName.equals("com.alvilin.component.wsconnector.worker.WSConnectorWorker"))
            {
                //Check if stream class is in filter list
                if (classFilter == null || classFilter.isEmpty())
                    return resultClassDescriptor;
                int indx = (CLASS_FILTER_SEPARATOR + classFilter + CLASS_FILTER_SEPARATOR).indexOf(CLASS_FILTER_SEPARATOR + streamClassName + CLASS_FILTER_SEPARATOR);
                // A name counts as listed only when it matches a whole ':'-separated entry.
                // With filter "a.BC:x", "a.B" only matches part of "a.BC", so
                // it is not listed.
                if (indx < 0)
                    return resultClassDescriptor;
            }
            //Finds incompatible classes that are defined locally
            Class<?> localClass = Class.forName(streamClassName);
            ObjectStreamClass localClassDescriptor = ObjectStreamClass.lookup(localClass);
            if (localClassDescriptor != null)
            {
                long localSUID = localClassDescriptor.getSerialVersionUID();
                long streamSUID = resultClassDescriptor.getSerialVersionUID();
                if (streamSUID != localSUID)
                {
                    resultClassDescriptor = localClassDescriptor;
                }
            }
        }
        catch (Exception ex)
        {
            //keep the descriptor read from the stream
        }
        return resultClassDescriptor;
    }     

    public static String replaceBlank(String src) 
    {
        if (src == null)
        {
            return null;
        }
        return CharSetUtils.delete(src, " \t\r\n\f\b");
    }                    
}
