/*
 * Holds an optional aec byte and taed date, which KernelConfigParams.ToProperties writes as tags
 * ff1a and ff1b; when either is null, its tag is omitted.
 */
package ru.jalnovio.mirKernel;

import java.util.Date;

public class ExpDateParams {

    public Byte aec;
    public Date taed;

    public ExpDateParams(){

    }

    public ExpDateParams(Byte aec, Date taed){
        this.aec=aec;
        this.taed=taed;
    }

    public Byte getAec() {
        return aec;
    }

    public Date getTaed() {
        return taed;
    }

    public void setAec(Byte aec) {
        this.aec = aec;
    }

    public void setTaed(Date taed) {
        this.taed = taed;
    }
}
