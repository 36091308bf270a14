/*
 * Turns lists of DTOs into multi-row "replace into" SQL statements, with one builder method per
 * table. Each builder starts from a fixed prefix that names the columns. It renders every DTO in
 * the inclusive index range start..end as a tuple of double-quoted values through formatRow, puts
 * commas between tuples and ends with a semicolon. A null update date is written as 0, otherwise
 * as epoch milliseconds; flags go through TypeUtil.getBoolenValue and pinyin columns through
 * TypeUtil.getPinYinString. Only the color/size builder returns several statements, each capped at
 * 400 tuples.
 */
package com.caldetix.sjq.dbutils;

import com.caldetix.sjq.module.customer.CustomerDetailDTO;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.setting.ItemBrandDTO;
import com.caldetix.sjq.module.setting.ItemCategoryDTO;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemDiscountDTO;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.shop.ItemExpense;
import com.caldetix.sjq.module.user.UserDTO;

import org.apache.commons.lang3.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CreateSqlString {

	//以下为插入记录的SQL字符串部分
	private String itemSql = "replace into item1(" +
			"id,used,discount,name_number,kuanHao,itemName,itemCompanyId,itemCompany," +
            "itemSeasonId,itemCategoryId,itemCategory,itemBrandId,itemBrand,buyprice," +
            "saleprice,pointvalue,synctime,picurl,count,namepinyin,numberpinyin,updateon," +
            "item_prices,item_type) values";
	private String goodsColorSizeSql = "replace into goodsColorSize (" +
			"itemId, colorId, color," +
            "sizeId, size, count) values";
	private String itemBrandSql = "replace into itembrand (" +
            "id, name, namepinyin," +
			"used, updateon,shop_id) values";
    private String itemExpenseSql = "replace into itemexpense (" +
            "id,name, price, used, namepinyin) values";
	private String itemCatSql = "replace into itemcat1 (" +
            "id, name,namepinyin, code, sizetype, used," +
			"shop_id) values";
	private String itemDiscountSql = "replace into itemdiscount (" +
            "id, name, used) values";
	private String itemOrderMemoSql = "replace into itemordermemo (" +
			"id, name, used) values";
	private String customersSql = "replace into customer (" +
            "id, name, phone, synctime, namepinyin, used," +
            "kuaiDiName, address, memo,updateon,shop_id) values";
    private String customerItemOrderSql = "replace into customeritemorders (" +
            " itemId, customerId, tradeId, lastPrice, lastDiscount, used," +
            "totalCount, updateon,deleted) values ";
    private String shopsalerSql = "replace into shopsaler1 (" +
			"id, name, synctime, namepinyin, used, updateon, jobNumber," +
            "shop_id) values";
    private String fZGoodsSql = "replace into fzgoods (" +
            "id, kuanHao, name, name_number, saleprice, created, synctime, kuanhaopinyin, namepinyin," +
            "used) values";
    private String itemSizeSql = "replace into itemsize1 (" +
            "id, name, sequency, sizeCount," +
            "sizeType, used, code) values";
    private String itemColorSql = "replace into itemcolor (" +
            "id, name, code, used," +
            "namepinyin) values";
    private String companySql = "replace into supplier (" +
            "id, name, address,telephone,created,pictureUrl," +
            "synctime, namepinyin,used,updateon,shop_id) values"; //多值时要加逗号

    //格式化一条记录，字符串值中的双引号按SQL规则转义
    private static String formatRow(String pattern, Object... args) {
        // Each String argument has every double quote doubled so it cannot close the surrounding
        // double-quoted literal; for example 12"x becomes 12""x. Non-String arguments pass through
        // unchanged, a null argument is printed by MessageFormat as the text null, and the
        // caller's varargs array is rewritten in place.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                args[i] = ((String) args[i]).replace("\"", "\"\"");
            }
        }
        // Numeric columns arrive as String.valueOf text because formatting a Number here would
        // apply locale grouping, turning 12345 into 12,345; the single Integer 1 in
        // insertCustomerOrderSql is too small to be affected.
        return MessageFormat.format(pattern, args);
    }



