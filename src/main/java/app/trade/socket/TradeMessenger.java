/*
 * Sends MessageBean objects as UTF-8 JSON text over Netty client connections, all run on one
 * shared NIO event loop group. sendWithCallback lazily builds the shared bootstrap and opens a
 * fresh connection per call. It writes the message num times, closes that connection and reports
 * success or failure to an optional Android Handler. The static channel holds the most recent
 * connection, which sendRepeated writes to and disconnect closes. sendSampleTrade feeds a fixed
 * JSON sample through the same path.
 */
package app.trade.socket;

import android.os.Handler;
import android.os.Message;

import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.util.CharsetUtil;

import com.caldetix.sjq.module.trade.MessageBean;

public class TradeMessenger {

    /**
     * Left null until the first sendWithCallback, then reused by every later call.
     */
    public static io.netty.bootstrap.Bootstrap bootstrap;
    public static final EventLoopGroup initializer = new NioEventLoopGroup();
    /**
     * Set by sendWithCallback right after connect starts, so it may not be active yet when read.
     */
    public static io.netty.channel.Channel channel;

    /**
     * Does nothing when no connection has been started. The field is not cleared, so it still
     * refers to the closed channel afterwards.
     */
    public static void disconnect() {
        if (channel != null) {
            channel.disconnect();
            channel.close();
        }
    }

    // 定义客户端启动的必须 配置

