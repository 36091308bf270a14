/*
 * Turns a trade's five payment amounts into one display string, always in the getter order Weixin,
 * Zhifubao, Remit, Cash, Card. Each amount appears only when above zero and is rounded with
 * Math.round, so 12.5 prints 13 and 0.4 prints 0; zero and negative amounts are left out, and a
 * trade with none of them yields an empty string.
 */
package app.share;

import com.caldetix.sjq.module.trade.TradeDTO;

/**
 * 付款方式统计信息格式化
 */
public class PaymentSummary {

    /**
     * 格式化输出（简称）
     */
    public static String formatPaymentsShort(TradeDTO bean) {
        StringBuilder str = new StringBuilder();
        double wechat=0,card=0,alipay=0,cash=0,remit=0;
        wechat = bean.getPayedWeixin();
        alipay = bean.getPayedZhifubao();
        remit = bean.getPayedRemit();
        cash = bean.getPayedCash();
        card = bean.getPayedCard();

        // Entries run together with no separator; for example Weixin 12.5 and Cash 3 give the
        // Weixin label and 13 followed directly by the Cash label and 3.
        if(wechat>0){
            str.append("微:").append(Math.round(wechat));
        }
        if(alipay>0){
            str.append("支:").append(Math.round(alipay));
        }
        if(remit>0){
            str.append("汇:").append(Math.round(bean.getPayedRemit()));
        }
        if(cash>0){
            str.append("现:").append(Math.round(bean.getPayedCash()));
        }
        if(card>0){
            str.append("卡:").append(Math.round(bean.getPayedCard()));
        }

        return str.toString();
    }
    /**
     * 全称格式，分号分隔
     */
    public static String formatPaymentsDetailed(TradeDTO  bean) {
        StringBuilder str = new StringBuilder();
        double wechat=0,card=0,alipay=0,cash=0,remit=0;
        wechat = bean.getPayedWeixin();
        alipay = bean.getPayedZhifubao();
        remit = bean.getPayedRemit();
        cash = bean.getPayedCash();
        card = bean.getPayedCard();

        // Each entry gets a space after the colon and ends with a semicolon, the last one
        // included.
        if(wechat>0){
            str.append("微信: ").append(Math.round(wechat)).append(";");
        }
        if(alipay>0){
            str.append("支付宝: ").append(Math.round(alipay)).append(";");
        }
        if(remit>0){
            str.append("汇款: ").append(Math.round(bean.getPayedRemit())).append(";");
        }
        if(cash>0){
            str.append("现金: ").append(Math.round(bean.getPayedCash())).append(";");
        }
        if(card>0){
            str.append("刷卡: ").append(Math.round(bean.getPayedCard())).append(";");
        }
        return str.toString();
    }
}
