/*
 * Response wrapper whose only field is the StatisticData payload.
 */
package app.statistics.model;

/**
 * StatisticResponse  统计视板的响应参数对象类
 */
public class StatisticResponse {
    public StatisticData data;

    public StatisticData getData() {
        return data;
    }

    public void setData(StatisticData data) {
        this.data = data;
    }
}
