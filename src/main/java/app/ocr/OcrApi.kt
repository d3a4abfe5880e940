/*
 * Each public call reads a local image file, sends one blocking request to the OCR host, and
 * checks the reply's error code and the field it needs. The outcome is wrapped in a Result, which
 * deliver turns into one callback. Three calls go through the private OcrService declared here,
 * and translate goes through BaiDuAiApi's pictrans as a multipart upload. The singleton and both
 * Retrofit services are created lazily, each service once. Any exception thrown while building or
 * running a request, from a missing file to a network failure, becomes the error message.
 */
package app.ocr

import android.util.Base64
import app.network.RetrofitClient
import com.belvovia.app_real.model.RequestIDCardScanModel
import com.belvovia.app_real.model.WordsResult
import com.google.gson.annotations.SerializedName
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuAi
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuAiApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.File
import java.util.concurrent.Executor

/**
 * The cloud OCR calls of both scanners, on the OCR host [HOST] (the host [BaiDuAiApi] uses), through
 * [RetrofitClient.okHttpClient], with the token [BaiDuAi.getAccessToken] keeps under "access_token".
 *
 * Every call is synchronous: it runs on the caller's thread (the callers use Dispatchers.IO) and
 * calls exactly one of its two callbacks before it returns. Image results are Base64 text of the
 * image (what the OCR host returns): the callers put them in the result list, where the result
 * screens decode them with Base64Helper.base64ToBitmap to show and save them. Errors are a message.
 */
class OcrApi private constructor() {

    /** The side of an ID card; [value] is what the OCR host expects as id_card_side. */
    enum class CardSide(val value: String) {
        FRONT("front"),
        BACK("back")
    }

    /** The OCR host's calls that [BaiDuAiApi] does not declare. */
    internal interface OcrService {
        @FormUrlEncoded
        @POST("rest/2.0/ocr/v1/idcard")
        fun idCard(
            @Field("image") image: String,
            @Field("id_card_side") side: String,
            @Field("detect_card") detectCard: String,
            @Query("access_token") accessToken: String
        ): Call<IdCardRes>

        @FormUrlEncoded
        @POST("rest/2.0/ocr/v1/doc_crop_enhance")
        fun docCropEnhance(
            @Field("image") image: String,
            @Field("scan_type") scanType: Int,
            @Field("enhance_type") enhanceType: Int,
            @Query("access_token") accessToken: String
        ): Call<CropEnhanceRes>

        @FormUrlEncoded
        @POST("rest/2.0/ocr/v1/general_basic")
        fun generalBasic(
            @Field("image") image: String,
            @Query("access_token") accessToken: String
        ): Call<GeneralRes>
    }

    /**
     * Base of the three reply classes, so checkError can read any of them. A reply without
     * error_code keeps the initial 0 and counts as success.
     */
    internal open class OcrError {
        @SerializedName("error_code")
        var errorCode: Int = 0

        @SerializedName("error_msg")
        var errorMsg: String? = null
    }

    internal class IdCardRes : OcrError() {
        /** normal, or why the card could not be read (non_idcard, blurred, ...). */
        @SerializedName("image_status")
        var imageStatus: String? = null

        /** The card cut out of the photo, as Base64 (asked for with detect_card=true). */
        @SerializedName("card_image")
        var cardImage: String? = null
    }

    internal class CropEnhanceRes : OcrError() {
        @SerializedName("image_processed")
        var imageProcessed: String? = null
    }

    internal class GeneralRes : OcrError() {
        @SerializedName("words_result")
        var wordsResult: List<Words>? = null
    }

    /**
     * One line of general_basic text. A null words becomes an empty string in
     * recognizeGeneralText.
     */
    internal class Words {
        @SerializedName("words")
        var words: String? = null
    }

    /**
     * Each service is built once, on first access, through createService with no callback
     * executor. The calls here use execute, so no callbacks are involved.
     */
    private val service: OcrService by lazy { createService(OcrService::class.java) }
    private val baiDuAiApi: BaiDuAiApi by lazy { createService(BaiDuAiApi::class.java) }

    /**
     * Reads the ID card side [RequestIDCardScanModel] names; success gives the card cut out of the
     * photo as Base64 image text.
     */
    fun recognizeIdCard(model: RequestIDCardScanModel, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val result = runCatching {
            // Retrofit's body() is null for a non-2xx status or an empty body, and that case is
            // reported with the generic failure message.
            val res = service.idCard(encodeImage(model.filePath), model.cardSide.value, "true", token()).execute().body()
                ?: error("身份证识别失败")
            checkError(res)
            // A missing image_status is accepted. Any value other than normal fails with the
            // status appended, so blurred gives a message ending in ": blurred".
            if (res.imageStatus != null && res.imageStatus != "normal") error("身份证识别失败: ${res.imageStatus}")
            // An empty card_image counts as absent, so a reply without the cut-out card still
            // reaches onError.
            res.cardImage?.takeIf { it.isNotEmpty() } ?: error("未检测到身份证")
        }
        deliver(result, onSuccess, onError)
    }

