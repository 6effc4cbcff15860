package com.alvilin.server.ejb.persistence;

/** 
 * This filters facilitates a match on the external unique id property i.e. finds
 * objects with matching externalUniqueId substrings. 
 */
public class FindByExternalUniqueIdFilter implements Filter {

	private static final long serialVersionUID = 1L;
	
    private String externalUniqueId;

    /**
     * The id is stored unescaped, and this class builds no SQL itself.
     */
    public FindByExternalUniqueIdFilter(String externalUniqueId) {
        this.externalUniqueId = externalUniqueId;
    }

    public String getExternalUniqueId() {
        return externalUniqueId;
    }

    public String toString() {
        return "FindByExternalUniqueIdFilter(" +
               "externalUniqueId="+externalUniqueId+
               ")";
    }
    
}