//=========================================商品供应商相关；
    //插入供应商信息
    public String insertCompanySql(List<ItemCompanyDTO> dtoList,int start,int end) {
        // The range is inclusive and needs end < dtoList.size(), otherwise List.get throws. If
        // start > end the loop is skipped and the result is the prefix followed directly by a
        // semicolon, with no tuples; every single-string builder below behaves the same way.
        StringBuffer sbf = new StringBuffer();
        sbf.append(companySql);
        for(int i = start; i <= end; i++) {
            ItemCompanyDTO dto = dtoList.get(i);
            // A missing update date is stored as 0 rather than null, so the updateon column gets a
            // number in every row.
            long updatedOn = 0;
            if(dto.getUpdatedOn() != null){
                updatedOn = dto.getUpdatedOn().getTime();
            }
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\",\"{7}\",\"{8}\",\"{9}\",\"{10}\")",
                    String.valueOf(dto.getItemCompanyId()), dto.getName(), dto.getAddress(), dto.getTelephone(),
                    dto.getCreatedOn(), dto.getPictureUrl(), dto.getSyncTime(),
                    dto.getNamepy(),TypeUtil.getBoolenValue(dto.isUsed()),String.valueOf(updatedOn),
                    String.valueOf(dto.getShopId()));
            sbf.append(value);
            // The comma goes after each tuple except the one at end, giving (a),(b),(c); with
            // start == end there is one tuple and no comma.
            if(i != end){
                sbf.append(",");
            }
        }
        sbf.append(";");
        return sbf.toString();
    }




//===========================================客户价格信息相关开始；
    //插入顾客信息
    public String insertCustomer(List<CustomerSimpleDTO> dtoList, int start,int end) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(customersSql);
        for(int i = start; i <= end; i++) {
            CustomerSimpleDTO dto = dtoList.get(i);
            long updatedOn = 0;
            if(dto.getUpdatedOn()!= null){
                updatedOn = dto.getUpdatedOn().getTime();
            }
            // Uses the same prefix as insertCustomersSql; here namepinyin comes from getNamepy and
            // shop_id receives the DTO's shop id.
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\",\"{7}\",\"{8}\",\"{9}\",\"{10}\")",
                    String.valueOf(dto.getCustomerId()),dto.getName(),dto.getTelephone(),dto.getSyncTime(),dto.getNamepy(),
                    TypeUtil.getBoolenValue(dto.isUsed()),dto.getKuaiDiName(),dto.getAddress(),
                    dto.getMemo(),String.valueOf(updatedOn),String.valueOf(dto.getShopId()));
            sbf.append(value);
            if(i != end){
                sbf.append(",");
            }
        }
        sbf.append(";");
        return sbf.toString();
    }

    //插入顾客与商品专属价格信息；
    public String insertCustomerOrderSql(List<CustomerItemPriceDTO> dtoList, int start,int end) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(customerItemOrderSql);
        for(int i = start; i <= end; i++) {
            CustomerItemPriceDTO dto = dtoList.get(i);
            long createOn = 0;
            if(dto.getCreatedOn() != null){
                createOn = dto.getCreatedOn().getTime();
            }
            // The used column is the Integer 1 in every row rather than a DTO value, the creation
            // date fills the updateon column (0 when absent), and the deleted flag goes through
            // TypeUtil.getBoolenValue.
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\",\"{7}\",\"{8}\")",
                    String.valueOf(dto.getItemId()),String.valueOf(dto.getCustomerId()),String.valueOf(dto.getTradeId()),
                    String.valueOf(dto.getLastPrice()),String.valueOf(dto.getLastDiscount()),1,
                    String.valueOf(dto.getTotalCount()),String.valueOf(createOn),TypeUtil.getBoolenValue(dto.isDeleted()));
            sbf.append(value);
            if(i != end){
                sbf.append(",");
            }
        }
        sbf.append(";");
        return sbf.toString();
    }
