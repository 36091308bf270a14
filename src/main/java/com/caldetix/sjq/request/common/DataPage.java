package com.caldetix.sjq.request.common;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Paging envelope of the query results: the page echoed back and whether more pages follow.
 */
@Getter
@Setter
public class DataPage implements Serializable {

    private Integer pageNo;

    private Boolean hasMorePages;

}
