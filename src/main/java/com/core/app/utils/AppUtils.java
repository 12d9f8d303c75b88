package com.core.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import androidx.core.os.ConfigurationCompat;

import com.core.app.ApplicationImpl;
import com.core.app.callback.ItemsCallback;
import com.core.app.data.network.HttpClientFactory;
import com.core.app.model.ApiConfig;
import com.core.app.model.ApiResponse;
import com.core.app.model.AppInfo;
import com.core.app.model.MediaItem;
import com.core.app.model.MediaList;
import com.core.app.model.VideoItem;
import com.core.app.ui.base.BaseActivity;
import com.easy.all.videodownloader2021.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppUtils {
    private static String userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1";

    private static final OkHttpClient client;
    public static final Request.Builder requestBuilder = new Request.Builder()
            .addHeader("Connection", "close")
            .addHeader("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.131 Safari/537.36");

    public static final MediaType jsonMediaType = MediaType.get("application/json");
    private static com.google.gson.Gson gson = new com.google.gson.Gson();
    private static StringBuilder durationBuffer = new StringBuilder();
    private static Formatter timeFormatter;
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    static {
        timeFormatter = new Formatter(durationBuffer, Locale.getDefault());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        client = HttpClientFactory.createClient(loggingInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    private static String padVersion(String version) {
        String output = "";
        String[] components = version.split("\\.");

        StringBuilder result = new StringBuilder();

        for (String str : components) {
            if (str.length() == 1)
                result.append("0");

            result.append(str);
        }

        output = result.toString();

        return output;
    }

    public static void showInstallDialog(BaseActivity context, String appId, String appName) {
        String title = String.format(context.getResources().getString(R.string.install_app), appName);
        String content = String.format(context.getResources().getString(R.string.install_app_content), appName);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> AppUtils.openMarket(context, appId))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    public static com.bumptech.glide.load.model.GlideUrl createGlideUrl(final String url, String cookies, String referer) {
        try {
            com.bumptech.glide.load.model.LazyHeaders.Builder builder = new com.bumptech.glide.load.model.LazyHeaders.Builder();


            // A page without cookies sends no Cookie header; a null value would fail in Glide.
            if (cookies != null) builder.addHeader("Cookie", cookies);
            builder.addHeader("User-Agent", userAgent);
            builder.addHeader("Referer", referer);

            com.bumptech.glide.load.model.LazyHeaders headers = builder.build();

            return new com.bumptech.glide.load.model.GlideUrl(url, headers);
        } catch (Exception e) {
        }

        return null;
    }

    private static String getUserAgent(Context context) {
        try {
            return "com.ss.android.ugc.trill/494 " + WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return "com.ss.android.ugc.trill/494+Mozilla/5.0+(Linux;+Android+9;+Mi+MIX+2+Build/PKQ1.190118.001;+wv)+AppleWebKit/537.36+(KHTML,+like+Gecko)+Version/4.0+Chrome/92.0.4515.105+Mobile+Safari/537.36";
        }
    }

    private static String buildQueryParams(Context context) {
        PackageInfo pInfo = null;

        pInfo = getPackageInfoOrNull(context, "com.zhiliaoapp.musically");

        if (pInfo == null)
            pInfo = getPackageInfoOrNull(context, "com.ss.android.ugc.trill");

        if (pInfo == null)
            pInfo = getPackageInfoOrNull(context, "com.ss.android.ugc.aweme");

        StringBuilder params = new StringBuilder()
                .append("os_api=").append(Build.VERSION.SDK_INT)
                .append("&device_type=").append(Uri.encode(Build.ID))
                .append("&ssmix=").append("a");

        if (pInfo != null)
            params.append("&manifest_version_code=").append(AppUtils.padVersion(pInfo.versionName));

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        params.append("&dpi=").append(displayMetrics.densityDpi);

        Locale locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } else {
            locale = Locale.getDefault();
        }

        params.append("&carrier_region=").append("US")
                .append("&uoo=").append("0")
                .append("&region=").append(locale.getCountry())
                .append("&app_name=").append("trill");

        if (pInfo != null)
            params.append("&version_name=").append(pInfo.versionName);

        int dstOffset = TimeZone.getDefault().inDaylightTime(new Date()) ? TimeZone.getDefault().getDSTSavings() / 1000 : 0;

        params.append("&timezone_offset=").append(dstOffset + TimeZone.getDefault().getRawOffset() / 1000);

        if (pInfo != null)
            params.append("&ab_version=").append(pInfo.versionName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.append("&cpu_support64=").append(Build.SUPPORTED_64_BIT_ABIS.length > 0);
        } else {
            params.append("&cpu_support64=").append(Build.CPU_ABI.contains("64"));
        }

        params.append("&current_region=").append(locale.getCountry())
                .append("&ac2=").append("wifi")
                .append("&ac=").append("wifi")
                .append("&app_type=").append("normal")
                .append("&host_abi=").append(Build.CPU_ABI)
                .append("&channel=").append("googleplay");

        if (pInfo != null)
            params.append("&update_version_code=").append(AppUtils.padVersion(pInfo.versionName));

        params.append("&_rticket=").append(System.currentTimeMillis())
                .append("&device_platform=").append("android")
                .append("&iid=").append(generateDeviceId());

        if (pInfo != null)
            params.append("&build_number=").append(pInfo.versionName);

        params.append("&locale=").append(locale.getLanguage())
                .append("&op_region=").append(locale.getCountry());

        if (pInfo != null)
            params.append("&version_code=").append(AppUtils.padVersion(pInfo.versionName));


        params.append("&timezone_name=").append(Uri.encode(TimeZone.getDefault().getID()))
                .append("&openudid=").append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .append("&sys_region=").append(locale.getLanguage())
                .append("&device_id=").append(generateDeviceId())
                .append("&app_language=").append(locale.getLanguage());

        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;

        params.append("&resolution=").append(width).append("*").append(height)
                .append("&device_brand=").append(Build.BRAND)
                .append("&language=").append(locale.getLanguage())
                .append("&os_version=").append(Build.VERSION.RELEASE)
                .append("&aid=").append("1180")
                .append("&mcc_mnc=").append("31070");

        return params.toString();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();

        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xff);

            if (hex.length() == 1)
                result.append("0");

            result.append(hex);
        }

        return result.toString();
    }

    public static MediaList toResult(MediaItem item) {
        MediaList result = new MediaList();
        List<MediaItem> items = new ArrayList<>();
        items.add(item);
        result.setItems(items);
        return result;
    }

    public static MediaList toResultList(List<VideoItem> videos) {
        List<MediaItem> items = new ArrayList<>();
        MediaList result = new MediaList();

        for (VideoItem video : videos) {
            MediaItem item = new MediaItem(video.url, video.isVideo);
            item.setFavorite(true);
            item.setTitle(video.label);
            item.setAlias(video.cover);
            items.add(item);
        }

        result.setItems(items);

        return result;
    }

    /**
     * How to format timestamp
     *
     * @param timestamp raw timestamp in milliseconds
     * @return formatted date time from given timestamp
     */
    public static String formatTimestamp(long timestamp) {
        String dateFormat = "HH:mm dd/MM/yyyy";
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(timestamp));
    }

    private static List<VideoItem> extractItems(ApiResponse apiResponse) {
        List<VideoItem> results = new ArrayList<>();
        VideoItem withWatermarkItem, withoutWatermarkItem, musicItem;

        withoutWatermarkItem = new VideoItem();
        withWatermarkItem = new VideoItem();
        musicItem = new VideoItem();

        if (!TextUtils.isEmpty(apiResponse.data.noWaterMarkUrl)) {
            withoutWatermarkItem.isVideo = true;
            withoutWatermarkItem.cover = apiResponse.data.videoCover;
            withoutWatermarkItem.label = "Non-Watermark";
            withoutWatermarkItem.url = apiResponse.data.noWaterMarkUrl;
            results.add(withoutWatermarkItem);
        }

        if (!TextUtils.isEmpty(apiResponse.data.waterMarkUrl)) {
            withWatermarkItem.isVideo = true;
            withWatermarkItem.cover = apiResponse.data.videoCover;
            withWatermarkItem.label = "Watermark";
            withWatermarkItem.url = apiResponse.data.waterMarkUrl;
            results.add(withWatermarkItem);
        }

        if (!TextUtils.isEmpty(apiResponse.data.musicUrl)) {
            musicItem.isVideo = true;
            musicItem.cover = apiResponse.data.musicCover;
            musicItem.label = "Music";
            musicItem.url = apiResponse.data.musicUrl;
            results.add(musicItem);
        }

        return results;
    }

    private static String generateDeviceId() {
        Random random = new Random();
        StringBuilder result = new StringBuilder("6");

        for (int i = 0; i < 18; i++)
            result.append(random.nextInt(10));

        return result.toString();
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * The app's label, read through the application context.
     */
    public static String getAppName() {
        Context context = ApplicationImpl.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getDrawableId(String drawableName, Context context) {
        return context.getResources()
                .getIdentifier(drawableName, "drawable",
                        context.getPackageName());
    }

    public static Uri getFileUri(Context context, String path) {
        return androidx.core.content.FileProvider.getUriForFile(context, "com.easy.all.videodownloader2021.provider", new File(path));
    }

    public static String formatFileSize(long size) {
        if (size == 0) return "0B";

        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            return format.format((double) size) + "B";
        } else if (size < 1048576) {
            return format.format((double) size / 1024.0D) + "KB";
        } else if (size < 1073741824L) {
            return format.format((double) size / 1048576.0D) + "MB";
        } else {
            return format.format((double) size / 1.073741824E9D) + "GB";
        }
    }

    private static PackageInfo getPackageInfoOrNull(Context context, String packageId) {
        PackageInfo pInfo = null;

        try {
            pInfo = context.getPackageManager().getPackageInfo(packageId, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pInfo;
    }

    public static String unescapeSpecialChars(String input) {
        return input.replace("\u0003a ", ":")
                .replace("\u0003d ", "=")
                .replace("\u0016 ", "&");
    }

    public static String readAsset(Context context, String path) throws IOException {
        InputStream is = context.getAssets().open(path);
        int size = is.available();

        byte[] buffer = new byte[size];

        is.read(buffer);
        is.close();

        return new String(buffer, "UTF-8");
    }

    public static void launchApp(BaseActivity baseActivity, AppInfo appInfo) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                Intent launchIntent = new Intent();
                launchIntent.setClassName(appInfo.id, appInfo.activity);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                baseActivity.startActivity(launchIntent);
            } catch (Exception e) {
                if(!appInfo.id.contains("com.ss.android")) {
                    AppUtils.showInstallDialog(baseActivity, appInfo.id, appInfo.name);
                } else {
                    try {
                        Intent launchIntent = new Intent();
                        launchIntent.setClassName("com.zhiliaoapp.musically", appInfo.activity);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        baseActivity.startActivity(launchIntent);
                    } catch (Exception e1) {
                        AppUtils.showInstallDialog(baseActivity, "com.zhiliaoapp.musically", appInfo.name);
                    }
                }
            }
        }else {
            try {
                PackageManager manager = baseActivity.getPackageManager();
                Intent launchIntent = manager.getLaunchIntentForPackage(appInfo.id);
                baseActivity.startActivity(launchIntent);
            } catch (Exception e) {
                if(!appInfo.id.contains("com.ss.android")) {
                    AppUtils.showInstallDialog(baseActivity, appInfo.id, appInfo.name);
                } else {
                    try {
                        PackageManager manager = baseActivity.getPackageManager();
                        baseActivity.startActivity(manager.getLaunchIntentForPackage("com.zhiliaoapp.musically"));
                    } catch (Exception e1) {
                        AppUtils.showInstallDialog(baseActivity, "com.zhiliaoapp.musically", appInfo.name);
                    }
                }
            }
        }
    }

    public static void openMarket(Activity context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void fetchVideoInfo(String videoUrl, Context context, ApiConfig apiConfig, ItemsCallback callback) {
        Map<String, String> postData = new HashMap<>();

        String userAgent = getUserAgent(context);

        String queryParam = buildQueryParams(context);

        String timestamp = String.valueOf(System.currentTimeMillis());

        try {
            postData.put("headStr", URLEncoder.encode(userAgent, "utf-8"));
            postData.put("params", URLEncoder.encode(queryParam, "utf-8"));
            postData.put("videoUrl", URLEncoder.encode(videoUrl, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onEmpty();
        }

        postData.put("userId", timestamp);
        postData.put("timestamp", timestamp);

        TreeMap<String, String> sortedMap = new TreeMap<>(postData);
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.disableHtmlEscaping();
        com.google.gson.Gson serializer = builder.create();

        String messageChecksum = serializer.toJson(sortedMap) + apiConfig.apiKey;

        byte[] hash = new byte[0];
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(messageChecksum.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onEmpty();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onEmpty();
        }
        String sign = toHex(hash);
        Log.e("TIK", "Sign = " + sign + " -> TimeStampt = " + System.currentTimeMillis());

        TreeMap<String, String> body = new TreeMap<>();
        body.put("headStr", postData.get("headStr"));
        body.put("params", postData.get("params"));
        body.put("videoUrl", postData.get("videoUrl"));
        String data = serializer.toJson(body);
        Log.e("TIk", "Body => " + data);

        requestBuilder.header("sign", sign);
        requestBuilder.header("userId", timestamp);
        requestBuilder.header("timestamp", timestamp);
        requestBuilder.header("Content-Type", "application/json");
        requestBuilder.header("Accept-Encoding", "gzip");

        client.newCall(requestBuilder
                .post(RequestBody.create(jsonMediaType, data))
                .url(apiConfig.endPoint)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TIK", String.valueOf(e.getMessage()));

                if (callback != null)
                    callback.onEmpty();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("TIK", "Header => " + response.request().headers().toString());

                String responseText = response.body().string();

                if (TextUtils.isEmpty(responseText)) {
                    if (callback != null)
                        callback.onEmpty();

                    return;
                }

                ApiResponse apiResponse = AppUtils.fromJson(responseText, new com.google.gson.reflect.TypeToken<ApiResponse>() {
                }.getType());

                if (apiResponse == null || apiResponse.code != 1 || !apiResponse.success) {
                    if (callback != null)
                        callback.onEmpty();

                    return;
                }

                List<VideoItem> results = AppUtils.extractItems(apiResponse);

                if (results.size() > 0) {
                    if (callback != null)
                        callback.onItemsLoaded(results);
                } else {
                    if (callback != null)
                        callback.onEmpty();
                }
            }
        });
    }

    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;
    }

    public static String formatDuration(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        durationBuffer.setLength(0);
        return (hours > 0 ?
                timeFormatter.format("%02d:%02d:%02d", hours, minutes, seconds)
                : timeFormatter.format("%02d:%02d", minutes, seconds)).toString();
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        T object;

        try {
            object = gson.fromJson(json, typeOfT);
        } catch (Exception exception) {
            return null;
        }

        return object;
    }
}
