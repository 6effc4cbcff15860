package com.alvilin.client.persistence.common;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * <p>A {@link ValidationError} instance represents a fatal error, a standard error or a warning
 * found during validation. Note that validation errors are serializable.</p>
 */
public final class ValidationError implements Serializable, Comparable<ValidationError> {

  /**
   * Keep this value fixed; changing it makes instances serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Type of validation error for <i>fatal errors</i>.
   */
  public static final int TYPE_FATAL_ERROR = 4;
  /**
   * Type of validation error for <i>standard errors</i>.
   */
  public static final int TYPE_STANDARD_ERROR = 3;
  /**
   * Type of validation error for <i>warnings</i>.
   */
  public static final int TYPE_WARNING = 2;

  /**
   * modelObject, messageId and location take no part in equals, hashCode or compareTo, so two
   * errors differing only in these count as the same and a set keeps just one.
   */
  private final TWModelObject modelObject;
  private final String propertyName;
  private final String messageId;
  private final String message;

  private final int errorType;
  /**
   * Not final because only the six-argument constructor assigns it, after delegating; otherwise it
   * stays null.
   */
  private String location;

  /**
   * Adds a new fatal validation error {@link ValidationError} to the list of
   * validation errors specified by {@code validationErrors}.
   * @param validationErrors list of validation errors to which the new fatal validation error is to be added
   * @param modelObject {@link TWModelObject} instance associated with the new validation error
   * @param propertyName name of the property of the associated {@link TWModelObject}
   * with which the new validation error is associated
   * @param messageId unique identifier of the message describing the new validation error
   * @param message message describing the error
   * @return a new {@link ValidationError} instance representing the error
   */
  public static ValidationError addFatalError(Collection<ValidationError> validationErrors, TWModelObject modelObject,
			String propertyName, String messageId, String message) {
	  return addValidationError(validationErrors,
	          new ValidationError(TYPE_FATAL_ERROR, modelObject, propertyName, messageId, message));
  }

  /**
   * Adds a new fatal validation error {@link ValidationError} to the list of
   * validation errors specified by {@code validationErrors}.
   * @param validationErrors list of validation errors to which the new fatal validation error is to be added
   * @param modelObject {@link TWModelObject} instance associated with the new validation error
   * @param propertyName name of the property of the associated {@link TWModelObject}
   * with which the new validation error is associated
   * @param messageId unique identifier of the message describing the new validation error
   * @param message message describing the error
   * @param location location of the new validation error
   * @return a new {@link ValidationError} instance representing the error
   */
  public static ValidationError addFatalError(Collection<ValidationError> validationErrors, TWModelObject modelObject,
			String propertyName, String messageId, String message, String location) {
    return addValidationError(validationErrors,
            new ValidationError(TYPE_FATAL_ERROR, modelObject, propertyName, messageId, message, location));
  }

  /**
   * Adds a new standard error {@link ValidationError} to the list of
   * validation errors specified by {@code validationErrors}.
   * @param validationErrors list of validation errors to which the new standard validation error is to be added
   * @param modelObject {@link TWModelObject} instance associated with the new validation error
   * @param propertyName name of the property of the associated {@link TWModelObject}
   * with which the new validation error is associated
   * @param messageId unique identifier of the message describing the new validation error
   * @param message message describing the error
   * @return a new {@link ValidationError} instance representing the error
   */
  public static ValidationError addStandardError(Collection<ValidationError> validationErrors,
			TWModelObject modelObject, String propertyName, String messageId, String message) {
    return addValidationError(validationErrors,
            new ValidationError(TYPE_STANDARD_ERROR, modelObject, propertyName, messageId, message));
  }

  /**
   * Adds a new standard error {@link ValidationError} to the list of
   * validation errors specified by {@code validationErrors}.
   * @param validationErrors list of validation errors to which the new standard validation error is to be added
   * @param modelObject {@link TWModelObject} instance associated with the new validation error
   * @param propertyName name of the property of the associated {@link TWModelObject}
   * with which the new validation error is associated
   * @param messageId unique identifier of the message describing the new validation error
   * @param message message describing the error
   * @param location location of the new validation error
   * @return a new {@link ValidationError} instance representing the error
   */
  public static ValidationError addStandardError(Collection<ValidationError> validationErrors,
			TWModelObject modelObject, String propertyName, String messageId, String message, String location) {
    return addValidationError(validationErrors,
            new ValidationError(TYPE_STANDARD_ERROR, modelObject, propertyName, messageId, message, location));
  }

