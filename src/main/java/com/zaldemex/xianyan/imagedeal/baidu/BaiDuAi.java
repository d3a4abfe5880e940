/*
 * Sends a card image to the OCR host for passport, bank card or business-licence recognition and
 * hands the parsed reply to a listener. Each recognition first Base64-encodes the image file and
 * gets a token through getAccessToken, which reuses the stored token or fetches and stores a new
 * one. Both steps run synchronously on the caller's thread before the Retrofit call is enqueued.
 * ResultCallback turns an empty body or a transport failure into an onError message. Failures
 * before the call is enqueued reach the listener through postError.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.TimeUtils;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Token;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.media.KeyValueStore;
import app.ocr.OcrApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Card recognition (passport, bank card, business licence) over {@link BaiDuAiApi} on the OCR host,
 * and the OCR token. The token is kept as auth.AccessTokenFetcher keeps it: "time@token" under
 * "access_token" in KeyValueStore, and is fetched again when missing or 25 days old.
 * Each recognition calls onStart on the caller's thread, then onSuccess or onError on the main
 * thread.
 */
public class BaiDuAi {

    private static final String API_KEY = "YOUR_API_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * 25 days in milliseconds: 25 × 24 × 3600 × 1000 = 2,160,000,000, which is above
     * Integer.MAX_VALUE (2,147,483,647), so the leading 25L keeps the product in long arithmetic
     * instead of overflowing int.
     */
    private static final long TOKEN_LIFETIME_MILLIS = 25L * 24 * 3600 * 1000;

    /**
     * volatile so that the double-checked locking in getInstance gives a fully constructed object
     * to threads that skip the lock.
     */
    private static volatile BaiDuAi instance;

    /**
     * Main-looper handler shared by init, postError and the service's callback executor, so every
     * listener callback except onStart is delivered on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BaiDuAiApi api;

    private BaiDuAi() {
    }

    public static BaiDuAi getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (BaiDuAi.class) {
                if (instance == null) instance = new BaiDuAi();
            }
        }
        return instance;
    }

    /**
     * Built on first use; synchronized so that concurrent first calls share one service.
     * mainHandler::post is handed over as the executor for enqueue callbacks.
     */
    private synchronized BaiDuAiApi api() {
        if (api == null) api = OcrApi.createService(BaiDuAiApi.class, mainHandler::post);
        return api;
    }

    /**
     * Makes sure a valid token is held, fetching one on a worker thread when needed.
     */
    public void init(Application application, BaiDuInitListener listener) {
        // The token fetch blocks on network I/O, so it runs on a fresh thread and only the outcome
        // is posted back.
        new Thread(() -> {
            try {
                getAccessToken();
                mainHandler.post(listener::onSuccess);
            } catch (Exception e) {
                // The message is taken on the worker thread so the posted lambda captures only a
                // string; messageOf falls back to toString when getMessage is null.
                String msg = messageOf(e);
                mainHandler.post(() -> listener.onError(msg));
            }
        }).start();
    }

    /**
     * The stored token when it is younger than 25 days, else a new one from the OCR host, stored
     * before it is returned. Blocks: call it off the main thread.
     */
    public synchronized String getAccessToken() throws IOException {
        // Stored form is stamp@token. at > 0 needs a non-empty stamp and at < length - 1 needs a
        // non-empty token, so "@abc" or "stamp@" both fall through to a fresh fetch.
        String value = KeyValueStore.getInstance().getString("access_token");
        int at = value.indexOf('@');
        // The stamp is written by getNowString and parsed by string2Millis, both with TimeUtils'
        // default pattern. A token stored at time t is reused while now < t + 2,160,000,000 ms.
        if (at > 0 && at < value.length() - 1
                && System.currentTimeMillis() < TimeUtils.string2Millis(value.substring(0, at)) + TOKEN_LIFETIME_MILLIS) {
            return value.substring(at + 1);
        }
        // client_credentials grant: the key pair goes as a field map, and execute() blocks until
        // the host answers.
        Map<String, String> request = new HashMap<>();
        request.put("grant_type", "client_credentials");
        request.put("client_id", API_KEY);
        request.put("client_secret", SECRET_KEY);
        Response<Token> response = api().getToken(request).execute();
        Token token = response.body();
        // A null body (a non-2xx or unparsable reply) or an empty access token counts as failure.
        // The host's error description is preferred over the bare HTTP code in the exception
        // message.
        if (token == null || TextUtils.isEmpty(token.accessToken)) {
            throw new IOException(token != null && token.errorDescription != null
                    ? token.errorDescription : "获取token失败: HTTP " + response.code());
        }
        // Stored before returning, so the next call within 25 days takes the cached branch; the
        // stamp is the local time of this fetch.
        KeyValueStore.getInstance().put("access_token", TimeUtils.getNowString() + "@" + token.accessToken);
        return token.accessToken;
    }

