package com.obmeto.toph.manager.storage.entities;

/**
 * Activation holds the parameters of one activation session
 */
public class Activation {
    private String actRef;

    public String getActRef() {
        return actRef;
    }

    /**
     * Changes this same instance and returns it, so calls can be chained.
     */
    public Activation withActRef(String actRef) {
        this.actRef = actRef;
        return this;
    }
}