  /**
   * Adds a new warning {@link ValidationError} to the list of
   * validation errors specified by {@code validationErrors}.
   * @param validationErrors list of validation errors to which the new warning validation error is to be added
   * @param modelObject {@link TWModelObject} instance associated with the new validation error
   * @param propertyName name of the property of the associated {@link TWModelObject}
   * with which the new validation error is associated
   * @param messageId unique identifier of the message describing the new validation error
   * @param message message describing the error
   * @return a new {@link ValidationError} instance representing the error
   */
  public static ValidationError addWarning(Collection<ValidationError> validationErrors,
      TWModelObject modelObject, String propertyName, String messageId, String message) {
    return addValidationError(validationErrors,
            new ValidationError(TYPE_WARNING, modelObject, propertyName, messageId, message));
  }

  /**
   * Adds a new warning {@link ValidationError} to the list of
   * validation errors specified by {@code validationErrors}.
   * @param validationErrors list of validation errors to which the new warning validation error is to be added
   * @param modelObject {@link TWModelObject} instance associated with the new validation error
   * @param propertyName name of the property of the associated {@link TWModelObject}
   * with which the new validation error is associated
   * @param messageId unique identifier of the message describing the new validation error
   * @param message message describing the error
   * @param location location of the new validation error
   * @return a new {@link ValidationError} instance representing the error
   */
  public static ValidationError addWarning(Collection<ValidationError> validationErrors,
			TWModelObject modelObject, String propertyName, String messageId, String message, String location) {
    return addValidationError(validationErrors,
            new ValidationError(TYPE_WARNING, modelObject, propertyName, messageId, message, location));
  }

  /**
   * Adds a new {@link ValidationError} of a specified type to the list of
   * validation errors specified by {@code validationErrors}.
   * @param validationErrors list of validation errors to which the new validation error is to be added
   * @param type type of the new {@link ValidationError} (see {@link #TYPE_FATAL_ERROR},
   * {@link #TYPE_STANDARD_ERROR} and {@link #TYPE_WARNING} constants)
   * @param modelObject {@link TWModelObject} instance associated with the new validation error
   * @param propertyName name of the property of the associated {@link TWModelObject}
   * with which the new validation error is associated
   * @param messageId unique identifier of the message describing the new validation error
   * @param message message describing the error
   * @return a new {@link ValidationError} instance representing the error
   */
  public static ValidationError addError(Collection<ValidationError> validationErrors, int type,
			TWModelObject modelObject, String propertyName, String messageId, String message) {
    return addValidationError(validationErrors,
            new ValidationError(type, modelObject, propertyName, messageId, message));
  }

  /**
   * Adds a new {@link ValidationError} of a specified type to the list of
   * validation errors specified by {@code validationErrors}.
   * @param validationErrors list of validation errors to which the new validation error is to be added
   * @param type type of the new {@link ValidationError} (see {@link #TYPE_FATAL_ERROR},
   * {@link #TYPE_STANDARD_ERROR} and {@link #TYPE_WARNING} constants)
   * @param modelObject {@link TWModelObject} instance associated with the new validation error
   * @param propertyName name of the property of the associated {@link TWModelObject}
   * with which the new validation error is associated
   * @param messageId unique identifier of the message describing the new validation error
   * @param message message describing the error
   * @param location location of the new validation error
   * @return a new {@link ValidationError} instance representing the error
   */
  public static ValidationError addError(Collection<ValidationError> validationErrors, int type,
			TWModelObject modelObject, String propertyName, String messageId, String message, String location) {
    return addValidationError(validationErrors,
            new ValidationError(type, modelObject, propertyName, messageId, message, location));
  }

  /**
   * validationErrors must not be null. The instance is returned even when a Set rejects it as a
   * duplicate, so the caller may hold an error that is not in the collection.
   */
  private static ValidationError addValidationError(Collection<ValidationError> validationErrors,
			ValidationError validationError) {

		validationErrors.add(validationError);

		return validationError;
	}

  /**
   * errorType is not checked; a value other than the three TYPE_ constants makes isFatalError,
   * isStandardError and isWarning all return false.
   */
  public ValidationError(int errorType, TWModelObject modelObject, String propertyName,
			String messageId, String message) {

    this.errorType = errorType;
    this.modelObject = modelObject;
    this.propertyName = propertyName;
    this.messageId = messageId;
    this.message = message;
	}

  public ValidationError(int errorType, TWModelObject modelObject, String propertyName,
                          String messageId, String message, String location) {
    // Delegates first so the final fields are assigned once, then sets the only non-final field.
    this(errorType, modelObject, propertyName, messageId, message);
    this.location = location;
  }

