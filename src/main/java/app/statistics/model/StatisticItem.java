/*
 * Display model for one statistics entry: a drawable resource id, a name and a list of name/value
 * detail rows. Both constructors store the values as given, and the no-arg one leaves the list
 * null, which StatisticAdapter's item count treats as empty.
 */
package app.statistics.model;

import android.support.annotation.DrawableRes;

import java.util.List;

/**
 * StatisticItem 统计页面显示项对象类
 */
public class StatisticItem {

    @DrawableRes
    public int iconRes;
    public String name;

    /**
     * The list reference is kept rather than copied, so later changes by the caller show through.
     */
    public List<StatisticDetail> subItems;

    public StatisticItem() {
    }
    /**
     * 返回当前流水明细
     */
    public List<StatisticDetail> getSubItems() {
        return subItems;
    }

    /**
     * 流水项图标
     */
    public int getIconRes() {
        return this.iconRes;
    }
    /**
     * 流水项名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 初始化流水项
     */
    public StatisticItem(@DrawableRes int iconRes, String name, List<StatisticDetail> subItems) {
        this.iconRes = iconRes;
        this.name = name;
        this.subItems = subItems;
    }

    /**
     * StatisticDetail 流水项的细节
     */
    public static class StatisticDetail {
        /**
         * Detail row holding two plain strings; the no-arg constructor leaves both null.
         */
        public String name;
        public String value;
        public StatisticDetail() {
        }
        public String getName() {
            return this.name;
        }
        public String getValue() {
            return this.value;
        }

        public StatisticDetail(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

}
