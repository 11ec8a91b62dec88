package com.obmeto.toph.flow;

/**
 * Contain actions used for identifying different steps of fragment
 */
interface FlowActions {
    /**
     * Identify first step of fragment
     */
    void beginFlow();

    /**
     * Identify next step of fragment
     */
    void nextStep();

    /**
     * Identify last step of fragment
     */
    void endFlow();

    /**
     * Clear fragment content
     */
    void wipeContent();

    /**
     * Identify previous step of fragment
     */
    void prevStep();

    /**
     * Restore step of fragment
     */
    void restoreStep();
}
