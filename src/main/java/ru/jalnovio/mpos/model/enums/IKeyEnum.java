/*
 * Contract for enums that expose an integer key.
 */
package ru.jalnovio.mpos.model.enums;

public interface IKeyEnum {
    int getKey();
}
