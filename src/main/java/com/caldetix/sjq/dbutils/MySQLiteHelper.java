/*
 * Creates and rebuilds the app's local SQLite schema of fourteen tables for items, their
 * colour/size stock, customers, staff, suppliers, orders and lookup lists. SQLiteOpenHelper calls
 * onCreate the first time the database is opened, and onCreate runs every CREATE statement from
 * getDbSql. updateTables drops the same tables and then recreates them on demand. getDbSql and
 * deleteTableStruct name the same fourteen tables in the same order, so a table added to one list
 * belongs in the other as well.
 */
package com.caldetix.sjq.dbutils;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class MySQLiteHelper extends SQLiteOpenHelper {

    //数据库名称
    public static final String DB_NAME = "sjq_db.db";
    //数据库表对应的sql语句
    public String[] dbSql = null;


    /**
     * Passes everything to SQLiteOpenHelper; this constructor takes the database name from its
     * caller, not from DB_NAME.
     */
    public MySQLiteHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public MySQLiteHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    private  String [] getDbSql()
    {
        // Every statement uses create table if not exists, so running the set on a database that
        // already has these tables leaves them and their rows untouched. goodsColorSize keys rows
        // on itemId, colorId and sizeId together, giving one row per item, colour and size, and
        // item1 rejects a second row with the same kuanHao.
        dbSql = new String[]{
                //商品处理
                "create table if not exists item1 (id int primary key, used int, discount int, name_number text, kuanHao text unique,itemName text, itemCompanyId int, itemCompany text, itemSeasonId int, " +
                        "itemCategoryId int,itemCategory text," +
                        "itemBrandId int,itemBrand text, buyprice text, " +
                        "saleprice text, pointvalue text, synctime text, picurl text, count int, namepinyin text, numberpinyin text, updateon timestamp," +
                        "item_prices text,item_type int)",
                "create table if not exists goodsColorSize (itemId int,colorId int, color text, sizeId int, size text, count int, updateon timestamp," +
                        " constraint pk_goodsColor primary key (itemId, colorId,sizeId) ) ",
                //客户部分
                "create table if not exists customer (id int primary key, used int," +
                        "name text, phone text, synctime text, namepinyin text, kuaiDiName text, address text, memo text, updateon timestamp,shop_id int)",
                //员工部分
                "create table if not exists shopsaler1 (id int primary key, used int,name text,synctime text, namepinyin text, updateon timestamp, jobNumber text" +
                        ",shop_id int)",
                //供应商部分
                "create table if not exists supplier (id int primary key, used int, name text, address text," +
                        "telephone text,created text,pictureUrl text," +
                        "synctime text, namepinyin text, updateon timestamp,shop_id int)",
                //非重点商品
                "create table if not exists fzgoods (id int primary key, kuanhao text, name text," +
                        "name_number text, saleprice text, synctime text,created text,kuanhaopinyin text,  namepinyin text," +
                        "used int, updateon timestamp)",
                /*  折扣*/
                "create table if not exists itemdiscount (id int primary key, name text, used int, " +
                        " namepinyin text, updateon timestamp)",
                /*  订单 */
                "create table if not exists customeritemorders (id int primary key,tradeId int, itemId text, customerId text," +
                        "lastPrice text,lastDiscount text, used int, totalCount int, field1 text, field2 text, " +
                        "field3 text,updateon timestamp,deleted int)",
                /*  品牌*/
                "create table if not exists itembrand (id int primary key, name text, code text, used int, " +
                        " namepinyin text, updateon timestamp,shop_id int)",
                /*  费用类型*/
                "create table if not exists itemexpense (id int primary key, name text, price text, used int, " +
                        "namepinyin text, updateon timestamp)",
                /*  商品分类表*/
                "create table if not exists itemcat1 (id int primary key, name text,code text,sizetype int, used int, " +
                        " namepinyin text, updateon timestamp,shop_id int)",
                /*  订货备注*/
                "create table if not exists itemordermemo (id int primary key, name text, used int, " +
                        " namepinyin text, updateon timestamp)",
                /*  商品颜色*/
                "create table if not exists itemcolor (id int primary key, name text, code text, used int, " +
                        " namepinyin text, updateon timestamp)",
                /*  商品尺寸*/
                "create table if not exists itemsize1 (id int primary key, name text, sequency int, sizeCount int,sizeType int, used int, " +
                        "code text, namepinyin text, updateon timestamp)",
        };
    // A fresh array is built on each call and is also stored in the public dbSql field.
    return dbSql;
    }
    /*
    * 建表
    * */
    public void createTable(SQLiteDatabase db)
    {
        // Statements run in array order on the database passed in; inside onCreate that is the
        // database being created, so no extra connection is opened.
        String [] dbSql = getDbSql();
        for(String str:dbSql) {
            db.execSQL(str);
        }
    }
    /*
    * 删除表，遇到第一个失败的语句即停止
    * */
    public void deleteTableStruct()
    {
        // Opens its own writable connection and closes it in the finally block, so a caller has to
        // reopen the database afterwards, as updateTables does.
        SQLiteDatabase dbWriter = this.getWritableDatabase();
        // These drops have no if exists clause, so a table that is already missing raises an
        // exception and every table listed after it stays in place.
        String[] sqlArray = {
                "drop table item1",
                "drop table goodsColorSize",
                "drop table customer",
                "drop table shopsaler1",
                "drop table supplier",
                "drop table fzgoods",
                "drop table itemdiscount",
                "drop table customeritemorders",
                "drop table itembrand",
                "drop table itemexpense",
                "drop table itemcat1",
                "drop table itemordermemo",
                "drop table itemcolor",
                "drop table itemsize1",
        };
        try {
            for (int i = 0; i < sqlArray.length; i++)
            {
                dbWriter.execSQL(sqlArray[i]);
            }
        }
        catch (Exception e)
        {
            // The exception is printed and not rethrown, so the caller gets no signal that the
            // drop stopped early.
            e.printStackTrace();
        }
        finally {
            dbWriter.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper calls this only when the database has no schema yet, on first open.
        createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String upgradeMsg ="请注意版本升级中,old:"+oldVersion+" new:"+newVersion;
    }

    public void updateTables()
    {
        // deleteTableStruct closed its connection, so a new writable one is opened before
        // recreating. The if-not-exists statements then rebuild the dropped tables and keep any
        // table that survived a stopped drop with its old columns.
        deleteTableStruct();
        SQLiteDatabase dbWriter = this.getWritableDatabase();
        createTable(dbWriter);
    }
}
