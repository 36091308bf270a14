/*
 * Loads lists of transfer objects into the local SQLite database in fixed-size batches, with one
 * static method per kind of record. Each method splits its list into consecutive index ranges of
 * at most size elements. It asks the CreateSqlString it receives to build the insert SQL for each
 * range, then hands that SQL to InitDataDao.insertData together with the MySQLiteHelper. All
 * methods use the same batching arithmetic and keep no state of their own; only initItemData also
 * runs per-colour-and-size statements after each item batch.
 */
package com.caldetix.sjq.dbutils;

import com.caldetix.sjq.SqliteDao.InitDataDao;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.setting.ItemBrandDTO;
import com.caldetix.sjq.module.setting.ItemCategoryDTO;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemDiscountDTO;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.shop.ItemExpense;
import com.caldetix.sjq.module.user.UserDTO;

import java.util.List;

public class InitDataUtil {
    /*
    * 初始化厂家
    * */

    public  static void initCompany(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemCompanyDTO> companyList,int size,
                                    InitDataDao initDataDao)
    {
        // The batch count rounds down and adds one, so n is always at least 1. With 1000 records
        // and size 400, n = 3, giving ranges 0..399, 400..799 and 800..999. A size of 0 makes this
        // integer division throw ArithmeticException, so size must be positive.
        int n = companyList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            // rec is the last index of batch i; for every batch but the final one it lies exactly
            // size - 1 places after start.
            int rec = (i * size - 1);
            // The final batch is clipped to the list's last index, because i * size - 1 runs past
            // the end whenever the list length is not a multiple of size.
            if (i == n) {
                rec = companyList.size() - 1;
            }
            int start = (i - 1) * size;
            // Skips a batch that would be empty. With 800 records and size 400, n is 3, but the
            // third range starts at 800 and ends at 799, so nothing is sent. An empty list gives
            // start 0, rec -1 and no insert at all.
            if (start <= rec) {
                // start and rec are passed as the first and last list index of the batch, and the
                // builder turns that slice into one SQL string.
                String sql = createSqlString.insertCompanySql(companyList, start, rec);
                // Batches are written in list order, one insertData call per batch.
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }
    /*
    * 初始化客户资料
     * createSqlString,mySQLiteHelper,customerList,size(每批的数量),initDataDao
    * */

    public  static void initCustomer(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<CustomerSimpleDTO> customerList,int size,
                                     InitDataDao initDataDao)
    {
        // Same split as initCompany: 10 customers with size 4 give n = 3 and ranges 0..3, 4..7 and
        // 8..9.
        int n = customerList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = customerList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // Customer SQL comes from insertCustomer for the slice start..rec.
                String sql = createSqlString.insertCustomer(customerList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }
    /*
* 商品初始化
 * createSqlString,mySQLiteHelper,fzGoodsList,size(每批的数量)
* */

    public static void initFZGoods(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemDTO> fzGoodsList, int size,InitDataDao initDataDao)
    {
        // Uses the same ranges; the list holds ItemDTO objects, as in initItemData, but here the
        // SQL is built by insertFZGoodsSql.
        int n = fzGoodsList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = fzGoodsList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                String sql = createSqlString.insertFZGoodsSql(fzGoodsList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }

    /*==============初始化品牌信息=========================*/
    public static void    initItemBrand(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemBrandDTO> itemBrandList, int size,InitDataDao initDataDao)
    {
        // With exactly size records, n is 2 and only the range 0..size-1 is inserted; the second
        // range starts at size and ends at size - 1, so the start <= rec check skips it.
        int n = itemBrandList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = itemBrandList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                String sql = createSqlString.insertItembrandSql(itemBrandList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }

    /*
* 商品分类初始化
 * createSqlString,mySQLiteHelper,itemCatList,size(每批的数量)
* */
    public static void  initItemCat(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemCategoryDTO> itemCatList, int size,InitDataDao initDataDao)
    {
        int n = itemCatList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = itemCatList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // Category rows for each slice are built by insertitemCatSql.
                String sql = createSqlString.insertitemCatSql(itemCatList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }
    /*颜色初始化，分批*/
    public static void initItemColor(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemColorDTO> itemColorList,int size,
                                     InitDataDao initDataDao)
    {
         int n = itemColorList.size() / size + 1;
            for (int i = 1; i <= n; i++) {
                int rec = (i * size - 1);
                if (i == n) {
                    rec = itemColorList.size() - 1;
                }
                int start = (i - 1) * size;
                if (start <= rec) {
                    // Colour rows for each slice are built by insertItemColorSql.
                    String sql = createSqlString.insertItemColorSql(itemColorList, start, rec);
                    initDataDao.insertData(sql, mySQLiteHelper);
                }
            }

    }
    /*商品及其颜色尺码初始化，分批*/
    public static void initItemData(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemDTO> itemList,int size,
                                    InitDataDao initDataDao)
    {
        int n = itemList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = itemList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // The item rows of a batch are written first, then the colour/size rows for the
                // same slice, so both tables receive a batch before the next batch starts.
                String sql1 = createSqlString.insertItemSql(itemList, start, rec);
                initDataDao.insertData(sql1, mySQLiteHelper);
                // This builder returns a list of statements rather than a single one; each is
                // executed on its own, in list order.
                List<String> items = createSqlString.insertGoodsColorSizeSql(itemList, start, rec);

                for (String s : items)
                {
                    initDataDao.insertData(s, mySQLiteHelper);
                }
            }
        }
    }

    /*折扣初始化*/
    public static void initItemDiscount(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemDiscountDTO> itemDiscountList,int size,
                                        InitDataDao initDataDao)
    {
        int n = itemDiscountList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = itemDiscountList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // Discount rows for each slice are built by insertItemDiscountSql.
                String sql = createSqlString.insertItemDiscountSql(itemDiscountList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }
    /*其他费用类*/
    public static  void initItemExpense(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemExpense>  itemExpenseList,
                                        int size, InitDataDao initDataDao)
    {
        int n = itemExpenseList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = itemExpenseList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // Expense rows for each slice are built by insertItemExpenseSql.
                String sql = createSqlString.insertItemExpenseSql(itemExpenseList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }
    /*订单备注类*/

    public static void initItemOrderMemo(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemOrderMemoDTO> itemOrderMemoList,
                                         int size, InitDataDao initDataDao)
    {
        int n = itemOrderMemoList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = itemOrderMemoList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // Order-memo rows for each slice are built by insertItemOrderMemo.
                String sql = createSqlString.insertItemOrderMemo(itemOrderMemoList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }
    /* 初始化尺码*/
    public static void initItemSize(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<ItemSizeDTO> itemSizeList,int size,
                                    InitDataDao initDataDao)
    {
        int n = itemSizeList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = itemSizeList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // Size rows for each slice are built by insertItemSizeSql.
                String sql = createSqlString.insertItemSizeSql(itemSizeList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }
    /* 初始化员工*/
    public static void initStaff(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<UserDTO> staffList, int size,
                                 InitDataDao initDataDao)
    {
        int n = staffList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = staffList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // Staff records are turned into SQL by insertShopalerSql.
                String sql = createSqlString.insertShopalerSql(staffList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }
    /*初始化订单中所有的商品*/
    public static void initTradeOrder(CreateSqlString createSqlString,MySQLiteHelper mySQLiteHelper, List<CustomerItemPriceDTO> itemList, int size,InitDataDao initDataDao)
    {
        int n = itemList.size() / size + 1;
        for (int i = 1; i <= n; i++) {
            int rec = (i * size - 1);
            if (i == n) {
                rec = itemList.size() - 1;
            }
            int start = (i - 1) * size;
            if (start <= rec) {
                // Each CustomerItemPriceDTO slice is turned into SQL by insertCustomerOrderSql.
                String sql = createSqlString.insertCustomerOrderSql(itemList, start, rec);
                initDataDao.insertData(sql, mySQLiteHelper);
            }
        }
    }

}
