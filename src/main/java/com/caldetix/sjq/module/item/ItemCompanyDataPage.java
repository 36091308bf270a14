/*
 * Extends DataPage with a list of supplier company records.
 */
package com.caldetix.sjq.module.item;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemCompanyDataPage extends DataPage{

    private List<ItemCompanyDTO> companies;
}
