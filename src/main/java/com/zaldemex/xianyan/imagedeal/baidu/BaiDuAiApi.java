/*
 * Declares the HTTP endpoints of the image, face and OCR services as a Retrofit interface:
 * Retrofit generates the implementation, and each method only returns an unexecuted Call that the
 * caller must execute or enqueue. Paths are relative and resolve against the base URL of the
 * Retrofit instance. getToken comes first, because its accessToken is passed to the other methods
 * as the access_token query parameter; pictrans is the exception and takes its query parameters as
 * a map. Form-encoded methods send the image as the string field image, while @Body methods
 * serialize a request entity with the instance's converter.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.request.AddReq;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Editor;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Inpainting;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Merge;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.MultiSearchReq;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Token;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Txt2img;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.DealImageRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.GetImg;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.MultiSearchRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PictransRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.RemoveHandwritingRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.Txt2imgRes;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BaiDuAiApi {

    /**
     * Form-encoded: each map entry becomes a form field of the POST body. The accessToken of the
     * returned Token is what the other calls take.
     */
    @POST("oauth/2.0/token")
    @FormUrlEncoded
    Call<Token> getToken(@FieldMap Map<String, String> tokenRequest);

    /**
     * Fields come from a map such as Anime.toMap(). Retrofit turns each value into text and
     * rejects null values, so the map must leave unset entries out; an unset mask_id still goes as
     * 0.
     */
    @POST("rest/2.0/image-process/v1/selfie_anime")
    @FormUrlEncoded
    Call<DealImageRes> anime(@FieldMap Map<String, Object> request, @Query("access_token") String accessToken);

    /**
     * Takes the map from BodySeg.toMap(), and the same rule on null values holds as for anime.
     */
    @POST("rest/2.0/image-classify/v1/body_seg")
    @FormUrlEncoded
    Call<DealImageRes> bodySeg(@FieldMap() Map<String, Object> request, @Query("access_token") String accessToken);

    /**
     * The Txt2img entity becomes the request body, and the Data in the response is what getImg
     * needs, so this call has to come before getImg.
     */
    @POST("rpc/2.0/ernievilg/v1/txt2img")
    Call<Txt2imgRes> txt2img(@Body Txt2img request, @Query("access_token") String accessToken);

    /**
     * Posts the Data object of a txt2img response back unchanged as the body, so a txt2img call
     * has to have returned before this call can be built.
     */
    @POST("rpc/2.0/ernievilg/v1/getImg")
    Call<GetImg> getImg(@Body Txt2imgRes.Data taskId, @Query("access_token") String accessToken);

    /**
     * AddReq defaults image_type to BASE64, so image has to hold encoded image data unless the
     * caller changes that field.
     */
    @POST("rest/2.0/face/v3/faceset/user/add")
    Call<DealImageRes> add(@Body AddReq request, @Query("access_token") String accessToken);


    /**
     * Template and target are both nested Merge.Image objects, and each one carries its own image,
     * type and quality control.
     */
    @POST("rest/2.0/face/v1/merge")
    Call<DealImageRes> merge(@Body Merge request, @Query("access_token") String accessToken);

    /**
     * Multipart upload of one file part with no access_token parameter. Every query parameter, the
     * token included, has to be put into options; its values are turned into strings and must not
     * be null.
     */
    @POST("file/2.0/mt/pictrans/v1")
    @Multipart
    Call<PictransRes> pictrans(@Part MultipartBody.Part image, @QueryMap() Map<String, Object> options);

    /**
     * The image string goes as a form field and Retrofit URL-encodes it, because the field is not
     * marked as already encoded. The single-image enhancements below have the same shape.
     */
    @POST("rest/2.0/image-process/v1/image_definition_enhance")
    @FormUrlEncoded
    Call<DealImageRes> imageDefinitionEnhance(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/image-process/v1/image_quality_enhance")
    @FormUrlEncoded
    Call<DealImageRes> imageQualityEnhance(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/image-process/v1/dehaze")
    @FormUrlEncoded
    Call<DealImageRes> dehaze(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/image-process/v1/color_enhance")
    @FormUrlEncoded
    Call<DealImageRes> colorEnhance(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/image-process/v1/contrast_enhance")
    @FormUrlEncoded
    Call<DealImageRes> contrastEnhance(@Field("image") String imageStr, @Query("access_token") String accessToken);

    /**
     * Same as the other enhancements, plus an integer option field sent as its decimal text.
     */
    @POST("rest/2.0/image-process/v1/denoise")
    @FormUrlEncoded
    Call<DealImageRes> denoise(@Field("image") String imageStr, @Field("option") int option, @Query("access_token") String accessToken);


    //style_id：1-7，1：莫奈 2：梵高 3：宫崎 4：中国水墨 5：梅西 6：毕加索抽象 7：野兽派
    @POST("rest/2.0/image-process/v1/customize_stylization")
    @FormUrlEncoded
    Call<DealImageRes> customizeStylization(@Field("image") String imageStr, @Field("style_id") int style, @Query("access_token") String accessToken);

    //style：sketch-铅笔画、art-艺术作品、sequin-金片、acrylic_tape-亚克力胶带、bubble-气球、crystal-水晶、watercolor-水彩
    @POST("rest/2.0/image-process/v1/customize_stylization")
    @FormUrlEncoded
    Call<DealImageRes> customizeStylization(@Field("image") String imageStr, @Field("style") String style, @Query("access_token") String accessToken);

    @POST("rest/2.0/image-process/v1/stretch_restore")
    @FormUrlEncoded
    Call<DealImageRes> stretchRestore(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/image-process/v1/doc_repair")
    @FormUrlEncoded
    Call<DealImageRes> docRepair(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/image-process/v1/remove_moire")
    @FormUrlEncoded
    Call<DealImageRes> removeMoire(@Field("image") String imageStr, @Query("access_token") String accessToken);

    //option:style1/style2/style3/style4/style5/style6/style7/style8/style9/style10
    @POST("rest/2.0/image-process/v1/style_trans")
    @FormUrlEncoded
    Call<DealImageRes> styleTrans(@Field("image") String imageStr, @Field("option") String style, @Query("access_token") String accessToken);

    @POST("rest/2.0/image-process/v1/colourize")
    @FormUrlEncoded
    Call<DealImageRes> colourize(@Field("image") String imageStr, @Query("access_token") String accessToken);

    /**
     * Editor goes as the body, and its defaults ask for V2_AGE on target 1 with quality_control
     * NONE.
     */
    @POST("rest/2.0/face/v1/editattr")
    Call<DealImageRes> editor(@Body Editor request, @Query("access_token") String accessToken);

    /**
     * The body carries either url or image, plus the list of rectangles to fill.
     */
    @POST("rest/2.0/image-process/v1/inpainting")
    Call<DealImageRes> inpainting(@Body Inpainting request, @Query("access_token") String accessToken);

    /**
     * The OCR calls take the same image form field as the enhancements, but each one parses into
     * its own response type.
     */
    @POST("rest/2.0/ocr/v1/remove_handwriting")
    @FormUrlEncoded
    Call<RemoveHandwritingRes> removeHandwriting(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/ocr/v1/business_license")
    @FormUrlEncoded
    Call<BusinessLicenseRes> businessLicense(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/ocr/v1/bankcard")
    @FormUrlEncoded
    Call<BankcardRes> bankcard(@Field("image") String imageStr, @Query("access_token") String accessToken);

    @POST("rest/2.0/ocr/v1/passport")
    @FormUrlEncoded
    Call<PassportRes> passport(@Field("image") String imageStr, @Query("access_token") String accessToken);

    /**
     * Build MultiSearchReq with its chained setters; the group ids travel as one comma-joined
     * string.
     */
    @POST("rest/2.0/face/v3/multi-search")
    Call<MultiSearchRes> multiSearch(@Body MultiSearchReq request, @Query("access_token") String accessToken);
}
