/*
 * Converts stored values into display and search strings: strings that tolerate null, dates in
 * three fixed formats, relative dates, numbers and flags, SKU summaries and pinyin keys. It also
 * downloads a bitmap from a URL. The three SimpleDateFormat instances are created once and shared
 * by every call, and they format with the device's default locale and time zone. All methods are
 * static and independent of one another.
 */
package com.caldetix.sjq.dbutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import lib.text.pinyin.core.PinyinUtil;

import com.caldetix.sjq.module.item.SkuPropertyDTO;

import org.apache.commons.lang3.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: TypeUtil
 * @Description: 用于对数据库中的字段进行数据转换，以便于UI界面显示或相关处理
 */
public class TypeUtil {

    private static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Returns an empty string for null, for an empty string and for the literal text "null"; any
     * other value comes back unchanged.
     */
    public static String getNotNullString(String str) {
        String resultString = "";
        if (str != null && (!str.equals("null")) && str.length() > 0) {
            resultString +=str;
        }
        return resultString;
    }

    /**
     * Null gives null here, whereas getSimpleTime turns null into an empty string.
     */
    public static String getTimeString(Date date) {

        if (date != null) {
            return sdf.format(date);
        }
        return  null;
    }

    public static String getSimpleTimeString(Date date) {

        if (date != null) {
            return sdf2.format(date);
        }
        return  null;
    }


    /**
     * The MM-dd HH:mm pattern leaves out the year.
     */
    public static String getSimpleTime(Date date) {
        if (date == null) {
            return "";
        }
        return sdf3.format(date);
    }

    /**
     * Truncates toward zero: 3.9 gives "3" and -2.7 gives "-2"; null gives "0".
     */
    public static String getLongValueStr(Double doubleStr) {

        if (doubleStr != null) {
            Long longV = doubleStr.longValue();
            return String.valueOf(longV.longValue());
        }
        return "0";
    }

    /**
     * flag is unboxed, so a null Boolean throws NullPointerException; true maps to 1 and false to
     * 0.
     */
    public static int getBoolenValue(Boolean flag) {
        if (flag) {
            return 1;
        }
        return 0;
    }

    //n为-30时取本月第一天，否则取偏移n天的日期
    public static  String getTimes( int n)
    {
        Calendar cal=Calendar.getInstance();
        // clear is overridden by setTime, so the calendar holds the current instant, but only the
        // date part reaches the output.
        cal.clear();
        cal.setTime(new Date());
        // On the 17th, 1 - 17 = -16 days lands on the 1st of the same month. Any other n shifts
        // today by n days in either direction, so -7 gives the date a week ago.
        if (n == -30)
        {
            cal.add(Calendar.DATE, 1 - cal.get(Calendar.DATE));
        }
        else {

            cal.add(Calendar.DATE,n);
        }
        return getSimpleTimeString(cal.getTime());

    }
    /**
     * Returns null for a null or empty key and on any failure.
     */
    public static Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        if (key != null && key.length() != 0) {
            URL uri = null;
            try {
                // A malformed key leaves uri null; openConnection below then throws
                // NullPointerException, which the next catch turns into a null result.
                uri = new URL(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            // Downloads and decodes on the calling thread, blocking until the stream has been
            // read.
            try {
                conn = (HttpURLConnection) uri
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream and the connection are released here even when the connection or
                // decoding fails.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }

        return bitmap;
    }
    //获取上月月初或月末的日期字符串
    public static String getBeginOrEndDate(int n)
    {
        Calendar c=  Calendar.getInstance();
        c.clear();
        c.setTime(new Date());
        // n = 1 gives the first day of the previous month, n = 2 its last day, and any other n
        // today. On 31 March, adding -1 month clamps to 28 or 29 February, and for n = 2
        // getActualMaximum then sets day 28 or 29.
        if (n== 1)
        {
            c.add(Calendar.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        else if (n == 2)
        {
            c.add(Calendar.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));

        }
        return TypeUtil.getSimpleTimeString(c.getTime());

    }
    /*
    * sku信息
    * */

    public static String getSkuString(List<SkuPropertyDTO>  list)
    {
        // Groups entries by colour: Red S 2, then Red M 3, then Blue L 1 give "Red S 2,M:3" and
        // "Blue L 1".
        Map<String,String> map = new HashMap<String,String>();
        if (list != null && list.size() > 0)
        {
            for (SkuPropertyDTO skuProperty:list)
            {
                String itemColor = skuProperty.getItemColor();
                String itemSize  = skuProperty.getItemSize();
                Integer count = skuProperty.getCount();
                StringBuilder st = new StringBuilder();
                // The first entry of a colour starts its text with the colour, size and count
                // separated by spaces; later entries append ",size:count".
                if (StringUtils.isEmpty(map.get(itemColor)))
                {
                    st.append(itemColor).append(" ").append(itemSize)
                            .append(" ").append(count);
                    map.put(itemColor,st.toString());
                }
                else
                {
                    st.append(",").append(itemSize).append(":").append(count);
                    String lastValue =  map.get(itemColor);
                    map.put(itemColor,lastValue + st.toString());
                }
            }
        }
        StringBuilder sbuilder = new StringBuilder();
        Collection<String> values =  map.values();
        // Groups are joined with ';' in HashMap iteration order, which need not follow the list
        // order.
        for (String value:values) {
            sbuilder.append(value);
            sbuilder.append(";");
        }
        // Removes the trailing separator; a null or empty list yields an empty string.
        if (sbuilder.length() > 0)
        {
            sbuilder = sbuilder.deleteCharAt(sbuilder.length() -1);
        }
        return sbuilder.toString();
    }

    public static String getSkuCount(List<SkuPropertyDTO>    list)
    {
        Integer totalCount = 0;
        if (list != null && list.size() > 0)
        {
            for (SkuPropertyDTO skuProperty:list)
            {
                // Each count is unboxed, so a null count throws NullPointerException.
                totalCount += skuProperty.getCount();
            }
        }
        // A total of zero, including counts that cancel out, returns an empty string instead of
        // "0".
        if (totalCount == 0) {
            return "";
        }
        return totalCount.toString();
    }

    public static String getPinYinString(String data) {
        String pinyinString = "";
        if (data != null && data.length() > 0) {
            char[] ciarray = data.toCharArray();
            for (int i = 0; i < ciarray.length; i++) {
                // Chinese characters are replaced by PinyinUtil's pinyin; every other character is
                // copied unchanged, so a mixed name keeps its Latin letters and digits.
                if (PinyinUtil.isChinese(ciarray[i])) {
                    pinyinString += PinyinUtil.toPinyin(ciarray[i]);
                } else {
                    pinyinString += ciarray[i];
                }
            }
        }
        return pinyinString;
    }
}
