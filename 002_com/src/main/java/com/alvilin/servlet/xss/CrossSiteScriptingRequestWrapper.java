package com.alvilin.servlet.xss;

import com.alvilin.core.StringEscapeUtilities;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class CrossSiteScriptingRequestWrapper extends HttpServletRequestWrapper
{
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2014.\n\n";

    //stores the provided exclusions in a set for optimized searching
    private Set<String> exclusions = new HashSet<String>();

    /**
     * filterExclusions must not be null, because Arrays.asList would throw. Excluded names pass
     * through with neither CR/LF removal nor escaping.
     */
    public CrossSiteScriptingRequestWrapper(HttpServletRequest request, String[] filterExclusions)
    {
        super(request);
        //add the provided parameter exclusions
        exclusions.addAll(Arrays.asList(filterExclusions));
    }

    /**
     * Escapes the content of a Request parameter unless the parameter is excluded.
     * Suppresses CR and LF characters, except for localization parameters.
     * @param name
     * @param value
     * @return
     */
    private String processParam(String name, String value)
    {
        //  immediately return if the parameter is in the exclusions set
        if (exclusions.contains(name))
        {
            return value;
        }
        // Names starting with tw#local keep their CR and LF but are still escaped. A null name
        // also skips CR/LF removal.
        if(null != name && !name.startsWith("tw#local")) // do not process CRLF of locale strings
        {
            value = processCRLF(value);
        }

        return processContent(value);
    }

    private String processCRLF(String content)
    {
        if (content == null)
        {
            return null;
        }

        // A first scan avoids building a copy when the value has no CR or LF, which leaves the
        // original string returned as is.
        boolean processingRequired = false;

        // First, let's scan the content to see if we need to perform any processing
        int len = content.length();
        for (int i = 0; i < len && processingRequired == false; i++)
        {
            switch (content.charAt(i))
            {
                case '\n':
                case '\r':
                    processingRequired = true;
                    break;
                default:
            }
        }

        if (!processingRequired)
        {
            //no processing required, just return the original value
            return content;
        }

        // Both characters are dropped, not replaced, so "a\r\nb" becomes "ab".
        StringBuilder buff = new StringBuilder(content.length());
        for (int i = 0; i < len; i++)
        {
            char ch = content.charAt(i);
            switch (ch)
            {
                case '\n':
                case '\r':
                    //omit these from the returned output
                    break;
                default:
                    buff.append(ch);
                    break;
            }
        }
        return buff.toString();
    }

    /**
     * Go through the content and encode potentially dangerous characters
     *
     * @param content
     * @return
     */
    private String processContent(String content) {
        if (content == null) {
            return null;
        }

        return StringEscapeUtilities.xssEscapeString(content);
    }

    @Override
    public String getParameter(String name)
    {
        String value = super.getParameter(name);
        return processParam(name, value);
    }

    /**
     * Builds a map of all parameters with their processed values.
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map getParameterMap()
    {
        // Values go through getParameterValues so map entries are escaped exactly like single
        // reads. Keys whose values come back null are left out, and a null source map gives null.
        Map<String, String[]> entries = super.getParameterMap();
        Map<String, String[]> resultMap = null;
        if (entries != null)
        {
            resultMap = new HashMap<String, String[]>(entries.size());
            for (String key : entries.keySet())
            {
                String[] value = getParameterValues(key);
                if (value != null)
                {
                    resultMap.put(key, value);
                }
            }
        }
        return resultMap;
    }

    @Override
    public String[] getParameterValues(String name)
    {
        String[] values = super.getParameterValues(name);
        if (values != null)
        {
            // Copied so that escaping never alters the array held by the wrapped request.
            String[] copy = new String[values.length];
            for (int index = 0; index < values.length; ++index)
            {
                copy[index] = processParam(name, values[index]);
            }
            values = copy;
        }
        return values;
    }
}
