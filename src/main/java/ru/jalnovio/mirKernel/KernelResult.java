/*
 * Carries the kernel's outcome, message and status bytes, an optional cvm byte and a map from hex
 * tag names to result data. TransactionProcessing fills the map and cvm from the collected card
 * and terminal data after a transaction ends. Status has no setter and is fixed at construction.
 */
package ru.jalnovio.mirKernel;

import java.util.HashMap;
import java.util.Map;

public class KernelResult {

    public byte outcome;
    public byte message;
    public byte status;
    /**
     * Starts empty; the map-taking constructors and setObjectsMap replace it with the given map,
     * which may be null.
     */
    public Map<String, byte[]> objectsMap = new HashMap<>();
    /**
     * Stays zero unless the five-argument constructor or setCvm sets it.
     */
    public byte cvm;

    public KernelResult(byte outcome, byte message, byte status) {
        this.outcome = outcome;
        this.message = message;
        this.status = status;
    }

    public KernelResult(Map<String, byte[]> objectsMap, byte outcome, byte message, byte status) {
        this.objectsMap=objectsMap;
        this.outcome = outcome;
        this.message = message;
        this.status = status;
    }

    public KernelResult(Map<String, byte[]> objectsMap, byte outcome, byte message, byte status,
                        byte cvm) {
        this.objectsMap=objectsMap;
        this.outcome = outcome;
        this.message = message;
        this.status = status;
        this.cvm = cvm;
    }

    public byte getCvm() {
        return cvm;
    }

    public byte getMessage() {
        return message;
    }

    public Map<String, byte[]> getObjectsMap() {
        return objectsMap;
    }

    public byte getOutcome() {
        return outcome;
    }

    public byte getStatus() {
        return status;
    }

    public void setCvm(byte cvm) {
        this.cvm = cvm;
    }

    public void setMessage(byte message) {
        this.message = message;
    }

    public void setObjectsMap(Map<String, byte[]> objectsMap) {
        this.objectsMap = objectsMap;
    }

    public void setOutcome(byte outcome) {
        this.outcome = outcome;
    }
}
