// Stands in for the shop's network printers: a TCP receiver on loopback (port 9100 by default)
// that keeps and logs what the app sends there, the MessageBean JSON of the PC print path or the
// ESC/POS bytes of the port print path.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrintReceiver {

    private ServerSocket socket;
    private final List<byte[]> jobs = new CopyOnWriteArrayList<>();

    public static void main(String[] a) throws Exception {
        System.out.println("printer stand-in on 127.0.0.1:" + new PrintReceiver().start(a.length > 0 ? Integer.parseInt(a[0]) : 9100));
        Thread.currentThread().join();
    }

    /** Binds 127.0.0.1 on the port (0 = any free one) and returns the bound port. */
    public int start(int port) throws IOException {
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::accept, "print-receiver");
        t.setDaemon(true);
        t.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        if (socket != null) socket.close();
    }

    /** Everything received, one entry per connection, in order. */
    public List<byte[]> jobs() { return new ArrayList<>(jobs); }

    /** The MessageBeans received (a connection may carry several, written back to back). */
    public List<JSONObject> messages() {
        List<JSONObject> out = new ArrayList<>();
        for (byte[] b : jobs) out.addAll(split(new String(b, StandardCharsets.UTF_8)));
        return out;
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> read(c), "print-job");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private void read(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(15000);
            byte[] b = ShopServer.readAll(s.getInputStream());
            if (b.length == 0) return;
            jobs.add(b);
            List<JSONObject> beans = split(new String(b, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (JSONObject m : beans) {
                JSONObject t = m.getJSONObject("tradeDTO");
                sb.append(" [bizType ").append(m.get("bizType")).append(", ").append(t == null ? "-" : t.get("lsh")).append(']');
            }
            System.out.println("[printer] " + (beans.isEmpty() ? b.length + " bytes of ESC/POS" : beans.size() + " MessageBean(s)" + sb));
        } catch (IOException e) {
            System.out.println("[printer] receive failed: " + e.getMessage());
        }
    }

    /** Splits JSON objects written one after another with no delimiter; text that is not JSON gives none. */
    static List<JSONObject> split(String s) {
        List<JSONObject> out = new ArrayList<>();
        int depth = 0, start = -1;
        boolean str = false, esc = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (str) {
                if (esc) esc = false;
                else if (ch == '\\') esc = true;
                else if (ch == '"') str = false;
            } else if (ch == '"' && depth > 0) {
                str = true;
            } else if (ch == '{') {
                if (depth++ == 0) start = i;
            } else if (ch == '}' && depth > 0 && --depth == 0) {
                try { out.add(JSON.parseObject(s.substring(start, i + 1))); } catch (RuntimeException e) { return new ArrayList<>(); }
            } else if (depth == 0 && !Character.isWhitespace(ch)) {
                return new ArrayList<>();
            }
        }
        return out;
    }
}
