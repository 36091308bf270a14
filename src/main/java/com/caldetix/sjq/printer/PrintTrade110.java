/*
 * Prints the item section of a trade receipt, placing each value at a fixed horizontal offset
 * through the inherited reMinPrinter. printItemTitle writes the column header. printItem writes
 * one row per trade item, then an optional color and size breakdown, an optional divider, and
 * blank lines to pad short lists. Both methods read the same showColorAndSize flag, which shifts
 * the count, price and total columns right by POSITION_NAME so header and rows stay aligned.
 */
package com.caldetix.sjq.printer;

import android.bluetooth.BluetoothSocket;

import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.print.WifiPrintBean;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintTrade110  extends PrintTradeTemplete{
	
	
	private WifiPrintBean wifiPrintBean;
	
	/**
	 * With color and size shown, count, price and total move to 580, 660 and 750 (each plus 150),
	 * in both the header and the item rows.
	 */
	private static final int POSITION_NAME = 150;
	private static final int POSITION_COLOR = 300;
	private static final int POSITION_SIZE = 420;
	private static final int POSITION_COUNT = 430;
	private static final int POSITION_COLOR_SIZE_COUNT = 500;
	private static final int POSITION_PRICE = 510;
	private static final int POSITION_TOTAL = 600;
	
	private int leftMargin = 0;
	private int rightOffset = 0;
	private int deviceOffset = 0;
	private boolean useBuyPrice;
	private boolean showColorAndSize;
	private boolean showGoodDivider;

	/**
	 * Every argument also goes to the superclass; this class keeps its own copies of the bean and
	 * the options its two methods read.
	 */
	public PrintTrade110(BluetoothSocket socket,WifiPrintBean wifiPrintBean, int aLeftMargin, int aRightOffset,int aDeviceOffset, boolean aPrintOption, boolean aUseBuyPrice, boolean aShowColorAndSize,boolean aShowGoodDivider) {
		super(socket,wifiPrintBean, aLeftMargin, aRightOffset, aDeviceOffset, aPrintOption, aUseBuyPrice, aShowColorAndSize,aShowGoodDivider);
		this.wifiPrintBean = wifiPrintBean;
		this.leftMargin = aLeftMargin;
		this.rightOffset = aRightOffset;
		this.deviceOffset = aDeviceOffset;
		this.useBuyPrice = aUseBuyPrice;
		this.showColorAndSize = aShowColorAndSize;
		this.showGoodDivider = aShowGoodDivider;
	}
	
	


	@Override
	public void printItem() {
		
		TradeDTO tradeDTO = wifiPrintBean.getTradeDTO();
		for(TradeItemDTO orderDTO : tradeDTO.getOrderDTOs()){
			reMinPrinter.printAlignment(0);
			reMinPrinter.printOffsetAndText(this.leftMargin,orderDTO.getKuanHao(),0);
			String goodName = " ";
			// When StringUtils.isNotEmpty is false for the name, a single space is printed in its place.
			if(StringUtils.isNotEmpty(orderDTO.getName())){
				goodName = orderDTO.getName();
			}
			reMinPrinter.printOffsetAndText(POSITION_NAME,goodName,0);

			// 显示颜色尺码时，数量、单价、小计整体右移
			int offset = showColorAndSize ? POSITION_NAME : 0;


			reMinPrinter.printOffsetAndText((offset + POSITION_COUNT),""+orderDTO.getTotalCount(),0);
		
			// The chosen price is cast to int, dropping any fraction, so 59.9 prints as 59; the
			// total below is truncated the same way.
			int price = (int)(useBuyPrice ? orderDTO.getBuyerPrice() : orderDTO.getItemPrice());
			reMinPrinter.printOffsetAndText((offset + POSITION_PRICE),price + "",0);

			String memoStr = " ";
			if( StringUtils.isNotEmpty(orderDTO.getMemo())){
				 memoStr = orderDTO.getMemo();
			 }
			reMinPrinter.printOffsetAndText((offset + POSITION_TOTAL),(int)orderDTO.getTotal()+" "+memoStr,0);
			
			if(showColorAndSize){
				reMinPrinter.printLine();
				// Groups this item's SKUs by color. Colors come out in HashMap order, not input
				// order, while sizes within a color are sorted by the comparator below.
				Map<String,List<SkuPropertyDTO>> colorSkuMap = new HashMap<String,List<SkuPropertyDTO>>();
				for(SkuPropertyDTO sku : orderDTO.getSkuPropertyDTOs()){
					if(colorSkuMap.get(sku.getItemColor()) == null){
						List<SkuPropertyDTO> colorSkus = new ArrayList<SkuPropertyDTO>();
						colorSkuMap.put(sku.getItemColor(), colorSkus);
					}
					List<SkuPropertyDTO> colorSkus = colorSkuMap.get(sku.getItemColor());
					colorSkus.add(sku);
					colorSkuMap.put(sku.getItemColor(), colorSkus);
				}
				for(String color : colorSkuMap.keySet()){
					List<SkuPropertyDTO> colorSkus = colorSkuMap.get(color);
					Collections.sort(colorSkus, new Comparator<SkuPropertyDTO>() {
						@Override
						public int compare(SkuPropertyDTO o1, SkuPropertyDTO o2) {
							// Sorts ascending by size id, so ids 4 then 2 print as 2 then 4. Every
							// SKU needs a non-null size id, since intValue is called on it.
							int size1 = o1.getItemSizeId().intValue();
							int size2 = o2.getItemSizeId().intValue();
							if(size1 > size2) return 1;
							if(size1 == size2) return 0;
							else return -1;
						}
					});
					
					for(SkuPropertyDTO sku : colorSkus){
						reMinPrinter.printOffsetAndText(POSITION_COLOR,sku.getItemColor(),0);
						reMinPrinter.printOffsetAndText(POSITION_COUNT,sku.getItemSize(),0);
						reMinPrinter.printOffsetAndText(POSITION_COLOR_SIZE_COUNT,sku.getCount()+"",0);
						reMinPrinter.printLine();
					}
				}
			}
			
			//分割线开始
			if(! showColorAndSize){
				// Without the breakdown the item row is still open, so it is ended here; with it,
				// the row was already ended before the SKU lines.
				reMinPrinter.printLine();
			}
			if(showGoodDivider){
				reMinPrinter.printDashLine();
				reMinPrinter.printLine();
			}
			//分割线结束
			
		}
		//填充空行
		int margin = 8;
		if(showColorAndSize) margin = 4;
		// Pads to 8 item lines, or 4 with the breakdown. For example, 3 items without it print 5
		// blank lines; at or above the target, diff is zero or negative and nothing is added.
		int diff = margin - tradeDTO.getOrderDTOs().size();
		if(diff > 0){
			for(int i=0;i<diff;i++){
				reMinPrinter.printLine();
			}
		}
	}

	@Override
	public void printItemTitle() {
		reMinPrinter.printAlignment(0);
		// Item rows start at leftMargin, ten units left of this label. With color and size shown,
		// 颜色 and 尺码 are added at 300 and 420 and the later labels shift by POSITION_NAME.
		reMinPrinter.printOffsetAndText((this.leftMargin + 10),"款号",0);
		reMinPrinter.printOffsetAndText(POSITION_NAME,"名称",0);
		if(showColorAndSize){
			reMinPrinter.printOffsetAndText(POSITION_COLOR,"颜色",0);
			reMinPrinter.printOffsetAndText(POSITION_SIZE,"尺码",0);
			reMinPrinter.printOffsetAndText((POSITION_NAME + POSITION_COUNT),"数量",0);
			reMinPrinter.printOffsetAndText((POSITION_NAME + POSITION_PRICE),"单价",0);
			reMinPrinter.printOffsetAndText((POSITION_NAME + POSITION_TOTAL),"小计",0);
		}else{
			reMinPrinter.printOffsetAndText(POSITION_COUNT,"数量",0);
			reMinPrinter.printOffsetAndText(POSITION_PRICE,"单价",0);
			reMinPrinter.printOffsetAndText(POSITION_TOTAL,"小计",0);
		}
		reMinPrinter.printLine();
		reMinPrinter.printDashLine();
		reMinPrinter.printLine();
	}

}
