/*
 * Defines a minimal persistent object, a name plus a Priority-typed id, that the delegate tests
 * save, find, rename and remove. Renaming fires a property-change event with the old and new
 * names.
 */
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.NamedPO;

/**
 * A small persistent object for the delegate tests: a named object with a numeric id.
 */
public class NotePO extends AbstractPO<POType.Priority> implements NamedPO {

	private static final long serialVersionUID = 1L;

	private ID<POType.Priority> id;
	private String name;

	public NotePO() {
	}

	public NotePO(String name) {
		this.name = name;
	}

	public ID<POType.Priority> getId() {
		return id;
	}

	public void setId(ID<POType.Priority> id) {
		this.id = id;
	}

	public POType getPOType() {
		return POType.Priority;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String old = this.name;
		this.name = name;
		firePropertyChange("name", old, name);
	}

	/**
	 * The copy is built from the name and then gets the id directly, so making it fires no
	 * name-change event.
	 */
	public AbstractPO<POType.Priority> clonePO() {
		NotePO copy = new NotePO(name);
		copy.id = id;
		return copy;
	}
}
