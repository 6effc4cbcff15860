package com.alvilin.client.persistence.common.mixin;

/**
 * A PO naming its author.
 */
public interface AuthorAwarePO {
   void setAuthor(String author);
}
