/*
 * Keeps salesperson rows in the shopsaler1 table and turns them into PopupUIItemDTO options for
 * selection menus. addSalerItem writes with REPLACE and stores every value as text through toText,
 * along with a pinyin copy of the name and updatedOn as epoch milliseconds, which lets the option
 * list sort newest first. Deletion and the default lookup use the helper's database and close it;
 * the other methods go through DBManager. Deletion removes the row outright, while the option list
 * shows only rows with used = 1.
 */
package com.caldetix.sjq.SqliteDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.MySQLiteHelper;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;
import com.caldetix.sjq.module.user.ShopSalerDTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class UserInfoDaoImpl implements UserInfoDao {

    /**
     * Only the one-argument constructor sets this field. deleteSalerItem and
     * getShopSalerDefaultOne need it, and the no-argument constructor leaves it null.
     */
    private MySQLiteHelper mySQLiteHelper;

    public UserInfoDaoImpl() {}

    public UserInfoDaoImpl(MySQLiteHelper mySQLiteHelper) {
        this.mySQLiteHelper = mySQLiteHelper;
    }

    /**
     * A null argument becomes the text "null", which is why getSalerNameArray compares jobNumber
     * with that word.
     */
    private static String toText(Object value) {
        return MessageFormat.format("{0}", value);
    }

    /**
     * Lists used salespeople, newest first by updateon. A null filter returns all of them, and an
     * error returns the rows collected so far.
     */
    @Override
    public List<PopupUIItemDTO> getSalerNameArray(String number) {
        SQLiteDatabase database = DBManager.openMyDatabase();
        Cursor cursor = null;
        List<PopupUIItemDTO> salerList = new ArrayList<PopupUIItemDTO>();

        try {
            if (number == null) {
                cursor = database.rawQuery(
                        "select id, name,jobNumber from shopsaler1 where used = 1  order by updateon desc", null);
            } else {
                // Any non-null filter, even an empty one, goes through LIKE on name or namepinyin;
                // an empty string gives "%%", which matches every non-null name.
                cursor = database.query("shopsaler1", new String[]{"id", "name","jobNumber"},
                        " used = 1 and (name like ? or namepinyin like ?)", new String[]{"%" + number + "%", "%" + number + "%"},
                        null, null, "updateon desc",null);
            }


            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PopupUIItemDTO PopupUIItemDTO = new PopupUIItemDTO();
                    PopupUIItemDTO.setItemId(cursor.getLong(0));
                    String salerName = cursor.getString(1);
                    String jobNumer = cursor.getString(2);

                    // A job number "12" with name "Ann" displays as "12,Ann". A null job number,
                    // an empty one, or the stored word "null" leaves just the name.
                    if (jobNumer != null && !jobNumer.equals("null") &&  jobNumer.length() > 0)
                        salerName = jobNumer + "," + salerName;

                    PopupUIItemDTO.setDisplayString(salerName);

                    salerList.add(PopupUIItemDTO);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            DBManager.closeMyDatabase();
        }


        return salerList;
    }

    @Override
    public Boolean addSalerItem(ShopSalerDTO shopSalerDTO) {
        SQLiteDatabase database = DBManager.openMyDatabase();

        Boolean boolValue = false;

        // Stays 0 when updatedOn is null, so that row sorts after every row with a positive time
        // in the descending list.
        long updateOn = 0;

        if (shopSalerDTO.getUpdatedOn() != null)
            updateOn = shopSalerDTO.getUpdatedOn().getTime();

        // REPLACE overwrites a row that conflicts on a unique constraint instead of failing. The
        // bind array below must follow this column order: id, name, synctime, namepinyin, used,
        // updateon, jobNumber.
        String sql = "replace into shopsaler1 (id, name, synctime, namepinyin, used, updateon,jobNumber) " +
                "values(?,?,?,?,?,?,?)";
        Object[] bindArgs = new Object[]{
                toText(String.valueOf(shopSalerDTO.getSalerId()))
                , toText(shopSalerDTO.getName())
                , toText(shopSalerDTO.getSyncTime())
                , toText(TypeUtil.getPinYinString(shopSalerDTO.getName()))
                , toText(TypeUtil.getBoolenValue(shopSalerDTO.isUsed()))
                , toText(String.valueOf(updateOn))
                , toText(shopSalerDTO.getJobNumber())
        };

        try {
            database.execSQL(sql, bindArgs);
            // Reached only when execSQL did not throw; a failure is swallowed and returns false
            // without printing anything.
            boolValue = true;
        } catch (Exception ex) {
        } finally {
            DBManager.closeMyDatabase();
        }
        return boolValue;
    }

    @Override
    public Boolean deleteSalerItem(ShopSalerDTO shopSalerDTO) {

        Boolean boolValue = false;

        SQLiteDatabase database = mySQLiteHelper.getWritableDatabase();

        database.beginTransaction();

        try {
            // A single delete inside its own transaction. The affected count is not checked, so
            // the result is true even when no row had that id.
            database.delete("shopsaler1", "id=?", new String[]{String.valueOf(shopSalerDTO.getSalerId())});

            database.setTransactionSuccessful();

            boolValue = true;

        } catch (Exception ex) {
        } finally {
            database.endTransaction();
            database.close();
        }

        return boolValue;
    }

    @Override
    public PopupUIItemDTO getShopSaler(Long id) {
        SQLiteDatabase database = DBManager.openMyDatabase();
        // Created before the query so the method never returns null; a missing row or a failed
        // query yields a DTO with no id or name set.
        PopupUIItemDTO popupUIItemDTO = new PopupUIItemDTO();
        Cursor cursor = null;

        try {
            cursor = database.query("shopsaler1", new String[]{"id", "name"}, "id=?", new String[]{String.valueOf(id)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                popupUIItemDTO.setItemId(cursor.getLong(0));
                popupUIItemDTO.setDisplayString(cursor.getString(1));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBManager.closeMyDatabase();
        }

        return popupUIItemDTO;
    }

    @Override
    public PopupUIItemDTO getShopSalerDefaultOne() {
        SQLiteDatabase database = mySQLiteHelper.getReadableDatabase();
        PopupUIItemDTO popupUIItemDTO = new PopupUIItemDTO();
        Cursor cursor = null;
        // There is no catch here: a query error reaches the caller after the finally block closes
        // the cursor and the helper's database.
        try {
            // Without ORDER BY or a used filter, this returns whichever row SQLite yields first,
            // which may have used other than 1.
            cursor = database.rawQuery("select id,name from shopsaler1 limit 1",null);

            if (cursor.moveToFirst()) {
                popupUIItemDTO.setItemId(cursor.getLong(0));
                popupUIItemDTO.setDisplayString(cursor.getString(1));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }

        return popupUIItemDTO;
    }

}
