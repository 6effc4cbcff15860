package com.alvilin.client.persistence.common.mixin;

import com.alvilin.core.TWUUID;

/**
 * A PO kept in versions: each saved state has a version id, and the version summary id names the
 * state a snapshot sees.
 */
public interface VersionedPO {
   TWUUID getVersionId();

   void setVersionId(TWUUID versionId);

   TWUUID getVersionSummaryId();

   void setVersionSummaryId(TWUUID versionSummaryId);
}
