/*
 * A named, unversioned test PO of type UserAvatar. Its id is set from outside, as the tests and
 * the in-memory factory backend do. Its name is simply its display name, and a validator for the
 * display name reports NAME_REQUIRED when the value is null or empty, while other properties go to
 * the superclass. clonePO copies through Object.clone and turns a clone failure into
 * AlraNoException.
 */
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.client.persistence.common.validator.TWPropertyValidator;
import com.alvilin.core.AlraNoException;

import java.util.Collection;

/**
 * An unversioned, named PO with a numeric id (a user avatar); its display name is its name and
 * must not be empty.
 */
public class SampleUnversionedPO extends AbstractRootPO<POType.UserAvatar> implements UnversionedPO, NamedPO, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * Message id that the tests compare against the recorded validation errors.
	 */
	public static final String NAME_REQUIRED = "sample.nameRequired";

	/**
	 * Null until assigned; a new PO gets its id either from setId or from a server sync.
	 */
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
		// There is no separate name field; the name is read from the display name.
		return getDisplayName();
	}

	@Override
	public TWPropertyValidator getPropertyValidator(String propertyName) {
		if (!PROPERTY_DISPLAY_NAME.equals(propertyName)) {
			return super.getPropertyValidator(propertyName);
		}
		final SampleUnversionedPO po = this;
		return new TWPropertyValidator() {
			// Partial validation never reports an error.
			public ValidationError performPartialValidation(String fieldValue) {
				return null;
			}

			public void validate(Object obj, Collection<ValidationError> validationErrors) {
				// Null or an empty string counts as missing; a blank string of spaces passes.
				if (obj == null || obj.toString().length() == 0) {
					ValidationError.addStandardError(validationErrors, po, PROPERTY_DISPLAY_NAME, NAME_REQUIRED, "A name is required");
				}
			}
		};
	}

	public AbstractPO<POType.UserAvatar> clonePO() throws AlraNoException {
		try {
			// Object.clone is allowed because the class implements Cloneable.
			return (SampleUnversionedPO) clone();
		} catch (CloneNotSupportedException e) {
			// The checked clone exception is turned into AlraNoException with the same message.
			throw new AlraNoException(e.getMessage());
		}
	}
}
