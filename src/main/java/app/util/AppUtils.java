/*
 * Static helpers that read the process-wide Application in app: package label, version and string
 * resources, toasts, JSON parsing with Gson or org.json, text-file writing, WebView setup and
 * saving a bitmap to the shared image collection. app must be assigned before any helper runs.
 * Most helpers catch and print their own exceptions and return a fallback such as null, "" or "0".
 * writeTextFile instead passes the original exception on through rethrow, unwrapped and
 * undeclared.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONObject;

public class AppUtils {

    /**
     * Stays null until something assigns it; most helpers then throw NullPointerException, while
     * getAppLabel and getAndroidId catch it and return their fallback.
     */
    public static Application app;

    /**
     * Creates the directory chain when it is missing, then replaces any existing content with str
     * encoded in the platform default charset; a null str throws NullPointerException from
     * getBytes.
     */
    public static void writeTextFile(String filePath, String fileName, String str) {
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}

		try {
			File newFile = new File(filePath + File.separator + fileName);
			if (!newFile.exists()) {
				newFile.createNewFile();
			}
			// try-with-resources closes the stream even when write throws.
			try (FileOutputStream fos = new FileOutputStream(newFile)) {
				fos.write(str.getBytes());
			}
		} catch (Exception e) {
			// rethrow never returns, so this throw is never reached at runtime; callers receive
			// the original exception, for example an IOException, without a wrapper.
			throw rethrow(e);
		}
	}

    /**
     * 获取应用程序的名称
     */
    public static String getAppLabel() {
        // Reads the label resource id from the package's own PackageInfo and resolves it; if the
        // label is a literal rather than a resource, labelRes is 0, getString throws, and the
        // method returns null.
        try {
            int labelRes = AppUtils.getApplication().getApplicationContext().getPackageManager().getPackageInfo(AppUtils.getApplication().getApplicationContext().getPackageName(), 0).applicationInfo.labelRes;
            return AppUtils.getApplication().getApplicationContext().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取application
     */
    public static Application getApplication(){
        return app;
    }

    /**
     * Returns the integer versionCode as decimal text, so 42 becomes "42"; only
     * NameNotFoundException is caught, which gives "0".
     */
    public static String getVersionCode() {
        try {
            PackageManager packageManager = app.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    app.getPackageName(), 0);
            int version = packageInfo.versionCode;
            return version + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getLanguage() {
        // Looks up a string resource named language at runtime; if there is none, getIdentifier
        // returns 0 and getString throws Resources.NotFoundException, which nothing here catches.
        int id = app.getResources().getIdentifier(
                "language",
                "string",
                app.getPackageName());
        return app.getString(id);
    }

    /**
     * 显示toast提示
     */
    public static void showToast( String message) {
        // Uses the application context, so no activity is needed, but Android still requires a
        // thread with a Looper, normally the main thread.
        Toast.makeText(getApplication().getApplicationContext(),message,Toast.LENGTH_SHORT).show();
    }

    /**
     * 把json字符串转换成指定的对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Builds a new Gson on every call; malformed JSON throws Gson's unchecked
        // JsonSyntaxException.
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * Only a top-level key is read, and its value becomes text by concatenation, so 5 gives "5", a
     * nested object gives its JSON text and a JSON null gives "null"; empty input, malformed JSON
     * or a missing key all give null.
     */
    public static String getJsonValue(String json, String key) {
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
            try {

                JSONObject jsonObject = new JSONObject(json);
                return "" + jsonObject.get(key);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Stays "" when the settings lookup throws.
        String androidID = "";
        try {
            androidID = Settings.Secure.getString(AppUtils.getApplication().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }


    public static String getStringByName(String name) {
        // Same by-name lookup as getLanguage: an unknown name resolves to id 0 and getString
        // throws.
        int id = AppUtils.app.getApplicationContext().getResources().getIdentifier(
                name,
                "string",
                AppUtils.app.getApplicationContext().getPackageName());
        return AppUtils.app.getString(id);
    }

    /**
     * WebView基本设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView) {
        // Enables JavaScript, file access, DOM storage, database and geolocation, turns zoom off
        // and keeps the default cache mode.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        // Wide viewport together with overview mode lays the page out zoomed out, so its full
        // width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setInitialScale(100);
        webView.setFocusableInTouchMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        webSettings.setLoadsImagesAutomatically(true);

    }
    /**
     * 保存bitmap到图库
     */
    public static void saveBitmapToGallery(Context context, Bitmap bmp) {
        // Writes bmp as a full-quality JPEG named <millis>_<label>.jpg into the cache directory,
        // then publishes that file by a route that depends on the API level. A null label becomes
        // the text "null" in the name.
        File imageFile = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + getAppLabel() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile.toString());
            // If compress or opening the stream throws, the error is only printed and the steps
            // below continue with whatever file exists.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Every later step reads the cached file through this path, so its size and name come from
        // what compress wrote.
        String fileName = imageFile.getAbsolutePath();
        //声明content解析器
        ContentResolver resolver = context.getContentResolver();
        //以文件类型的方式读取指定文件
        File file = new File(fileName);
        //系统当前时间
        long dateTaken = System.currentTimeMillis();
        //设置文件标题
        String title = file.getName();
        // 定义组织图像数据的键值对象
        ContentValues contentvalues = new ContentValues();
        //获取API版本
        int apiVer = Build.VERSION.SDK_INT;
        //如果是Android Q及以上将资源保存到DCIM目录
        if (apiVer >= Build.VERSION_CODES.Q) {
            // The relative path applies only on Android Q and newer, which place the entry under
            // DCIM/Camera.
            contentvalues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        }
        //设置图像的文件名称
        contentvalues.put(MediaStore.Images.Media.TITLE, title);
        contentvalues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        //设置图像存储的mime类型为jpg格式
        contentvalues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        //设置图像的拍摄时间
        contentvalues.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        //设置图像保存的修改时间
        contentvalues.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken);
        //设置图像存储的时间
        contentvalues.put(MediaStore.Images.Media.DATE_ADDED, dateTaken);
        //设置图像的方向
        contentvalues.put(MediaStore.Images.Media.ORIENTATION, 0);
        //设置文件的尺寸
        contentvalues.put(MediaStore.Images.Media.SIZE, file.length());

        //声明要保存到的URI
        Uri imageUri = null;

        // Below Q, imageUri stays null and only the legacy insertImage branch uses bmp.
        if (apiVer >= Build.VERSION_CODES.Q) {
            //Android Q及以上，插入到媒体库
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
        }

        if (apiVer >= Build.VERSION_CODES.Q) {
            try {
                // The cached bytes are streamed into the new media entry only when the app also
                // targets Q or later.
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                    //使用ContentResolver提供的openOutputStream写入
                    try (OutputStream outputStream = resolver.openOutputStream(imageUri, "w")) {
                        Files.copy(file.toPath(), outputStream);
                    }

                    // The cache copy is only marked for deletion when the process exits; it is not
                    // removed now.
                    file.deleteOnExit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //兼容处理
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "壁纸", "搜索猫相关图片后保存的图片");
        }

        //广播通知更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName))));
    }

    // 不声明受检异常，原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast to T unchecked, so a checked exception leaves without a
        // throws clause; the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