    /**
     * onStart runs on the caller's thread before encoding and the token lookup, and both of those
     * may block on file and network I/O.
     */
    public void passport(String path, PassportListener listener) {
        listener.onStart();
        try {
            // Any exception from encoding, token fetch or enqueue is caught below. Once enqueued,
            // the call later delivers one of onSuccess or onError.
            api().passport(encodeImage(path), getAccessToken()).enqueue(new ResultCallback<PassportRes>(listener::onError) {
                @Override
                void onResult(PassportRes res) {
                    // A parsed reply whose wordsResult is null is reported as no passport found
                    // rather than passed on.
                    if (res.wordsResult == null) listener.onError("未识别到护照信息");
                    else listener.onSuccess(res);
                }
            });
        } catch (Exception e) {
            // Caught failures are posted, so the listener hears onError on the main thread even
            // when the caller is on another thread.
            postError(listener::onError, e);
        }
    }

    public void bankcard(String path, BankcardListener listener) {
        listener.onStart();
        try {
            api().bankcard(encodeImage(path), getAccessToken()).enqueue(new ResultCallback<BankcardRes>(listener::onError) {
                @Override
                void onResult(BankcardRes res) {
                    // Bank card replies carry their fields in result, so that is the field checked
                    // for a hit.
                    if (res.result == null) listener.onError("未识别到银行卡信息");
                    else listener.onSuccess(res);
                }
            });
        } catch (Exception e) {
            postError(listener::onError, e);
        }
    }

    public void businessLicense(String path, BusinessLicenseListener listener) {
        listener.onStart();
        try {
            api().businessLicense(encodeImage(path), getAccessToken()).enqueue(new ResultCallback<BusinessLicenseRes>(listener::onError) {
                @Override
                void onResult(BusinessLicenseRes res) {
                    if (res.wordsResult == null) listener.onError("未识别到营业执照信息");
                    else listener.onSuccess(res);
                }
            });
        } catch (Exception e) {
            postError(listener::onError, e);
        }
    }

    /** The file's bytes as Base64 on one line, as the OCR host takes its image field. */
    private static String encodeImage(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized for the whole file up front from its length cast to int. A missing
        // file has length 0, and FileInputStream then throws FileNotFoundException.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read() may return fewer bytes than asked, so the loop keeps filling from offset
            // read; -1 means the stream ended and stops the loop.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        }
        // NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts every 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Shared synchronous error path of the three recognitions: the message is computed now and
     * delivered later on the main thread.
     */
    private void postError(ErrorSink sink, Exception e) {
        String msg = messageOf(e);
        mainHandler.post(() -> sink.onError(msg));
    }

    private static String messageOf(Throwable t) {
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }

    /**
     * Lets listener::onError of three unrelated listener types be passed to postError and
     * ResultCallback alike.
     */
    private interface ErrorSink {
        void onError(String msg);
    }

    /** Runs on the main thread (Retrofit's callback executor above). */
    private abstract static class ResultCallback<T> implements Callback<T> {
        private final ErrorSink errorSink;

        ResultCallback(ErrorSink errorSink) {
            this.errorSink = errorSink;
        }

        /**
         * Called only with a non-null body; each recognition adds its own no-result check.
         */
        abstract void onResult(T res);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Retrofit gives a null body for non-2xx codes, so a reply with code 500 becomes the
            // failure text with HTTP 500 appended.
            T body = response.body();
            if (body == null) errorSink.onError("识别失败: HTTP " + response.code());
            else onResult(body);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Network or conversion failures, reported by the throwable's message, or by its
            // toString when it has none.
            errorSink.onError(messageOf(t));
        }
    }
}
