package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.client.persistence.common.validator.TWPropertyValidator;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;

import java.util.Collection;

/**
 * Small concrete POs for the tests.
 */
public final class SamplePOs {

	private SamplePOs() {
	}

	/**
	 * A versioned, named PO (a BPD); its version summary id starts equal to its version id.
	 */
	public static class SampleVersionedPO extends AbstractPO<POType.BPD> implements VersionedPO, NamedPO, Cloneable {
		private static final long serialVersionUID = 1L;

		// no initializers: the AbstractPO constructor sets the id before they would run
		private ID<POType.BPD> id;
		private String name;
		private TWUUID versionId;
		private TWUUID versionSummaryId;

		public SampleVersionedPO(String name) {
			this.name = name;
			this.versionId = TWUUID.newUUID();
			this.versionSummaryId = versionId;
		}

		public ID<POType.BPD> getId() {
			return id;
		}

		public void setId(ID<POType.BPD> newID) {
			id = newID;
		}

		public POType getPOType() {
			return POType.BPD;
		}

		public String getName() {
			return name;
		}

		public TWUUID getVersionId() {
			return versionId;
		}

		public void setVersionId(TWUUID versionId) {
			this.versionId = versionId;
		}

		public TWUUID getVersionSummaryId() {
			return versionSummaryId;
		}

		public void setVersionSummaryId(TWUUID versionSummaryId) {
			this.versionSummaryId = versionSummaryId;
		}

		public AbstractPO<POType.BPD> clonePO() throws AlraNoException {
			try {
				return (SampleVersionedPO) clone();
			} catch (CloneNotSupportedException e) {
				throw new AlraNoException(e.getMessage());
			}
		}
	}

	/**
	 * An unversioned, named PO with a numeric id (a user avatar); its display name is its name and
	 * must not be empty.
	 */
	public static class SampleUnversionedPO extends AbstractRootPO<POType.UserAvatar> implements UnversionedPO, NamedPO, Cloneable {
		private static final long serialVersionUID = 1L;

		public static final String NAME_REQUIRED = "sample.nameRequired";

		private ID<POType.UserAvatar> id;

		public SampleUnversionedPO(String name) {
			setName(name);
		}

		public ID<POType.UserAvatar> getId() {
			return id;
		}

		public void setId(ID<POType.UserAvatar> newID) {
			id = newID;
		}

		public POType getPOType() {
			return POType.UserAvatar;
		}

		public String getName() {
			return getDisplayName();
		}

		@Override
		public TWPropertyValidator getPropertyValidator(String propertyName) {
			if (!PROPERTY_DISPLAY_NAME.equals(propertyName)) {
				return super.getPropertyValidator(propertyName);
			}
			final SampleUnversionedPO po = this;
			return new TWPropertyValidator() {
				public ValidationError performPartialValidation(String fieldValue) {
					return null;
				}

				public void validate(Object obj, Collection<ValidationError> validationErrors) {
					if (obj == null || obj.toString().length() == 0) {
						ValidationError.addStandardError(validationErrors, po, PROPERTY_DISPLAY_NAME, NAME_REQUIRED, "A name is required");
					}
				}
			};
		}

		public AbstractPO<POType.UserAvatar> clonePO() throws AlraNoException {
			try {
				return (SampleUnversionedPO) clone();
			} catch (CloneNotSupportedException e) {
				throw new AlraNoException(e.getMessage());
			}
		}
	}
}
