package com.alvilin.server.ejb.persistence;

import java.io.Serializable;

/**
 * A query restriction handed to the persistence services (findByFilter, removeByFilter). It
 * travels to the server, so it is Serializable.
 */
public interface Filter extends Serializable {
}
