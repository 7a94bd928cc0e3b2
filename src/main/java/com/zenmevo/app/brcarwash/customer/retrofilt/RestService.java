package com.zenmevo.app.brcarwash.customer.retrofilt;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Rest api. Two settings (system properties) say where it goes: the API server's base
 * address, and where the geocode call is sent instead of Google's maps server.
 */
public class RestService {
    /** Base address of the car-wash API; the default is the stand-in server on this machine. */
    public static final String API_URL = "brcarwash.api.url";
    /** When set, the geocode call goes to this address instead of Google's maps server. */
    public static final String GEOCODE_URL = "brcarwash.geocode.url";
    private static final String DEFAULT_API_URL = "http://localhost:8080/";
    private static final String GOOGLE_MAPS_HOST = "maps.googleapis.com";

    public static Rest getService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String geocodeUrl = System.getProperty(GEOCODE_URL);
                        if (geocodeUrl != null && GOOGLE_MAPS_HOST.equals(request.url().host())) {
                            HttpUrl target = HttpUrl.get(geocodeUrl);
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // Callbacks run on the main thread, as on a device, so listeners may touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL, DEFAULT_API_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(Rest.class);
    }
}
