/*
 * Adds nothing to StatisticItem; its one constructor forwards icon, name and detail list
 * unchanged.
 */
package app.statistics.model;

import android.support.annotation.DrawableRes;

import java.util.List;

public class StatisticCategory extends StatisticItem {

    public StatisticCategory(@DrawableRes int iconRes, String name, List<StatisticItem.StatisticDetail> subItems) {
        super(iconRes, name, subItems);
    }
}
