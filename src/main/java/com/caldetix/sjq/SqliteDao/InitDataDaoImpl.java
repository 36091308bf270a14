/*
 * Runs a single caller-supplied SQL statement through a DBManager connection and returns true if
 * it executes without error. On error it prints the exception and returns false. The method is
 * synchronized, so calls on the same instance run one at a time.
 */
package com.caldetix.sjq.SqliteDao;

import android.database.sqlite.SQLiteDatabase;

import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.MySQLiteHelper;

public class InitDataDaoImpl implements InitDataDao {

    @Override
    synchronized public Boolean insertData(String sqlString, MySQLiteHelper mySQLiteHelper) {

        SQLiteDatabase db = DBManager.openMyDatabase();
        Boolean retValue = false;
        try {
            db.execSQL(sqlString);
            retValue = true;
        } catch (Exception e) {
           e.printStackTrace();
           System.err.println(e.getMessage() + "批量插入item数据失败");
        } finally {
            DBManager.closeMyDatabase();
        }
        return retValue;
    }
}
