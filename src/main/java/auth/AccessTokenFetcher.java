/*
 * Obtains an access token through a client-credentials POST and caches it in KeyValueStore under
 * "access_token" as "fetch-time@token". ensureAccessToken, also reached through
 * refreshAccessToken, reads that entry and calls requestAccessToken when the entry is missing,
 * malformed or older than 25 days. requestAccessToken builds the form and runs fetchAccessToken on
 * a new thread, so callers return before the request finishes. A failed request is only logged to
 * standard error and leaves the old entry untouched.
 */
package auth;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import app.media.KeyValueStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccessTokenFetcher {

    /**
     * 远程数据获取token
     *
     * @param uri token 请求地址
     * @param form the form-encoded POST body (grant type and client credentials)
     */
    public static void fetchAccessToken(String uri, String form) {
        HttpURLConnection connection = null;
        try {
            // 创建URL对象
            URL url = new URL(uri);
            // 开启连接
            connection = openConnection(url);
            // 设置请求方法为POST, 参数放在请求体中
            connection.setRequestMethod("POST");
            // Without this, getOutputStream rejects the form body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // 连接
            connection.connect();
            // The body is written after connect(); reading the header fields next completes the
            // request and fetches the status and headers.
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // 获取响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet())
                System.err.println(key + "--->" + map.get(key));
            // 定义BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            String result = "";
            while ((line = in.readLine()) != null) result += line;
            // If the response has no access_token, getString throws and control goes to the catch
            // below, so nothing is stored.
            JSONObject jsonObject = new JSONObject(result);
            String accessToken = jsonObject.getString("access_token");
            // 存储格式: 获取时间@token
            String value = TimeUtils.getNowString() + "@" + accessToken;
            KeyValueStore.getInstance().put("access_token", value);
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Opens url; when the JVM property banxia.server is set, opens the same path and query on that
     * server instead, with the original host in the X-Original-Host header.
     */
    private static HttpURLConnection openConnection(URL url) throws java.io.IOException {
        String server = System.getProperty("banxia.server");
        if (server == null || server.isEmpty()) return (HttpURLConnection) url.openConnection();
        URL target = new URL(server);
        // When the server value has no explicit port, getPort gives -1, and the new URL then uses
        // the protocol's default port.
        HttpURLConnection connection = (HttpURLConnection) new URL(target.getProtocol(), target.getHost(), target.getPort(), url.getFile()).openConnection();
        connection.setRequestProperty("X-Original-Host", url.getHost());
        return connection;
    }

    /**
     * 确保 AccessToken 的有效性，如果无效，重新获取AccessToken
     */
    public static void ensureAccessToken() {
        String value = KeyValueStore.getInstance()
                .getString("access_token");

        if (!TextUtils.isEmpty(value)) {
            // The timestamp is always items[0]; the length check below rejects entries that
            // contain no '@'.
            String[] items = value.split("@");

            // 获取后 25 天内仍视为有效
            if (items.length > 1 && System.currentTimeMillis() < TimeUtils.string2Millis(items[0]) + 25L * 24 * 3600 * 1000) {
                return;
            }
        }
        requestAccessToken("YOUR_API_KEY",
                "YOUR_SECRET_KEY");
    }

    /**
     * 远程获取刷新AccessToken
     *
     * @param apiKey API Key
     * @param secretKey Secret Key
     */
    public static void requestAccessToken(String apiKey, String secretKey) {
        String url = "https://aip.baidubce.com/oauth/2.0/token";
        String form = "grant_type=client_credentials" +
                "&client_id=" + apiKey +
                "&client_secret=" + secretKey;

        // The fetch runs off the calling thread, so this method returns at once and the stored
        // token appears only later.
        Thread thread = new Thread(() ->
                fetchAccessToken(url, form)
        );
        thread.start();
    }


    public static void refreshAccessToken() {
        ensureAccessToken();
    }
}
