/*
 * Lists six kinds of tag value content, from binary to template.
 */
package ru.jalnovio.mpos.enums;

public enum TagValueTypeEnum {
	BINARY, 
	NUMERIC, 
	TEXT, 
	MIXED,
	DOL, 
	TEMPLATE
}
