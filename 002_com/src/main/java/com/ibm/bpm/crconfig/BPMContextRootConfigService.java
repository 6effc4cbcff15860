package com.ibm.bpm.crconfig;

/**
 * Gives the context root under which each web application of the product is deployed. The
 * application is named by one of the BPM_WARNAME_ constants.
 */
public interface BPMContextRootConfigService {

    public static final String BPM_WARNAME_ALRANO = "alrano";
    public static final String BPM_WARNAME_ASSET = "bpmasset";
    public static final String BPM_WARNAME_BPMREST = "bpmrest";
    public static final String BPM_WARNAME_KCCI = "kcci";
    public static final String BPM_WARNAME_PROCESSADMIN = "processadmin";
    public static final String BPM_WARNAME_PROCESSPORTAL = "processportal";
    public static final String BPM_WARNAME_PROCESSPORTALSUPPORT = "processportalsupport";
    public static final String BPM_WARNAME_REPOSERVICES = "reposervices";
    public static final String BPM_WARNAME_REPOSITORY = "repository";
    public static final String BPM_WARNAME_RESPONSIVEPORTAL = "responsiveportal";
    public static final String BPM_WARNAME_REST_GATEWAY = "restgateway";
    public static final String BPM_WARNAME_SOCIALBUSWEB = "socialbusweb";
    public static final String BPM_WARNAME_WEBAPI = "webapi";
    public static final String BPM_WARNAME_WEBPD = "webpd";
    public static final String BPM_WARNAME_WEBVIEWER = "webviewer";

    /**
     * @return the context root of the application, starting with '/'
     * @throws IllegalArgumentException when no context root is configured for it
     */
    public String getContextRoot(String warName);
}
