/*
 * Stores and reads item setting lookups in a local SQLite database: brands, categories, colors,
 * discounts, expenses, order memos, sizes and size types. Writes use REPLACE statements. A single
 * row is bound as string arguments. A list is written either row by row inside one transaction or
 * as batch statements of up to 400 rows built by CreateSqlString. Reads turn enabled rows (used =
 * 1) into PopupUIItemDTO id and display-text pairs, optionally filtered by a substring of the name
 * or its pinyin, or fill one DTO looked up by code or id. Connections come either from DBManager's
 * shared open/close pair or from the injected MySQLiteHelper, and most methods release theirs
 * before returning, so no state is carried between calls.
 */
package com.caldetix.sjq.SqliteDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldetix.sjq.dbutils.CreateSqlString;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.MySQLiteHelper;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.setting.ItemBrandDTO;
import com.caldetix.sjq.module.setting.ItemCategoryDTO;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemDiscountDTO;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.setting.ItemSizeTypeDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;
import com.caldetix.sjq.module.shop.ItemExpense;

import java.util.ArrayList;
import java.util.List;

public class ItemSettingDaoImpl implements ItemSettingDao {

    /**
     * Source of connections for every method that does not go through DBManager. It stays null
     * after the no-argument constructor, so on such an instance those methods throw a
     * NullPointerException as soon as they ask it for a database.
     */
    private MySQLiteHelper mySQLiteHelper;

    public ItemSettingDaoImpl() {
    }

    /**
     * Supplies the helper that the list writers and several readers take their writable or
     * readable database from, and usually close again before returning.
     */
    public ItemSettingDaoImpl(MySQLiteHelper mySQLiteHelper) {
        this.mySQLiteHelper = mySQLiteHelper;
    }

    @Override
    public Boolean addItemBrandDto(ItemBrandDTO dto) {
        // Opened through DBManager and released by closeMyDatabase in the finally block, so the
        // shared connection is handed back whether the statement succeeds or throws.
        SQLiteDatabase db = DBManager.openMyDatabase();
        Boolean isSuccessed = false;
            StringBuffer sbQueryString=new StringBuffer();
            // The update time is stored as epoch milliseconds. A missing date becomes 0, which
            // puts such brands last under the descending updateon order used by
            // getItemBrandEnabled.
            long ts  = 0l;
            if (dto.getUpdatedOn() != null) {
                ts = dto.getUpdatedOn().getTime();
            }
            // REPLACE acts as an upsert: a row that clashes on a unique or primary key is deleted
            // and the new one inserted, so if id is that key, saving the same id twice leaves a
            // single, overwritten row.
            sbQueryString.append("replace into itembrand (id, name, namepinyin," +
                            "used, updateon) " +
                            "values(?,?,?,?,?)");
            // Every value is bound as text through String.valueOf, so a null name is stored as the
            // string null. The pinyin column is derived from the name by TypeUtil, and the used
            // flag is converted by TypeUtil.getBoolenValue before binding.
            Object[] bindArgs = new Object[]{String.valueOf(dto.getRowid()), String.valueOf(dto.getName()),
                    String.valueOf(TypeUtil.getPinYinString(dto.getName())),
                    String.valueOf(TypeUtil.getBoolenValue(dto.getUsed())), String.valueOf(ts)};
            // No transaction is opened for this single statement. Any exception is swallowed and
            // reported only as false.
            try {
                    db.execSQL(sbQueryString.toString(), bindArgs);
                isSuccessed = true;
            } catch (Exception e) {
                isSuccessed = false;
            } finally {
                DBManager.closeMyDatabase();
            }
        return isSuccessed;
    }

