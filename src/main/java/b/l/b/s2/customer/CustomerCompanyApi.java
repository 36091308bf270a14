/*
 * Wraps the server endpoints for customers and item companies (档口) as thin methods, each of which
 * builds a relative path and makes one HttpRequestMethod call with an optional body, the caller's
 * Context and ZCallback. The class holds no fields, so the methods can be called in any order.
 * Every method returns void, so any result reaches the caller through the ZCallback. Company paths
 * start with malluser/company and customer paths with malluser/customer; ids are appended as path
 * segments or query values.
 */
package b.l.b.s2.customer;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.customer.CustomerDataPage;
import com.caldetix.sjq.module.customer.CustomerDetailDTO;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.customer.CustomerType;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.item.ItemCompanyDataPage;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.request.customer.CustomerQueryDTO;
import com.caldetix.sjq.request.customer.QueryItemCompanyConditionDTO;

import java.util.List;

/**
 * 客户与档口的Api接口封装
 */

public class CustomerCompanyApi {

    /**
     * 获取档口检口费接口
     * @param itemCompanyId
     * @param context
     * @param callback
     */
    public void getCompanyFee(long itemCompanyId, Context context, ZCallback callback) {
        // The id is appended as a path segment; for id 12 the request goes to
        // malluser/company/queryFee/12.
        String path = "malluser/company/queryFee" + "/" + itemCompanyId;
        HttpRequestMethod.get(path, false, context, callback, ItemCompanyDTO.class);
    }

    public void addCompany(ItemCompanyDTO itemCompanyDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemCompanyDTO, "malluser/company", false, context, callback, ItemCompanyDTO.class);
    }

    /**
     * The search conditions travel in the POST body rather than the URL, and the result class is
     * the paged type ItemCompanyDataPage instead of a single DTO.
     */
    public void queryCompanies(QueryItemCompanyConditionDTO conditionDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(conditionDTO, "malluser/company/query/bypage", false, context, callback, ItemCompanyDataPage.class);
    }

    public void getCompanyLastUpdated(String lastUpdated, Context context, ZCallback callback) {
        String path = "malluser/company/last_updated";
        // Only null skips the query string; an empty string still produces a trailing
        // ?lastUpdatedTime= with no value. The value is concatenated with no URL encoding, and the
        // key differs from the customer endpoint's last_updated.
        if(lastUpdated != null) {
            path += "?lastUpdatedTime=" + lastUpdated;
        }
        // This and the other list or sync fetches pass true as the second argument, while
        // single-record reads and all writes pass false.
        HttpRequestMethod.get(path, true, context, callback, ItemCompanyDTO.class);
    }

    public void updateCompany(ItemCompanyDTO itemCompanyDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemCompanyDTO, "malluser/company" + "/update", false, context, callback, ItemCompanyDTO.class);
    }

    public void getItemDetail(Long itemId, Context context, ZCallback callback) {
        String path = "item/item/{id}/detail";
        // itemId.toString() throws NullPointerException for a null id before any request is made;
        // for id 7 the path becomes item/item/7/detail.
        path = path.replace("{id}", itemId.toString());
        HttpRequestMethod.get(path, false, context, callback, ItemDTO.class);
    }

    public void enableCompanies(List<Long> companyIds, Context context, ZCallback callback) {
        // The id list is sent as the PUT body, and no result class is passed, unlike the GET and
        // POST calls.
        HttpRequestMethod.put(companyIds, "malluser/company" + "/enable", false, context, callback);
    }

    public void disableCompanies(List<Long> companyIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(companyIds, "malluser/company" + "/disable", false, context, callback);
    }


    /**
     * 获取客户类型
     * @param context
     * @param callback
     */
    public void getCustomerTypes(Context context, ZCallback callback) {
        String path = "malluser/customer" + "/customerType";
        HttpRequestMethod.get(path, true, context, callback, CustomerType.class);
    }

    /**
     * 根据条件查询客户
     * @param queryDTO
     * @param context
     * @param callback
     */
    public void queryCustomers(CustomerQueryDTO queryDTO,
                                             Context context, ZCallback callback) {
        HttpRequestMethod.post(queryDTO, "malluser/customer" + "/query/list", false, context, callback, CustomerDataPage.class);
    }

    /**
     * 获取单条客户数据
     * @param customerId
     * @param context
     * @param callback
     */
    public void getCustomer(long customerId, Context context, ZCallback callback) {
        String path = "malluser/customer";
        // customerId is a primitive long here, so it cannot be null; for 42 the URL is
        // malluser/customer/42.
        String url = path + "/" + customerId;
        HttpRequestMethod.get(url, false, context, callback, CustomerSimpleDTO.class);
    }

    /**
     * 获取单条客户明细数据
     * @param customerId
     * @param context
     * @param callback
     */
    public void getCustomerDetail(Long customerId, Context context, ZCallback callback) {
        String path = "malluser/customer";
        // customerId is a boxed Long, so string concatenation turns a null id into the literal
        // segment null, giving malluser/customer/detail/null instead of throwing.
        String url = path + "/detail" + "/" + customerId;
        HttpRequestMethod.get(url, false, context, callback, CustomerDetailDTO.class);
    }

    /**
     * 添加客户
     * @param customer
     * @param context
     * @param callback
     */
    public void addCustomer(CustomerDetailDTO customer, Context context, ZCallback callback) {
        // This path ends with a slash, unlike the update path, so the exact string
        // malluser/customer/ is what is passed to HttpRequestMethod.
        HttpRequestMethod.post(customer, "malluser/customer/", false, context, callback, CustomerDetailDTO.class);
    }

    /**
     * 修改客户信息
     * @param customer
     * @param context
     * @param callback
     */
    public void updateCustomer(CustomerDetailDTO customer, Context context, ZCallback callback) {
        HttpRequestMethod.post(customer, "malluser/customer" + "/update", false, context, callback, CustomerDetailDTO.class);
    }

    public void getCustomerLastUpdated(String lastUpdated, Context context, ZCallback callback) {
        String path = "malluser/customer/last_updated";
        if(lastUpdated != null) {
            // Only null skips the parameter; an empty string yields a bare ?last_updated= with no
            // value.
            path += "?last_updated=" + lastUpdated;
        }
        HttpRequestMethod.get(path, true, context, callback, CustomerSimpleDTO.class);
    }

    public void enableCustomers(List<Long> customerIds, Context context, ZCallback callback) {
        // The customer ids go in the PUT body; an empty list is still sent.
        HttpRequestMethod.put(customerIds, "malluser/customer" + "/enable", false, context, callback);
    }

    public void disableCustomers(List<Long> customerIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(customerIds, "malluser/customer" + "/disable", false, context, callback);
    }

}
