package com.alvilin.core.config.server;

/**
 * Configuration for email notifications and the email server.
 */
public class EmailConfig {
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2002, 2018.\n\n";
    private String smtpServer;
    /**
     * The port is held as a string, not a number. Nothing here parses it or checks its range, and
     * null means it was never set.
     */
    private String mailSmtpPort;
    /**
     * Defaults: SSL off, external email on, list sending off, async sending off, and no new
     * session. validFromRequired starts false as a plain boolean field.
     */
    private boolean useSsl = false;
    /**
     * The protocol list is stored as one string, and its format is not checked here.
     */
    private String sslProtocols;
    private EmailTemplateConfig mailTemplate;
    private boolean validFromRequired;
    private String defaultFromAddress;
    private boolean sendExternalEmail = true;
    private boolean sendEmailNotificationsToList = false;
    private boolean sendEmailNotificationsAsync = false;
    private boolean createNewSession = false;

    /**
     * Accessor for the SMTP server name
     * @return a SMTP Server Name
     */
    public String getSmtpServer() {
        return smtpServer;
    }

    public void setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    /**
     * Returns the stored template object itself. It is null until setMailTemplate is called.
     */
    public EmailTemplateConfig getMailTemplate() {
        return mailTemplate;
    }

    public void setMailTemplate(EmailTemplateConfig mailTemplate) {
        this.mailTemplate = mailTemplate;
    }

    /**
     * Accessor for the configuration whether a valid email from address is required or not
     * @return indicating whether a valid email from address is required or not
     */
    public boolean isValidFromRequired() {
        return validFromRequired;
    }

    public void setValidFromRequired(boolean validFromRequired) {
        this.validFromRequired = validFromRequired;
    }

    /**
     * Accessor for the default from address to be used
     * @return a Valid email address
     */

    public String getDefaultFromAddress() {
        return defaultFromAddress;
    }

    public void setDefaultFromAddress(String defaultFromAddress) {
        this.defaultFromAddress = defaultFromAddress;
    }

    /**
     * Accessor for a boolean indicating whether emails are sent to external systems or not
     * @return indicating whether emails are sent to external systems
     */
    public boolean isSendExternalEmail() {
        return sendExternalEmail;
    }

    public void setSendExternalEmail(boolean sendExternalEmail) {
        this.sendExternalEmail = sendExternalEmail;
    }

    /**
     * Set whether or not email notifications will be sent to a list.
     * @param flag true = send a list; false = do not send a list
     */
    public void setSendEmailNotificationsToList(boolean flag) {
        this.sendEmailNotificationsToList = flag;
    }

    /**
     * Get whether or not email notifications will be sent to a list.
     *
     * @return true or false indicating whether or not email notifications will be sent to a list
     */
    public boolean getSendEmailNotificationsToList() {
        // This boolean getter uses the get prefix; JavaBeans accepts either get or is for boolean
        // properties.
        return this.sendEmailNotificationsToList;
    }

    /**
     * Set whether or not email notifications will be sent asynchronously.
     * @param flag true = send asynchronously; false = send synchronously
     */
    public void setSendEmailNotificationsAsync(boolean flag) {
        this.sendEmailNotificationsAsync = flag;
    }

    /**
     * Get whether or not email notifications will be sent asynchronously.
     *
     * @return true or false indicating whether or not email notifications will be sent asynchronously
     */
    public boolean getSendEmailNotificationsAsync() {
        return this.sendEmailNotificationsAsync;
    }

    /**
     * Named useSsl with no is or get prefix, so JavaBeans introspection will not treat it as the
     * read method for the useSsl property.
     */
    public boolean useSsl() {
        return useSsl;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    public String getSslProtocols() {
        return sslProtocols;
    }

    public void setSslProtocols(String sslProtocols) {
        this.sslProtocols = sslProtocols;
    }

    public String getMailSmtpPort() {
        return mailSmtpPort;
    }

    public void setMailSmtpPort(String mailSmtpPort) {
        this.mailSmtpPort = mailSmtpPort;
    }

    public boolean isCreateNewSession() {
        return createNewSession;
    }

    public void setCreateNewSession(boolean createNewSession) {
        this.createNewSession = createNewSession;
    }
}