    @Override
    public Boolean addItemBrandDtoArray(List<ItemBrandDTO> itemBrandDtoArray) {
        // An empty list returns false at once without opening a database.
        Boolean isSuccessed = false;
        if(itemBrandDtoArray.size()<=0){
            return isSuccessed;
        }
        CreateSqlString csqlstring = new CreateSqlString();
        // one statement per batch of at most 400 rows
        int count = itemBrandDtoArray.size() / 400 + 1;
        // start and end are inclusive list indices handed to CreateSqlString. With 950 brands,
        // count is 950 / 400 + 1 = 3, and the loop covers 0 to 399, then 400 to 799, then 800 to
        // 949, where the last end is clamped to size - 1.
        int end = 0;
        int start = 0;
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        // All batches share one transaction. An exception in any batch skips
        // setTransactionSuccessful, so endTransaction rolls back the earlier batches too and
        // nothing from the list is kept.
        db.beginTransaction();
        try{
            for(int i = 1;i<=count;i++){
                end = i * 400 -1;
                if(i == count) {
                    end = itemBrandDtoArray.size() - 1;
                }
                start = (i-1) * 400;
                db.execSQL(csqlstring.insertItembrandSql(itemBrandDtoArray,start,end));
                // Set after each executed batch. The commit below is reached only when the loop
                // finished without throwing.
                isSuccessed = true;
            }
            if(isSuccessed){
                db.setTransactionSuccessful();
            }
        }catch (Exception e) {
            isSuccessed =false;
        }finally {
            // The transaction must be ended before the connection is closed, which is why
            // endTransaction comes first in the finally block.
            db.endTransaction();
            db.close();
        }


        return isSuccessed;
    }

    @Override
    public Boolean addItemCatDto(ItemCategoryDTO dto) {
        // Category rows also hold the category code and the size type that
        // getItemSizeTypeByItemCatId later reads back by id.
        SQLiteDatabase db = DBManager.openMyDatabase();
        Boolean isSuccessed = false;
            StringBuffer sbQueryString=new StringBuffer("replace into itemcat1 (id, name, namepinyin, code," +
                            "sizetype, used) " +
                            "values(?,?,?,?,?,?)");
            Object[] bindArgs = new Object[]{String.valueOf(dto.getRowid()),String.valueOf(dto.getName()),
                    String.valueOf(TypeUtil.getPinYinString(dto.getName())),String.valueOf(dto.getCatCode()),
                    String.valueOf(dto.getSizeType()),String.valueOf(TypeUtil.getBoolenValue(dto.getUsed()))};
            try {
                    db.execSQL(sbQueryString.toString(), bindArgs);
                isSuccessed = true;
            } catch (Exception e) {
                isSuccessed = false;
            } finally {
                DBManager.closeMyDatabase();
            }
        return isSuccessed;
    }

    @Override
    public Boolean addItemCatDtoArray(List<ItemCategoryDTO> itemCatDtoArray) {
        Boolean isSuccessed = false;
        if(itemCatDtoArray.size() <= 0){
            return isSuccessed;
        }
        CreateSqlString csqlstring = new CreateSqlString();
        // Same inclusive batching as the brand list, with insertitemCatSql building each
        // statement. For example, 401 categories give count 2, with batches 0 to 399 and 400 to
        // 400.
        int count = itemCatDtoArray.size() / 400 + 1;
        int end = 0;
        int start = 0;
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        // One transaction around every batch: a failure anywhere rolls back all categories from
        // this call and returns false.
        db.beginTransaction();
        try{
            for(int i = 1;i<=count;i++){
                end = i * 400 -1;
                if(i == count) {
                    end = itemCatDtoArray.size() - 1;
                }
                start = (i-1) * 400;
                db.execSQL(csqlstring.insertitemCatSql(itemCatDtoArray,start,end));
                isSuccessed = true;
            }
            if(isSuccessed){
                db.setTransactionSuccessful();
            }
        }catch (Exception e) {
            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }


        return isSuccessed;
}