//  ===========================================客户信息相关；
    //插入顾客信息
    public String insertCustomersSql(List<CustomerDetailDTO> dtos, int start,int end) {
        StringBuffer sbf = new StringBuffer();
        // Reuses the prefix of insertCustomer, but the pinyin comes from getNamesxpy and shop_id
        // is written as an empty string in every row.
        sbf.append(customersSql);
        for(int i = start; i <= end; i++) {
            CustomerDetailDTO dto = dtos.get(i);
            long updatedOn = 0;
            if(dto.getUpdatedOn() != null){
                updatedOn = dto.getUpdatedOn().getTime();
            }
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\",\"{7}\",\"{8}\",\"{9}\",\"{10}\")",
                    String.valueOf(dto.getCustomerId()),dto.getName(),dto.getTelephone(),dto.getSyncTime(),dto.getNamesxpy(),
                    TypeUtil.getBoolenValue(dto.isUsed()),dto.getKuaiDiName(),dto.getAddress(),
                    dto.getMemo(),String.valueOf(updatedOn),"");
            sbf.append(value);
            if(i != end){
                sbf.append(",");
            }
        }
        sbf.append(";");
        return sbf.toString();
    }

    //插入fzgoods表的商品信息
    public String insertFZGoodsSql(List<ItemDTO> dtoList, int start,int end) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(fZGoodsSql);
        for(int i =start; i <= end; i++) {
            // A null kuanHao becomes the text null in name_number, because string concatenation
            // renders null that way.
            ItemDTO dto = dtoList.get(i);
            // name_number joins kuanHao, an underscore and StringUtils.trimToEmpty of the name. Both pinyin columns
            // are computed here from kuanHao and name.
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\",\"{7}\",\"{8}\",\"{9}\")",
                    String.valueOf(dto.getItemId()), dto.getKuanHao(), dto.getName(), dto.getKuanHao() + "_"
                            + StringUtils.trimToEmpty(dto.getName()), String.valueOf(dto.getSalePrice()),
                    dto.getCreated(), dto.getSyncTime(), TypeUtil.getPinYinString(dto.getKuanHao()),
                    TypeUtil.getPinYinString(dto.getName()),TypeUtil.getBoolenValue(dto.getUsed()));
            sbf.append(value);
            if(i != end)sbf.append(",");
        }
        sbf.append(";");
        return sbf.toString();
    }

    // 插入颜色尺码信息；数据量大时拆分为多条SQL；
    public List<String> insertGoodsColorSizeSql(List<ItemDTO> dtoList, int start, int end) {
        // Returns a list of statements rather than one string; an empty list means the range held
        // no SKU rows at all.
        List<String> sqls = new ArrayList<>(); //存放SQL
        int SUBSQLMAX = 400; //每条SQL最大记录数
        StringBuffer sbf = new StringBuffer();
        sbf.append(goodsColorSizeSql);
        int sum = 0; //当前SQL中已有的记录数
        // Every SKU of every item in start..end becomes one tuple carrying its item's id, and
        // items with a null SKU list contribute nothing. For 3 items of 300 SKUs each, the
        // statements hold 400, 400 and 100 tuples, the first flush coming 100 SKUs into the second
        // item.
        for (int i = start; i <= end; i++) {
            List<SkuPropertyDTO> skuList = dtoList.get(i).getSkuPropertyDTOs();
            if (skuList == null) continue;
            for (int j = 0; j < skuList.size(); j++) {
                SkuPropertyDTO skuPropertyDTO = skuList.get(j);
                String value = formatRow(
                        "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\")",
                        String.valueOf(dtoList.get(i).getItemId()),String.valueOf(skuPropertyDTO.getItemColorId()),
                        skuPropertyDTO.getItemColor(), String.valueOf(skuPropertyDTO.getItemSizeId()),
                        skuPropertyDTO.getItemSize(), String.valueOf(skuPropertyDTO.getCount()));
                sbf.append(value);
                sum++;
                // A comma follows a tuple unless the batch has just reached 400 or the tuple is
                // the last SKU of the item at end. If the item at end has a null or empty SKU
                // list, the last tuple written keeps its comma, which is stripped after the loop.
                if (i != end && sum < SUBSQLMAX) {
                    sbf.append(",");
                } else if (i == end && j != skuList.size() - 1 && sum < SUBSQLMAX) {
                    sbf.append(",");
                }
                // A full batch is closed with a semicolon and a fresh statement begins with the
                // prefix; sum restarts at 0, so a flush on the very last tuple leaves nothing for
                // the final block.
                if (sum >= SUBSQLMAX) {
                    sbf.append(";");
                    sqls.add(sbf.toString());
                    sbf = new StringBuffer();
                    sbf.append(goodsColorSizeSql);
                    sum = 0;
                }
            }
        }
        // Skipped when sum is 0, so this step never adds a statement without tuples.
        if(sum > 0){
            if (sbf.charAt(sbf.length() - 1) == ',') {
                sbf.deleteCharAt(sbf.length() - 1);
            }
            sbf.append(";");
            sqls.add(sbf.toString());
        }
        return sqls;
    }
