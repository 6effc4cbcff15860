/*
 * Holds settings for tracking asynchronous operations: an expiration time in hours and four SQL
 * statements for creating, updating, finding and deleting expired entries. Values are only stored
 * and returned, never checked, so each field stays at its Java default (0 or null) until its
 * setter is called.
 */
package com.alvilin.core.config.server;

public class AsyncOpConfig
{
  private int    m_expirationTimeInHours;
  private String m_createAsyncOpEntrySql;
  private String m_updateAsyncOpEntrySql;
  private String m_findAsyncOpEntrySql;
  private String m_deleteExpiredAsyncOpEntriesSql;
  
  public int getExpirationTimeInHours()
  {
    return m_expirationTimeInHours;
  }

  public void setExpirationTimeInHours(int hours)
  {
    m_expirationTimeInHours = hours;
  }
  
  public String getCreateAsyncOpEntrySql()
  {
    return m_createAsyncOpEntrySql;
  }

  public void setCreateAsyncOpEntrySql(String sql)
  {
    m_createAsyncOpEntrySql = sql;
  }

  public String getUpdateAsyncOpEntrySql()
  {
    return m_updateAsyncOpEntrySql;
  }

  public void setUpdateAsyncOpEntrySql(String sql)
  {
    m_updateAsyncOpEntrySql = sql;
  }
  
  public String getFindAsyncOpEntrySql()
  {
    return m_findAsyncOpEntrySql;
  }

  public void setFindAsyncOpEntrySql(String sql)
  {
    m_findAsyncOpEntrySql = sql;
  }

  public String getDeleteExpiredAsyncOpEntriesSql()
  {
    return m_deleteExpiredAsyncOpEntriesSql;
  }

  public void setDeleteExpiredAsyncOpEntriesSql(String sql)
  {
    m_deleteExpiredAsyncOpEntriesSql = sql;
  }
  
  
}
