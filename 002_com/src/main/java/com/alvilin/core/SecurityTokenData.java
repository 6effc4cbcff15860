/*
 * Holds session cookies and merges updates into them. An incoming cookie replaces an equal one,
 * and an expired incoming cookie acts as a deletion. getCookies hands out only unexpired cookies,
 * in a fresh list.
 */
package com.alvilin.core;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.httpclient.Cookie;

public class SecurityTokenData {
    private final Collection<Cookie> cookies;

    /**
     * This copies through getCookies, so the source's expired cookies are left out. A null source
     * gives an empty list.
     */
    public SecurityTokenData(SecurityTokenData tokenData) {
        cookies = new ArrayList<Cookie>();
        if (tokenData != null && tokenData.getCookies() != null) {
            cookies.addAll(tokenData.getCookies());
        }
    }

    public void updateCookies(Collection<Cookie> newCookies) {
        for (Cookie newCookie: newCookies) {
            updateCookie(newCookie);
        }
    }

    private void updateCookie(Cookie newCookie) {
        Cookie matchCookie = null;
        for (Cookie cookie: this.cookies) {
            // Only the first cookie equal under Cookie.equals is replaced.
            if (newCookie.equals(cookie)) {
                matchCookie = cookie;
                break;
            }
        }

        if (matchCookie != null) {
            // remove the old cookie
            this.cookies.remove(matchCookie);
        }

        // add the new cookie if it isn't meant to delete the old cookie
        if (!newCookie.isExpired()) {
            this.cookies.add(newCookie);
        }
    }

    /**
     * The given collection itself is kept, so updates and clearCookies change the caller's
     * collection, which must therefore be modifiable.
     */
    public SecurityTokenData(Collection<Cookie> cookies) {
        this.cookies = cookies;
    }


    public void clearCookies() {
        this.cookies.clear();
    }

    public Collection<Cookie> getCookies() {
        Collection<Cookie> result = new ArrayList<Cookie>();
        for (Cookie cookie: this.cookies) {
            if (!cookie.isExpired()) {
                result.add(cookie);
            }
        }
        return result;
    }
}
