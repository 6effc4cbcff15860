/*
 * Holds the string constants passed to EndpointService.getEndpointUrl. Two of them name client
 * types and go in the clientType argument. The rest name scenarios and go in the scenario
 * argument. Every value equals its constant's name. The class is final and cannot be instantiated,
 * so it only groups these strings.
 */
package com.ibm.bpm.endpoint;

/**
 * Names of the scenarios an endpoint URL is asked for, and of the kinds of client that use it.
 * A scenario may have its own URL prefix in the deployment settings.
 */
public final class EndpointServiceScenario {

    // kinds of client
    public static final String EXTERNAL_CLIENT = "EXTERNAL_CLIENT";
    /**
     * In the clientType argument, RELATIVE asks for the context root alone rather than an absolute
     * URL. A null clientType, which is not a constant here, gives the absolute URL of this server
     * itself.
     */
    public static final String RELATIVE = "RELATIVE";

    // scenarios
    public static final String AE_BPM_REST_SERVICE_CR_PREFIX = "AE_BPM_REST_SERVICE_CR_PREFIX";
    /**
     * Scenarios are optional: getEndpointUrl also accepts null for no scenario in particular, so a
     * caller needs none of these to get a URL.
     */
    public static final String AE_IMAGES_PREFIX = "AE_IMAGES_PREFIX";
    public static final String AE_PORTAL_PREFIX = "AE_PORTAL_PREFIX";
    public static final String AE_REPOSITORY_PREFIX = "AE_REPOSITORY_PREFIX";
    public static final String AE_REST_GATEWAY_CR_PREFIX = "AE_REST_GATEWAY_CR_PREFIX";
    public static final String AE_SERVLET_PREFIX = "AE_SERVLET_PREFIX";
    public static final String AE_SOCIALBUS_WEBAPP_PREFIX = "AE_SOCIALBUS_WEBAPP_PREFIX";
    public static final String AE_TO_PS = "AE_TO_PS";
    public static final String AE_WEBAPI_PREFIX = "AE_WEBAPI_PREFIX";
    public static final String AE_WEB_PD_PREFIX = "AE_WEB_PD_PREFIX";
    public static final String COMMON_ALRANO_WEBAPP_PREFIX = "COMMON_ALRANO_WEBAPP_PREFIX";
    public static final String COMMON_COACH_DESIGNER_XSL_URL = "COMMON_COACH_DESIGNER_XSL_URL";
    public static final String COMMON_PORTAL_PREFIX = "COMMON_PORTAL_PREFIX";
    public static final String COMMON_PROCESS_ADMIN_PREFIX = "COMMON_PROCESS_ADMIN_PREFIX";
    public static final String COMMON_WEBSERVICES_BASE_URL = "COMMON_WEBSERVICES_BASE_URL";
    public static final String PROCESS_PORTAL_TO_BPM_REST = "PROCESS_PORTAL_TO_BPM_REST";
    public static final String PUBLIC_KC = "PUBLIC_KC";
    public static final String SERVER_ACTIVITY_STREAM_IMAGE_LINK = "SERVER_ACTIVITY_STREAM_IMAGE_LINK";
    public static final String SERVER_EMAIL_GADGET_LINK = "SERVER_EMAIL_GADGET_LINK";
    public static final String SERVER_EMAIL_PORTAL_LINK = "SERVER_EMAIL_PORTAL_LINK";
    public static final String SERVER_EMAIL_PORTAL_PROCESS_INFO_LINK = "SERVER_EMAIL_PORTAL_PROCESS_INFO_LINK";
    public static final String SERVER_EMAIL_PORTAL_RUN_TASK_LINK = "SERVER_EMAIL_PORTAL_RUN_TASK_LINK";
    public static final String SERVER_EMAIL_TEMPLATE_CLIENT_LINK = "SERVER_EMAIL_TEMPLATE_CLIENT_LINK";
    public static final String SERVER_TASK_NOTIFICATION_GADGET_LINK = "SERVER_TASK_NOTIFICATION_GADGET_LINK";
    /**
     * A new scenario should keep the pattern above, a value spelled exactly as its constant's
     * name, because callers compare and pass the string value, not the field.
     */
    public static final String SERVER_WEBIMAGES_PREFIX = "SERVER_WEBIMAGES_PREFIX";

    /**
     * Private so no instance is ever made; all members are static constants.
     */
    private EndpointServiceScenario() {
    }
}
