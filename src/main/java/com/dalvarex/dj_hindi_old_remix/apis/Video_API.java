/*
 * Retrofit endpoint that form-posts the given field map and returns the server's videos parsed as
 * a Vidtable list.
 */
package com.dalvarex.dj_hindi_old_remix.apis;

import com.dalvarex.dj_hindi_old_remix.Vidtable;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Video_API {

    @FormUrlEncoded
    @POST("/myapp/videoinfobycategory.php")
    Call<List<Vidtable>> fetch_video(@FieldMap HashMap<String, String> params);
}
