/*
 * Reads and writes goods in a local SQLite database: the item1 table holds one row per item, and
 * goodsColorSize holds its color and size stock rows, keyed by itemId. deleteGoodsItem and
 * getGoodsColorArrayByItemId open the database through the helper given to the constructor, so
 * they need an instance built with one. The other methods pair DBManager.openMyDatabase with
 * closeMyDatabase. Query results are copied from cursors into ItemDTO, PopupUIItemDTO or
 * SkuPropertyDTO objects. Most methods print exceptions and return false, null or an empty list
 * instead of throwing.
 */
package com.caldetix.sjq.SqliteDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.MySQLiteHelper;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.ArrayList;
import java.util.List;

public class ItemDaoImpl implements ItemDao {
	/**
	 * Read only by deleteGoodsItem and getGoodsColorArrayByItemId, which also passes it to
	 * ItemSettingDaoImpl; it stays null after the no-argument constructor.
	 */
	private MySQLiteHelper mySQLiteHelper;

	public ItemDaoImpl(MySQLiteHelper mySQLiteHelper) {
		super();
		this.mySQLiteHelper = mySQLiteHelper;
	}

	/**
	 * Leaves mySQLiteHelper null, so only the DBManager-based methods work on an instance built
	 * this way.
	 */
	public ItemDaoImpl() {
		super();
	}