    /**
     * Finds the document in the photo, straightens and enhances it; success gives the processed
     * image as Base64 image text.
     */
    fun cropEnhanceImage(path: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val result = runCatching {
            // scan_type 3: detect, straighten and enhance; enhance_type 2: enhance and sharpen
            val res = service.docCropEnhance(encodeImage(path), 3, 2, token()).execute().body()
                ?: error("文档扫描失败")
            checkError(res)
            // An empty image_processed is treated like a missing one.
            res.imageProcessed?.takeIf { it.isNotEmpty() } ?: error("文档扫描失败")
        }
        deliver(result, onSuccess, onError)
    }

    /** Reads the text of the photo; success gives its lines in reading order. */
    fun recognizeGeneralText(path: String, onSuccess: (List<WordsResult>) -> Unit, onError: (String) -> Unit) {
        val result = runCatching {
            val res = service.generalBasic(encodeImage(path), token()).execute().body()
                ?: error("文字识别失败")
            checkError(res)
            // No words_result gives an empty list on the success path, not an error. A null words
            // entry becomes an empty string, which keeps the list's length and order.
            res.wordsResult.orEmpty().map { WordsResult(it.words ?: "") }
        }
        deliver(result, onSuccess, onError)
    }

    /**
     * Translates the text of the photo from language [from] to [to] (the OCR host's codes, e.g.
     * "en", "zh"; an empty [from] means auto-detect); success gives the translated lines, one per
     * line of text found.
     */
    fun translate(path: String, from: String, to: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val result = runCatching {
            val file = File(path)
            val image = MultipartBody.Part.createFormData(
                "image", file.name, file.asRequestBody("image/jpeg".toMediaType())
            )
            val options = HashMap<String, Any>()
            // An empty to falls back to zh, just as an empty from falls back to auto.
            options["from"] = from.ifEmpty { "auto" }
            options["to"] = to.ifEmpty { "zh" }
            options["v"] = "3"
            options["paste"] = "0"
            options["access_token"] = token()
            // The pictrans reply is not an OcrError, so its error code is checked here directly
            // instead of by checkError.
            val res = baiDuAiApi.pictrans(image, options).execute().body() ?: error("翻译失败")
            if (res.errorCode != 0) error(res.errorMsg ?: "翻译失败")
            // Entries without dst are dropped, so three content entries with one null dst yield
            // two lines. Unlike recognizeGeneralText, zero lines is an error.
            val lines = res.data?.content.orEmpty().mapNotNull { it.dst }
            if (lines.isEmpty()) error("未识别到文字")
            lines.joinToString("\n")
        }
        deliver(result, onSuccess, onError)
    }

    /**
     * Read from the BaiDuAi singleton on every call, so a token refreshed there is used by the
     * next request.
     */
    private fun token(): String = BaiDuAi.getInstance().accessToken

    private fun checkError(res: OcrError) {
        // A nonzero code with no message still fails: code 17 with no error_msg gives the message
        // "error 17".
        if (res.errorCode != 0) error(res.errorMsg ?: "error ${res.errorCode}")
    }

    /** The file's bytes as Base64 on one line, as the OCR host takes its image field. */
    private fun encodeImage(path: String): String =
        Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)

    private fun <T> deliver(result: Result<T>, onSuccess: (T) -> Unit, onError: (String) -> Unit) {
        // A throwable without a message falls back to its toString, so onError never gets null. An
        // exception thrown by a callback itself is not caught here.
        result.fold(onSuccess, { onError(it.message ?: it.toString()) })
    }

    companion object {
        /** The OCR host. */
        const val HOST = "https://aip.baidubce.com/"

        /**
         * Created on first access. Kotlin's default lazy is synchronized, so concurrent first
         * callers share one instance.
         */
        val instance: OcrApi by lazy { OcrApi() }

        /**
         * A Retrofit service on the OCR host over the app's one HTTP client; [callbackExecutor]
         * runs enqueued calls' callbacks (null: the HTTP client's own thread).
         */
        @JvmStatic
        @JvmOverloads
        fun <T> createService(service: Class<T>, callbackExecutor: Executor? = null): T {
            // Each call builds a new Retrofit over the shared client, so RetrofitClient's header
            // and redirect interceptors also apply to OCR calls.
            val builder = Retrofit.Builder()
                .baseUrl(HOST)
                .client(RetrofitClient.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
            if (callbackExecutor != null) builder.callbackExecutor(callbackExecutor)
            return builder.build().create(service)
        }
    }
}
