/*
 * Serializable holder for an array of project type names; setProjectType and getProjectType store
 * and return the same array reference.
 */
package com.alvilin.core.config.server;

import java.io.Serializable;

public class ExposedProjectTypesConfig implements Serializable {
    private static final long serialVersionUID = -7589777292898483641L;
    
    private String[] projectTypes;
    
    public void setProjectType(String[] projectTypes) {
        this.projectTypes = projectTypes;
    }

    public String[] getProjectType() {
        return projectTypes;
    }
}
