/*
 * Holder for the list of statistic items; the setter keeps the caller's list as given.
 */
package app.statistics.model;

import java.util.List;

/**
 * StatisticData 存储视板项的集合
 */
public class StatisticData {
    public List<StatisticItem> items;

    public List<StatisticItem> getItems() {
        return items;
    }

    public void setItems(List<StatisticItem> items) {
        this.items = items;
    }
}
