/*
 * Holds a link between a source id and a target id, with a count and a mangled flag, as a mutable
 * Serializable bean. The one-argument constructor delegates to the five-argument one with mangled
 * false, null ids and count -1. toString prints all five fields.
 */
package com.alvilin.analysis.data;

import java.io.Serializable;

/**
 * Link count information for a link between a source and a target.
 */
public class LinkHistory implements Serializable {

   public static final String COPYRIGHT = "Copyright Example Corp 2013";
   
   /**
    * Explicit stream version; changing it breaks deserialization of instances stored earlier.
    */
   private static final long serialVersionUID = -6449405030647239797L;

   public LinkHistory(final String link) {
      // Count defaults to -1 rather than 0, so a stored count of 0 can be told apart from this
      // default.
      this(link, false, null, null, -1);
   }
   
   public LinkHistory(final String link, final boolean mangled, final String source, final String target, final int linkCount) {
      _linkId = link;
      _isMangled = mangled;
      _sourceId = source;
      _targetId = target;
      _count = linkCount;
   }
   
   public boolean isMangled() {
      return _isMangled;
   }
   
   public void setMangled(boolean mangles) {
      _isMangled = mangles;
   }
   
   public String getLinkId() {
      return _linkId;
   }
   public void setLinkId(final String linkId) {
      _linkId = linkId;
   }
   public String getSourceId() {
      return _sourceId;
   }
   public void setSourceId(final String sourceId) {
      _sourceId = sourceId;
   }
   public String getTargetId() {
      return _targetId;
   }
   public void setTargetId(final String targetId) {
      _targetId = targetId;
   }
   public int getCount() {
      return _count;
   }
   public void setCount(final int count) {
      _count = count;
   }
   
   @Override
   public String toString() {
      // For new LinkHistory("L1") this yields: linkid[L1] isMangled=false count=-1 src[null]
      // trg[null].
      return "linkid[" + _linkId + "] isMangled=" + _isMangled + " count=" + _count + " src[" + _sourceId + "] trg[" + _targetId + "]";
   }
   
   private String _linkId;
   private boolean _isMangled;
   private String _sourceId;
   private String _targetId;
   private int _count;
   
}
