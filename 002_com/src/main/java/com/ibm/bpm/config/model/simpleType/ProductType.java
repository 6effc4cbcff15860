package com.ibm.bpm.config.model.simpleType;

/**
 * The edition of the installed product.
 */
public enum ProductType {
    Standard
}
