/*
 * Stores customers, suppliers and per-customer item prices in SQLite tables and reads them back as
 * DTOs or as PopupUIItemDTO list entries. Writes use "replace into", so a row with an existing key
 * is overwritten. Methods get their connection in one of two ways: through the static DBManager
 * open/close pair, or through the injected MySQLiteHelper. Each method opens and closes its own
 * connection, so no database handle is shared between calls. Write failures are caught and
 * reported as false rather than thrown. Bulk inserts are split into chunks of 400, and
 * CreateSqlString builds the SQL text for each chunk.
 */
package com.caldetix.sjq.SqliteDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldetix.sjq.dbutils.CreateSqlString;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.MySQLiteHelper;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.customer.CustomerDetailDTO;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomerDaoImpl implements CustomerDao {
	/**
	 * Only some methods use this helper; the others go through DBManager. It stays null when the
	 * no-argument constructor is used.
	 */
	private MySQLiteHelper mySQLiteHelper;

	/**
	 * With this constructor, any method that calls mySQLiteHelper (deletes, getCustomerById,
	 * getCustomerNameArray, getSupplierDefaultOne, the array inserts) throws NullPointerException.
	 */
	public CustomerDaoImpl() {
	}

	public CustomerDaoImpl(MySQLiteHelper mySQLiteHelper) {
		this.mySQLiteHelper = mySQLiteHelper;
	}

	// Renders a value as text the way MessageFormat writes it, for use as a bound SQL argument
	private static String asText(Object value) {
		return MessageFormat.format("{0}", new Object[] { value });
	}

	@Override
	public Boolean addCustomerItem(
			CustomerDetailDTO customerDetailDTO) {
		SQLiteDatabase db = DBManager.openMyDatabase();
		Boolean resultValue = false;
		// A missing update time is stored as 0, so such rows sort last under "updateon desc".
		Long updateon = (customerDetailDTO.getUpdatedOn()!=null)?customerDetailDTO.getUpdatedOn().getTime():0L;
		String insertSql = "replace into customer (id, name, phone, synctime, "
				+ "namepinyin, used,kuaiDiName, address, memo, updateon) "
				+ "values(?,?,?,?,?,?,?,?,?,?)";
		// Every argument is bound as text. The id and updateon go through String.valueOf first, so
		// they arrive as plain digits rather than in MessageFormat's grouped number form (12,345).
		// A null field becomes the text "null".
		Object[] bindArgs = new Object[] {
				asText(String.valueOf(customerDetailDTO.getCustomerId())),asText(customerDetailDTO.getName()),asText(customerDetailDTO.getTelephone()),asText(customerDetailDTO.getSyncTime()),
				asText(customerDetailDTO.getNamesxpy()),asText(TypeUtil.getBoolenValue(customerDetailDTO.isUsed())),asText(customerDetailDTO.getKuaiDiName()),asText(customerDetailDTO.getAddress()),
				asText(customerDetailDTO.getMemo()),asText(String.valueOf(updateon)) };
		try {
			db.execSQL(insertSql, bindArgs);
			resultValue = true;
		} catch (Exception e) {
		}finally{
			DBManager.closeMyDatabase();
		}
		return resultValue;
	}

	@Override
	public Boolean addCustomerItemPrice(CustomerItemPriceDTO customerItemPriceDTO) {
		SQLiteDatabase db = DBManager.openMyDatabase();
		Boolean resultValue = false;
		try {
			// The used column is always written as 1, whatever the DTO holds.
			db.execSQL("replace into customeritemorders (itemId, customerId, tradeId, lastPrice,"
					+ "lastDiscount, used, totalCount, updateon) values (?,?,?,?,?,?,?,?)",
					new Object[] { customerItemPriceDTO.getItemId(),
							customerItemPriceDTO.getCustomerId(), customerItemPriceDTO.getTradeId(),
							customerItemPriceDTO.getLastPrice(), customerItemPriceDTO.getLastDiscount(),
							1, customerItemPriceDTO.getTotalCount(), customerItemPriceDTO.getCreatedOn() });
			resultValue = true;
		} catch (Exception e) {
		} finally {
			DBManager.closeMyDatabase();
		}
		return resultValue;
	}

	@Override
	public Boolean deleteCustomerItemPrice(Long tradeId) {
		// Requires the MySQLiteHelper constructor.
		SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
		Boolean resultVaule = false;
		db.beginTransaction();
		try {
			db.setTransactionSuccessful();
			resultVaule = true;
		} catch (Exception e) {
		} finally {
			// The delete runs in the finally block, before endTransaction. The transaction has
			// already been marked successful at that point, so the delete commits with it.
			db.delete("customeritemorders", "tradeId=?",
					new String[] { String.valueOf(tradeId) });
			db.endTransaction();
			db.close();
		}
		return resultVaule;
	}

	@Override
	public Boolean deleteCustomerItem(CustomerDetailDTO customerDetailDTO) {
		SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
		Boolean resultVaule = false;
		db.beginTransaction();
		try {
			// A customer id with no matching row deletes nothing and still returns true.
			db.delete("customer", "id=?",
					new String[] { String.valueOf(customerDetailDTO.getCustomerId()) });
			db.setTransactionSuccessful();
			resultVaule = true;
		} catch (Exception e) {
		} finally {
			db.endTransaction();
			db.close();
		}
		return resultVaule;
	}
	
	@Override
	public CustomerDetailDTO getCustomerById(Long customerId) {
		SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
		// When no row matches, this DTO is returned with only its default values.
		CustomerDetailDTO customerDetail = new CustomerDetailDTO(); 
		// Only these six columns are loaded. Fields such as pinyin, used and updateon are left
		// unset on the result.
		Cursor c = db.query("customer", new String[] { "id", "name","phone","kuaiDiName","address","memo" }, "id=?",
				new String[] {String.valueOf(customerId) }, null, null, null,
				null);
		if (c.moveToFirst()) {
			customerDetail.setCustomerId(c.getLong(0));
			customerDetail.setName(c.getString(1));
			customerDetail.setTelephone(c.getString(2));
			customerDetail.setKuaiDiName(c.getString(3));
			customerDetail.setAddress(c.getString(4));
			customerDetail.setMemo(c.getString(5));
		}
		c.close();
		db.close();
		return customerDetail;
	}

	@Override
	public List<PopupUIItemDTO> getCustomerNameArray(String condition) {
		SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        List<PopupUIItemDTO> customerNames = new ArrayList<>();
        // The condition is bound unchanged to both LIKE arguments, so the caller must supply any
        // wildcards (for example "%li%"). At most the 25 most recently updated active customers
        // are returned.
        String[] selectArgs = {condition, condition};
        String limitCount = "25";
        Cursor cursor = db.query("customer", new String[]{"id", "name", "phone", "namepinyin"}, "used = 1 and (name like ? or namepinyin like ?)", selectArgs, null, null, "updateon desc", limitCount);
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                PopupUIItemDTO dto = new PopupUIItemDTO();
                dto.setItemId(cursor.getLong(cursor.getColumnIndex("id")));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                // The phone is shortened for display. Null or empty becomes two spaces. A value of
                // five or more characters keeps its last four, so "13800138000" becomes "8000". A
                // value of one to four characters is kept whole.
                if (phone == null || phone.length() == 0) {
                    phone = "  ";
                } else {
                    if (phone.length() >= 5) {
                        phone = phone.substring(phone.length() - 4);
                    }
                }
                // The display text is "name,phone,namepinyin", for example "Li,8000,li".
                dto.setDisplayString(cursor.getString(cursor.getColumnIndex("name")) + "," + phone + "," + cursor.getString(cursor.getColumnIndex("namepinyin")));
                customerNames.add(dto);
            }
        }
        cursor.close();
        db.close();
		return customerNames;
	}

    public List<PopupUIItemDTO> getCustomerPhoneNameArray(String condition) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        List<PopupUIItemDTO> customerNames = new ArrayList<PopupUIItemDTO>();
        Cursor cursor = null;
        try{
            if (condition != null) {
                // The condition is wrapped as %condition%, so it can match anywhere in the name,
                // pinyin or phone.
                String[] selectArgs = { "%"+condition+"%", "%"+condition+"%", "%"+condition+"%" };
                cursor = db.query("customer", new String[] { "id", "name", "phone", "namepinyin"}, "used = 1 and (name like ? or namepinyin like ? or phone like ?)", selectArgs, null, null, "updateon desc", "50");
            }else {
                // With no condition, the 50 most recently updated active customers are returned
                // unfiltered.
                String sql = "select id,name,phone,namepinyin from customer where used=1 order by updateon desc limit 50";
                cursor = db.rawQuery(sql, null);
            }
            if(cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    PopupUIItemDTO dto = new PopupUIItemDTO();
                    dto.setItemId(cursor.getLong(cursor.getColumnIndex("id")));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    if (phone == null || phone.length() == 0) {
                        phone = "  ";
                    } else {
                        if(phone.length()>=5){
                            phone = phone.substring(phone.length() - 4);
                        }
                    }
                    dto.setDisplayString(cursor.getString(cursor.getColumnIndex("name")) + "," + phone + "," + cursor.getString(cursor.getColumnIndex("namepinyin")));
                    // Unlike getCustomerNameArray, this also sets the bare name as the content
                    // string.
                    dto.setContentString(cursor.getString(cursor.getColumnIndex("name")));
                    customerNames.add(dto);
                }
            }
        }catch(Exception e){
            // After an error, the rows read so far are still returned.
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }

        return customerNames;
    }

    /**
     * Counts the non-deleted order rows with a positive totalCount for this customer and item. A
     * non-null tradeId narrows the count to that trade.
     */
    public Integer getItemTakeCount(Long customerId,Long itemId,Long tradeId){
        SQLiteDatabase db = DBManager.openMyDatabase();
        Integer getItemTakeCount = 0;
        Cursor cursor = null;
        try {
            if(tradeId!=null) {
                // count() without GROUP BY yields a single row, so "limit 10" does not cap the
                // count itself.
                cursor = db.rawQuery("select count(itemId) as takeCount from customeritemorders where customerId =? and itemId = ? and tradeId =? and deleted = 0 and totalCount > 0 order by id limit 10", new String[]{""+customerId,""+itemId, ""+tradeId});
            }else{
                cursor = db.rawQuery("select count(itemId) as takeCount from customeritemorders where customerId =? and itemId = ? and deleted = 0 and totalCount > 0 order by id limit 10", new String[]{""+customerId,""+itemId});
            }

            if (cursor.moveToFirst()) {
                getItemTakeCount = cursor.getInt(cursor.getColumnIndex("takeCount"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return getItemTakeCount;
    }

    /**
     * Sums totalCount over non-deleted rows for this customer and item. A non-null tradeId
     * excludes that trade from the sum. Like the count query, the aggregate gives one row, so
     * "limit 100" does not cap the sum.
     */
    public Integer querySumItemCount(Long customerId,Long itemId,Long tradeId){
        SQLiteDatabase db = DBManager.openMyDatabase();
        Integer getItemTakeCount = 0;
        Cursor cursor = null;
        try {
            if(tradeId!=null) {
                cursor = db.rawQuery("select sum(totalCount) as totalCount from customeritemorders where customerId =? and itemId = ? and tradeId !=? and deleted = 0 order by id desc limit 100", new String[]{""+customerId,""+itemId, ""+tradeId});
            }else{
                cursor = db.rawQuery("select sum(totalCount) as totalCount from customeritemorders where customerId =? and itemId = ? and deleted = 0 order by id desc limit 100", new String[]{""+customerId,""+itemId});
            }

            if (cursor.moveToFirst()) {
                getItemTakeCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return getItemTakeCount;
    }

    @Override
    public PopupUIItemDTO getSupplierDefaultOne() {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        // The default supplier is the active one whose name sorts first. If none exists, the DTO
        // is returned empty.
        String sql = "select id,name from supplier where used =1 order by name limit 1";
        Cursor cursor = db.rawQuery(sql, null);
        PopupUIItemDTO dto = new PopupUIItemDTO();
        if (cursor.moveToFirst()) {
            dto.setItemId(cursor.getLong(0));
            dto.setDisplayString(cursor.getString(1));
        }
        cursor.close();
        db.close();
        return dto;
    }

	@Override
	public List<PopupUIItemDTO> getSupplierNameArray(String condition) {
		if(condition==null)
		{
			// A null condition becomes "", which yields the pattern "%%" and matches every active
			// supplier with a non-null name or pinyin.
			condition="";
		}
		SQLiteDatabase db = DBManager.openMyDatabase();
		List<PopupUIItemDTO> customerNames = null;
		Cursor cursor = null;
		
		try {
			String[] selectArgs = {"%"+condition+"%","%"+condition+"%"};
			cursor = db.query("supplier", new String[]{"id","name"}, "used = 1 and (name like ? or namepinyin like ?)", selectArgs, null, null, "updateon desc", null);
			
			// When nothing matches or the query fails, this method returns null rather than an
			// empty list. Callers must check for null.
			if(cursor.getCount()>0){
				customerNames = new ArrayList<PopupUIItemDTO>();
				while (cursor.moveToNext()){
					PopupUIItemDTO dto = new PopupUIItemDTO();
					dto.setItemId(cursor.getLong(0));
					dto.setDisplayString(cursor.getString(1));
					customerNames.add(dto);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			DBManager.closeMyDatabase();
		}
		return customerNames;
	}

	@Override
	public Boolean addSupplierDto(
			ItemCompanyDTO itemCompanyDTO) {
		SQLiteDatabase db = DBManager.openMyDatabase();
		Boolean resultValue = false;
		// The id, updateon and used fields are bound the same way as in addCustomerItem.
		Long updateon =(itemCompanyDTO.getUpdatedOn()!=null)?itemCompanyDTO.getUpdatedOn().getTime():0L;
		String insertSql = "replace into supplier (id, name, address,telephone,"
				+ "created,pictureUrl,synctime, namepinyin,used,updateon) "
				+ "values(?,?,?,?,?,?,?,?,?,?)";
		Object[] bindArgs = new Object[] {
				asText(String.valueOf(itemCompanyDTO.getItemCompanyId())),asText(itemCompanyDTO.getName()),asText(itemCompanyDTO.getAddress()),asText(itemCompanyDTO.getTelephone()),
				asText(itemCompanyDTO.getCreatedOn()),asText(itemCompanyDTO.getPictureUrl()),asText(itemCompanyDTO.getSyncTime()),asText(itemCompanyDTO.getNamepy()),asText(TypeUtil.getBoolenValue(itemCompanyDTO.isUsed())),asText(String.valueOf(updateon)) };
		try {
			db.execSQL(insertSql, bindArgs);
			resultValue = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			DBManager.closeMyDatabase();
		}
		return resultValue;
	}

	@Override
	public CustomerItemPriceDTO queryByCustomerAndItem(Long customerId,
			Long itemId) {
		SQLiteDatabase db = DBManager.openMyDatabase();
		CustomerItemPriceDTO customeritemorders = new CustomerItemPriceDTO();
		Cursor cursor = null;
		try {
			// Only the most recently updated row is read, and deleted rows are not filtered out.
			// When nothing matches, an empty DTO is returned.
			cursor = db.query("customeritemorders", new String[] { "itemId", "customerId", "lastPrice","lastDiscount" },"customerId =? and itemId = ?", new String[] { String.valueOf(customerId),String.valueOf(itemId) }, null, null, "updateon desc", "1");
			if (cursor.moveToFirst()) {
				customeritemorders.setItemId(cursor.getLong(0));
				customeritemorders.setCustomerId(cursor.getLong(1));
				customeritemorders.setLastPrice(cursor.getDouble(2));
				customeritemorders.setLastDiscount(cursor.getDouble(3));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
			DBManager.closeMyDatabase();
		}
		return customeritemorders;
	}

	@Override
	public Boolean addCustomerItemPriceArray(List<CustomerItemPriceDTO> customerOrders) {
	    Boolean retValue = false;
	    // An empty list skips the loop and returns false.
	    int allLength = customerOrders.size();
	    boolean batchFailed = false;
		if(allLength>0){
			int giveCount = 400;
			// Example: 450 orders give 450/400+1 = 2 chunks, [0,399] and [400,449]. Exactly 800
			// orders give 3 chunks, and the third has start 800 and end 799, so it is empty.
			int batchCount = allLength/giveCount+1;
			for(int i=1;i<=batchCount;i++)
			{
				int startIntex = (i-1)* giveCount;
				int endIndex = (i*giveCount-1)>=allLength?allLength-1:(i*giveCount-1);
				CreateSqlString sqlString = new	CreateSqlString();
				SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					// Each chunk gets its own connection and transaction. A failed chunk rolls
					// back alone, and the chunks before it stay committed.
					db.execSQL(sqlString.insertCustomerOrderSql(customerOrders, startIntex, endIndex));
					db.setTransactionSuccessful();
					retValue = true;
				} catch (Exception e) {
					// A failure in an empty trailing chunk (start beyond end) is not counted.
					if (startIntex <= endIndex) {
						batchFailed = true;
					}
				}
				finally{
					db.endTransaction();
					db.close();
				}
			}
		}
	    // Returns true only if at least one chunk committed and no non-empty chunk failed.
	    return retValue && !batchFailed;
	}

	@Override
	public Boolean addCustomersArray(List<CustomerDetailDTO> customersData) {
		Boolean retValue = false;
	    int allLength = customersData.size();
	    boolean batchFailed = false;
		if(allLength>0){
			int giveCount = 400;
			// Uses the same 400-row chunking and result rule as addCustomerItemPriceArray, with
			// CreateSqlString building customer rows instead.
			int batchCount = allLength/giveCount+1;
			for(int i=1;i<=batchCount;i++)
			{
				int startIntex = (i-1)* giveCount;
				int endIndex = (i*giveCount-1)>=allLength?allLength-1:(i*giveCount-1);
				CreateSqlString sqlString = new	CreateSqlString();
				SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					db.execSQL(sqlString.insertCustomersSql(customersData, startIntex, endIndex));
					db.setTransactionSuccessful();
					retValue = true;
				} catch (Exception e) {
					if (startIntex <= endIndex) {
						batchFailed = true;
					}
				}
				finally{
					db.endTransaction();
					db.close();
				}
			}
		}
	    return retValue && !batchFailed;
	}
}
