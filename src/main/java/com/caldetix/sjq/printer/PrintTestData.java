/*
 * Builds a sample print bean for a trade receipt. mockTradDto assembles a fixed six-item trade,
 * each item with two size and color entries, and passes each item through one shared
 * BillTradeItemModel. It then passes the whole trade through a BillTradeModel. createMockData
 * pairs that trade with the cached shop info or, when the cached shop has no name, with sample
 * shop details. The bean's title comes from whichever shop info is used, and nothing is written
 * back to DataCache.
 */
package com.caldetix.sjq.printer;

import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.print.WifiPrintBean;
import com.caldetix.sjq.module.shop.ShopInfoDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.tradeCalculate.BillTradeItemModel;
import com.caldetix.sjq.tradeCalculate.BillTradeModel;

import java.util.ArrayList;
import java.util.List;

public class PrintTestData {

	
	 /**
	  * Calls mockTradDto first, so the trade is built and its fees calculated before any shop data
	  * is read; only the trade, title and shop info are set on the returned bean.
	  */
	 public WifiPrintBean createMockData(){
	    	
			WifiPrintBean wifiPrintBean = new WifiPrintBean();
			wifiPrintBean.setTradeDTO(mockTradDto());
			ShopInfoDTO shopInfo = DataCache.getShopInfoDTO();
			// The fallback is chosen only by a null shop name. The sample ShopInfoDTO built below
			// never sets a shop name of its own, and it lives only in this local variable and the
			// returned bean.
			if(shopInfo.getShopName()==null){
				shopInfo = new ShopInfoDTO();
				shopInfo.setFhdTitle("示例店铺发货单测试");
				shopInfo.setAddress("示例市示例街道 100号");
				shopInfo.setLxfs("13800000000 13900000000");
				shopInfo.setReceiveFeeType1("示例：建行0000 0000 0000 0001");
				shopInfo.setReceiveFeeType2("示例：工行 0000 0000 0000 0002");
				shopInfo.setMemo("钱款，数量请当面点清，出门概不负责。商品如有质量问题，凭吊牌7天内调换。欢迎下次光临.");
			}
			// Read after the fallback, so the title always matches the shop info set on the next
			// line.
			wifiPrintBean.setTitle(shopInfo.getFhdTitle());
			wifiPrintBean.setShopInfo(shopInfo);
			
			return wifiPrintBean;
		    }
	    	
