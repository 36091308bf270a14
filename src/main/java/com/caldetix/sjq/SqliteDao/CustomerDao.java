/*
 * Declares the storage contract for customers and suppliers: single and bulk writes of
 * CustomerDetailDTO and CustomerItemPriceDTO rows, a supplier write from ItemCompanyDTO, deletes
 * by DTO or by trade id, and lookups that return either PopupUIItemDTO lists or a single DTO.
 * Write methods report success as a Boolean, and the search methods take a condition string as
 * their filter.
 */
package com.caldetix.sjq.SqliteDao;

import com.caldetix.sjq.module.customer.CustomerDetailDTO;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.List;

public interface CustomerDao {
	public Boolean addCustomerItem(CustomerDetailDTO customerDetailDTO);
	public Boolean deleteCustomerItem(CustomerDetailDTO customerDetailDTO);
	public Boolean addSupplierDto(ItemCompanyDTO itemCompanyDTO);
    public Boolean addCustomerItemPrice(CustomerItemPriceDTO customerItemPriceDTO);
    public Boolean deleteCustomerItemPrice(Long tradeId);
    public List<PopupUIItemDTO> getCustomerNameArray(String condition);
    public List<PopupUIItemDTO> getCustomerPhoneNameArray(String condition);
    public Boolean addCustomerItemPriceArray(List<CustomerItemPriceDTO> customerOrders);
    public Boolean addCustomersArray(List<CustomerDetailDTO> customersData);
    public List<PopupUIItemDTO> getSupplierNameArray(String condition);
    public PopupUIItemDTO getSupplierDefaultOne();
    public CustomerDetailDTO getCustomerById(Long customerId);
    public  CustomerItemPriceDTO queryByCustomerAndItem(Long customerId,Long itemId);
}
