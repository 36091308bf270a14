/*
 * Fetches items changed since the last recorded sync and writes them to the local database. The
 * timestamp stored under "itemDataUpdateOn" is sent to ItemApi. When the callback returns a
 * non-empty list, the items go through InitDataUtil.initItemData in batches of 400, and the stored
 * timestamp then moves forward.
 */
package com.caldetix.sjq.dbutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import b.l.b.s2.item.ItemApi;

import com.caldetix.sjq.SqliteDao.InitDataDaoImpl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.item.ItemDTO;

import java.util.List;

public class ItemUpdateUtil {
    public static  void updateItemInfo(final Activity activity)
    {
        try {
            SharedPreferences sharedPreferences;
            sharedPreferences = activity.getSharedPreferences("android_edition", Context.MODE_PRIVATE);
            String result = sharedPreferences.getString("itemDataUpdateOn", "none");
            ItemApi itemApi = new ItemApi();
            // The key is read again with a null default, so the first run sends null instead of a
            // timestamp.
            itemApi.getItemsUpdatedSince(sharedPreferences.getString("itemDataUpdateOn", null), activity, new ZCallback<List<ItemDTO>>() {
                @Override
                public void onResponse(List<ItemDTO> result) {
                    // An empty list leaves the stored timestamp as it is, so the next call asks
                    // from the same point.
                    if (result.size() > 0)
                    {
                        InitDataUtil.initItemData(new CreateSqlString(), DBManager.getInstance(activity), result, 400,
                                new InitDataDaoImpl());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The last element's updatedOn, formatted by TypeUtil.getTimeString,
                        // becomes the new mark; commit writes it synchronously.
                        editor.putString("itemDataUpdateOn", TypeUtil.getTimeString(result.get(result.size() - 1).getUpdatedOn()));
                        editor.commit();
                    }
                }
            });
        }catch (Exception e){

        }
    }
}
