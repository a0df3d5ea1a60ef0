/*
 * Declares two form-encoded POST endpoints relative to the base URL. One sends a package name and
 * gets ad apps parsed into AppResponse; the other sends "pkg" and returns the raw body for the
 * caller to read.
 */
package com.milavia.app.gujarativoicetyping.e;

import com.milavia.app.gujarativoicetyping.d.AppResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @POST("GetAdForPackage.php")
    @FormUrlEncoded
    Call<AppResponse> getAdForPackage(@Field("packagename") String packageName);


    @POST("GetAppSettings.php")
    @FormUrlEncoded
    Call<ResponseBody> getAppSettings(@Field("pkg") String pkg);

}
