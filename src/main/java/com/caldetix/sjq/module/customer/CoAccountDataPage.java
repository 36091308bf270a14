/*
 * Pairs the DataPage paging data with a list of company account records; toString prints only that
 * list, each element through its own field-by-field toString.
 */
package com.caldetix.sjq.module.customer;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class CoAccountDataPage extends DataPage {
    private List<CoAccountCompanyDTO> coAccountDTOs;

    @Override
    public String toString() {
        return "CoAccountDataPage(coAccountDTOs=" + this.getCoAccountDTOs() + ")";
    }

    public List<CoAccountCompanyDTO> getCoAccountDTOs() {
        return this.coAccountDTOs;
    }

    public void setCoAccountDTOs(List<CoAccountCompanyDTO> coAccountDTOs) {
        this.coAccountDTOs = coAccountDTOs;
    }
}
