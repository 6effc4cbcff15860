/*
 * Holds an array of MIME type mapping entries, stored and returned as the same array reference
 * without copying.
 */
package com.alvilin.core.config.server;

public class DocumentAttachmentDownloadMimeTypesConfig {
    private MimeTypeMapConfig[] mimeTypeMap;


    public MimeTypeMapConfig[] getMimeTypeMap() {
        return mimeTypeMap;
    }

    public void setMimeTypeMap(MimeTypeMapConfig[] mimeTypeMap) {
        this.mimeTypeMap = mimeTypeMap;
    }

}
