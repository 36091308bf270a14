// Stands in for the shop's backend server: renders its statements as a JPEG (for the app's
// base64 bill images), as a minimal .xlsx workbook and as the HTML of a shared page.
package stubs.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Sheets {

    private static String family;

    private Sheets() { }

    /** A font that can show Chinese text when the machine has one, else the plain sans-serif. */
    static synchronized Font font(int style, int size) {
        if (family == null) {
            family = Font.SANS_SERIF;
            for (String f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
                if (new Font(f, Font.PLAIN, size).canDisplayUpTo("对账单") == -1) { family = f; break; }
            }
        }
        return new Font(family, style, size);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A table drawn on a white JPEG, base64-encoded. */
    static String jpegBase64(String title, String[] head, List<String[]> rows, String foot) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        int[] w = new int[head.length];
        List<String[]> all = new ArrayList<>();
        all.add(head);
        all.addAll(rows);
        for (String[] r : all) for (int i = 0; i < head.length; i++) w[i] = Math.max(w[i], 16 + 9 * width(r[i]));
        int total = 40;
        for (int x : w) total += x;
        int lh = 26, h = 110 + lh * all.size();
        total = Math.max(total, 40 + 9 * Math.max(width(title), width(foot)));
        BufferedImage img = new BufferedImage(total, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, total, h);
        g.setColor(Color.BLACK);
        g.setFont(font(Font.BOLD, 18));
        g.drawString(title, 20, 34);
        int y = 64;
        for (int n = 0; n < all.size(); n++) {
            g.setFont(font(n == 0 ? Font.BOLD : Font.PLAIN, 14));
            int x = 20;
            for (int i = 0; i < head.length; i++) {
                g.drawString(all.get(n)[i] == null ? "" : all.get(n)[i], x + 6, y + 18);
                g.drawRect(x, y, w[i], lh);
                x += w[i];
            }
            y += lh;
        }
        g.setFont(font(Font.PLAIN, 14));
        g.drawString(foot, 20, y + 28);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Display width in half-width units (CJK characters count two). */
    static int width(String s) {
        int n = 0;
        if (s != null) for (char c : s.toCharArray()) n += c > 0x2E80 ? 2 : 1;
        return n;
    }

    /** A one-sheet .xlsx: title row, header row, the rows (numbers as numbers) and a footer row. */
    static byte[] xlsx(String title, String[] head, List<String[]> rows, String foot) {
        StringBuilder sheet = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        List<String[]> all = new ArrayList<>();
        all.add(new String[] {title});
        all.add(head);
        all.addAll(rows);
        all.add(new String[] {foot});
        for (int n = 0; n < all.size(); n++) {
            sheet.append("<row r=\"").append(n + 1).append("\">");
            for (String v : all.get(n)) {
                if (n > 1 && v != null && v.matches("-?\\d+(\\.\\d+)?")) sheet.append("<c><v>").append(v).append("</v></c>");
                else sheet.append("<c t=\"inlineStr\"><is><t>").append(esc(v)).append("</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        String rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        String[][] parts = {
            {"[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>"},
            {"_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + rel + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>"},
            {"xl/workbook.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\""
                + rel + "\"><sheets><sheet name=\"Sheet1\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>"},
            {"xl/_rels/workbook.xml.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + rel + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>"},
            {"xl/worksheets/sheet1.xml", sheet.toString()}};
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (String[] p : parts) {
                    zip.putNextEntry(new ZipEntry(p[0]));
                    zip.write(p[1].getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String html(String title, String sub, String[] head, List<String[]> rows, String foot) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(title)).append("</title><style>table{border-collapse:collapse}td,th{border:1px solid #999;padding:4px}</style></head><body><h3>")
                .append(esc(title)).append("</h3><p>").append(esc(sub)).append("</p><table><tr>");
        for (String h : head) sb.append("<th>").append(esc(h)).append("</th>");
        sb.append("</tr>");
        for (String[] r : rows) {
            sb.append("<tr>");
            for (String v : r) sb.append("<td>").append(esc(v)).append("</td>");
            sb.append("</tr>");
        }
        return sb.append("</table><p>").append(esc(foot)).append("</p></body></html>").toString();
    }
}
