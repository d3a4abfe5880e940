// Stand-in for the cloud OCR host: token, passport, bank card, business licence, ID card, general
// text, document crop-enhance and photo translation, answered from the uploaded image's own bytes and
// pixels (see ImageFacts), in the JSON shapes the app's response classes read.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Answers the local server's OCR routes. token issues signed tokens that validToken checks later.
 * ocr and pictrans first reject a bad token or an unreadable image, then count the call through
 * LocalServer and build the JSON reply from an ImageFacts of the upload. Field values come from
 * ImageFacts.pick and digits at fixed offsets, the name, place and bank tables, and the image
 * size, with valid MRZ, Luhn, ID and credit-code check digits. Errors carry error_code and
 * error_msg with HTTP 200; only the token route answers 401.
 */
final class OcrEndpoints {

    /** Tokens live 30 days, as the OCR host's do. */
    static final long TOKEN_SECONDS = 30L * 24 * 3600;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong LOG_IDS = new AtomicLong(System.currentTimeMillis());

    private static final String[][] SURNAMES = {{"WANG", "王"}, {"LI", "李"}, {"ZHANG", "张"}, {"LIU", "刘"},
            {"CHEN", "陈"}, {"YANG", "杨"}, {"ZHAO", "赵"}, {"HUANG", "黄"}};
    private static final String[][] GIVEN = {{"MING", "明"}, {"HUA", "华"}, {"JING", "静"}, {"WEI", "伟"},
            {"FANG", "芳"}, {"LEI", "磊"}, {"YAN", "燕"}, {"JUN", "军"}};
    private static final String[][] PLACES = {{"110101", "北京"}, {"310101", "上海"}, {"440106", "广东"},
            {"330106", "浙江"}, {"320102", "江苏"}, {"510104", "四川"}, {"420102", "湖北"}, {"370102", "山东"}};
    private static final String[][] BANKS = {{"622202", "工商银行"}, {"621700", "建设银行"}, {"622848", "农业银行"},
            {"621661", "中国银行"}, {"622588", "招商银行"}, {"622262", "交通银行"}};
    private static final String[] NATIONS = {"汉", "满", "回", "苗", "壮", "藏"};
    private static final String[] TRADES = {"影像", "光谱", "像素", "色彩", "视觉", "图文"};

    private OcrEndpoints() {
    }

    // ---- token ----