//  ===========================商品颜色相关;
    public String insertItemColorSql(List<ItemColorDTO> dtoList, int start, int end) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(itemColorSql);
        for (int i = start; i <= end; i++) {
            ItemColorDTO dto = dtoList.get(i);
            // The pinyin column takes getNamesxpy directly instead of computing it from the color
            // name.
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\")",
                    String.valueOf(dto.getRowid()),dto.getColor(),dto.getColorCode(),
                    TypeUtil.getBoolenValue(dto.getUsed()),dto.getNamesxpy());
            sbf.append(value);
            if (i != end) sbf.append(",");
        }
        sbf.append(";");
        return sbf.toString();
    }

//  ===========================商品折扣相关;
    public String insertItemDiscountSql(List<ItemDiscountDTO> dtoList, int start, int end) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(itemDiscountSql);
        for (int i = start; i <= end; i++) {
            ItemDiscountDTO dto = dtoList.get(i);
            // The discount value is written into the name column of itemdiscount.
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\")",
                    String.valueOf(dto.getRowid()),String.valueOf(dto.getDiscount()),
                    TypeUtil.getBoolenValue(dto.getUsed()));
            sbf.append(value);
            if (i != end) sbf.append(",");
        }
        sbf.append(";");
        return sbf.toString();
    }

//  ===========================商品开支相关;
    public String insertItemExpenseSql(List<ItemExpense> dtoList, int start, int end) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(itemExpenseSql);
        for (int i = start; i <= end; i++) {
            ItemExpense dto = dtoList.get(i);
            // The namepinyin column is getPinYinString applied to getNamepy, not to the name.
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\")",
                    String.valueOf(dto.getRowid()),dto.getName(),
                    String.valueOf(dto.getPrice()),TypeUtil.getBoolenValue(dto.isUsed()),
                    TypeUtil.getPinYinString(dto.getNamepy()));
            sbf.append(value);
            if (i != end) sbf.append(",");
        }
        sbf.append(";");
        return sbf.toString();
    }

//  ===========================订单备注相关;
    public String insertItemOrderMemo(List<ItemOrderMemoDTO> dtoList, int start, int end) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(itemOrderMemoSql);
        for (int i = start; i <= end; i++) {
            ItemOrderMemoDTO dto = dtoList.get(i);
            // The memo content fills the name column.
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\")",
                    String.valueOf(dto.getRowid()),dto.getContent(),
                    TypeUtil.getBoolenValue(dto.getUsed()));
            sbf.append(value);
            if (i != end) sbf.append(",");
        }
        sbf.append(";");
        return sbf.toString();
    }
