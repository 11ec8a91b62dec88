/*
 * Marks a tag as either primitive or constructed.
 */
package ru.jalnovio.mpos.enums;

public enum TagTypeEnum {
	PRIMITIVE, 
	CONSTRUCTED
}
