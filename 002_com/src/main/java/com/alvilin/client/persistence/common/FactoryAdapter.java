package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.util.List;

/**
 * The operations of a PO factory, each taking the versioning context it works in, so that
 * versioned and unversioned factories can be used alike.
 */
public interface FactoryAdapter<T extends POType<T>, P extends AbstractPO<T>> {
   List<P> findAll(VersioningContext context) throws AlraNoException;

   P findByPrimaryKey(VersioningContext context, ID<T> id) throws AlraNoException;

   /**
    * Null instead of an exception when the PO does not exist.
    */
   P findQuietlyByPrimaryKey(VersioningContext context, ID<T> id) throws AlraNoException;

   P create();

   void remove(VersioningContext context, P po) throws AlraNoException;

   void save(VersioningContext context, P po) throws AlraNoException;
}
