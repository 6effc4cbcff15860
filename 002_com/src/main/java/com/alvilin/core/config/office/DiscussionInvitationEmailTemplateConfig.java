package com.alvilin.core.config.office;

import java.io.Serializable;

/**
 * Subject and body text of the discussion invitation e-mail, kept as given.
 */
public class DiscussionInvitationEmailTemplateConfig implements Serializable {
   private static final long serialVersionUID = 1L;

   private String subject;
   private String body;

   public String getSubject() {
      return subject;
   }

   public void setSubject(String subject) {
      this.subject = subject;
   }

   public String getBody() {
      return body;
   }

   public void setBody(String body) {
      this.body = body;
   }
}
