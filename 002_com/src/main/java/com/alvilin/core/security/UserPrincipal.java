package com.alvilin.core.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * A user as a principal, for instance the administrator named in a branch creation request. It
 * travels with serializable requests.
 */
public interface UserPrincipal extends Principal, Serializable {
}
