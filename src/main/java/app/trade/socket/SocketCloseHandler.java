/*
 * Netty inbound handler that closes its connection when an exception reaches it or the channel
 * goes inactive. Inbound messages are accepted and dropped by the empty channelRead0.
 */
package app.trade.socket;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class SocketCloseHandler extends SimpleChannelInboundHandler {

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The super call passes the exception on to the next handler in the pipeline before the
        // context is closed.
        super.exceptionCaught(ctx, cause);
        ctx.close();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        ctx.channel().close();
    }

    /**
     * Empty override: calls to channelRead0 neither reach super nor touch msg.
     */
    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) {
    }

}
