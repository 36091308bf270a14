package com.caldetix.sjq.module.shop;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A Long-id entity that records when it was created and last updated.
 */
@Getter
@Setter
public abstract class AuditableLongEntity extends IdEntity implements Serializable {

    private Date createdOn;

    private Date updatedOn;

}
