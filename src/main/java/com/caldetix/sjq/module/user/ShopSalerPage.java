/*
 * Page result that adds a list of ShopSalerDTO records to the fields and behaviour it inherits
 * from DataPage.
 */
package com.caldetix.sjq.module.user;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class ShopSalerPage extends DataPage {

	private List<ShopSalerDTO> salers;

    // getter setter -----------------------------------------------

	

	public List<ShopSalerDTO> getSalers() {
		return salers;
	}

	public void setSalers(List<ShopSalerDTO> salers) {
		this.salers = salers;
	}

}
