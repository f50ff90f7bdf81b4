package andro.zealtech.com.v_cop.Config;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API clients and holds small helpers shared by the screens.
 */
public class Utils {

    /**
     * Java system property naming the server to call, e.g. http://127.0.0.1:8080/vcop/. Unset,
     * the calls go to the absolute URLs in VcopRetrofit.
     */
    private static final String SERVER_PROPERTY = "vcop.server";

    public static VcopRetrofit getApiService() {
        return build(client());
    }

    /**
     * Same client, with the saved session cookie sent as the Cookie header of every request.
     */
    public static VcopRetrofit getAPIwithSession(final String cookie) {
        OkHttpClient.Builder httpClient = client();
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder()
                    .addHeader("Cookie", cookie);

            return chain.proceed(requestBuilder.build());
        });
        return build(httpClient);
    }

    private static OkHttpClient.Builder client() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // With the property set, every request keeps its path (they all start with /vcop/) and
        // query, and goes to the scheme, host and port of that server instead.
        final String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            final HttpUrl target = HttpUrl.parse(server);
            httpClient.addInterceptor(chain -> {
                Request original = chain.request();
                HttpUrl url = original.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                return chain.proceed(original.newBuilder().url(url).build());
            });
        }

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addInterceptor(interceptor);
        return httpClient;
    }

    private static VcopRetrofit build(OkHttpClient.Builder httpClient) {
        return new Retrofit.Builder()
                .baseUrl(ApplicationConfig.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
                .create(VcopRetrofit.class);
    }

    /**
     * Scales to exactly width x height for a preview; the picked file itself is uploaded as is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * True when both location permissions are granted. The callers request them when it is false.
     */
    public static boolean checkPermissionLocation(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
