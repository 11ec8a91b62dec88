/*
 * Passed to KernelFlow.exchangeData; turns a string-to-string map into a DataExchangeObject.
 */
package ru.jalnovio.mirKernel;

import java.util.Map;

public interface DataExchangeHandler {
    DataExchangeObject getDataExchangeObject(Map<String, String> dataExchangeTagsValues);
}
