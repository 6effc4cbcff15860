/*
 * Holds validation settings for decimal precision and scale in business objects: for each, a
 * comparison type and whether trailing zeros are stripped, plus a flag for precision validation on
 * the server. Defaults are the equals type with every flag false.
 */
package com.alvilin.core.config.server;

public class BusinessObjectConfig
{
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2016.\n\n";
    
	/**
	 * Allowed values for precisionValidationType; the setter does not check against them, so any
	 * string is stored.
	 */
	public static final String PRECISION_VALIDATION_TYPE_EQUALS = "equals";
	public static final String PRECISION_VALIDATION_TYPE_LESS_OR_EQUALS = "lessOrEquals";
	
	/**
	 * Same strings as the precision constants, kept separate for scaleValidationType, which is
	 * likewise stored unchecked.
	 */
	public static final String SCALE_VALIDATION_TYPE_EQUALS = "equals" ;
	public static final String SCALE_VALIDATION_TYPE_LESS_OR_EQUALS = "lessOrEquals";
	
	private String precisionValidationType = PRECISION_VALIDATION_TYPE_EQUALS;
	/**
	 * Only precision has a server-side switch; scale has no matching flag here.
	 */
	private boolean precisionValidationOnServerEnabled = false;
	private boolean precisionValidationStripTrailingZeros = false;
	
	private String scaleValidationType = SCALE_VALIDATION_TYPE_EQUALS;
	private boolean scaleValidationStripTrailingZeros = false;
	
	
	public String getPrecisionValidationType()
	{
		return precisionValidationType;
	}

	
	public String getScaleValidationType()
	{
		return scaleValidationType;
	}

	
	public boolean isPrecisionValidationOnServerEnabled()
	{
		return precisionValidationOnServerEnabled;
	}

	
	public boolean isPrecisionValidationStripTrailingZeros()
	{
		return precisionValidationStripTrailingZeros;
	}

	
	public boolean isScaleValidationStripTrailingZeros()
	{
		return scaleValidationStripTrailingZeros;
	}

	
	public void setPrecisionValidationOnServerEnabled(boolean precisionValidationOnServerEnabled)
	{
		this.precisionValidationOnServerEnabled = precisionValidationOnServerEnabled;
	}

	
	public void setPrecisionValidationStripTrailingZeros(boolean precisionValidationStripTrailingZeros)
	{
		this.precisionValidationStripTrailingZeros = precisionValidationStripTrailingZeros;
	}

	
	public void setPrecisionValidationType(String precisionValidationType)
	{
		this.precisionValidationType = precisionValidationType;
	}

	
	public void setScaleValidationStripTrailingZeros(boolean scaleValidationStripTrailingZeros)
	{
		this.scaleValidationStripTrailingZeros = scaleValidationStripTrailingZeros;
	}

	
	public void setScaleValidationType(String scaleValidationType)
	{
		this.scaleValidationType = scaleValidationType;
	}
	

}