//  ===========================尺码相关;
    public String insertItemSizeSql(List<ItemSizeDTO> dtoList, int start, int end) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(itemSizeSql);
        for (int i = start; i <= end; i++) {
            ItemSizeDTO dto = dtoList.get(i);
            // getSizeCode fills code, the last column of itemSizeSql.
            String value = formatRow(
                    "(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\")",
                    String.valueOf(dto.getRowid()),dto.getSize(),String.valueOf(dto.getSequency()),
                    String.valueOf(dto.getSizeCount()),String.valueOf(dto.getSizeType()),
                    TypeUtil.getBoolenValue(dto.getUsed()),dto.getSizeCode());
            sbf.append(value);
            if (i != end) sbf.append(",");
        }
        sbf.append(";");
        return sbf.toString();
    }

	// 插入基本商品信息
	public String insertItemSql(List<ItemDTO> dtoList, int start, int end) {
		StringBuffer sbf = new StringBuffer();
		sbf.append(itemSql);
		for (int i = start; i <= end; i++) {
			ItemDTO dto = dtoList.get(i);
			long updatedOn = 0;
			if(dto.getUpdatedOn() != null){
				updatedOn = dto.getUpdatedOn().getTime();
			}
			// Double quotes in the price JSON become single quotes, so formatRow finds none to
			// double and the stored JSON uses single quotes; without JSON the column gets an empty
			// string.
			String itemPrice = "";
			if(dto.getItemPriceJson() != null) {
				itemPrice = dto.getItemPriceJson().replace("\"", "'");
			}
			// 24 values, one per column of itemSql: the used flag comes second, name_number is
			// kuanHao plus an underscore plus the trimmed name, count takes getRemainCount, and
			// namepinyin and numberpinyin are computed from name and kuanHao in that order.
			String value = CreateSqlString
					.formatRow("(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\",\"{7}\",\"{8}\",\"{9}\",\"{10}\","
							+ "\"{11}\",\"{12}\",\"{13}\",\"{14}\",\"{15}\",\"{16}\",\"{17}\",\"{18}\",\"{19}\","
                            + "\"{20}\",\"{21}\",\"{22}\",\"{23}\")",
							String.valueOf(dto.getItemId()),
							TypeUtil.getBoolenValue(dto.getUsed()),
							String.valueOf(dto.getDisCount()),
							dto.getKuanHao() + "_" + StringUtils.trimToEmpty(dto.getName()),
							dto.getKuanHao(), dto.getName(), String.valueOf(dto.getItemCompanyId()),
							dto.getItemCompany(), String.valueOf(dto.getItemSeasonId()),
							String.valueOf(dto.getItemCategoryId()), dto.getItemCategory(),
							String.valueOf(dto.getItemBrandId()), dto.getItemBrand(),
							String.valueOf(dto.getBuyerPrice()), String.valueOf(dto.getSalePrice()),
							String.valueOf(dto.getPointValue()), dto.getSyncTime(),
							dto.getPictureUrl(), String.valueOf(dto.getRemainCount()),
							TypeUtil.getPinYinString(dto.getName()), TypeUtil.getPinYinString(dto.getKuanHao()),
							String.valueOf(updatedOn), itemPrice, String.valueOf(dto.getItemType()));
			sbf.append(value);
			if (i != end)
				sbf.append(",");
		}
		sbf.append(";");
		// Prints the full statement to standard output on every call.
		System.out.println(sbf.toString());
		return sbf.toString();
	}

	// 插入品牌基本信息
	public String insertItembrandSql(List<ItemBrandDTO> itemBrandDTOS, int start, int end) {
		StringBuffer sbf = new StringBuffer();
		sbf.append(itemBrandSql);
		for (int i = start; i <= end; i++) {
			ItemBrandDTO dto = itemBrandDTOS.get(i);
			long updatedOn = 0;
			if(dto.getUpdatedOn() != null){
				updatedOn = dto.getUpdatedOn().getTime();
			}
			// The pinyin is computed from the brand name rather than read from the DTO.
			String value = formatRow("(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\")",
					String.valueOf(dto.getRowid()), dto.getName(), TypeUtil.getPinYinString(dto.getName()),TypeUtil.getBoolenValue(dto.getUsed()),
					String.valueOf(updatedOn),String.valueOf(dto.getShopId()));
			sbf.append(value);
			if (i != end)
				sbf.append(",");
		}
		sbf.append(";");
		return sbf.toString();
	}
//=====================================店员相关
	//插入 sql
    public String insertShopalerSql(List<UserDTO> dtoList,int start,int end){
		StringBuffer sbf = new StringBuffer();
		sbf.append(shopsalerSql);
		for (int i = start; i <= end; i++) {
			UserDTO dto = dtoList.get(i);
			long updatedOn = 0;
			if(dto.getUpdatedOn() != null){
				updatedOn = dto.getUpdatedOn().getTime();
			}
			// The nick name fills name and is also the source of the pinyin; the job number
			// precedes shop_id.
			String value = formatRow(
					"(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\",\"{7}\")",
					String.valueOf(dto.getUserId()),dto.getNickName(),dto.getSyncTime(),TypeUtil.getPinYinString(dto.getNickName()),
                    TypeUtil.getBoolenValue(dto.isUsed()),String.valueOf(updatedOn), dto.getJobNumber(),String.valueOf(dto.getShopId()));
			sbf.append(value);
			if (i != end)sbf.append(",");
		}
		sbf.append(";");
		return sbf.toString();
	}

	//插入商品分类信息
	public String insertitemCatSql(List<ItemCategoryDTO> itemCategorys,int start, int end) {
		StringBuffer sbf = new StringBuffer();
		sbf.append(itemCatSql);
		for (int i = start; i <= end; i++) {
			ItemCategoryDTO dto = itemCategorys.get(i);
			// catCode fills code, the size type is written as text, and the pinyin is computed
			// from the name.
			String value = formatRow("(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\",\"{5}\",\"{6}\")", String.valueOf(dto.getRowid()),
                    dto.getName(),TypeUtil.getPinYinString(dto.getName()),dto.getCatCode(),String.valueOf(dto.getSizeType()),TypeUtil.getBoolenValue(dto.getUsed()),
					String.valueOf(dto.getShopId()));
			sbf.append(value);
			if (i != end) sbf.append(",");
		}
		sbf.append(";");
		return sbf.toString();
	}

}
