/*
 * Serializable holder for an array of FormattingTemplateConfig entries, exposed through a bean
 * getter and setter. The array reference is stored and returned as given, so callers share it with
 * the bean.
 */
package com.alvilin.core.config.author;

import java.io.Serializable;

public class FormattingTemplatesConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private FormattingTemplateConfig[] formattingTemplate;

	/**
	 * @return the formattingTemplate
	 */
	public FormattingTemplateConfig[] getFormattingTemplate() {
		return this.formattingTemplate;
	}

	/**
	 * @param formattingTemplate
	 *            the formattingTemplate to set
	 */
	public void setFormattingTemplate(FormattingTemplateConfig[] formattingTemplate) {
		this.formattingTemplate = formattingTemplate;
	}

}
