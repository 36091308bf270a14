package app.trade.socket;

import c.a.c.l;
import c.a.c.v0;

public class SocketCloseHandler extends v0 {

    @Override
    public void J(l ctx, Throwable cause) {
        super.J(ctx, cause);
        ctx.close();
    }

    @Override
    public void W(l ctx) {
        super.W(ctx);
        ctx.b().O();
    }

    /**
     * Empty override: calls to c neither reach super nor touch msg.
     */
    @Override
    public void c(l ctx, Object msg) {
    }

}
