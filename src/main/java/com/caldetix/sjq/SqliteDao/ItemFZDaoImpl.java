/*
 * Stores and reads fzgoods rows for ItemDTO records. Writes use REPLACE, with every bound value
 * turned into text by toText, and they also fill derived columns: name_number joins kuanHao and
 * name with an underscore, and the two pinyin columns come from TypeUtil.getPinYinString. List and
 * search reads return only rows whose used column is 1; the lookup by id ignores that flag, and
 * removeItemFZDto hides a row by rewriting used rather than deleting it. Single-row methods open
 * and release the shared database through DBManager, while the batch insert and the used update
 * use the helper's database and close it themselves.
 */
package com.caldetix.sjq.SqliteDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.MySQLiteHelper;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemFZDaoImpl implements ItemFZDao {

    /**
     * Only the one-argument constructor sets this field. addItemFZDtoArray and removeItemFZDto
     * dereference it, so an instance built with the no-argument constructor can run only the
     * DBManager-based methods.
     */
    private MySQLiteHelper mySQLiteHelper;

    public ItemFZDaoImpl() {
    }

    public ItemFZDaoImpl(MySQLiteHelper mySQLiteHelper) {
        this.mySQLiteHelper = mySQLiteHelper;
    }

    /**
     * MessageFormat inserts a String argument unchanged and formats a null argument as the word
     * "null", so a missing kuanHao or name is stored as that text.
     */
    private static String toText(Object value) {
        return MessageFormat.format("{0}", value);
    }

    /**
     * 加工商品
     */
    @Override
    public Boolean addItemFZDto(ItemDTO itemDto) {
        SQLiteDatabase database = DBManager.openMyDatabase();

        Boolean boolValue = false;

        try {
            // REPLACE overwrites any existing row that clashes on a unique constraint instead of
            // failing. Example: kuanHao "A01" and name "Shirt" give name_number "A01_Shirt".
            database.execSQL(
                    "replace into fzgoods (id, kuanHao, name, name_number, saleprice, created, synctime, kuanhaopinyin, namepinyin,used) " +
                            "values(?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{
                            toText(String.valueOf(itemDto.getItemId())),
                            toText(itemDto.getKuanHao()),
                            toText(itemDto.getName()),
                            toText(itemDto.getKuanHao() + "_" + itemDto.getName()),
                            toText(String.valueOf(itemDto.getSalePrice())),
                            toText(itemDto.getCreated()),
                            toText(itemDto.getSyncTime()),
                            toText(TypeUtil.getPinYinString(itemDto.getKuanHao())),
                            toText(TypeUtil.getPinYinString(itemDto.getName())),
                            toText(TypeUtil.getBoolenValue(itemDto.getUsed()))
                    });
            // Reached only when execSQL did not throw; on any exception the stack trace is printed
            // and false is returned.
            boolValue = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DBManager.closeMyDatabase();
        }

        return boolValue;
    }

    /**
     * All rows go in one transaction. Any failure rolls back every row and returns false, and the
     * exception is swallowed. The pinyin columns get TypeUtil.getPinYinString output, as in
     * addItemFZDto.
     */
    @Override
    public Boolean addItemFZDtoArray(List<ItemDTO> appServiceDtoList) {

        Boolean boolValue = false;
        SQLiteDatabase database = mySQLiteHelper.getWritableDatabase();

        database.beginTransaction();

        try {

            // An empty list runs no statement, commits an empty transaction and returns true.
            for (ItemDTO itemDto : appServiceDtoList) {
                // Only the namepinyin column uses this null-to-empty fallback; the name and
                // name_number columns still receive toText of the raw name.
                String name =  itemDto.getName();
                if(name == null)
                    name = "";

                database.execSQL(
                        "replace into fzgoods (id, kuanHao, name, name_number, saleprice, created, synctime, kuanhaopinyin, namepinyin, used) " +
                                "values(?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{
                                toText(String.valueOf(itemDto.getItemId())),
                                toText(itemDto.getKuanHao()),
                                toText(itemDto.getName()),
                                toText(itemDto.getKuanHao() + "_" + itemDto.getName()),
                                toText(String.valueOf(itemDto.getSalePrice())),
                                toText(itemDto.getCreated()),
                                toText(itemDto.getSyncTime()),
                                toText(TypeUtil.getPinYinString(itemDto.getKuanHao())),
                                toText(TypeUtil.getPinYinString(name)),
                                toText(TypeUtil.getBoolenValue(itemDto.getUsed()))
                        });

            }

            // This must follow the loop, because endTransaction commits only if it was called; an
            // exception in any row skips it, and the whole batch rolls back.
            database.setTransactionSuccessful();
            boolValue = true;

        } catch (Exception ex) {

        } finally {
            database.endTransaction();
            database.close();
        }

        return boolValue;
    }

    /**
     * Returns at most 100 used rows ordered by name_number, filling only id, name, kuanHao and
     * salePrice. If an error occurs mid-loop, the rows already added are still returned.
     */
    @Override
    public List<ItemDTO> getFZGoodsList() {
        SQLiteDatabase database = DBManager.openMyDatabase();
        Cursor cursor = null;


        List<ItemDTO> itemList = new ArrayList<ItemDTO>();
        try {

            StringBuffer sb = new StringBuffer();

            sb.append("select * from fzgoods where used=1 order by name_number limit ").append(100);

            cursor = database.rawQuery(sb.toString(), null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ItemDTO itemDto = new ItemDTO();
                    itemDto.setItemId(cursor.getLong(cursor.getColumnIndex("id")));
                    itemDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                    itemDto.setKuanHao(cursor.getString(cursor.getColumnIndex("kuanhao")));
                    itemDto.setSalePrice(cursor.getDouble(cursor.getColumnIndex("saleprice")));

                    itemList.add(itemDto);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The cursor stays null if rawQuery throws, so it is closed only when it was assigned.
            if (cursor != null)
                cursor.close();

            DBManager.closeMyDatabase();
        }

        return itemList;
    }

    /**
     * Returns up to ten search-box options, each holding the row id and its name_number text and
     * flagged as an FZ item.
     */
    @Override
    public List<PopupUIItemDTO> getFZGoodsNameNumberArray(String searchBean) {
        SQLiteDatabase database = DBManager.openMyDatabase();
        Cursor cursor = null;
        String[] whereArgs;

        List<PopupUIItemDTO> itemList = new ArrayList<PopupUIItemDTO>();
        String whereString = "used = 1 and (name_number like ? or namepinyin like ? or kuanhaopinyin like ?)";

        // A null or empty search returns an empty list without querying. The database opened above
        // is closed here because the finally block below is never reached on this path.
        if (searchBean == null || searchBean.length() <= 0) {
            DBManager.closeMyDatabase();
            return itemList;
        } else {
            // The same pattern binds to all three placeholders, one per searched column, so "A0"
            // matches name_number "A01_Shirt". A % or _ typed by the user still acts as a LIKE
            // wildcard.
            whereArgs = new String[]{
                    "%" + searchBean + "%",
                    "%" + searchBean + "%",
                    "%" + searchBean + "%"
            };
        }

        try {

            String[] column = new String[]{
                    "id", "name_number"
            };

            // There is no grouping or having clause; rows are ordered by name_number, and "10" is
            // the row limit.
            cursor = database.query("fzgoods", column, whereString, whereArgs, null, null, "name_number", "10");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PopupUIItemDTO itemDto = new PopupUIItemDTO();

                    // These indexes follow the column array above: 0 is id and 1 is name_number.
                    itemDto.setItemId(cursor.getLong(0));
                    itemDto.setDisplayString(cursor.getString(1));
                    itemDto.setIsFZItem(true);
                    itemList.add(itemDto);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            DBManager.closeMyDatabase();
        }

        return itemList;
    }

    /**
     * Returns the first row with this id whatever its used flag. The result is null when itemId is
     * null, no row matches, or the query fails.
     */
    @Override
    public ItemDTO getItemFZDTO(Long itemId) {
        SQLiteDatabase database = DBManager.openMyDatabase();
        Cursor cursor = null;

        ItemDTO itemDTO = null;

        if (itemId != null) {
            try {
                String columns[] = {
                        "id", "name", "kuanhao", "saleprice"
                };

                // The positional reads below depend on this column order: id, name, kuanhao,
                // saleprice.
                cursor = database.query("fzgoods", columns, "id =?", new String[]{String.valueOf(itemId)}, null, null, null);

                if (cursor.getCount() > 0) {
                    if (cursor.moveToNext()) {
                        itemDTO = new ItemDTO();
                        itemDTO.setItemId(cursor.getLong(0));
                        itemDTO.setName(cursor.getString(1));
                        itemDTO.setKuanHao(cursor.getString(2));
                        itemDTO.setSalePrice(cursor.getDouble(3));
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
        } else {
            // The database was opened at the top even for a null id, so it is closed on this path
            // too.
            DBManager.closeMyDatabase();
        }

        return itemDTO;
    }

    /**
     * Only the used column of the row with the DTO's id is rewritten, set to
     * TypeUtil.getBoolenValue of the DTO's flag. Rows whose used is not 1 drop out of
     * getFZGoodsList and getFZGoodsNameNumberArray, but getItemFZDTO still finds them.
     */
    @Override
    public Boolean removeItemFZDto(ItemDTO deleteItemDTO) {

        Boolean boolValue = false;

        SQLiteDatabase database = mySQLiteHelper.getWritableDatabase();

        database.beginTransaction();

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("used", TypeUtil.getBoolenValue(deleteItemDTO.getUsed()));

            // update() prepends "WHERE" itself
            database.update("fzgoods", contentValues, "id =?", new String[]{String.valueOf(deleteItemDTO.getItemId())});

            // Reached only when update did not throw; the affected row count is ignored, so a
            // missing id still returns true.
            database.setTransactionSuccessful();

            boolValue = true;

        } catch (Exception ex) {

        } finally {
            database.endTransaction();
            database.close();
        }

        return boolValue;
    }
}