		    /**
		     * Returns the DTO read back from the BillTradeModel after its fee step, not the
		     * locally built one, so callers get whatever that step sets on the trade.
		     */
		    public TradeDTO mockTradDto() {
		    	
		    	//构造订单数据
		    	TradeDTO tradeDTO = new TradeDTO();
		    	tradeDTO.setCustomer("示例公司");
		    	tradeDTO.setSalerName("示例店铺");
		    	List<TradeItemDTO> orderItems = new ArrayList<TradeItemDTO>();
		    	List<SkuPropertyDTO> skuPropertyDTOs= new ArrayList<SkuPropertyDTO>();
		    	// One instance serves all six items. Each item is passed to caluteSum, and its
		    	// return value, not the original item object, is what goes into orderItems.
		    	BillTradeItemModel BillTradeItemModel =  new BillTradeItemModel(); 
		    	
		    	
                //商品1
		    	TradeItemDTO TradeItemDTO = new TradeItemDTO();
		    	TradeItemDTO.setKuanHao("8827");
		    	TradeItemDTO.setName("显瘦休闲");
		    	TradeItemDTO.setItemType(0);
		    	TradeItemDTO.setItemPrice(59d);
		    	TradeItemDTO.setBuyerPrice(99d);
		    	// For this first item, the two SKU counts below, 2 and 10, add up to this total of
		    	// 12.
		    	TradeItemDTO.setTotalCount(12);
		    	//SKU
		    	SkuPropertyDTO SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("M");
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("1"));
		    	SkuPropertyDTO.setCount(2);
		    	SkuPropertyDTO.setItemColor("红色");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	// A new object is made before the second SKU is set. Reusing the first would leave
		    	// the list holding one object twice, with both entries showing the second SKU's
		    	// values.
		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("L");
		    	SkuPropertyDTO.setCount(10);
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("2"));
		    	SkuPropertyDTO.setItemColor("粉红");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	TradeItemDTO.setSkuPropertyDTOs(skuPropertyDTOs);
		    	orderItems.add(BillTradeItemModel.caluteSum(TradeItemDTO));
		    	
		    	 //商品2
		    	TradeItemDTO = new TradeItemDTO();
		    	TradeItemDTO.setKuanHao("9527");
		    	// Each item gets its own new list, so no two items are handed the same list object
		    	// and SKUs added here cannot show up under the previous item.
		    	skuPropertyDTOs = new ArrayList<SkuPropertyDTO>();
		    	TradeItemDTO.setName("香蕉短裤");
		    	TradeItemDTO.setItemType(0);
		    	TradeItemDTO.setItemPrice(60d);
		    	TradeItemDTO.setBuyerPrice(89d);
		    	TradeItemDTO.setTotalCount(10);
		    	//SKU

		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("L");
		    	SkuPropertyDTO.setCount(2);
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("2"));
		    	SkuPropertyDTO.setItemColor("卡其色");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("XXL");
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("4"));
		    	SkuPropertyDTO.setCount(10);
		    	SkuPropertyDTO.setItemColor("粉红");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	
		    	TradeItemDTO.setSkuPropertyDTOs(skuPropertyDTOs);
		    	orderItems.add(BillTradeItemModel.caluteSum(TradeItemDTO));
		    	
		    	 //商品3
		    	TradeItemDTO = new TradeItemDTO();
		    	TradeItemDTO.setKuanHao("9961");
		    	skuPropertyDTOs = new ArrayList<SkuPropertyDTO>();
		    	TradeItemDTO.setName("真香");
		    	TradeItemDTO.setItemType(0);
		    	TradeItemDTO.setItemPrice(70d);
		    	TradeItemDTO.setBuyerPrice(89d);
		    	TradeItemDTO.setTotalCount(10);
		    	//SKU

		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("L");
		    	SkuPropertyDTO.setCount(2);
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("2"));
		    	SkuPropertyDTO.setItemColor("卡其色");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("XXL");
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("4"));
		    	SkuPropertyDTO.setCount(10);
		    	SkuPropertyDTO.setItemColor("粉红");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	
		    	TradeItemDTO.setSkuPropertyDTOs(skuPropertyDTOs);
		    	orderItems.add(BillTradeItemModel.caluteSum(TradeItemDTO));
		    	
		    	 //商品4
		    	TradeItemDTO = new TradeItemDTO();
		    	TradeItemDTO.setKuanHao("927");
		    	skuPropertyDTOs = new ArrayList<SkuPropertyDTO>();
		    	TradeItemDTO.setName("短裤");
		    	TradeItemDTO.setItemType(0);
		    	TradeItemDTO.setItemPrice(60d);
		    	TradeItemDTO.setBuyerPrice(89d);
		    	TradeItemDTO.setTotalCount(2);
		    	//SKU

		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("L");
		    	SkuPropertyDTO.setCount(2);
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("2"));
		    	SkuPropertyDTO.setItemColor("卡其色");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("XXL");
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("4"));
		    	SkuPropertyDTO.setCount(10);
		    	SkuPropertyDTO.setItemColor("粉红");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	
		    	TradeItemDTO.setSkuPropertyDTOs(skuPropertyDTOs);
		    	orderItems.add(BillTradeItemModel.caluteSum(TradeItemDTO));
		    	
		    	 //商品5
		    	TradeItemDTO = new TradeItemDTO();
		    	TradeItemDTO.setKuanHao("927");
		    	skuPropertyDTOs = new ArrayList<SkuPropertyDTO>();
		    	TradeItemDTO.setName("香蕉");
		    	TradeItemDTO.setItemType(0);
		    	TradeItemDTO.setItemPrice(60d);
		    	TradeItemDTO.setBuyerPrice(9d);
		    	TradeItemDTO.setTotalCount(10);
		    	//SKU

		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("L");
		    	SkuPropertyDTO.setCount(2);
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("2"));
		    	SkuPropertyDTO.setItemColor("卡其色");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("XXL");
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("4"));
		    	SkuPropertyDTO.setCount(10);
		    	SkuPropertyDTO.setItemColor("粉红");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	
		    	TradeItemDTO.setSkuPropertyDTOs(skuPropertyDTOs);
		    	orderItems.add(BillTradeItemModel.caluteSum(TradeItemDTO));
		    	
		    	 //商品6
		    	TradeItemDTO = new TradeItemDTO();
		    	TradeItemDTO.setKuanHao("27");
		    	skuPropertyDTOs = new ArrayList<SkuPropertyDTO>();
		    	TradeItemDTO.setName("香蕉裤");
		    	TradeItemDTO.setItemType(0);
		    	TradeItemDTO.setItemPrice(10d);
		    	TradeItemDTO.setBuyerPrice(89d);
		    	TradeItemDTO.setTotalCount(10);
		    	//SKU

		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("L");
		    	SkuPropertyDTO.setCount(2);
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("2"));
		    	SkuPropertyDTO.setItemColor("卡其色");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	SkuPropertyDTO = new SkuPropertyDTO();
		    	SkuPropertyDTO.setItemSize("XXL");
		    	SkuPropertyDTO.setItemSizeId(Long.parseLong("4"));
		    	SkuPropertyDTO.setCount(10);
		    	SkuPropertyDTO.setItemColor("粉红");
		    	skuPropertyDTOs.add(SkuPropertyDTO);
		    	
		    	TradeItemDTO.setSkuPropertyDTOs(skuPropertyDTOs);
		    	orderItems.add(BillTradeItemModel.caluteSum(TradeItemDTO));
		    	
		    	// These trade-level values are all set before the trade is handed to
		    	// BillTradeModel, so they are in place when its fee step runs.
		    	tradeDTO.setTradeDate("2019-10-10 10:30:33");
		    	tradeDTO.setLsh("2132567123563434768723");
		    	tradeDTO.setOrderDTOs(orderItems);
		    	tradeDTO.setPayedCash(1000);
		    	// The calls run in order: the trade is attached, the same item list is given to
		    	// updateItemArray, then cacluateFee runs and the trade is read back from the
		    	// model.
		    	BillTradeModel billTradeModel = new BillTradeModel(null);
		    	billTradeModel.setTradeDTO(tradeDTO);
		    	billTradeModel.updateItemArray(orderItems);
		    	billTradeModel.cacluateFee();
		    	tradeDTO = billTradeModel.getTradeDTO();
		    	return tradeDTO;
		    }
}