	/**
	 * 删除商品
	 * 
	 * @param itemDO
	 * @return 是否删除成功
	 */
	@Override
	public Boolean deleteGoodsItem(ItemDTO itemDO) {
		SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
		Boolean flag = false;
		db.beginTransaction();
		int rowCount = db.delete("item1", "id=?",
				new String[] { String.valueOf(itemDO.getItemId()) });
		// The delete is committed only when exactly one row matched the id. Zero matches, such as
		// an unknown id, or more than one match leaves the transaction unmarked, so endTransaction
		// rolls it back and false is returned.
		if (rowCount == 1) {
			flag = true;
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		// The helper's database is closed at the end of every call, so each call opens it anew.
		db.close();
		return flag;
	}

	/**
	 * 将商品及其颜色尺码信息写入数据库中.
	 * 
	 */
	@Override
	public Boolean addItemDto(ItemDTO itemDO) {

		SQLiteDatabase db = DBManager.openMyDatabase();
		Boolean flag = false;
		// When a row conflicts on a unique key, SQLite's replace into deletes it and inserts this
		// one, so saving an item a second time rewrites its row. The 22 placeholders match the 22
		// listed columns in order.
		String ITEM_METHOD="replace into item1 (id, name_number, kuanHao, itemName, itemCompanyId,"
				+"itemCompany, itemCategoryId, itemCategory, itemBrandId,itemBrand, buyprice, saleprice,"
				+"pointvalue, picurl,count, synctime, namepinyin, numberpinyin, discount, used,"
				+"itemSeasonId, item_type) values("
				+"?,?,?,?,?,?,?,?,?,?,"
				+"?,?,?,?,?,?,?,?,?,"
				+"?,?,?)";
		// name_number joins kuanHao and name with an underscore, so A01 and Shirt give A01_Shirt,
		// which getGoodsNameNumberUsed searches. The two pinyin columns feed the fuzzy searches
		// below.
		Object[] itemArgs = new Object[] {
				String.valueOf(itemDO.getItemId()),
				itemDO.getKuanHao()+"_"+itemDO.getName(),
				itemDO.getKuanHao(),
				itemDO.getName(),
				String.valueOf(itemDO.getItemCompanyId()),
				itemDO.getItemCompany(),
				String.valueOf(itemDO.getItemCategoryId()),
				itemDO.getItemCategory(),
				String.valueOf(itemDO.getItemBrandId()),
				itemDO.getItemBrand(),
				String.valueOf(itemDO.getBuyerPrice()),
				String.valueOf(itemDO.getSalePrice()),
				String.valueOf(itemDO.getPointValue()),
				itemDO.getPictureUrl(),
				String.valueOf(itemDO.getRemainCount()),
				itemDO.getSyncTime(),
				TypeUtil.getPinYinString(itemDO.getName()),
				TypeUtil.getPinYinString(itemDO.getKuanHao()),
				String.valueOf(itemDO.getDisCount()),
				String.valueOf(TypeUtil.getBoolenValue(itemDO.getUsed())),
				String.valueOf(itemDO.getItemSeasonId()),
				String.valueOf(itemDO.getItemType()) };
		
		String insertColorSizeTableSql ="replace into goodsColorSize (itemId, colorId, color," +
				"sizeId, size," +
				"count) values (?,?,?,?,?,?)";
		List<SkuPropertyDTO> temArray = itemDO.getSkuPropertyDTOs();
		// The item row and its SKU rows are written without a transaction. If a SKU insert throws,
		// the rows already written stay in the database while false is returned.
		try {
			db.execSQL(ITEM_METHOD, itemArgs);
			// A null SKU list writes only the item row. goodsColorSize rows already stored for the
			// item are never deleted here, only replaced when their keys conflict.
			if(temArray!=null){
				for (SkuPropertyDTO skuPropertyDTO : temArray) {
					db.execSQL(insertColorSizeTableSql, new Object[] {
							itemDO.getItemId(), 
							skuPropertyDTO.getItemColorId(), 
							skuPropertyDTO.getItemColor(),
							skuPropertyDTO.getItemSizeId(),
							skuPropertyDTO.getItemSize(),
							skuPropertyDTO.getCount() });
				}
			}
			// Reached only after every statement has run without an exception.
			flag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println("数据插入失败！");
		} finally {
			DBManager.closeMyDatabase();
		}

		return flag;
	}

	/**
	 * 通过款号来查询该商品.
	 * 
	 * @param kuanHao
	 *            String
	 * @return ItemDTO
	 */
	@Override
	public ItemDTO getGoodsByKuanHao(String kuanHao) {
		Cursor cursor = null;
		ItemDTO itemDO = null;

		// A null or empty kuanHao returns null without opening the database.
		if (kuanHao == null || kuanHao.length() == 0)
			return itemDO;

		SQLiteDatabase db = DBManager.openMyDatabase();
		try {
			if (kuanHao.length() == 0) {
				return null;
			}
			String sqlString = "kuanHao=?";
			// Only id, buyprice and saleprice are filled; the other ItemDTO fields keep their
			// defaults. If several rows share the kuanHao, the first row the cursor returns is
			// used.
			cursor = db.query("item1", new String[] { "id", "buyprice",
					"saleprice" }, sqlString, new String[] { kuanHao }, null,
					null, null);
			if (cursor.moveToFirst()) {
				itemDO = new ItemDTO();
				itemDO.setItemId(cursor.getLong(0));
				itemDO.setBuyerPrice(cursor.getDouble(1));
				itemDO.setSalePrice(cursor.getDouble(2));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
			DBManager.closeMyDatabase();
		}
		return itemDO;
	}

	/**
	 * 得到颜色列表，这里有个逻辑判断，如果，当前商品没有颜色，则返回“均色”。
	 */
	@Override
	public List<PopupUIItemDTO> getGoodsColorArrayByItemId(Long itemId) {
		SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
		List<PopupUIItemDTO> goodsColorArray = new ArrayList<PopupUIItemDTO>();

		// A null itemId skips the query, so an empty list is returned.
		if (itemId != null) {
			// Grouping by color gives one entry per distinct color name. SQLite takes that entry's
			// colorId from one of the color's rows.
			Cursor cursor = db.query("goodsColorSize", new String[] { "colorId",
					"color" }, "itemId=?", new String[] { itemId.toString() },
					"color", null, null);
			if (cursor.moveToFirst()) {
				PopupUIItemDTO temItemDO = null;
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					temItemDO = new PopupUIItemDTO();
					temItemDO.setItemId(cursor.getLong(0));
					temItemDO.setDisplayString(cursor.getString(1));
					goodsColorArray.add(temItemDO);
				}
			} else {
				// With no SKU rows, the list holds a single entry. Its id comes from
				// ItemSettingDaoImpl.getAverageColorID and its text is the fixed average-color
				// label.
				PopupUIItemDTO temItemDO = new PopupUIItemDTO();
				ItemSettingDaoImpl tempDAO = new ItemSettingDaoImpl(
						mySQLiteHelper);
				temItemDO.setItemId(tempDAO.getAverageColorID());
				temItemDO.setDisplayString("均色");
				goodsColorArray.add(temItemDO);
			}
			cursor.close();
		}
		db.close();
		return goodsColorArray;
	}

	/**
	 * 通过itemid来获取商品信息
	 * 
	 * @param itemId
	 *            Long
	 * @return ItemDTO
	 */
	@Override
	public ItemDTO getGoodsDTOById(Long itemId) {
		SQLiteDatabase db = DBManager.openMyDatabase();
		Cursor cursor = null;
		ItemDTO item = null;
		try {
			if (itemId != null) {
				// Columns are read back by name through getColumnIndex, so their order in this
				// projection does not matter. synctime, name_number, the pinyin columns and used
				// are not read.
				cursor = db.query("item1", new String[] { "id", "kuanHao",
						"itemName", "itemCompanyId", "itemCompany",
						"itemCategoryId", "itemSeasonId", "itemCategory",
						"itemBrandId", "itemBrand", "saleprice", "buyprice",
						"pointvalue", "picurl", "discount", "count",
						"item_type" }, "id=?",
						new String[] { itemId.toString() }, null, null, null);

				// No matching row, a null itemId or a printed exception all leave item null.
				if (cursor.moveToFirst()) {
					item = new ItemDTO();
					item.setItemId(cursor.getLong(cursor.getColumnIndex("id")));
					item.setKuanHao(cursor.getString(cursor
							.getColumnIndex("kuanHao")));
					item.setName(cursor.getString(cursor
							.getColumnIndex("itemName")));
					item.setItemCompanyId(cursor.getLong(cursor
							.getColumnIndex("itemCompanyId")));
					item.setItemCompany(cursor.getString(cursor
							.getColumnIndex("itemCompany")));
					item.setItemCategoryId(cursor.getLong(cursor
							.getColumnIndex("itemCategoryId")));
					item.setItemCategory(cursor.getString(cursor
							.getColumnIndex("itemCategory")));
					item.setItemSeasonId(cursor.getLong(cursor
							.getColumnIndex("itemSeasonId")));
					item.setItemBrandId(cursor.getLong(cursor
							.getColumnIndex("itemBrandId")));
					item.setItemBrand(cursor.getString(cursor
							.getColumnIndex("itemBrand")));
					item.setSalePrice(cursor.getDouble(cursor
							.getColumnIndex("saleprice")));
					item.setBuyerPrice(cursor.getDouble(cursor
							.getColumnIndex("buyprice")));
					item.setPointValue(cursor.getInt(cursor
							.getColumnIndex("pointvalue")));
					item.setPictureUrl(cursor.getString(cursor
							.getColumnIndex("picurl")));
					item.setDisCount(cursor.getInt(cursor
							.getColumnIndex("discount")));
					item.setRemainCount(cursor.getInt(cursor
							.getColumnIndex("count")));
					item.setItemType(cursor.getInt(cursor
							.getColumnIndex("item_type")));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
			DBManager.closeMyDatabase();
		}
		return item;
	}

	/**
	 * 返回所有的寄存数据
	 * 
	 * @return 寄存商品列表，没有数据时为null
	 */
	@Override
	public List<PopupUIItemDTO> getGoodsFZList() {
		SQLiteDatabase db = DBManager.openMyDatabase();
		// FZ goods are rows with used = 1 and item_type = 1. This query runs outside the try, so a
		// failure here reaches the caller.
		Cursor cursor = db.query("item1", new String[] { "id", "kuanHao",
				"itemName" }, "used = 1 and item_type = 1", null, null, null,
				null);
		// Stays null when no row matches, so callers must test for null rather than for an empty
		// list.
		List<PopupUIItemDTO> kuanHaoArray = null;
		try {
			if (cursor.getCount() > 0) {
				kuanHaoArray = new ArrayList<PopupUIItemDTO>();
				PopupUIItemDTO temItemDO = null;
				while (cursor.moveToNext()) {
					temItemDO = new PopupUIItemDTO();
					temItemDO.setItemId(cursor.getLong(0));
					// Display text is kuanHao, a dash, then itemName, e.g. A01-Shirt.
					temItemDO.setDisplayString(cursor.getString(1) + "-" + cursor.getString(2));
					kuanHaoArray.add(temItemDO);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
			DBManager.closeMyDatabase();
		}

		return kuanHaoArray;
	}

	/**
	 * 商品查询：通过款号、名称或拼音模糊查询
	 * 
	 * @param scanText
	 *            String
	 * @return List
	 */
	@Override
	public List<PopupUIItemDTO> getGoodsKuanHaoDTOArray(String scanText) {
		SQLiteDatabase db = DBManager.openMyDatabase();
		Cursor cursor = null;

		List<PopupUIItemDTO> kuanHaoArray = new ArrayList<PopupUIItemDTO>();

		try {
			// A text of two or more characters returns every match. Zero or one character caps the
			// result at 20 rows, newest id first. An empty text gives %%, which matches any
			// non-null value. A null text throws inside the try, is printed, and an empty list is
			// returned.
			if (scanText.length() > 1) {
				cursor = db.query("item1", new String[] { "id", "kuanHao",
						"itemName", "picurl" , "count"},
						"used = 1 and (kuanHao like ? or itemName like ? or numberpinyin like ? or namepinyin like ?)",
						new String[] { "%" + scanText + "%",
								"%" + scanText + "%", "%" + scanText + "%",
								"%" + scanText + "%" }, null, null, "id desc",
						null);
			} else {
				cursor = db.query(
						"item1",
						new String[] { "id", "kuanHao", "itemName", "picurl" , "count"},
						"used = 1 and (kuanHao like ? or itemName like ? or numberpinyin like ? or namepinyin like ?)",
						new String[] { "%" + scanText + "%",
								"%" + scanText + "%", "%" + scanText + "%",
								"%" + scanText + "%" }, null, null, "id desc",
						"20");
			}

			if (cursor.getCount() > 0) {
				PopupUIItemDTO temItemDO = null;
				while (cursor.moveToNext()) {
					temItemDO = new PopupUIItemDTO();
					temItemDO.setItemId(cursor.getLong(0));
					temItemDO.setDisplayString(cursor.getString(1));
					// Display text is built in steps: kuanHao, then kuanHao_name_ when a name
					// exists, then the stock count appended. A01, Shirt and 5 give A01_Shirt_5;
					// with no name they give A015.
					if (cursor.getString(2) !=null)  {
						temItemDO.setDisplayString(cursor.getString(1)+"_"+cursor.getString(2)+"_");
					}
					temItemDO.setPicUrl(cursor.getString(3));
					temItemDO.setDisplayString(temItemDO.getDisplayString() + cursor.getInt(4));
					kuanHaoArray.add(temItemDO);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			DBManager.closeMyDatabase();
		}

		return kuanHaoArray;
	}

	/**
	 * 商品查询：通过款号和商品名称扫描查询
	 * 
	 * @param scanText
	 *            String
	 * @return List，没有数据时为null
	 */
	@Override
	public List<PopupUIItemDTO> getGoodsNameNumberUsed(String scanText) {
		PopupUIItemDTO temItemDO = null;
		SQLiteDatabase db = DBManager.openMyDatabase();
		Cursor cursor = null;

		// Uses the same length rule as getGoodsKuanHaoDTOArray, but searches name_number and both
		// pinyin columns. The query runs before the try, so a failure here, including a null
		// scanText, is thrown to the caller rather than printed.
		if (scanText.length() > 1) {
			cursor = db.query(
					"item1",
					new String[] { "id", "name_number" },
					"used = 1 and (name_number like ? or namepinyin like ? or numberpinyin  like ?)",
					new String[] { "%" + scanText + "%",
							"%" + scanText + "%", "%" + scanText + "%" }, null,
					null, "id desc", null);
		} else {
			cursor = db.query(
					"item1",
					new String[] { "id", "name_number" },
					"used = 1 and (name_number like ? or namepinyin like ? or numberpinyin  like ?)",
					new String[] { "%" + scanText + "%",
							"%" + scanText + "%", "%" + scanText + "%" }, null,
					null, "id desc", "20");
		}
		// Stays null when nothing matches.
		List<PopupUIItemDTO> kuanHaoArray = null;
		try {
			if (cursor.getCount() > 0) {
				kuanHaoArray = new ArrayList<PopupUIItemDTO>();

				while (cursor.moveToNext()) {
					temItemDO = new PopupUIItemDTO();
					temItemDO.setItemId(cursor.getLong(0));
					temItemDO.setDisplayString(cursor.getString(1));
					kuanHaoArray.add(temItemDO);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
			DBManager.closeMyDatabase();
		}

		return kuanHaoArray;
	}

	/**
	 * 查询商品的颜色尺码库存
	 * 
	 * @param itemId
	 *            Long
	 * @return List
	 */
	@Override
	public List<SkuPropertyDTO> getGoodsSkuInstockWithById(Long itemId) {
		SkuPropertyDTO temItemDO = null;
		SQLiteDatabase db = DBManager.openMyDatabase();
		Cursor cursor = null;
		List<SkuPropertyDTO> goodsColorSizeNewArray = new ArrayList<SkuPropertyDTO>();
		try {
			if (itemId != null) {
				// Returns one SkuPropertyDTO per goodsColorSize row of the item. A null itemId or
				// an item with no rows gives an empty list.
				cursor = db.query("goodsColorSize", new String[] { "itemId",
						"colorId", "color", "sizeId", "size", "count" },
						"itemId=?", new String[] { itemId.toString() }, null,
						null, null);
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						temItemDO = new SkuPropertyDTO();
						temItemDO.setItemId(cursor.getLong(0));
						temItemDO.setItemColorId(cursor.getLong(1));
						temItemDO.setItemColor(cursor.getString(2));
						temItemDO.setItemSizeId(cursor.getLong(3));
						temItemDO.setItemSize(cursor.getString(4));
						// The stored count goes into temTotalCount, not into a count field.
						temItemDO.setTemTotalCount(cursor.getInt(5));
						goodsColorSizeNewArray.add(temItemDO);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
			DBManager.closeMyDatabase();
		}
		return goodsColorSizeNewArray;
	}
}
