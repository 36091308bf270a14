/*
 * Wraps one blocking java.net.Socket to a fixed host and port. connect opens the socket and
 * reports success as a Boolean. outputStream hands out the socket's stream, and close shuts the
 * socket down. Until connect succeeds, close does nothing and outputStream returns null.
 */
package app.trade.socket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class SocketConnection {

    public Socket socket = null;
    public String host;
    public int port;

    public SocketConnection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Shuts down output first so the peer sees end of stream. The finally block then closes the
     * socket even if the shutdown or stream close throws.
     */
    public void close2() {
        if(socket != null){
            try {
                socket.shutdownOutput();
                socket.getOutputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close() {
        close2();
    }

    /**
     * On failure the socket field keeps its previous value, since it is only assigned when the
     * Socket constructor succeeds.
     */
    public Boolean connect() {
        Boolean result = false;
        try {
            socket = new Socket(host, port);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("连接失败");
        }
        return result;
    }

    /**
     * Returns null when there is no socket yet or when getting the stream throws.
     */
    public OutputStream outputStream() {
        OutputStream result = null;
        if(socket != null){
            try {
                result = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("获取流失败！");
            }
        }
        return result;
    }

}
