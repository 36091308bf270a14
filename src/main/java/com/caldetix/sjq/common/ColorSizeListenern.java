/*
 * Callback for a color and size picker: on confirm or on dismiss, the implementer gets the SKU
 * property list and the chosen color and size positions.
 */
package com.caldetix.sjq.common;

import com.caldetix.sjq.module.item.SkuPropertyDTO;

import java.util.List;

public abstract class ColorSizeListenern  {
  // 确定选择的时候回调的方法
   public abstract void onConfirm( List<SkuPropertyDTO> itemSkuProperites, int colorSelectPosition, int sizeSelectPosition);
   public abstract void windowsDissmiss( List<SkuPropertyDTO> itemSkuProperites,int colorSelectPosition,int sizeSelectPosition);
}