    @Override
    public Boolean addItemColorDto(ItemColorDTO dto) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        Boolean isSuccessed = false;
        // Colors have no pinyin column here. The color text goes to name and the color code goes
        // to code.
        StringBuffer sbQueryString = new StringBuffer("replace into itemcolor (id, name, code," +
                        "used) " +
                        "values(?,?,?,?)");
        Object[] bindArgs = new Object[]{String.valueOf(dto.getRowid()), String.valueOf(dto.getColor()),
                String.valueOf(dto.getColorCode()), String.valueOf(TypeUtil.getBoolenValue(dto.getUsed()))};
        try {
            db.execSQL(sbQueryString.toString(), bindArgs);
            isSuccessed = true;
        } catch (Exception e) {
            isSuccessed = false;
        } finally {
            DBManager.closeMyDatabase();
        }
        return isSuccessed;
    }

    @Override
    public Boolean addItemColorDtoArray(List<ItemColorDTO> ItemColorDtoArray) {
        // Unlike the brand and category lists, colors are written as one parameterized statement
        // per row inside a single transaction. An empty list commits an empty transaction and
        // returns true.
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        Boolean isSuccessed = false;
        db.beginTransaction();
        try{
            for(ItemColorDTO dto : ItemColorDtoArray){
                StringBuffer sbQueryString=new StringBuffer("replace into itemcolor (id, name, code," +
                                "used) " +
                                "values(?,?,?,?)");
                db.execSQL(sbQueryString.toString(), new Object[]{String.valueOf(dto.getRowid()),
                        String.valueOf(dto.getColor()), String.valueOf(dto.getColorCode()),
                        String.valueOf(TypeUtil.getBoolenValue(dto.getUsed()))});
            }
            // Reached only after every row executed. A failure on any row therefore rolls back all
            // rows written earlier in the loop.
            db.setTransactionSuccessful();
            isSuccessed = true;
        }catch (Exception e) {
            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public Boolean addItemDiscountDto(ItemDiscountDTO dto) {
        // A single row wrapped in its own transaction. On failure, endTransaction rolls it back
        // and false is returned.
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        Boolean isSuccessed = false;
        StringBuffer sbQueryString=new StringBuffer("replace into itemdiscount (id, name, used) " +
                "values(?,?,?)");
        // The discount value is stored in the name column as text, which is the column
        // getItemDiscountEnabled filters and sorts on.
        Object[] bindArgs = new Object[]{String.valueOf(dto.getRowid()), String.valueOf(dto.getDiscount()),
                String.valueOf(TypeUtil.getBoolenValue(dto.getUsed()))};
        db.beginTransaction();
        try{
            db.execSQL(sbQueryString.toString(), bindArgs);
            db.setTransactionSuccessful();
            isSuccessed = true;
        }catch (Exception e) {
            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public Boolean addItemDiscountDtoArray(List<ItemDiscountDTO> itemDiscountDtoArray) {
        Boolean isSuccessed = false;
        if(itemDiscountDtoArray.size()<=0){
            return isSuccessed;
        }
        CreateSqlString csqlstring = new CreateSqlString();
        // Same inclusive 400-row batching as the other list writers. For example, 10 discounts
        // give count 1 and a single batch from 0 to 9.
        int count = itemDiscountDtoArray.size() / 400 + 1;
        int end = 0;
        int start = 0;
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        // All batches commit together or not at all. The exception is swallowed and the result is
        // false.
        db.beginTransaction();
        try{
            for(int i = 1;i<=count;i++){
                end = i * 400 -1;
                if(i == count) {
                    end = itemDiscountDtoArray.size() - 1;
                }
                start = (i-1) * 400;
                db.execSQL(csqlstring.insertItemDiscountSql(itemDiscountDtoArray,start,end));
                isSuccessed = true;
            }
            if(isSuccessed){
                db.setTransactionSuccessful();
            }
        }catch (Exception e) {

            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public boolean addItemExpenseDto(ItemExpense expense) {
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        Boolean isSuccessed = false;
        StringBuffer sbQueryString=new StringBuffer("replace into itemexpense (id, name, price, used, namepinyin) " +
                "values(?,?,?,?,?)");
        // The price is bound as its String.valueOf text. Unlike brands, namepinyin is taken from
        // the expense's own value rather than derived from the name.
        Object[] bindArgs = new Object[]{String.valueOf(expense.getRowid()), String.valueOf(expense.getName()),
                String.valueOf(expense.getPrice()), String.valueOf(TypeUtil.getBoolenValue(expense.isUsed())),
                String.valueOf(expense.getNamepy())};
        db.beginTransaction();
        try{
            db.execSQL(sbQueryString.toString(), bindArgs);
            db.setTransactionSuccessful();
            isSuccessed = true;
        }catch (Exception e) {

            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public boolean addItemExpenseDtoArray(List<ItemExpense> ItemExpenseDtoArray) {
        Boolean isSuccessed = false;
        if(ItemExpenseDtoArray.size()<=0){
            return isSuccessed;
        }
        // each batch of at most 400 rows runs in its own transaction
        int count = ItemExpenseDtoArray.size() / 400 + 1;
        // Same inclusive batching. With 1000 expenses, count is 3: batches 0 to 399 and 400 to 799
        // use end = i * 400 - 1, and the third is clamped to 999.
        for(int i = 1;i<=count;i++){
            int end = i * 400 -1;
            if(i == count) {
                end = ItemExpenseDtoArray.size() - 1;
            }
            CreateSqlString csqlstring = new CreateSqlString();
            // A fresh connection and transaction are taken for every batch. A failed batch is
            // rolled back alone while batches committed before it stay stored.
            SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
            db.beginTransaction();
            int start = (i-1) * 400;
            try{
                db.execSQL(csqlstring.insertItemExpenseSql(ItemExpenseDtoArray,start,end));
                db.setTransactionSuccessful();
                // Failures leave this flag unchanged, so the method returns true when at least one
                // batch committed, even if a later batch failed.
                isSuccessed = true;
            }catch (Exception e) {
            }finally {
                db.endTransaction();
                db.close();
            }
        }
        return isSuccessed;
    }

    @Override
    public Boolean addItemOrderMemoDto(ItemOrderMemoDTO dto) {
        // A single memo row in its own transaction. The memo text is stored in the name column.
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        Boolean isSuccessed = false;
        StringBuffer sbQueryString=new StringBuffer("replace into itemordermemo (id, name, used) " +
                "values(?,?,?)");
        Object[] bindArgs = new Object[]{String.valueOf(dto.getRowid()), String.valueOf(dto.getContent()),
                String.valueOf(TypeUtil.getBoolenValue(dto.getUsed()))};
        db.beginTransaction();
        try{
            db.execSQL(sbQueryString.toString(), bindArgs);
            db.setTransactionSuccessful();
            isSuccessed = true;
        }catch (Exception e) {
            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public Boolean addItemOrderMemoDtoArray(List<ItemOrderMemoDTO> ItemOrderMemoDtoArray) {
        Boolean isSuccessed = false;
        if(ItemOrderMemoDtoArray.size()<=0){
            return isSuccessed;
        }
        CreateSqlString csqlstring = new CreateSqlString();
        // Same inclusive batching as the brand list, with insertItemOrderMemo building each
        // statement.
        int count = ItemOrderMemoDtoArray.size() / 400 + 1;
        int end = 0;
        int start = 0;
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        // One transaction for all memo batches: any failure rolls back the whole list and returns
        // false.
        db.beginTransaction();
        try{
            for(int i = 1;i<=count;i++){
                end = i * 400 -1;
                if(i == count) {
                    end = ItemOrderMemoDtoArray.size() - 1;
                }
                start = (i-1) * 400;
                db.execSQL(csqlstring.insertItemOrderMemo(ItemOrderMemoDtoArray,start,end));
                isSuccessed = true;
            }
            if(isSuccessed){
                db.setTransactionSuccessful();
            }
        }catch (Exception e) {

            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public Boolean addItemSizeDto(ItemSizeDTO dto) {
        // Goes through DBManager like the single brand, category and color writers, without a
        // transaction.
        SQLiteDatabase db = DBManager.openMyDatabase();
        Boolean isSuccessed = false;
            // The columns are listed as id, name, sequency, sizeCount, sizeType, used, code. The
            // bound values follow exactly this order, so changing one list requires the same
            // change in the other.
            StringBuffer sbQueryString = new StringBuffer("replace into itemsize1 (id, name, sequency," +
                            "sizeCount,sizeType, used,code ) " +
                            "values(?,?,?,?,?,?,?)");
            Object[] bindArgs = new Object[]{String.valueOf(dto.getRowid()), String.valueOf(dto.getSize()),
                    String.valueOf(dto.getSequency()), String.valueOf(dto.getSizeCount()),
                    String.valueOf(dto.getSizeType()), String.valueOf(TypeUtil.getBoolenValue(dto.getUsed())),
                    String.valueOf(dto.getSizeCode())};
            try {
                    db.execSQL(sbQueryString.toString(), bindArgs);
                isSuccessed = true;
            } catch (Exception e) {
                isSuccessed = false;
            } finally {
                DBManager.closeMyDatabase();

            }
        return isSuccessed;
    }

    @Override
    public Boolean addItemSizeDtoArray(List<ItemSizeDTO> ItemSizeDtoArray) {
        // Sizes are written row by row in one transaction: all are kept or none. An empty list
        // still returns true.
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        Boolean isSuccessed = false;
        db.beginTransaction();
        try{
            for(ItemSizeDTO dto : ItemSizeDtoArray){
                StringBuffer sbQueryString=new StringBuffer("replace into itemsize1 (id, name, sequency," +
                                "sizeCount,sizeType, used, code) " +
                                "values(?,?,?,?,?,?,?)");
                db.execSQL(sbQueryString.toString(), new Object[]{String.valueOf(dto.getRowid()),
                        String.valueOf(dto.getSize()), String.valueOf(dto.getSequency()),
                        String.valueOf(dto.getSizeCount()), String.valueOf(dto.getSizeType()),
                        String.valueOf(TypeUtil.getBoolenValue(dto.getUsed())), String.valueOf(dto.getSizeCode())});
            }
            db.setTransactionSuccessful();
            isSuccessed = true;
        }catch (Exception e) {

            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public Boolean addItemSizeTypeDto(ItemSizeTypeDTO dto) {
        // A single size type row wrapped in its own transaction.
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        Boolean isSuccessed = false;
        StringBuffer sbQueryString=new StringBuffer("replace into itemsizetype (id, name,namepinyin, code, used) " +
                "values(?,?,?,?,?)");
        // Here used is bound as the text form of whatever getUsed returns, without
        // TypeUtil.getBoolenValue. namepinyin comes from the DTO rather than being derived.
        Object[] bindArgs = new Object[]{String.valueOf(dto.getRowid()), String.valueOf(dto.getName()),
                String.valueOf(dto.getNamepy()), String.valueOf(dto.getSizeTypeCode()), String.valueOf(dto.getUsed())};
        db.beginTransaction();
        try{
            db.execSQL(sbQueryString.toString(), bindArgs);
            db.setTransactionSuccessful();
            isSuccessed = true;
        }catch (Exception e) {

            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public Boolean addItemSizeTypeDtoArray(List<ItemSizeTypeDTO> ItemSizeTypeDtoArray) {
        // Size types are written row by row in one transaction. A failure rolls back every row
        // from this call.
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        Boolean isSuccessed = false;
        db.beginTransaction();
        try{
            for(ItemSizeTypeDTO dto : ItemSizeTypeDtoArray){
                StringBuffer sbQueryString=new StringBuffer("replace into itemsizetype (id, name,namepinyin, code, used) " +
                                "values(?,?,?,?,?)");
                db.execSQL(sbQueryString.toString(), new Object[]{String.valueOf(dto.getRowid()),
                        String.valueOf(dto.getName()), String.valueOf(dto.getNamepy()),
                        String.valueOf(dto.getSizeTypeCode()), String.valueOf(dto.getUsed())});
            }
            db.setTransactionSuccessful();
            isSuccessed = true;
        }catch (Exception e) {
            isSuccessed =false;
        }finally {
            db.endTransaction();
            db.close();
        }
        return isSuccessed;
    }

    @Override
    public Long getAvargeSizeID() {
        // Returns the id of the size row whose name equals a fixed literal, or null when there is
        // none. If several rows match, the first one returned wins.
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        Cursor cursorSize = db.rawQuery("select id,name from itemsize1 where name =" + "'" + "均码" + "'", null);
        Long itemSizeId = null;
        if (cursorSize.moveToFirst()) {
            itemSizeId = cursorSize.getLong(0);
        }
        cursorSize.close();
        db.close();
        return itemSizeId;
    }

    @Override
    public Long getAverageColorID() {
        // Same lookup for colors by a fixed name literal, reading id by column name. Any exception
        // is printed and yields null.
        SQLiteDatabase db = DBManager.openMyDatabase();
        Cursor cursor = null;
        Long average = null;
        try {
            cursor = db.rawQuery("select id,name from itemcolor where name =" + "'" + "均色" + "'", null);
            if (cursor.moveToFirst()) {
                average = cursor.getLong(cursor.getColumnIndex("id"));
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if(cursor !=null){
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return average;
    }

    @Override
    public List<PopupUIItemDTO> getItemBrandEnabled(String prefixText) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null prefix lists every enabled brand, most recently updated first. Otherwise the
            // text may appear anywhere in the name or its pinyin: prefix ab becomes %ab% and
            // matches both xabc and ab.
            if(prefixText == null) {
                cursor = db.rawQuery("select id,name from itembrand where used =1 order by updateon desc",null);

            }else{
                // The % signs are concatenated into the bound arguments, so a % or _ typed in
                // prefixText also acts as a LIKE wildcard.
                cursor = db.query("itembrand",new String[]{"id", "name"},"used =? and(namepinyin like ? or name like ?)",
                        new String[]{String.valueOf(1), "%"+prefixText+"%", "%"+prefixText+"%"},null,null,"updateon desc");
            }
            // The cursor starts before the first row, so moveToNext visits each row once. The
            // count check only skips the loop for an empty result, which returns an empty list
            // rather than null.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PopupUIItemDTO itemDto = new PopupUIItemDTO();
                    itemDto.setItemId(cursor.getLong(0));
                    itemDto.setDisplayString(cursor.getString(1));
                    result.add(itemDto);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return result;
    }

    @Override
    public ItemCategoryDTO getItemCatByCode(String code) {
        // Returns a new DTO rather than null when no category has the code. Only id, name and the
        // given code are filled in.
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        ItemCategoryDTO dto =new ItemCategoryDTO();
        Cursor cursor = db.query("itemcat1", new String[]{"id", "name"}, "code =?", new String[]{code}, null, null, null);
        if(cursor.moveToFirst()){
            dto.setRowid(cursor.getLong(0));
            dto.setName(cursor.getString(1));
            dto.setCatCode(code);
        }
        cursor.close();
        return dto;
    }

    @Override
    public PopupUIItemDTO getItemCatDefaultOne() {
        // Picks the enabled category with the highest id. When none is enabled, the DTO comes back
        // with no id or text set.
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        Cursor cursor = null;
        PopupUIItemDTO itemDTO = new PopupUIItemDTO();
        cursor = db.rawQuery("select id,name,sizetype from itemcat1 where used =1 order by id desc limit 1", null);
        if (cursor.moveToFirst()) {
            itemDTO.setItemId(cursor.getLong(0));
            itemDTO.setDisplayString(cursor.getString(1));
        }
        cursor.close();
        return itemDTO;
    }

    @Override
    public List<PopupUIItemDTO> getItemCatEnabled(String prefixText) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null prefix lists all enabled categories by name. Otherwise name or pinyin must
            // contain the text; for example, prefix 12 matches a name such as A12B. Each entry
            // also carries the category's size type.
            if (prefixText == null) {
                cursor = db.rawQuery("select id,name,sizetype from itemcat1 where used =1 order by name", null);

            } else {
                cursor = db.query("itemcat1", new String[]{"id", "name","sizetype"},
                        "(namepinyin like ? or name like ?) and used =?",
                        new String[]{"%" + prefixText + "%", "%" + prefixText + "%", String.valueOf(1)}, null, null, "name");

            }
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PopupUIItemDTO itemDto = new PopupUIItemDTO();
                    itemDto.setItemId(cursor.getLong(0));
                    itemDto.setDisplayString(cursor.getString(1));
                    itemDto.setTemSizeType(cursor.getInt(2));
                    result.add(itemDto);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return result;
    }

    @Override
    public ItemColorDTO getItemColorByCode(String code) {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        ItemColorDTO dto =new ItemColorDTO();
        // An unmatched code yields an empty ItemColorDTO with no id. This reader closes the
        // helper's database before returning.
        Cursor cursor = db.query("itemcolor", new String[]{"id", "name"}, "code =?", new String[]{code}, null, null, null);
        if(cursor.moveToFirst()){
            dto.setRowid(cursor.getLong(0));
            dto.setColor(cursor.getString(1));
            dto.setColorCode(code);
        }
        cursor.close();
        db.close();
        return dto;
    }

    @Override
    public List<PopupUIItemDTO> getItemColorEnabled() {
        // Passing null selects the unfiltered branch of the overload below.
        return this.getItemColorEnabled(null);
    }

    @Override
    public List<PopupUIItemDTO> getItemColorEnabled(String prefixText) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Enabled colors sorted by name. A non-null prefix is matched as a substring of the
            // name or its pinyin, in the same way as brands.
            if (prefixText == null) {
                cursor = db.rawQuery("select id,name from itemcolor where used =1 order by name", null);

            } else {
                cursor = db.query("itemcolor", new String[]{"id", "name"},
                        "(namepinyin like ? or name like ?) and used =? ",
                        new String[]{"%" + prefixText + "%", "%" + prefixText + "%", String.valueOf(1)}, null, null, "name");

            }
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PopupUIItemDTO itemDto = new PopupUIItemDTO();
                    itemDto.setItemId(cursor.getLong(0));
                    itemDto.setDisplayString(cursor.getString(1));
                    result.add(itemDto);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return result;
    }

    @Override
    public List<PopupUIItemDTO> getItemDiscountEnabled(String prefixText) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Discounts are filtered on the name column alone, since no pinyin column is queried
            // for them.
            if (prefixText == null) {
                cursor = db.rawQuery("select id,name from itemdiscount where used=1 order by name", null);
            } else {
                cursor = db.query("itemdiscount", new String[]{"id", "name"},
                        "name like ? and used= ?", new String[]{"%" + prefixText + "%", String.valueOf(1)},
                        null, null, "name");
            }
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PopupUIItemDTO itemDto = new PopupUIItemDTO();
                    itemDto.setItemId(cursor.getLong(0));
                    itemDto.setDisplayString(cursor.getString(1));
                    result.add(itemDto);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return result;
    }

    @Override
    public ItemExpense getItemExpense(Long id) {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        ItemExpense itemExpense = new ItemExpense();
        // A null id skips the query and returns an ItemExpense with no fields set. Only id, name
        // and price are read, so used and pinyin are left unset on the result.
        if(null != id) {
            String sql = "select id,name,price from itemexpense where id=?";
            Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(id)});
            if(cursor.moveToFirst()) {
                itemExpense.setRowid(cursor.getLong(0));
                itemExpense.setName(cursor.getString(1));
                itemExpense.setPrice(cursor.getDouble(2));
            }
            cursor.close();
        }
        db.close();
        return itemExpense;
    }

    @Override
    public List<PopupUIItemDTO> getItemExpenseEnabled(String prefixText) {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        Cursor cursor = null;
        // Empty text is treated like null. The filtered branch binds prefixText without %
        // wildcards, so LIKE compares it against the whole name or pinyin: ab matches a name ab
        // (ignoring ASCII case) but not abc.
        if(prefixText == null || prefixText.length() == 0) {
            cursor = db.rawQuery("select id,name from itemexpense where used =1 order by name", null);
        }else{
            cursor = db.query("itemexpense",new String[]{"id","name"},"(namepinyin like ? or name like ?) and used =?",
                    new String[]{prefixText,prefixText, String.valueOf(1)},null,null,"name");
        }
        // moveToFirst covers the empty result. Then moveToPosition walks rows 0 to count - 1 in
        // the name order.
        if(cursor.moveToFirst()){
            for(int i=0;i<cursor.getCount();i++){
                cursor.moveToPosition(i);
                PopupUIItemDTO itemDto = new PopupUIItemDTO();
                itemDto.setItemId(cursor.getLong(0));
                itemDto.setDisplayString(cursor.getString(1));
                result.add(itemDto);
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    @Override
    public List<PopupUIItemDTO> getItemOrderMemoEnabled() {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        // All enabled memos sorted by name, with no filter argument.
        Cursor cursor = db.rawQuery("select id,name from itemordermemo where used =1 order by name", null);
        if(cursor.moveToFirst()){
            for(int i=0;i<cursor.getCount();i++){
                cursor.moveToPosition(i);
                PopupUIItemDTO itemDto = new PopupUIItemDTO();
                itemDto.setItemId(cursor.getLong(0));
                itemDto.setDisplayString(cursor.getString(1));
                result.add(itemDto);
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    @Override
    public ItemSizeDTO getItemSizeByCode(String code) {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        ItemSizeDTO dto =new ItemSizeDTO();
        Cursor cursor = db.query("itemsize1", new String[]{"id", "name"}, "code =?", new String[]{code}, null, null, null);
        if(cursor.moveToFirst()){
            dto.setRowid(cursor.getLong(0));
            dto.setSize(cursor.getString(1));
            dto.setSizeCode(code);
        }
        cursor.close();
        db.close();
        return dto;
    }

    @Override
    public ItemSizeDTO getItemSizeCount(Long sizeId) {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        ItemSizeDTO dto =new ItemSizeDTO();
        // Reads name and sizeCount for one size. The DTO keeps the sizeId passed in rather than
        // the stored id.
        Cursor cursor = db.query("itemsize1", new String[]{"id", "name", "sizeCount"}, "id =?", new String[]{String.valueOf(sizeId)}, null, null, null);
        if(cursor.moveToFirst()){
            dto.setRowid(sizeId);
            dto.setSize(cursor.getString(1));
            // For example, a stored count of 0 yields a sizeCount of 1, while 3 stays 3. When the
            // id is unknown, the DTO is returned with no count set.
            int count = cursor.getInt(2);
            // a stored count of 0 is treated as 1
            if(count==0){
                dto.setSizeCount(1);
            }else{
                dto.setSizeCount(count);
            }
        }
        cursor.close();
        db.close();
        return dto;
    }

    @Override
    public List<PopupUIItemDTO> getItemSizeEnabled(Long sizeType) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Enabled sizes of one size type, in ascending sequency so they appear in their
            // configured order.
            cursor = db.query("itemsize1", new String[]{"id", "name", "sequency"},
                    "used =?" + " and sizetype =?",
                    new String[]{String.valueOf(1), String.valueOf(sizeType)}, null, null, "sequency asc");
            if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                    PopupUIItemDTO itemDto = new PopupUIItemDTO();
                    itemDto.setItemId(cursor.getLong(0));
                    itemDto.setDisplayString(cursor.getString(1));
                    result.add(itemDto);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return result;
    }

    @Override
    public List<PopupUIItemDTO> getItemSizeEnabledByType(Long sizetype) {
        // Kept as a second entry point with the same behavior as getItemSizeEnabled.
        return this.getItemSizeEnabled(sizetype);
    }

    @Override
    public List<PopupUIItemDTO> getItemSizeType(Long itemCatSizeType) {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        // Grouping by sizetype gives one row per distinct size type among enabled sizes. Only the
        // type number is read into itemId; no display text is set.
        Cursor cursorSize = db.rawQuery("select sizetype from itemsize1 where used =1 group by sizetype", null);
        if (cursorSize.moveToFirst()) {
            for (int i = 0; i < cursorSize.getCount(); i++) {
                cursorSize.moveToPosition(i);
                PopupUIItemDTO itemDto = new PopupUIItemDTO();
                Long dd = cursorSize.getLong(0);
                // Types of 0 or below are dropped. For example, groups -1, 0, 2 and 5 give entries
                // only for 2 and 5.
                itemDto.setItemId(dd);
                // only positive size types are listed
                if(dd < 0 || dd.longValue()==0){

                }else {
                    result.add(itemDto);
                }
            }
        }
        cursorSize.close();
        db.close();
        return result;
    }

    @Override
    public Long getItemSizeTypeByItemCatId(Long itemCatId) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        Cursor cursor = null;
        Long result = null;
        try{
            // SQLite table names are case-insensitive, so itemCat1 reaches the same table as
            // itemcat1. The result is null when the id has no row or the query throws.
            cursor = db.query("itemCat1", new String[]{"sizeType"}, "id =?",new String[]{String.valueOf(itemCatId)}, null, null, null,null);
            if(cursor.moveToFirst()){
                result = cursor.getLong(0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return result;
    }

    @Override
    public List<ItemColorDTO> getNewItemColorEnabled() {
        // Returns full ItemColorDTOs rather than popup items, with the pinyin column stored
        // through setNamesxpy.
        SQLiteDatabase db = DBManager.openMyDatabase();
        List<ItemColorDTO> dtoList = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("select id,name,namepinyin from itemcolor where used =1 order by name", null);
            if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                    ItemColorDTO dto = new ItemColorDTO();
                    dto.setRowid(cursor.getLong(0));
                    dto.setColor(cursor.getString(1));
                    dto.setNamesxpy(cursor.getString(2));
                    dtoList.add(dto);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }
        return dtoList;
    }

    @Override
    public Long getSizeTypeIdByItemSizeId(long selectItemSizeId) {
        SQLiteDatabase db = DBManager.openMyDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        Cursor cursor = null;
        Long sizetypeId = null;
        try {
            // Returns the size type of one size row, or null when the id has no row or the query
            // throws.
            cursor = db.rawQuery("select sizeType from itemsize1 where id = ?", new String[]{String.valueOf(selectItemSizeId)});
            if (cursor.moveToNext()) {
                sizetypeId = cursor.getLong(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mySQLiteHelper.close();
            DBManager.closeMyDatabase();
        }
        return sizetypeId;
    }

    @Override
    public ItemSizeTypeDTO getItemSizeTypeByCode(String code) {
        return null;
    }

    @Override
    public List<PopupUIItemDTO> getItemSizeTypeEnabled(String prefixText) {
        return null;
    }


    @Override
    public List<PopupUIItemDTO> getSizeTypeList(int sizeTypeId) {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        List<PopupUIItemDTO> result = new ArrayList<>();
        return result;
    }
}
