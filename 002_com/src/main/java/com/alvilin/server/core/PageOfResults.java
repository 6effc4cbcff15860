package com.alvilin.server.core;

import java.io.Serializable;
import java.util.List;

/**
 * Provides container for paginated query results and metadata about the query.
 *
 * <p> Example: Page 3 of a report displaying process instance information is returned. The
 * report displays 20 rows per page, so the parameter <b>requestedPageSize</b> is set
 * to 20. Additionally, there were at least 40 rows prior to Page 3, so the
 * parameter <b>requestedPageNumber</b> would be set to 3, and <b>actualPageNumber</b> would
 * be set to 2 (i.e., the first page would be 0, the second page would be 1, and the third
 * page would be 2).</p>
 *
 */

public class PageOfResults implements Serializable {

  private static final long serialVersionUID = 1L;

  private int requestedPageNumber;
  private int actualPageNumber;
  private int requestedPageSize;
  private List results;
  
  /**
   * Gets the requested page number.
   * @return The requested page number.
   */
  public int getRequestedPageNumber() {
    return requestedPageNumber;
  }
  
  /**
   * Sets the requested page number.
   * @param requestedPageNumber The requested page number.
   */
  public void setRequestedPageNumber(int requestedPageNumber) {
    this.requestedPageNumber = requestedPageNumber;
  }
  
  /**
   * Gets the actual page number.
   * @return The actual page number.
   */
  public int getActualPageNumber() {
    return actualPageNumber;
  }
  
  /**
   * Sets the actual page number.
   * @param actualPageNumber The actual page number.
   */
  public void setActualPageNumber(int actualPageNumber) {
    this.actualPageNumber = actualPageNumber;
  }
  
  /**
   * Gets the requested page size.
   * @return The requested page size.
   */
  public int getRequestedPageSize() {
    return requestedPageSize;
  }
  
  /**
   * Sets the requested page size.
   * @param requestedPageSize The requested page size.
   */
  public void setRequestedPageSize(int requestedPageSize) {
    this.requestedPageSize = requestedPageSize;
  }
  
  /**
   * Gets the result list.
   * @return The result list.
   */
  public List getResults() {
    return results;
  }
  
  /**
   * Sets the result list.
   * @param results The result list.
   */
  public void setResults(List results) {
    this.results = results;
  }

  /**
   * results must be set before calling. This returns true only when the page came back full, so a
   * page shorter than requestedPageSize ends the sequence. For example, with a size of 20, 20
   * results means more pages and 19 means none. A requestedPageNumber of -1 always gives false.
   */
  public boolean isMorePages() {
    return results.size() == requestedPageSize && requestedPageNumber != -1;
  }
  
  /**
   * Includes the identity hash so separate instances with equal fields can be told apart in logs.
   */
  public String toString() {
    return "PageOfResults-"+hashCode()+
           " requestedPageNumber "+requestedPageNumber+
           " actualPageNumber "+actualPageNumber+
           " requestedPageSize "+requestedPageSize+
           " results "+results;
  }
}
