package com.ibm.bpm.config.model.bean;

/**
 * One LDAP option of the deployment as a name and value pair.
 */
public class LdapOption {

    private final String name;

    private final String value;

    public LdapOption(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
