/*
 * Part of the replacement of the app's two remote backends (see StubServer): what the server serves besides the
 * APIs. Images at /img/NAME.png are drawn on request (a colour from the name, a size from a "-WxH" suffix; captcha
 * images show their code), uploads are served back at /upload/NAME, and the web pages the app opens under yz_domain
 * (mall, goods, search, articles, authorisation, life services, the H5 tabs) are small HTML pages made from the data.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Pages {

    private static final Pattern SIZE = Pattern.compile("^(.*)-(\\d{1,4})x(\\d{1,4})$");
    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("mall", "自营商城");
        TITLES.put("video", "视频");
        TITLES.put("live", "直播");
        TITLES.put("micro-community", "微社区");
        TITLES.put("supermarket", "超市");
        TITLES.put("hotel", "酒店");
        TITLES.put("party", "党建");
        TITLES.put("course", "课程");
        TITLES.put("article", "文章");
        TITLES.put("project", "项目");
        TITLES.put("promotion", "推广中心");
        TITLES.put("member", "会员中心");
        TITLES.put("college", "好物学院");
        TITLES.put("help", "帮助中心");
        TITLES.put("notice", "公告");
        TITLES.put("activity", "活动");
        TITLES.put("invite", "邀请好友");
        TITLES.put("authentication", "认证");
        TITLES.put("gas", "加油优惠");
        TITLES.put("download", "下载应用");
        TITLES.put("goods-detail", "图文详情");
    }

    private final Store store;
    private final Map<String, byte[]> imageCache = new LinkedHashMap<String, byte[]>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> e) {
            return size() > 400;
        }
    };

    Pages(Store store) {
        this.store = store;
        System.setProperty("java.awt.headless", "true");
    }

    // ------------------------------------------------------------------ images

    /** A PNG for /img/NAME.png, or null when the name is not NAME.png. */
    byte[] image(String file) throws IOException {
        if (!file.endsWith(".png") || file.length() <= 4) {
            return null;
        }
        String name = file.substring(0, file.length() - 4);
        synchronized (imageCache) {
            byte[] cached = imageCache.get(name);
            if (cached != null && !name.startsWith("captcha-")) {
                return cached;
            }
        }
        int w = 240, h = 240;
        Matcher m = SIZE.matcher(name);
        String base = name;
        if (m.matches()) {
            base = m.group(1);
            w = Math.max(8, Math.min(2000, Integer.parseInt(m.group(2))));
            h = Math.max(8, Math.min(2000, Integer.parseInt(m.group(3))));
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = base.hashCode();
        float hue = ((hash >>> 8) % 360) / 360f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.92f));
        g.fillRect(0, 0, w, h);
        if (base.startsWith("captcha-")) {
            drawCaptcha(g, base.substring("captcha-".length()), w, h);
        } else {
            g.setColor(Color.getHSBColor(hue, 0.55f, 0.75f));
            int d = Math.min(w, h) / 2;
            g.fillOval((w - d) / 2, (h - d) / 2, d, d);
            g.setColor(Color.getHSBColor(hue, 0.25f, 0.98f));
            g.fillRect(0, h - Math.max(2, h / 12), w, Math.max(2, h / 12));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        byte[] bytes = out.toByteArray();
        synchronized (imageCache) {
            imageCache.put(name, bytes);
        }
        return bytes;
    }

    /** Draws the code of a captcha key as seven-segment digits (no fonts needed). */
    private void drawCaptcha(Graphics2D g, String key, int w, int h) {
        Store.Code code;
        synchronized (store) {
            code = store.captchas.get(key);
        }
        String text = code == null ? "----" : code.code;
        int cell = w / (text.length() + 1);
        int segW = Math.max(2, cell / 6);
        int dh = (int) (h * 0.7);
        int top = (h - dh) / 2;
        g.setColor(new Color(40, 40, 40));
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int mask = Character.isDigit(c) ? masks[c - '0'] : 0x40;
            int x = cell / 2 + i * cell;
            int dw = cell - cell / 3;
            int half = dh / 2;
            if ((mask & 0x01) != 0) g.fillRect(x, top, dw, segW);
            if ((mask & 0x02) != 0) g.fillRect(x + dw - segW, top, segW, half);
            if ((mask & 0x04) != 0) g.fillRect(x + dw - segW, top + half, segW, half);
            if ((mask & 0x08) != 0) g.fillRect(x, top + dh - segW, dw, segW);
            if ((mask & 0x10) != 0) g.fillRect(x, top + half, segW, half);
            if ((mask & 0x20) != 0) g.fillRect(x, top, segW, half);
            if ((mask & 0x40) != 0) g.fillRect(x, top + half - segW / 2, dw, segW);
        }
    }

    Req.Upload upload(String name) {
        synchronized (store) {
            return store.uploads.get(name);
        }
    }

    // ------------------------------------------------------------------ web pages

    /** An HTML page for /h5/NAME: the app's web tabs and links under yz_domain. */
    String page(String name, Req req) {
        synchronized (store) {
            StringBuilder body = new StringBuilder();
            String title = TITLES.getOrDefault(name, name);
            switch (name) {
                case "mall":
                case "supermarket":
                    for (JsonElement e : store.yz.getAsJsonArray("mall_goods")) {
                        JsonObject g = e.getAsJsonObject();
                        body.append("<li><img src=\"").append(g.get("img").getAsString()).append("\" width=64> ")
                                .append(esc(g.get("name").getAsString())).append(" ¥")
                                .append(g.get("pricenow").getAsString()).append("</li>");
                    }
                    body.insert(0, "<ul>").append("</ul>");
                    break;
                case "goods":
                case "buy":
                case "goods-detail": {
                    String id = req.has("item_id") ? req.str("item_id") : req.str("id");
                    Catalog.Goods g = store.catalog.goods(id);
                    if (g != null) {
                        title = g.title;
                        body.append("<img src=\"").append(store.catalog.cover(g)).append("\" width=240>")
                                .append("<p>").append(esc(g.shop_name)).append("</p><p>券后 ¥")
                                .append(store.catalog.discountPrice(g)).append("（原价 ¥").append(g.price)
                                .append("，券 ").append(g.coupon_money).append(" 元）</p>");
                    } else {
                        for (JsonElement e : store.yz.getAsJsonArray("mall_goods")) {
                            JsonObject m = e.getAsJsonObject();
                            if (m.get("id").getAsString().equals(id)) {
                                title = m.get("name").getAsString();
                                body.append("<img src=\"").append(m.get("img").getAsString()).append("\" width=240>")
                                        .append("<p>¥").append(m.get("pricenow").getAsString()).append("</p>");
                            }
                        }
                    }
                    if (body.length() == 0) {
                        body.append("<p>商品不存在</p>");
                    }
                    break;
                }
                case "search": {
                    title = "搜索";
                    String q = req.str("q");
                    body.append("<form><input name=q value=\"").append(esc(q)).append("\"><input type=hidden name=i value=\"")
                            .append(esc(req.str("i"))).append("\"><button>搜索</button></form><ul>");
                    for (Catalog.Goods g : store.catalog.find(x -> Catalog.titleMatches(x, q))) {
                        body.append("<li>").append(esc(g.title)).append(" ¥").append(store.catalog.discountPrice(g)).append("</li>");
                    }
                    body.append("</ul>");
                    break;
                }
                case "essay": {
                    for (JsonElement e : store.content.getAsJsonArray("essays")) {
                        JsonObject a = e.getAsJsonObject();
                        if (a.get("id").getAsString().equals(req.str("id"))) {
                            title = a.get("title").getAsString();
                            body.append(a.get("content").getAsString());
                        }
                    }
                    if (body.length() == 0) {
                        body.append("<p>文章不存在</p>");
                    }
                    break;
                }
                case "oauth": {
                    title = "授权";
                    String who = store.oauthStates.remove(req.str("state"));
                    if (who == null) {
                        body.append("<p>授权链接已失效</p>");
                    } else {
                        String[] p = who.split("\\|");
                        Store.BynUser u = store.bynUserById(Integer.parseInt(p[0]));
                        if (u != null && p[1].equals("2")) {
                            u.pdd_oauth = true;
                        } else if (u != null) {
                            u.tb_oauth = true;
                        }
                        StubServer.log("union authorisation of byn user " + p[0] + " on platform " + p[1]);
                        body.append("<p>授权成功，请返回应用</p>");
                    }
                    break;
                }
                case "life": {
                    title = "生活服务";
                    for (String list : new String[]{"v2_platforms", "v3_platforms"}) {
                        for (JsonElement e : store.life.getAsJsonArray(list)) {
                            JsonObject p = e.getAsJsonObject();
                            String key = p.has("code") ? p.get("code").getAsString() : p.get("id").getAsString();
                            if (key.equals(req.has("code") ? req.str("code") : req.str("id"))) {
                                title = p.get("name").getAsString();
                            }
                        }
                    }
                    body.append("<p>").append(esc(title)).append("优惠，领券后下单更省钱。</p>");
                    break;
                }
                case "activity": {
                    for (JsonElement e : store.catalog.activities) {
                        JsonObject a = e.getAsJsonObject();
                        if (a.get("activity_id").getAsString().equals(req.str("id"))) {
                            title = a.get("title").getAsString();
                        }
                    }
                    body.append("<p>").append(esc(title)).append("进行中。</p>");
                    break;
                }
                case "download": {
                    JsonObject v = store.yz.getAsJsonArray("app_versions").get(0).getAsJsonObject();
                    body.append("<p>最新版本 ").append(esc(v.get("version").getAsString())).append("（")
                            .append(esc(v.get("size").getAsString())).append("）</p><pre>")
                            .append(esc(v.get("log").getAsString())).append("</pre>");
                    break;
                }
                default:
                    body.append("<p>").append(esc(title)).append("页面</p>");
                    break;
            }
            if (req.has("uid")) {
                body.append("<p class=user>用户 ").append(esc(req.str("uid"))).append("</p>");
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body><h1>"
                    + esc(title) + "</h1>" + body + "</body></html>";
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
