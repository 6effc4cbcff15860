/*
 * Wraps a routing target string of the form TYPE:name, using ROLE, PG and USER as the prefixes
 * this class builds and tests; a string with no colon counts as a user. The static factories
 * prepend the prefix, and getType and getName split at the first colon, so they read back what a
 * factory wrote. A null value gives false from every test and null from both getters.
 */
package com.alvilin.core.routing;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;

/**
 * This is a simple wrapper class to distinguish addresses from Strings.
 * 
 */
public class Address implements Serializable {
    public static final String COPYRIGHT = "\n" + "\n" + 
    	"(C) Copyright IBM Corporation 2001, 2015.\n" + "\n";

    private static final long serialVersionUID = 1L;
    private String value;
    
    private boolean hasTeamChangedByRouting;
    
    private ID<POType.UserGroup> groupIdToEnforce;
    
    private ID<POType.Participant> participantIdToEnforce;
    
    public Address(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public String[] toArray() {
        return new String[]{this.value};
    }

    public boolean isToGroup() {
        return this.value != null && this.value.startsWith("ROLE:");
    }

    public boolean isToParticipantGroup() {
        return this.value != null && this.value.startsWith("PG:");
    }
    
    public boolean isToUser() {
        return this.value != null && (this.value.startsWith("USER:") || this.value.indexOf(":") == -1); 
    }

    public String getName() {
        if(this.value == null)
            return null;
        
        // Splits at the first colon only, so "ROLE:a:b" gives the name "a:b" and the type "ROLE".
        int pos = this.value.indexOf(":");
        return pos != -1 ? value.substring(pos + 1) : this.value;
    }

    public String getType() {
        if(this.value == null)
            return null;
        
        int pos = this.value.indexOf(":");
        return pos != -1 ? value.substring(0, pos) 
                         : "USER";
    }

    /**
     * A null name becomes the text "null" through string concatenation, giving "USER:null".
     */
    public static Address toUser(String name) {
        return new Address("USER:" + name);
    }

    public static Address toGroup(String name) {
        return new Address("ROLE:" + name);
    }
    
    public static Address toParticipantGroup(String name) {
        return new Address("PG:" + name);
    }
}