  /**
   * Determines whether this {@link ValidationError} is a fatal error.
   * @return {@code true} iff {@link #TYPE_FATAL_ERROR} is this {@link ValidationError}'s type
   */
  public boolean isFatalError() {
    return errorType == TYPE_FATAL_ERROR;
  }

  /**
   * Determines whether this {@link ValidationError} is a standard error.
   * @return {@code true} iff {@link #TYPE_STANDARD_ERROR} is this {@link ValidationError}'s type
   */
  public boolean isStandardError() {
    return errorType == TYPE_STANDARD_ERROR;
  }

  /**
   * Determines whether this {@link ValidationError} is a warning.
   * @return {@code true} iff {@link #TYPE_WARNING} is this {@link ValidationError}'s type
   */
  public boolean isWarning() {
    return errorType == TYPE_WARNING;
  }

  /**
   * Returns a message describing the validation error.
   * @return a message describing the validation error
   */
  public String getMessage() {
    return message;
  }

	/**
	 * @return unique identifier of the message describing the validation error.
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * @return the {@link TWModelObject} associated with the validation error
	 */
	public TWModelObject getModelObject() {
		return modelObject;
	}

  /**
   * Returns the name of the property of the associated {@link TWModelObject}
   * with which the validation error is associated.
   * @return the name of the property of the associated {@link TWModelObject}
   * with which the validation error is associated
   */
  public String getPropertyName() {
    return propertyName;
  }

  /**
   * Returns the type of this {@link ValidationError} instance. Possible values are
   * {@link #TYPE_FATAL_ERROR}, {@link #TYPE_STANDARD_ERROR} and {@link #TYPE_WARNING}.
   * @return the type of this {@link ValidationError} instance.
   */
  public int getErrorType() {
    return errorType;
  }

  /**
   * Gets the location of this {@link ValidationError}.
   * @return the location of this {@link ValidationError}
   */
  public String getLocation() {
    return location;
  }

	@Override
	public String toString() {
		// Only the message is shown; a null message prints as "Validation error: null".
		return "Validation error: " + message;
	}

  @Override
	public int compareTo(ValidationError that) {
    if (this == that) {
      return 0;
    }
    // A null argument yields -1 rather than an exception, placing this error before null.
    if (that == null) {
      return -1;
    }
    // Ascending by type, so warnings (2) sort before standard errors (3) and fatal errors (4);
    // renumbering the constants changes this order.
    int result = Integer.valueOf(this.errorType).compareTo(that.errorType);
    if (result == 0) {
      // Ties on type fall back to property name, then message. These are the same three fields
      // equals uses, so compareTo returns 0 exactly when equals is true for a non-null argument. A
      // SortedSet therefore drops the same duplicates a HashSet would.
      result = compareTo(this.propertyName, that.propertyName);
      if (result == 0) {
        result = compareTo(this.message, that.message);
      }
    }

    return result;
	}

	/**
	 * Null sorts before any non-null string and two nulls are equal, e.g. (null, "a") gives -1 and
	 * ("a", null) gives 1.
	 */
	private int compareTo(String string1, String string2) {
		int result = 0;
		// Reference check also covers both values being null.
		if (string1 == string2) {
			result = 0;
		} else {
			if (string1 == null) {
				result = -1;
			} else if (string2 == null) {
				result = 1;
			} else {
        result = string1.compareTo(string2);
      }
		}

		return result;
	}


  @Override
	public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The class is final, so the getClass test behaves like instanceof here.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final ValidationError that = (ValidationError) o;

    if (errorType != that.errorType) {
      return false;
    }
    if (propertyName != null ? !propertyName.equals(that.propertyName) : that.propertyName != null) {
      return false;
    }
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }

    return true;
	}

  @Override
	public int hashCode() {
    // Must hash exactly the fields compared in equals; adding a field to one without the other
    // breaks hashed collections.
    int result = (propertyName != null ? propertyName.hashCode() : 0);
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + errorType;
    return result;
	}

	/**
	 * Both sets must not be null. Elements are compared pairwise in iteration order, so this is
	 * true only when both sets order their elements the same way. Sets holding equal elements
	 * under different comparators can compare false.
	 */
	public static boolean equals(SortedSet<ValidationError> errorsA, SortedSet<ValidationError> errorsB) {
		if (errorsA.size() != errorsB.size()) {
			return false;
		}
		final Iterator<ValidationError> itB = errorsB.iterator();
		for (Iterator<ValidationError> itA = errorsA.iterator(); itA.hasNext();) {
      final ValidationError a = itA.next();
			// itB.next() cannot run out because the sizes were checked equal above.
			if (!a.equals(itB.next())) {
				return false;
			}
		}
		return true;
	}
}
