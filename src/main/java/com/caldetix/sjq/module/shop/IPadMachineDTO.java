/*
 * Adds creation and update dates to IPadMachine by overriding the inherited date accessors with
 * its own two fields.
 */
package com.caldetix.sjq.module.shop;

import java.util.Date;

public class IPadMachineDTO extends IPadMachine {
    /**
     * Calls to these overridden accessors, even through a parent-typed reference, read and write
     * only these fields.
     */
    private Date createdOn;
    private Date updatedOn;

    @Override
    public Date getCreatedOn() {
        return this.createdOn;
    }

    @Override
    public Date getUpdatedOn() {
        return this.updatedOn;
    }

    @Override
    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    @Override
    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }
}
