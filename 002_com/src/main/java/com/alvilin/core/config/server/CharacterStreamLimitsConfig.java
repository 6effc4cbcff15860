package com.alvilin.core.config.server;

/**
 * This class supports the methods of configuring the max number of lines and
 * max size of a line for the HTTP POST request stream.
 * 
 */
public class CharacterStreamLimitsConfig
{
    // Max number of lines for the stream
    private Integer httprequestMaxlines;
    // Max line length of the stream
    private Integer httprequestMaxlinelength;

    public Integer getHttprequestMaxlines()
    {
        return httprequestMaxlines;
    }

    public void setHttprequestMaxlines(Integer httprequestMaxlines)
    {
        this.httprequestMaxlines = httprequestMaxlines;
    }

    /**
     * The setter takes the unscaled value and this getter multiplies it by 1024 on every read. For
     * example, a configured 8 is returned as 8192.
     */
    public Integer getHttprequestMaxlinelength()
    {
        return (httprequestMaxlinelength * 1024);
    }

    public void setHttprequestMaxlinelength(Integer httprequestMaxlinelength)
    {
        this.httprequestMaxlinelength = httprequestMaxlinelength;
    }

}