    public static io.netty.bootstrap.Bootstrap createBootstrap() {
        // 完成 客户端的 Bootstrap 初始化

        io.netty.bootstrap.Bootstrap bootstrap = new io.netty.bootstrap.Bootstrap();
        // A connect attempt that takes longer than 5000 ms fails, which sends sendWithCallback
        // down its failure branch.
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);
        // Inbound bytes are decoded to Strings, and String writes are encoded to UTF-8 bytes,
        // which is why callers can pass JSON text straight to writeAndFlush. SocketCloseHandler
        // sits last so it sees inbound exceptions and inactivity.
        bootstrap.group(initializer).channel(io.netty.channel.socket.nio.NioSocketChannel.class)
                .handler(new ChannelInitializer<io.netty.channel.socket.SocketChannel>() {
                    @Override
                    public void initChannel(io.netty.channel.socket.SocketChannel ch) {
                        ChannelPipeline ppl = ch.pipeline();
                        ppl.addLast(new io.netty.handler.codec.string.StringDecoder(CharsetUtil.UTF_8));
                        ppl.addLast(new io.netty.handler.codec.string.StringEncoder(CharsetUtil.UTF_8));
                        ppl.addLast(new SocketCloseHandler());
                    }
                });
        return bootstrap;
    }

    /**
     * Serializes once, then queues num identical writes. StringEncoder adds no separator, so num 3
     * sends three JSON objects back to back. Returns true whenever the channel was active, even
     * for num 0, and without waiting for the asynchronous writes to finish.
     */
    public static Boolean sendRepeated(MessageBean msg, int num) {
        Boolean result = false;
        String message = com.alibaba.fastjson.JSON.toJSONString(msg);
        if (channel != null && channel.isActive()) {
            for (int i = 0; i < num; i++) {
                channel.writeAndFlush(message);
            }
            result = true;
        }
        return result;
    }

    /**
     * Returns at once; the outcome reaches the caller only through handler, if one is given.
     */
    public static void sendWithCallback(String addr, int port, MessageBean msg, Handler handler, int num) {

        if (bootstrap == null) {
            bootstrap = createBootstrap();
        }

        // Connecting is asynchronous: the listener below runs later and uses only this call's own
        // channel; the static channel is assigned from this future after the listener is registered.
        final ChannelFuture future = bootstrap.connect(addr, port);
        // The listener runs on the event loop thread, not the caller's. Handler.sendMessage posts
        // the result message to the handler's own thread.
        future.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture futureTemp) {
                // 连接服务器成功
                if (futureTemp.isSuccess()) {
                    // Send the message
                    io.netty.channel.Channel ch = futureTemp.channel();
                    // The JSON is built when the connection completes, not when sendWithCallback
                    // is called, so changes to msg made in between are what gets sent.
                    String message = com.alibaba.fastjson.JSON.toJSONString(msg);
                    for (int i = 0; i < num; i++) {
                        ch.writeAndFlush(message);
                    }
                    // The connection is closed right after the writes, so each call's channel
                    // carries only this one batch of messages.
                    ch.disconnect();
                    ch.close();
                    // A null handler means the caller gets no notice; what is 1 after any
                    // successful connect.
                    if (handler != null) {
                        Message action = new Message();
                        action.what = 1;
                        handler.sendMessage(action);
                    }
                } else {
                    // Print out the right info to the screen
                    future.cause().printStackTrace();
                    futureTemp.channel().disconnect();
                    futureTemp.channel().close();
                    if (handler != null) {
                        Message action = new Message();
                        // what is 2 whenever the connect itself fails.
                        action.what = 2;
                        handler.sendMessage(action);
                    }
                }
            }
        });
        // Save the channel state
        channel = future.channel();
    }

    /**
     * Parses the fixed sample into a MessageBean, then sends it once with no handler, so the
     * outcome is never reported. What goes on the wire is fastjson's re-serialization of the bean,
     * not the literal string.
     */
    public static void sendSampleTrade(String addr, int port) {
        String message = "{\"bizType\":1,\"shopInfo\":{\"address\":\"示例路1号\",\"cityName\":\"杭州市\",\"contacts\":\"示例联系人\",\"expAreaName\":\"上城区\",\"fhdTitle\":\"1230店铺抬头\",\"lxfs\":\"000 0000 0000\",\"lxfs2\":\"0000000\",\"memo\":\"钱款，数量请当面点清，出门概不负责。商品如有质量问题，凭单7天内调换。欢迎下次光临。\",\"provinceName\":\"浙江省\",\"receiveFeeType1\":\"示例户名：农行000000 0000 0000 0000\",\"receiveFeeType2\":\"支付宝账号_demo_mail.example\",\"receiveFeeType3\":\"123232423432\",\"receiveFeeType4\":\"2313123123123\",\"receiveFeeType5\":\"66666666\",\"shopId\":151,\"shopInfoId\":251,\"shopName\":\"潮流服装\"},\"title\":\"1230店铺抬头\",\"tradeDTO\":{\"accounted\":true,\"allFeeHistory\":0.0,\"balanceFeeHistory\":0.0,\"balanceThis\":0.0,\"checked\":false,\"checkedFee\":0.0,\"createdOn\":1578970246000,\"customer\":\"示例客户1\",\"customerId\":100759,\"customerOrderId\":0,\"deleted\":false,\"feeLeft\":260.0,\"lsh\":\"FHD2001141050461507\",\"modified\":false,\"orderDTOs\":[{\"buyCount\":4,\"buyerPrice\":223.0,\"createdOn\":1578970246000,\"customerId\":100759,\"deleted\":false,\"disCount\":0,\"itemId\":366281,\"itemInitPrice\":65.0,\"itemPrice\":65.0,\"itemType\":0,\"kuanHao\":\"323232\",\"memo\":\"\",\"name\":\"Lin\",\"orderId\":10631774,\"profit\":-632.0,\"remainCount\":0,\"returnCount\":0,\"shopId\":151,\"skuPropertyDTOs\":[{\"count\":1,\"itemColor\":\"巴宝\",\"itemColorId\":20026,\"itemSize\":\"均码\",\"itemSizeId\":2236,\"skuPropertiesJson\":\"{\\\"1\\\":\\\"20026\\\",\\\"2\\\":\\\"2236\\\"}\",\"skuPropertiesValueJson\":\"{\\\"20026\\\":\\\"巴宝\\\",\\\"2236\\\":\\\"均码\\\"}\"},{\"count\":1,\"itemColor\":\"Csdd\",\"itemColorId\":19545,\"itemSize\":\"XS\",\"itemSizeId\":19666,\"skuPropertiesJson\":\"{\\\"1\\\":\\\"19545\\\",\\\"2\\\":\\\"19666\\\"}\",\"skuPropertiesValueJson\":\"{\\\"19545\\\":\\\"Csdd\\\",\\\"19666\\\":\\\"XS\\\"}\"},{\"count\":1,\"itemColor\":\"巴宝\",\"itemColorId\":20026,\"itemSize\":\"XS\",\"itemSizeId\":19666,\"skuPropertiesJson\":\"{\\\"1\\\":\\\"20026\\\",\\\"2\\\":\\\"19666\\\"}\",\"skuPropertiesValueJson\":\"{\\\"20026\\\":\\\"巴宝\\\",\\\"19666\\\":\\\"XS\\\"}\"},{\"count\":1,\"itemColor\":\"Csdd\",\"itemColorId\":19545,\"itemSize\":\"均码\",\"itemSizeId\":2236,\"skuPropertiesJson\":\"{\\\"1\\\":\\\"19545\\\",\\\"2\\\":\\\"2236\\\"}\",\"skuPropertiesValueJson\":\"{\\\"19545\\\":\\\"Csdd\\\",\\\"2236\\\":\\\"均码\\\"}\"}],\"total\":260.0,\"totalCount\":4,\"tradeDate\":1578970246000,\"tradeId\":2552481,\"tradeType\":1,\"useBuyPrice\":false}],\"ownedFeeHistory\":0.0,\"payTradeCategroy\":0,\"payTradeId\":0,\"payedCard\":0.0,\"payedCash\":0.0,\"payedFee\":0.0,\"payedRemit\":0.0,\"payedWeixin\":0.0,\"payedZhifubao\":0.0,\"printed\":true,\"receiveStatus\":0,\"returnedCard\":0.0,\"returnedCash\":0.0,\"returnedFee\":0.0,\"returnedRemit\":0.0,\"returnedWeixin\":0.0,\"returnedZhifubao\":0.0,\"salerId\":2721,\"salerName\":\"示例店员\",\"sentCount\":0,\"shopId\":151,\"shopName\":\"潮流服装\",\"shouldPay\":260.0,\"source\":0,\"status\":0,\"thisFee\":260.0,\"totalBuy\":4,\"totalCount\":4,\"totalItemSale\":260.0,\"totalMoney\":260.0,\"totalMoneyBuy\":0.0,\"totalMoneyReturn\":0.0,\"totalOtherFee\":0.0,\"totalProfit\":-632.0,\"totalReturn\":0,\"tradeDate\":\"2020-01-14 10:50:46\",\"tradeId\":2552481,\"tradePoint\":0,\"tradeType\":1,\"unpayedThis\":260.0,\"userId\":0}}";
        MessageBean msgBean = com.alibaba.fastjson.JSON.parseObject(message, MessageBean.class);
        sendWithCallback(addr, port, msgBean, null, 1);
    }
}
