/*
 * A Retrofit GET of the app list; the parsed List<CardLoadApp> arrives asynchronously through the
 * callback.
 */
package com.rentavio.fastcharger.forclient;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface CardLoadAppApi {
    @GET("/android/all_apps.php")
    public void getDataApp(Callback<List<CardLoadApp>> response);
}
