/*
 * Exception that carries the name of a missing resource bundle group. The name is null when the
 * no-argument constructor is used, and it is never passed up as the message.
 */
package com.alvilin.i18n.exception;

public class ResourceBundleGroupDoesNotExistException extends LocalizationException
{
    private static final long serialVersionUID = 1L;

    private String groupName;

    public ResourceBundleGroupDoesNotExistException()
    {
    }

    public ResourceBundleGroupDoesNotExistException(String groupName)
    {
        this.groupName = groupName;
    }

    public String getGroupName()
    {
        return groupName;
    }
}
