package com.alvilin.client.persistence.common;

/**
 * <p>A {@link ValidationErrorEvent} instance represents an event in which
 * a validation error was detected.</p>
 */
public class ValidationErrorEvent extends ValidationEvent {
  private static final long serialVersionUID = 1L;

  private final ValidationError error;

  /**
   * Creates a new {@link ValidationErrorEvent} instance.
   * @param source the source of the new {@link ValidationErrorEvent}
   * @param error the validation error causing this event
   */
  public ValidationErrorEvent(Object source, ValidationError error) {
    // error must not be null; its property name is read here, before the field is assigned.
    super(source, error.getPropertyName());
    this.error = error;
  }

  /**
   * Returns the validation error causing this event.
   * @return the validation error causing this event
   */
  public ValidationError getError() {
    return error;
  }

}
