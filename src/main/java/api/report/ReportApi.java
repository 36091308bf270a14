/*
 * Wraps the report and statistics endpoints. Each method hands its condition object or date to
 * HttpRequestMethod with a relative path, the caller's Context and ZCallback, and usually a class
 * used to parse the reply. No method returns a value or keeps state, so calls may be made in any
 * order and results arrive only through the callback.
 */
package api.report;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.httputils.ZTCommand;
import com.caldetix.sjq.module.report.DailyReportDTO;
import com.caldetix.sjq.request.common.ConditationDTO;
import com.caldetix.sjq.request.common.GenerallyDataPage;
import com.caldetix.sjq.request.report.ImageBase64;
import com.caldetix.sjq.request.report.SalerCondition;

/**
 * 统计与报表
 */
public class ReportApi {
    /**
     * 查看欠费列表
     * @param condition
     * @param context
     * @param callback
     */
    public void queryDebt(ConditationDTO condition,Context context,ZCallback callback){
        // The reply is parsed as ImageBase64, the same class queryRecord uses.
        HttpRequestMethod.post(condition,"report/report/debt",false,context,callback, ImageBase64.class);
    }

    /**
     * 查询某天的日报
     * @param dateStr
     * @param context
     * @param callback
     */
    public void queryDailyReport(String dateStr,Context context,ZCallback callback){
        // dateStr is appended to the path as is, without encoding; a null value yields the path
        // "report/report/daily/null".
        HttpRequestMethod.get("report/report/daily/"+dateStr,false,context,callback,DailyReportDTO.class);
    }

    /**
     * 查询一天的收入总金额列表
     * @param condition
     * @param context
     * @param callback
     */
    public void queryDailySum(ConditationDTO condition,Context context,ZCallback callback){
        // Posts a condition instead of a date string, but parses the reply as DailyReportDTO, like
        // queryDailyReport.
        HttpRequestMethod.post(condition,"report/report/iphone/querydailysum",false,context,callback,DailyReportDTO.class);
    }


    /**
     * 查询销售员的销售汇总数据
     *
     * @param condition
     * @param context
     * @param callback
     */
    public void querySalerSum(SalerCondition condition, Context context, ZCallback callback) {
        // Takes a SalerCondition instead of ConditationDTO, and the reply is read as a
        // GenerallyDataPage.
        HttpRequestMethod.post(condition, "report/salerReport/sum/query", false, context, callback, GenerallyDataPage.class);
    }


    /**
     * 查询记录数据
     *
     * @param condition
     * @param context
     * @param callback
     */
    public void queryRecord(ConditationDTO condition, Context context, ZCallback callback) {
        // Sends the same kind of condition as exportRecordExcel, but to a path that returns parsed
        // data.
        HttpRequestMethod.post(condition, "report/report/record", false, context, callback, ImageBase64.class);
    }

    /**
     * 导出Excel记录数据
     *
     * @param condition
     * @param context
     * @param callback
     */
    public void exportRecordExcel(ConditationDTO condition, Context context, ZCallback callback) {
        // Goes through HttpRequestMethod.file with POST named explicitly and no response class,
        // unlike the post calls above.
        HttpRequestMethod.file(condition, "report/report/recordByExcel", ZTCommand.HTTPMethod.POST, context, callback);
    }
}