    /** POST oauth/2.0/token (form body, else query): a token for any client that names itself. */
    static Response token(Request req) {
        // Any non-empty client_id and client_secret are accepted here, whereas a real OAuth
        // client-credentials grant answers invalid_client for credentials the host does not have
        // registered.
        String clientId = req.param("client_id"), secret = req.param("client_secret");
        if (!"client_credentials".equals(req.param("grant_type")) || isEmpty(clientId) || isEmpty(secret)) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "invalid_client");
            err.addProperty("error_description", "unknown client id");
            return Response.json(401, err);
        }
        long issued = System.currentTimeMillis() / 1000;
        String nonce = Long.toHexString(RANDOM.nextLong());
        String token = "24." + nonce + "." + issued + "." + signature(nonce, issued);
        JsonObject res = new JsonObject();
        res.addProperty("refresh_token", "25." + nonce + "." + issued + "." + signature("r" + nonce, issued));
        res.addProperty("expires_in", TOKEN_SECONDS);
        res.addProperty("session_key", ImageFacts.sha256Hex(token).substring(0, 32));
        res.addProperty("access_token", token);
        res.addProperty("scope", "public brain_all_scope");
        res.addProperty("session_secret", ImageFacts.sha256Hex("s" + token).substring(0, 32));
        return Response.json(200, res);
    }

    /** Whether the token was issued by this stand-in and is not expired. */
    static boolean validToken(String token) {
        if (token == null) return false;
        String[] p = token.split("\\.");
        if (p.length != 4 || !"24".equals(p[0])) return false;
        try {
            long issued = Long.parseLong(p[2]);
            return signature(p[1], issued).equals(p[3]) && System.currentTimeMillis() / 1000 < issued + TOKEN_SECONDS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String signature(String nonce, long issued) {
        return ImageFacts.sha256Hex("local-ocr|" + nonce + "|" + issued).substring(0, 16);
    }

    // ---- rest/2.0/ocr/v1/<name> ----

    /** POST rest/2.0/ocr/v1/{passport, bankcard, business_license, idcard, general_basic, doc_crop_enhance}. */
    static Response ocr(Request req, String name) {
        if (!validToken(req.query.get("access_token"))) return error(110, "Access token invalid or no longer valid");
        String image = req.param("image");
        if (isEmpty(image)) return error(216101, "not enough param");
        ImageFacts facts;
        try {
            byte[] bytes = ImageFacts.decodeBase64(image);
            if (bytes.length == 0) return error(216202, "image size error");
            facts = ImageFacts.fromBytes(bytes);
        } catch (IllegalArgumentException e) {
            return error(216201, "image format error");
        }
        LocalServer.countOcr(name);
        // No text is read from the picture here: every card, passport and licence field is made
        // from the image's bytes and size, unlike the real OCR service, whose fields come from the
        // characters in the image, so any decodable image gets a full result.
        switch (name) {
            case "passport":
                return Response.json(200, passport(facts));
            case "bankcard":
                return Response.json(200, bankcard(facts));
            case "business_license":
                return Response.json(200, businessLicense(facts));
            case "idcard":
                return Response.json(200, idCard(facts, req.param("id_card_side"), "true".equals(req.param("detect_card"))));
            case "general_basic":
            case "general":
            case "accurate_basic":
                return Response.json(200, generalText(facts));
            case "doc_crop_enhance":
                return Response.json(200, cropEnhance(facts, intParam(req, "scan_type", 3), intParam(req, "enhance_type", 0)));
            default:
                return error(3, "Unsupported openapi method");
        }
    }

    private static JsonObject passport(ImageFacts f) {
        String[] surname = SURNAMES[f.pick(0, SURNAMES.length)], given = GIVEN[f.pick(4, GIVEN.length)];
        String[] birthPlace = PLACES[f.pick(8, PLACES.length)], issuePlace = PLACES[f.pick(12, PLACES.length)];
        String birth = date(f, 16, 1950, 50);
        String issue = date(f, 20, 2015, 9);
        String expiry = (Integer.parseInt(issue.substring(0, 4)) + 10) + issue.substring(4);
        boolean male = f.pick(24, 2) == 0;
        String number = "E" + f.digits(1, 8);
        String mrz1 = pad("P<CHN" + surname[0] + "<<" + given[0], 44);
        String num9 = pad(number, 9);
        String birth6 = birth.substring(2), expiry6 = expiry.substring(2);
        String personal = pad("", 14);
        String body2 = num9 + check(num9) + "CHN" + birth6 + check(birth6) + (male ? "M" : "F") + expiry6 + check(expiry6)
                + personal + check(personal);
        String composite = num9 + check(num9) + birth6 + check(birth6) + expiry6 + check(expiry6) + personal + check(personal);
        String mrz2 = body2 + check(composite);

        String[][] fields = {
                {"国家码", "CHN"}, {"护照签发地点", issuePlace[1]}, {"MRZCode2", mrz2}, {"有效期至", expiry},
                {"签发机关", "中华人民共和国出入境管理局"}, {"MRZCode1", mrz1}, {"护照号码", number}, {"签发日期", issue},
                {"出生地点", birthPlace[1]}, {"姓名", surname[1] + given[1]}, {"姓名拼音", surname[0] + "," + given[0]},
                {"国籍", "中国"}, {"生日", birth}, {"性别", male ? "男/M" : "女/F"}};
        return wordsResult(f, fields);
    }

    private static JsonObject bankcard(ImageFacts f) {
        String[] bank = BANKS[f.pick(0, BANKS.length)];
        String number = luhn(bank[0] + f.digits(4, 9));
        StringBuilder spaced = new StringBuilder();
        for (int i = 0; i < number.length(); i += 4) {
            if (i > 0) spaced.append(' ');
            spaced.append(number, i, Math.min(number.length(), i + 4));
        }
        JsonObject result = new JsonObject();
        result.addProperty("bank_card_number", spaced.toString());
        result.addProperty("valid_date", String.format("%02d/%02d", 1 + f.pick(8, 12), 26 + f.pick(12, 10)));
        result.addProperty("bank_card_type", 1 + f.pick(16, 2));
        result.addProperty("bank_name", bank[1]);
        boolean named = f.pick(20, 2) == 0;
        result.addProperty("holder_name", named ? SURNAMES[f.pick(24, SURNAMES.length)][0] + " " + GIVEN[f.pick(28, GIVEN.length)][0] : "");
        JsonObject res = new JsonObject();
        res.addProperty("log_id", LOG_IDS.incrementAndGet());
        res.addProperty("direction", f.width >= f.height ? 0 : 1);
        res.add("result", result);
        return res;
    }

    private static JsonObject businessLicense(ImageFacts f) {
        String[] place = PLACES[f.pick(0, PLACES.length)];
        String trade = TRADES[f.pick(4, TRADES.length)];
        String code = creditCode(f, place[0]);
        String founded = date(f, 8, 2000, 24);
        String foundedCn = founded.substring(0, 4) + "年" + founded.substring(4, 6) + "月" + founded.substring(6) + "日";
        String approved = (Integer.parseInt(founded.substring(0, 4)) + 1 + f.pick(12, 3)) + "年" + founded.substring(4, 6) + "月" + founded.substring(6) + "日";
        String person = SURNAMES[f.pick(16, SURNAMES.length)][1] + GIVEN[f.pick(20, GIVEN.length)][1];
        String[][] fields = {
                {"经营范围", trade + "技术开发、技术咨询；图像处理（" + f.width + "x" + f.height + "，主色" + f.meanColourHex() + "）"},
                {"组成形式", "无"}, {"法人", person}, {"证件编号", f.digits(2, 15)},
                {"注册资本", (100 + f.pick(24, 900)) + "万元"}, {"单位名称", place[1] + trade + "科技有限公司"},
                {"有效期", f.pick(28, 2) == 0 ? "长期" : (Integer.parseInt(founded.substring(0, 4)) + 30) + "年" + founded.substring(4, 6) + "月" + founded.substring(6) + "日"},
                {"社会信用代码", code}, {"实收资本", "无"}, {"有效期起始日期", foundedCn}, {"核准日期", approved},
                {"成立日期", foundedCn}, {"税务登记号", code},
                {"地址", place[1] + "像素路" + f.width + "号" + f.height + "室"},
                {"登记机关", place[1] + "市场监督管理局"}, {"类型", "有限责任公司(自然人投资或控股)"}};
        return wordsResult(f, fields);
    }

    private static JsonObject idCard(ImageFacts f, String side, boolean detectCard) {
        boolean back = "back".equals(side);
        String[][] fields;
        if (back) {
            String[] place = PLACES[f.pick(0, PLACES.length)];
            String issued = date(f, 4, 2010, 14);
            fields = new String[][]{{"签发机关", place[1] + "公安局"}, {"签发日期", issued},
                    {"失效日期", (Integer.parseInt(issued.substring(0, 4)) + 20) + issued.substring(4)}};
        } else {
            String[] place = PLACES[f.pick(0, PLACES.length)];
            String birth = date(f, 4, 1950, 55);
            boolean male = f.pick(8, 2) == 0;
            int seq = f.pick(12, 500) * 2 + (male ? 1 : 0);
            String id17 = place[0] + birth + String.format("%03d", seq);
            fields = new String[][]{{"姓名", SURNAMES[f.pick(16, SURNAMES.length)][1] + GIVEN[f.pick(20, GIVEN.length)][1]},
                    {"民族", NATIONS[f.pick(24, NATIONS.length)]},
                    {"住址", place[1] + "像素路" + f.width + "号" + f.height + "室"},
                    {"公民身份号码", id17 + idCheck(id17)}, {"出生", birth}, {"性别", male ? "男" : "女"}};
        }
        JsonObject res = wordsResult(f, fields);
        res.addProperty("image_status", "normal");
        res.addProperty("idcard_number_type", back ? -1 : 1);
        if (detectCard) {
            int[] r = f.cardRect();
            BufferedImage card = ImageFacts.stretchContrast(f.crop(r[0], r[1], r[2], r[3]));
            res.addProperty("card_image", ImageFacts.toBase64Jpeg(card));
            JsonObject pos = new JsonObject();
            pos.addProperty("left", r[0]);
            pos.addProperty("top", r[1]);
            pos.addProperty("width", r[2]);
            pos.addProperty("height", r[3]);
            res.add("card_position", pos);
        }
        return res;
    }

    /**
     * Returns a summary line of size, colour, brightness and fingerprint plus one description per
     * brightness band, not the recognised text that the real general-text OCR returns.
     */
    private static JsonObject generalText(ImageFacts f) {
        JsonArray words = new JsonArray();
        for (String line : lines(f, "zh")) {
            JsonObject w = new JsonObject();
            w.addProperty("words", line);
            words.add(w);
        }
        JsonObject res = new JsonObject();
        res.addProperty("log_id", LOG_IDS.incrementAndGet());
        res.addProperty("words_result_num", words.size());
        res.add("words_result", words);
        return res;
    }

    /** scan_type 1 finds the document only, 2 also cuts it out, 3 also enhances it by enhance_type. */
    private static JsonObject cropEnhance(ImageFacts f, int scanType, int enhanceType) {
        int[] r = f.contentRect();
        BufferedImage out = scanType >= 2 ? f.crop(r[0], r[1], r[2], r[3]) : f.image;
        if (scanType >= 3) {
            if (enhanceType == 3) out = ImageFacts.blackAndWhite(out);
            else if (enhanceType == 1 || enhanceType == 2) out = ImageFacts.stretchContrast(out);
        }
        JsonArray points = new JsonArray();
        int[][] corners = {{r[0], r[1]}, {r[0] + r[2] - 1, r[1]}, {r[0] + r[2] - 1, r[1] + r[3] - 1}, {r[0], r[1] + r[3] - 1}};
        for (int[] c : corners) {
            JsonObject p = new JsonObject();
            p.addProperty("x", c[0]);
            p.addProperty("y", c[1]);
            points.add(p);
        }
        JsonObject res = new JsonObject();
        res.addProperty("log_id", LOG_IDS.incrementAndGet());
        res.addProperty("image_processed", ImageFacts.toBase64Jpeg(out));
        res.add("points", points);
        return res;
    }

    // ---- file/2.0/mt/pictrans/v1 ----

    /**
     * POST file/2.0/mt/pictrans/v1 (multipart "image", query from/to/paste/access_token): the text
     * lines of the image in the source language and their stand-in translation.
     */
    static Response pictrans(Request req) {
        if (!validToken(req.query.get("access_token"))) return pictransError("110", "Access token invalid or no longer valid");
        byte[] image = req.part("image");
        if (image == null || image.length == 0) return pictransError("69001", "image is empty");
        ImageFacts f;
        try {
            f = ImageFacts.fromBytes(image);
        } catch (IllegalArgumentException e) {
            return pictransError("216201", "image format error");
        }
        LocalServer.countOcr("pictrans");
        // An empty or "auto" source language becomes "en" here instead of being detected from the
        // image, as the real translation service does for auto.
        String from = isEmpty(req.query.get("from")) || "auto".equals(req.query.get("from")) ? "en" : req.query.get("from");
        String to = isEmpty(req.query.get("to")) ? "zh" : req.query.get("to");
        String paste = req.query.getOrDefault("paste", "0");
        List<ImageFacts.Band> bands = f.bands();
        JsonArray content = new JsonArray();
        StringBuilder sumSrc = new StringBuilder(), sumDst = new StringBuilder();
        for (ImageFacts.Band band : bands) {
            JsonObject c = new JsonObject();
            // dst is the same band described again in the target language, so src is never
            // translated, unlike the real picture translation, which translates the recognised
            // source text.
            String src = band.describe(from), dst = band.describe(to);
            c.addProperty("src", src);
            c.addProperty("dst", dst);
            c.addProperty("rect", "0 " + band.top + " " + band.width + " " + band.height);
            c.addProperty("lineCount", "1");
            if ("2".equals(paste)) c.addProperty("pasteImg", ImageFacts.toBase64Jpeg(f.crop(0, band.top, band.width, band.height)));
            JsonArray points = new JsonArray();
            int[][] corners = {{0, band.top}, {band.width, band.top}, {band.width, band.top + band.height}, {0, band.top + band.height}};
            for (int[] p : corners) {
                JsonObject o = new JsonObject();
                o.addProperty("x", p[0]);
                o.addProperty("y", p[1]);
                points.add(o);
            }
            c.add("points", points);
            content.add(c);
            sumSrc.append(src).append('\n');
            sumDst.append(dst).append('\n');
        }
        JsonObject data = new JsonObject();
        data.addProperty("from", from);
        data.addProperty("to", to);
        data.add("content", content);
        data.addProperty("sumSrc", sumSrc.toString());
        data.addProperty("sumDst", sumDst.toString());
        if ("1".equals(paste)) data.addProperty("pasteImg", ImageFacts.toBase64Jpeg(ImageFacts.stretchContrast(f.image)));
        JsonObject res = new JsonObject();
        res.addProperty("error_code", "0");
        res.addProperty("error_msg", "success");
        res.add("data", data);
        return Response.json(200, res);
    }

    private static Response pictransError(String code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("error_code", code);
        res.addProperty("error_msg", msg);
        return Response.json(200, res);
    }

    // ---- helpers ----

    /** The general-text lines: a summary of the image, then one line per band of brightness. */
    static List<String> lines(ImageFacts f, String lang) {
        List<String> lines = new java.util.ArrayList<>();
        lines.add("尺寸" + f.width + "x" + f.height + " 均色" + f.meanColourHex() + " 亮度" + f.meanLuma
                + " 指纹" + f.hashHex().substring(0, 8));
        for (ImageFacts.Band band : f.bands()) lines.add(band.describe(lang));
        return lines;
    }

    /** {"log_id", "direction", "words_result_num", "words_result": {label: {"words", "location"}}}. */
    private static JsonObject wordsResult(ImageFacts f, String[][] fields) {
        JsonObject words = new JsonObject();
        int n = fields.length;
        for (int i = 0; i < n; i++) {
            JsonObject scope = new JsonObject();
            scope.addProperty("words", fields[i][1]);
            JsonObject loc = new JsonObject();
            loc.addProperty("top", f.height * (i + 1) / (n + 2));
            loc.addProperty("left", f.width / 10);
            loc.addProperty("width", f.width * 6 / 10);
            loc.addProperty("height", Math.max(1, f.height / (n + 2)));
            scope.add("location", loc);
            words.add(fields[i][0], scope);
        }
        JsonObject res = new JsonObject();
        res.addProperty("log_id", LOG_IDS.incrementAndGet());
        res.addProperty("direction", 0);
        res.addProperty("words_result_num", n);
        res.add("words_result", words);
        return res;
    }

    private static Response error(int code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("log_id", LOG_IDS.incrementAndGet());
        res.addProperty("error_code", code);
        res.addProperty("error_msg", msg);
        return Response.json(200, res);
    }

    /** yyyyMMdd from digest bytes at 'at': year in [startYear, startYear + years). */
    private static String date(ImageFacts f, int at, int startYear, int years) {
        return String.format("%04d%02d%02d", startYear + f.pick(at, years), 1 + f.pick(at + 1, 12), 1 + f.pick(at + 2, 28));
    }

    private static String pad(String s, int len) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) sb.append('<');
        return sb.substring(0, len);
    }

    /** The MRZ check digit (weights 7, 3, 1). */
    private static int check(String s) {
        int[] w = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int v = Character.isDigit(c) ? c - '0' : Character.isLetter(c) ? c - 'A' + 10 : 0;
            sum += v * w[i % 3];
        }
        return sum % 10;
    }

    /** digits plus their Luhn check digit. */
    private static String luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 0) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return digits + (10 - sum % 10) % 10;
    }

    /** The check character of an 18-digit resident ID (ISO 7064 MOD 11-2). */
    private static char idCheck(String id17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id17.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11);
    }

    /** An 18-character unified social credit code with its check character. */
    private static String creditCode(ImageFacts f, String region) {
        String alphabet = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        StringBuilder sb = new StringBuilder("91").append(region);
        for (int i = 0; i < 9; i++) sb.append(alphabet.charAt(f.pick(3 + i * 2, alphabet.length())));
        int[] w = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += alphabet.indexOf(sb.charAt(i)) * w[i];
        int c = 31 - sum % 31;
        return sb.append(alphabet.charAt(c == 31 ? 0 : c)).toString();
    }

    private static int intParam(Request req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
