/*
 * Declares the card API as a Retrofit service, so ApiClient.getClient().create(ApiInterface.class)
 * gives an implementation. Every method sends a form-encoded POST to a path relative to
 * ApiClient.BASE_URL and returns a Call, which the caller runs with execute or enqueue. Gson
 * parses most replies into model classes; two endpoints return the raw ResponseBody instead. Most
 * requests carry a key and a device number as form fields.
 */
package com.telrirel.valentinecardmaker.postermaker.callApi;

import com.telrirel.valentinecardmaker.model.PosterBG;
import com.telrirel.valentinecardmaker.model.PosterCategoryList;
import com.telrirel.valentinecardmaker.model.PosterInfo;
import com.telrirel.valentinecardmaker.model.PosterKey;
import com.telrirel.valentinecardmaker.model.PosterThumb;
import com.telrirel.valentinecardmaker.model.PosterWithList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("poster/category")
    Call<PosterCategoryList> getPosterCatList(@Field("key") String key,
                                              @Field("device") int device);

    /**
     * Shares the poster/poster path with getPosterThumbList; this version also sends post_id and
     * parses the reply as PosterInfo instead of PosterThumb.
     */
    @FormUrlEncoded
    @POST("poster/poster")
    Call<PosterInfo> getPosterDetails(@Field("key") String key,
                                      @Field("device") int device,
                                      @Field("cat_id") int cat_id,
                                      @Field("post_id") int post_id);

    /**
     * Sends no key field, only device and application details, and leaves the raw response for the
     * caller to read.
     */
    @FormUrlEncoded
    @POST("save_device_token")
    Call<ResponseBody> updateUserDevice(@Field("device_id") String device_id,
                                        @Field("device_type") int device_type,
                                        @Field("device_token") String device_token,
                                        @Field("application_id") int application_id);

    @FormUrlEncoded
    @POST("poster/swiperBG")
    Call<PosterBG> getBackgroundFull(@Field("key") String key,
                                     @Field("device") int device);

    /**
     * Same endpoint as getPosterDetails but without post_id, parsed as a thumbnail list.
     */
    @FormUrlEncoded
    @POST("poster/poster")
    Call<PosterThumb> getPosterThumbList(@Field("key") String key,
                                         @Field("device") int device,
                                         @Field("cat_id") int cat_id);

    /**
     * ratio travels as a string form field alongside the category id.
     */
    @FormUrlEncoded
    @POST("poster/swiperCat")
    Call<PosterWithList> getPosterCatListFull(@Field("key") String key,
                                              @Field("device") int device,
                                              @Field("cat_id") int cat_id,
                                              @Field("ratio") String ratio);


    /**
     * Takes only the device number and sends no key field.
     */
    @FormUrlEncoded
    @POST("apps_key")
    Call<PosterKey> getPosterKey(@Field("device") int device);

    /**
     * The image travels as a plain string form field, str_image, not as a multipart file.
     */
    @FormUrlEncoded
    @POST("suggestion")

    Call<ResponseBody> uploadSuggestion(@Field("cat_name") String cat_name,
                                        @Field("description") String description,
                                        @Field("str_image") String str_image);
}
