/*
 * Keeps one application-wide MySQLiteHelper and its writable SQLiteDatabase in static fields.
 * getInstance must run before openMyDatabase, which reads the helper; both close methods close
 * whichever handle openMyDatabase stored last.
 */
package com.caldetix.sjq.dbutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManager {

	private static SQLiteDatabase db;
    private static final Object syncLock = new Object();
	private static MySQLiteHelper mySQLiteHelper;
	private static AtomicInteger mOpenCounter = new AtomicInteger();

	/**
	 * 当应用程序退出时才调用该方法，
	 */
	public static void closeDatabaseWhenExit() {
		db.close();
		mySQLiteHelper = null;
	}

	/**
	 * 关掉数据库
	 */
	public static void closeMyDatabase() {
		db.close();
	}
	
	/**
	 * 创建数据库创建者
	 */
	public synchronized static MySQLiteHelper getInstance(Context context) {
		if (mySQLiteHelper == null) {
			mySQLiteHelper = new MySQLiteHelper(context.getApplicationContext(),
					"sjq_db.db", null, 1);
			// The first call also opens the database, storing it in db, and hands it to
			// createTable.
			mySQLiteHelper.createTable(openMyDatabase());
		}
		return mySQLiteHelper;
	}

	// 获得可写的数据库连接
	public static SQLiteDatabase openMyDatabase() {
		db = mySQLiteHelper.getWritableDatabase();
		return db;
	}
}
