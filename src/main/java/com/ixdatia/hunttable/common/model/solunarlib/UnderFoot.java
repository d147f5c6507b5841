/*
 * A serializable holder pairing a boolean flag with a double time value; its getters and setters
 * read and write the two fields with no checks.
 */
package com.ixdatia.hunttable.common.model.solunarlib;

import java.io.Serializable;

public class UnderFoot implements Serializable{
    boolean isUnderFoot;
    double underfootTime;

    public boolean isUnderFoot() {
        return isUnderFoot;
    }

    public void setUnderFoot(boolean underFoot) {
        isUnderFoot = underFoot;
    }

    public double getUnderfootTime() {
        return underfootTime;
    }

    public void setUnderfootTime(double underfootTime) {
        this.underfootTime = underfootTime;
    }
}
