/*
 * Base for serializable model classes that gives them a toString built by reflection.
 */
package ru.jalnovio.mpos.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Абстрактный класс сущности.
 */
public abstract class AbstractData implements Serializable {

	private static final long serialVersionUID = -456811026151402726L;

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
