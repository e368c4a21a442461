/*
 * Builds a single Retrofit instance the first time it is needed, using the card API base URL and a
 * Gson converter, and returns that same instance on every later call.
 */
package com.telrirel.valentinecardmaker.postermaker.callApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit requires a base URL that ends with a slash.
     */
    public static final String BASE_URL = "https://cards-api.example/InvitationMaker/API/V1/";

    private static Retrofit retrofit = null;
    /**
     * This class only declares this fonts archive URL and does not read it.
     */
    public static String file_url = "https://fonts-host.example/poster_maker/fonts/fontsa.zip";

    public static Retrofit getClient() {

        if (retrofit == null) {

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
