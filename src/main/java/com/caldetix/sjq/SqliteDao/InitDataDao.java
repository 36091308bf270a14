/*
 * Contract for running one caller-built SQL string and reporting success.
 */
package com.caldetix.sjq.SqliteDao;

import com.caldetix.sjq.dbutils.MySQLiteHelper;

public interface InitDataDao {
    public Boolean insertData(String sqlString, MySQLiteHelper mySQLiteHelper);
}
