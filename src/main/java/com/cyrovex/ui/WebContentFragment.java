/*
 * Hosts the school web app in a WebView and connects it to native features: update prompts, report
 * downloads, file uploads, push-notification login and home-screen shortcuts. The page talks to
 * the app through console messages, which the chrome client splits on spaces and dispatches by
 * their first word, while the web client intercepts PDF and chat links. A file input flows through
 * one shared pending callback, mUploadMessage. onShowFileChooser sets it, and it is then resolved
 * by the bottom sheet's dismissal, the activity result, the permission branch or a chooser
 * failure. Report downloads keep their tag in uriDownloadFile so a storage-permission grant can
 * resume them. Injection in onAttach must come before onCreate and onCreateView, which read the
 * injected factory, view model and prefs.
 */
package com.cyrovex.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyrovex.BuildConfig;
import com.cyrovex.R;
import com.cyrovex.api.config.ConfigResponse;
import com.cyrovex.api.documents.DocumentsService;
import com.cyrovex.base.DocumentDownloader;
import com.cyrovex.base.Event;
import com.cyrovex.base.PermissionsKt;
import com.cyrovex.base.ResponseBodyToFileConverter;
import com.cyrovex.base.SchedulerProvider;
import com.cyrovex.baseandroid.config.ConfigViewModel;
import com.cyrovex.data.UserPrefs;
import com.cyrovex.qrattendance.QrAttendanceActivity;
import com.cyrovex.qrattendance.StudentCache;
import com.cyrovex.ui.dialogs.AldeaBottomSheetDialog;
import com.cyrovex.ui.dialogs.FileOptionClicked;
import com.cyrovex.ui.dialogs.GalleryOptionClicked;
import com.cyrovex.ui.dialogs.OnDismissed;
import com.cyrovex.ui.dialogs.PictureOptionClicked;
import com.cyrovex.ui.dialogs.VideoOptionClicked;
import com.cyrovex.ui.video.CameraActivity;
import com.cyrovex.util.AldeaPromptDialog;
import com.cyrovex.util.IntentDispatcherResult;
import com.cyrovex.util.SchoolShortcutDelegate;
import com.onesignal.OneSignal;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Implements OnKeyListener so that, when registered as a view's key listener, the back key steps
 * through the page's history before leaving the screen.
 */
public class WebContentFragment extends Fragment implements View.OnKeyListener {
    public static final String TAG = "WebContentFragment";
    private static final int REQUEST_SELECT_FILE = 2;
    private static final int FILECHOOSER_RESULTCODE = 135;
    private static final int CAMERA_RESULTCODE = 134;
    /**
     * Loaded by initView as the only start page; onPermissionRequest also compares its host
     * against each request's origin.
     */
    private static final String WEB_APP_URL = "https://my.schoolportal.example/";

    private View rootView;
    /**
     * The one pending file-input callback from the page, shared by every chooser path. Each path
     * that ends a chooser session hands it a value or null and then clears it, so the page is not
     * left waiting and the next chooser starts from null.
     */
    private ValueCallback mUploadMessage;
    private WebView mWebView;
    /**
     * Report tag from the last reportCyrovex console message, kept so onRequestPermissionsResult
     * can start the same download after storage permission is granted.
     */
    private String uriDownloadFile;
    /**
     * Request code that tells onRequestPermissionsResult to resume the report download held in
     * uriDownloadFile.
     */
    private final int CODE_FILE_DOWNLOAD = 764;
    private IntentDispatcherResult mIntentDispatcherResult;
    /**
     * Built lazily by getDialog on the first update prompt and reused for every later prompt.
     */
    private AldeaPromptDialog aldeaUpdateDialog;
    /**
     * Created in onCreate; the logoCyrovex message adds and pins shortcuts through it, and logout
     * removes them.
     */
    private SchoolShortcutDelegate schoolShortcutDelegate;

    public WebContentFragment() {
        super();
    }

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    DocumentDownloader documentDownloader;
    @Inject
    CompositeDisposable disposable;
    @Inject
    DocumentsService documentsService;
    @Inject
    SchedulerProvider scheduler;
    @Inject
    UserPrefs prefs;
    @Inject
    ConfigViewModel viewModel;
    /**
     * Obtained when the fragment is constructed; only the config observer uses this field, while
     * the other call sites fetch the instance each time.
     */
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    @Inject
    StudentCache studentCache;

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads any
     * argument.
     */
    public static WebContentFragment newInstance() {
        WebContentFragment fragment = new WebContentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(@NonNull Context context) {
        // Fields are injected before super.onAttach so that viewModelFactory, prefs and the other
        // injected members are set by the time onCreate and onCreateView run.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntentDispatcherResult = new IntentDispatcherResult();
        // Replaces the injected ConfigViewModel with the instance the provider keeps for this
        // fragment, so config events observed in validateAppVersion come from that scoped
        // instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ConfigViewModel.class);
        schoolShortcutDelegate = new SchoolShortcutDelegate(getContext());
    }

    @Override public void onResume() {
        super.onResume();
        // Passing null makes validateData compare against the version stored in prefs, so the
        // update prompt reappears on every resume while that stored version is newer than this
        // build.
        validateData(null);
    }

    @Override public void onDestroy() {
        // Ends the downloads still running, whose callbacks need this fragment's activity.
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_content, container, false);
        // The WebView must be configured and loading before the view is returned, so initView runs
        // on the freshly inflated layout.
        initView(rootView);
        return rootView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView(View rootView) {
        mWebView = rootView.findViewById(R.id.wvContainer);
        // Starts the config fetch and its observer before the page loads, so an update prompt can
        // appear over the web content.
        validateAppVersion();
        mWebView.setWebChromeClient(handlerWebChrome());
        mWebView.setWebViewClient(handlerWebClient());
        mWebView.setDownloadListener(handlerDownloadListener());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cache and history are wiped each time the view is created, so every new view starts with
        // no back stack and refetches the page.
        mWebView.clearCache(true);
        mWebView.clearHistory();

        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        // Lets a long press on the WebView reach onCreateContextMenu, which offers image
        // downloads.
        registerForContextMenu(mWebView);
        //WebSettings set to enable HTML5 features
        try {
            Log.d(TAG, "Enabling HTML5-Features");
            // Each setting is looked up by name at run time. If any lookup or call fails, the
            // matching catch below logs it and skips the remaining settings, but loading still
            // goes ahead because loadUrl sits after the try.
            Method m1 = WebSettings.class.getMethod("setDomStorageEnabled", boolean.class);
            m1.invoke(webSettings, true);

            Method m2 = WebSettings.class.getMethod("setDatabaseEnabled", boolean.class);
            m2.invoke(webSettings, true);

            Method m3 = WebSettings.class.getMethod("setDatabasePath", String.class);
            // The path is built from the app's files directory, then the package name, then a
            // databases folder, each joined by a slash.
            m3.invoke(webSettings, requireActivity().getFilesDir().getPath() + "/" + requireActivity().getPackageName() + "/databases/");

            Method m4 = WebSettings.class.getMethod("setAppCacheMaxSize", long.class);
            // 1024 * 1024 * 8 gives 8388608 bytes, an 8 MiB limit.
            m4.invoke(webSettings, 1024*1024*8);

            Method m5 = WebSettings.class.getMethod("setAppCachePath", String.class);
            m5.invoke(webSettings, requireActivity().getFilesDir().getPath() + "/" + requireActivity().getPackageName() + "/cache/");

            Method m6 = WebSettings.class.getMethod("setAppCacheEnabled", boolean.class);
            m6.invoke(webSettings, true);

            Log.d(TAG, "Enabled HTML5-Features");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Reflection fail", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Reflection fail", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Reflection fail", e);
        } catch (Exception ex) {
            Log.e(TAG, "Reflection fail", ex);
        }
        // Loading comes last so the chrome, web and download clients already handle the very first
        // request.
        mWebView.loadUrl(WEB_APP_URL);
    }

    private void validateAppVersion() {
        // getAndroidConfig starts the fetch; results arrive as events on checkAppConfigEvents,
        // observed for the lifetime of this fragment's view.
        viewModel.getAndroidConfig();
        viewModel.checkAppConfigEvents().observe(getViewLifecycleOwner(), new Observer<Event<ConfigResponse>>() {
            @Override
            public void onChanged(Event<ConfigResponse> event) {
                if (event != null) {
                    try {
                        // Whatever getContentIfNotHandled returns, null included, goes to
                        // validateData, where null falls back to the stored version; exceptions
                        // from either step are logged and recorded, never rethrown.
                        ConfigResponse configResponse = event.getContentIfNotHandled();
                        validateData(configResponse);
                    } catch (Exception e) {
                        crashlytics.log("aldea-config " + e);
                        crashlytics.recordException(e);
                    }
                }
            }
        });
    }

    /**
     * Compares this build against the newest store version. A fresh config result is saved to
     * prefs first, so later null calls from onResume reuse it. Example: the build is version 40
     * and the config reports 42; 42 is stored and the prompt shows. If the config reports 40,
     * nothing is shown.
     */
    private void validateData(ConfigResponse result) {
        int latestVersion;
        int currentStoreVersion = prefs.getLatestVersion();
        if (result == null) {
            latestVersion = currentStoreVersion;
        } else {
            latestVersion = result.getAndroidStoreVersionCode();
            prefs.setLatestVersion(latestVersion);
        }
        // Store versions above this app's version code prompt the user to update
        if (BuildConfig.VERSION_CODE < latestVersion) {
            // result is null on the onResume path, and updateAlert then keeps the default strings.
            updateAlert(result);
        }
    }

    /**
     * Skips the prompt when the fragment has no context. Otherwise it starts from string resources
     * and lets a non-null config override the title and the message separately, each only when
     * that value is non-empty.
     */
    private void updateAlert(ConfigResponse config) {
        if (getContext() != null) {
            String title = getString(R.string.update_title);
            String message = getString(R.string.update_description);

            if (config != null) {
                if (!config.getTitle().isEmpty()) {
                    title = config.getTitle();
                }
                if (!config.getMessage().isEmpty()) {
                    message = config.getMessage();
                }
            }
            getDialog(title, message);
        }
    }

    /**
     * Only the first call applies its title and message. Later calls re-show the dialog built
     * then, so newer config text does not replace it. Touching outside does not cancel it; the
     * positive button opens the store listing and then dismisses.
     */
    private void getDialog(String title, String message) {
        Context context = getContext();
        if (context != null) {
            if (aldeaUpdateDialog == null) {
                aldeaUpdateDialog = new AldeaPromptDialog(context);
                aldeaUpdateDialog.setDialogType(0);
                aldeaUpdateDialog.setCanceledOnTouchOutside(false);
                aldeaUpdateDialog.setAnimationEnable(true);
                aldeaUpdateDialog.setTitleText(title);
                aldeaUpdateDialog.setContentText(message);
                aldeaUpdateDialog.setPositiveListener(
                        getString(R.string.update_ok_action),
                        new AldeaPromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(AldeaPromptDialog dialog) {
                                launchPlayStore();
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                aldeaUpdateDialog.show();
            }
        }
    }

    private void launchPlayStore() {
        // The listing is opened by the package name from resources. The store app's scheme is
        // tried first, and if no activity handles it, the catch opens the web store page.
        String packageName = getString(R.string.package_name);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    //Web Client
    private WebViewClient handlerWebClient(){
        // Watches every resource request the page makes and reacts to PDF and chat links while
        // still letting each request load normally.
        return new WebViewClient() {

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                Log.d("ID & TYPE", " ******************** ");
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this off the main thread, which is why the UI work below is posted
                // with runOnUiThread.
                Log.d("shouldInterceptRequest", "WebResourceRequest -> " + request.getUrl().toString());
                String url = request.getUrl().toString();
                // A request whose URL equals this literal is answered with a JavaScript response
                // read from the file path "local_url"; if that file cannot be opened, the trace is
                // printed and the request falls through to the default handling at the end.
                if ("script_url_to_load_local".equals(url)) {
                    try {
                        return new WebResourceResponse("text/javascript", "UTF-8",
                                new FileInputStream("local_url"));
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }
                } else if (url.endsWith(".pdf")) {
                    // Any URL ending in .pdf is queued with DownloadManager under the name aviso;
                    // the request then continues to the default handling too.
                    downloadPdfFileUri(url, "aviso");
                } else if (url.contains("https://wa.me/")) {
                    // Opens a fixed chat address rather than the intercepted URL, started on the
                    // main thread.
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=15555550100"));
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                        }
                    });
                }
                // For both chat URL patterns, and only while the fragment is attached, the host
                // activity's back handling runs on the main thread after the chat link is logged.
                if ((url.contains("api.whatsapp") ||
                        url.contains("https://wa.me/")) &&
                        isAdded()) {
                    FirebaseCrashlytics.getInstance().log("WebResourceResponse whatsapp: " + url);
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requireActivity().onBackPressed();
                        }
                    });
                }
                // Returning the default response means intercepted PDF and chat requests are still
                // loaded by the WebView.
                return super.shouldInterceptRequest(view, request);
            }

        };
    }

    //Web Chrome
    private WebChromeClient handlerWebChrome(){
        // Handles page console messages, WebView permission requests and file inputs.
        return new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                try {
                    // Console output is the page's channel to the app: the text is split on single
                    // spaces and the first word picks the action. Any missing word raises an index
                    // error that the catch below logs, so a malformed message has no effect beyond
                    // that.
                    String[] message = cm.message().split(" ");
                    Log.i("ConsoleMessage", "message[" + message[0] + "]");
                    switch (message[0]) {
                        // Expected form: reportCyrovex, tag, an ignored word, token. Example:
                        // "reportCyrovex payments x abc" stores tag payments and token abc, then
                        // queues the payments report when both storage permissions are held, or
                        // asks for permission first.
                        case "reportCyrovex":
                            String tag = message[1];
                            uriDownloadFile = tag;
                            prefs.setToken(message[3]);
                            if (requirePermission()) {
                                geturlByTagDownload(tag);
                            } else {
                                checkPermission();
                            }
                            break;
                        case  "logoCyrovex":
                            // Expected form: logoCyrovex, school id, school name.
                            handleLogoCyrovexConsoleLog(message);
                            break;
                        case "open_qr_attendance":
                            // The token must be saved and the student cache cleared before the
                            // attendance screen starts, so that screen reads the new session.
                            prefs.setToken(message[1]);
                            studentCache.clear();
                            startActivity(new Intent(getContext(), QrAttendanceActivity.class));
                            break;
                        default:
                            // Any other first word is read as a school id and an action joined by
                            // an underscore. Example: "42_in" logs in as 42 and tags userId 42,
                            // while "42_out" tags and then logs out. Page output with no
                            // underscore in its first word raises an index error, which the catch
                            // logs.
                            String[] userData = message[0].split("_");
                            String school = userData[0];
                            String log = userData[1];
                            if (log.equals("in")) {
                                OneSignal.login(school); // Login before adding tags
                                OneSignal.getUser().addTag("userId", school);
                                String onesignalId = OneSignal.getUser().getOnesignalId();
                                String externalId = OneSignal.getUser().getExternalId();
                                Log.i("ConsoleMessage", "onesignalId[" + onesignalId + "]");
                                Log.i("ConsoleMessage", "externalId[" + externalId + "]");
                            } else if (log.equals("out")) {
                                OneSignal.getUser().addTag("userId", school); // Add tags before logout
                                OneSignal.logout();
                                // Logout also removes the school's home-screen shortcuts.
                                schoolShortcutDelegate.removeExistingShortcuts();
                                Log.i("ConsoleMessage", "out userId[" + school + "]");
                            }
                    }
                } catch (Exception e) {
                    // Every failure above is only logged; the console message is still passed on
                    // below.
                    Log.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
                Log.i(TAG, "Console message -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                // The default handling still receives every message after this dispatch.
                return super.onConsoleMessage(cm);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only the school web app that this screen loads is given what it asks for; the
                // default denies any other origin.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && Uri.parse(WEB_APP_URL).getHost().equals(request.getOrigin().getHost())) {
                    request.grant(request.getResources());
                } else {
                    super.onPermissionRequest(request);
                }
            }

            // These overloads are not overrides of WebChromeClient's public methods; each passes a
            // non-null callback to the one-argument openFileChooser, so all entry points meet at
            // openDialogChooserPermission.
            public void openFileChooser(android.webkit.ValueCallback uploadMsg, String acceptType) {
                FirebaseCrashlytics.getInstance()
                        .log("openFileChooser ValueCallback: " + uploadMsg);
                Log.i(TAG, "openFileChooser: ValueCallback -> " + uploadMsg);
                if (uploadMsg != null) openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                FirebaseCrashlytics.getInstance()
                        .log("openFileChooser ValueCallback<Uri>: " + uploadMsg);
                Log.e(TAG, "openFileChooser: ValueCallback<Uri> -> " + uploadMsg);
                if (uploadMsg != null) openFileChooser(uploadMsg);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                FirebaseCrashlytics.getInstance()
                        .log("onShowFileChooser mUploadMessage: " +
                                mUploadMessage + " filePathCallback: " + filePathCallback);
                Log.i(TAG, "onShowFileChooser: mUploadMessage -> " +
                        mUploadMessage + " filePathCallback: " + filePathCallback);
                // A callback still pending from an earlier input is resolved with null before it
                // is replaced, so that earlier input does not stay blocked.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                try {
                    mUploadMessage = filePathCallback;
                    openFileChooser(mUploadMessage);
                } catch (ActivityNotFoundException e) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // Stores the callback, then opens either the permission flow or the bottom sheet; the
            // callback stays pending until one of those paths resolves it.
            void openFileChooser(ValueCallback<Uri> valueCallback) {
                FirebaseCrashlytics.getInstance()
                        .log("openFileChooser: ValueCallback<Uri> " + valueCallback);
                mUploadMessage = valueCallback;
                openDialogChooserPermission();
            }

        };
    }

    /**
     * Each sheet option starts an activity for result, and onActivityResult hands its outcome to
     * mUploadMessage; closing the sheet goes through onDismissed. The handlers are attached right
     * after show.
     */
    private void openDialogChooser() {
        AldeaBottomSheetDialog bottomSheetDialog = new AldeaBottomSheetDialog();
        bottomSheetDialog.show(requireActivity().getSupportFragmentManager(),
                AldeaBottomSheetDialog.TAG);
        bottomSheetDialog.handleFileClicks(fileOptionClicked());
        bottomSheetDialog.handlePictureClicks(pictureOptionClicked());
        bottomSheetDialog.handleVideoClicks(videoOptionClicked());
        bottomSheetDialog.handleGalleryClicks(galleryOptionClicked());
        bottomSheetDialog.dismissed(onDismissed());
    }

    /**
     * Each of these four factories adapts one dispatch method into the listener type the bottom
     * sheet expects.
     */
    private PictureOptionClicked pictureOptionClicked() {
        return this::dispatchTakeCameraIntent;
    }

    private FileOptionClicked fileOptionClicked() {
        return this::dispatchFileIntent;
    }

    private VideoOptionClicked videoOptionClicked() {
        return this::dispatchTakeVideoIntent;
    }

    private GalleryOptionClicked galleryOptionClicked() {
        return this::dispatchTakeGalleryIntent;
    }

    /**
     * Resolves any callback still pending with null when the sheet closes. If a result already
     * resolved it, the null check makes this a no-op.
     */
    private OnDismissed onDismissed() {
        return () -> {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        };
    }

    /**
     * The same code is sent as the type extra and as the request code; onActivityResult treats
     * every request code alike.
     */
    private void dispatchTakeVideoIntent() {
        Intent cameraIntent = new Intent(requireActivity(), CameraActivity.class);
        cameraIntent.putExtra("type", CameraActivity.VIDEO_CODE);
        startActivityForResult(cameraIntent,  CameraActivity.VIDEO_CODE);
    }

    /**
     * Reuses CAMERA_RESULTCODE for both the camera type extra and the request code, the same way
     * the video option does.
     */
    private void dispatchTakeCameraIntent() {
        Intent cameraIntent = new Intent(requireActivity(), CameraActivity.class);
        cameraIntent.putExtra("type", CAMERA_RESULTCODE);
        startActivityForResult(cameraIntent,  CAMERA_RESULTCODE);
    }

    private void dispatchTakeGalleryIntent() {
        // Picks an image from shared storage; the picked item's URI comes back as the result
        // intent's data.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, IntentDispatcherResult.REQUEST_GALLERY_CAPTURE);
    }

    private void dispatchFileIntent() {
        // The wildcard type accepts any kind of file, and wrapping it in a chooser lets the user
        // pick which app supplies the file.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "Select a file"),
                IntentDispatcherResult.REQUEST_FILE_CAPTURE);
    }

    private Boolean requirePermission(){
        // 0 is PackageManager.PERMISSION_GRANTED, so both write and read storage must be granted
        // for this to return true.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0 &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == 0;
    }

    private void openDialogChooserPermission() {
        // When aldeaCheckSelfPermission returns true, the pending callback is resolved with null
        // at once and permission is requested, so the page gets no file and the user must open the
        // input again after granting. Otherwise the option sheet opens.
        FirebaseCrashlytics.getInstance()
                .log("openDialogChooserPermission: mUploadMessage " + mUploadMessage);
        Log.i(TAG, "openDialogChooserPermission: mUploadMessage " + mUploadMessage);
        if (PermissionsKt.aldeaCheckSelfPermission(requireActivity())) {
            FirebaseCrashlytics.getInstance().log("openDialogChooserPermission: aldeaCheckSelfPermission");
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            if (PermissionsKt.aldeaShowRequestPermissionRationale(requireActivity())) {
                FirebaseCrashlytics.getInstance()
                        .log("openDialogChooserPermission: aldeaShowRequestPermissionRationale");
                PermissionsKt.aldeaAlertPermissionDialog(requireContext(), requireActivity());
            } else {
                FirebaseCrashlytics.getInstance()
                        .log("openDialogChooserPermission: requestPermissions");
                // Results for this request come back under CAMERA_RESULTCODE, where
                // onRequestPermissionsResult only checks for denials.
                requestPermissions(PermissionsKt.getAldeaPermissions(), CAMERA_RESULTCODE);
            }
        } else {
            openDialogChooser();
        }
    }

    /*
     * Executed when the user exits an
     * Intent.
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request code is never checked: any result resolves the single pending callback.
        // RESULT_OK passes the result intent's data as a one-item array, or null when there is no
        // intent; any other result code passes null. Exceptions thrown while delivering are caught
        // and printed.
        super.onActivityResult(requestCode, resultCode, intent);
        FirebaseCrashlytics.getInstance()
                .log("onActivityResult requestCode: " +
                        requestCode + " resultCode: " +
                        resultCode + " mUploadMessage: " + mUploadMessage);
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    Uri[] dataUri = new Uri[] {intent.getData()};
                    mUploadMessage.onReceiveValue(dataUri);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a save item only when the long-pressed element is an image or an image inside a link;
     * other hit types get no extra menu items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final WebView.HitTestResult webViewHitTestResult = mWebView.getHitTestResult();
        if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle("Descargar foto");
            menu.setHeaderIcon(R.drawable.ic_file_download);
            menu.add(0, 1, 0, "Click para guardar foto").setOnMenuItemClickListener(
                    new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(@NonNull MenuItem item) {
                            // For these hit types the hit result's extra holds the image URL;
                            // anything that is not a valid URL gets an error toast and no
                            // download.
                            String DownloadImageURL = webViewHitTestResult.getExtra();
                            if (URLUtil.isValidUrl(DownloadImageURL)) {
                                DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(
                                        DownloadImageURL));
                                mRequest.allowScanningByMediaScanner();
                                mRequest.setNotificationVisibility(
                                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                DownloadManager mDownloadManager = (DownloadManager) requireActivity()
                                        .getSystemService(Context.DOWNLOAD_SERVICE);
                                mDownloadManager.enqueue(mRequest);
                                Toast.makeText(requireContext(),
                                        "Imagen descargada.",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(requireContext(),
                                        "Error al descargar la imagen.",
                                        Toast.LENGTH_LONG).show();
                            }
                            // Returning false leaves the click unconsumed, so other handling of
                            // the item still runs.
                            return false;
                        }
                    });
        }
    }

    //DownloadListener
    private DownloadListener handlerDownloadListener(){
        // Called when the page starts a download; this listener only runs a write-storage
        // permission check.
        return new DownloadListener() {
            @Override
            public void onDownloadStart(
                    String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                ActivityCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        };
    }

    /**
     * Runs only on API 23 and above and only when write-storage permission is missing. If a
     * rationale is due, a dialog asks first, and its OK button sends the request while Cancel does
     * nothing; otherwise the request goes out directly. Results arrive under CODE_FILE_DOWNLOAD.
     */
    protected void checkPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (requireActivity().checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setMessage("Write external storage permission is required.");
                    builder.setTitle("Please grant permission");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(
                                            new String[] {permission},
                                            CODE_FILE_DOWNLOAD);
                                }
                            });
                    builder.setNeutralButton("Cancel",null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    requestPermissions(
                            new String[]{permission},
                            CODE_FILE_DOWNLOAD);
                }
            }
        }
    }

    private void downloadFileUri(String url, String docName) {
        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
        // The bearer token is the one saved from the reportCyrovex message just before this
        // download was requested.
        mRequest.addRequestHeader("Authorization", "Bearer " +  prefs.getToken());
        mRequest.allowScanningByMediaScanner();
        mRequest.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the public Downloads folder as the tag, an underscore and the current
        // time in milliseconds, with no extension, so repeated downloads of one report get
        // distinct names.
        mRequest.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                docName + "_" + System.currentTimeMillis());
        mRequest.setTitle("Aldea: reporte de " + docName);
        mRequest.setVisibleInDownloadsUi(true);
        DownloadManager mDownloadManager = (DownloadManager)
                getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadManager.enqueue(mRequest);
        Toast.makeText(getContext(), "Descargando archivo", Toast.LENGTH_LONG).show();
    }

    /**
     * Queues a download for a PDF the page requested, with no authorization header, named aviso
     * plus an underscore, the current time in milliseconds and .pdf.
     */
    private void downloadPdfFileUri(String url, String docName) {
        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
        mRequest.allowScanningByMediaScanner();
        mRequest.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        mRequest.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                docName + "_" + System.currentTimeMillis() + ".pdf");
        mRequest.setTitle("Aldea: aviso");
        mRequest.setVisibleInDownloadsUi(true);
        DownloadManager mDownloadManager = (DownloadManager)
                getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadManager.enqueue(mRequest);
        // This runs from shouldInterceptRequest, off the main thread, so the toast is posted to
        // the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), "Descargando archivo", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Camera and shared permission codes fall through to the denial check, the file-download
        // code first retries the stored report when its first permission was granted, and any
        // other code returns early.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FirebaseCrashlytics.getInstance()
                .log("onRequestPermissionsResult requestCode: " + requestCode +
                        " grantResults: " + grantResults.toString());
        Log.i(TAG, "onRequestPermissionsResult requestCode: " + requestCode +
                " grantResults: " + grantResults.toString());
        switch (requestCode) {
            case CAMERA_RESULTCODE:
            case PermissionsKt.ALDEA_PERMISSIONS_CODE:
                break;
            case CODE_FILE_DOWNLOAD:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the report whose tag was saved when the console message arrived.
                    geturlByTagDownload(uriDownloadFile);
                } else {
                    Toast.makeText(getContext(),
                            "The app was not allowed to write in your storage",
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                return;
        }
        // Collects every denied result; a single denial is enough to trigger the follow-up below.
        Collection<Integer> resultPermission = new ArrayList<>();
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                resultPermission.add(result);
            }
        }

        // When the system still allows a rationale, the shared permission dialog is shown;
        // otherwise a snackbar offers to open the app's settings, and only when the fragment still
        // has a view.
        if (!resultPermission.isEmpty()) {
            if (PermissionsKt.aldeaShowRequestPermissionRationale(requireActivity())) {
                PermissionsKt.aldeaAlertPermissionDialog(requireContext(), requireActivity());
            } else {
                View sheetView = getView();
                if (sheetView != null) {
                    Snackbar.make(sheetView,
                            R.string.menu_permission_picture_snack_message, Snackbar.LENGTH_SHORT)
                            .setAction(R.string.menu_permission_picture_snack_action,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PermissionsKt.openSettingsApp(requireActivity());
                                        }
                                    }).show();
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes the back key only while the WebView has history; returning false otherwise lets
        // the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Maps a report tag to its endpoint path and queues an authorized download. An unknown tag
     * keeps the students path but still names the file by that tag. Example: "grades" downloads
     * the students report as grades_ plus the current time in milliseconds.
     */
    private void geturlByTagDownload(String tag){
        String baseUrl = "https://api.schoolportal.example/api/";
        String suffix = "reports/students/excel";
        switch (tag){
            case "students" :
                suffix = "reports/students/excel";
                break;
            case "expenses":
                suffix = "reports/expenses/excel";
                break;
            case "balances":
                suffix = "reports/balances/excel";
                break;
            case "payments":
                suffix = "reports/payments/excel";
                break;
            case "charges":
                suffix = "reports/charges/excel";
                break;
            case "deleted_students":
                suffix = "reports/deleted_students/excel";
                break;
            case "assistances":
                suffix = "reports/assistances/excel";
                break;
        }
        // Example: "balances" yields the base URL followed by reports/balances/excel.
        downloadFileUri(baseUrl+suffix, tag);
    }

    /**
     * Fetches a report through DocumentsService with the stored bearer token; an unknown type
     * falls back to the students report. The response is written to a file on the io scheduler and
     * reported on the ui scheduler. The subscription is added to the shared CompositeDisposable,
     * which onDestroy clears.
     */
    public void downloadFile(String docType){
        Observable obsDownload;
        switch (docType) {
            case "students":
                obsDownload = documentsService.getStudentsExcel("Bearer " + prefs.getToken());
                break;
            case "expenses":
                obsDownload = documentsService.getExpensesExcel("Bearer " + prefs.getToken());
                break;
            case "balances":
                obsDownload = documentsService.getBalancesExcel("Bearer " + prefs.getToken());
                break;
            case "payments":
                obsDownload = documentsService.getPaymentsExcel("Bearer " + prefs.getToken());
                break;
            case "charges":
                obsDownload = documentsService.getChargesExcel("Bearer " + prefs.getToken());
                break;
            case "deleted_students":
                obsDownload = documentsService.getDeletedStudentsExcel("Bearer " + prefs.getToken());
                break;
            case "assistances":
                obsDownload = documentsService.getAssistancesExcel("Bearer " + prefs.getToken());
                break;
            default:
                obsDownload = documentsService.getStudentsExcel("Bearer " + prefs.getToken());
                break;
        }
        Toast.makeText(requireContext(), getString(R.string.downloading_label), Toast.LENGTH_LONG).show();
        // subscribeWith returns the observer it was given, which is itself a Disposable, so the
        // cast lets the whole subscription be tracked and cleared.
        disposable.add((Disposable) obsDownload.flatMap(ResponseBodyToFileConverter.converter(null))
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribeWith(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        // Asks the media scanner to index the new file so other apps can see it.
                        Intent intent =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                        requireActivity().sendBroadcast(intent);
                        Log.d("OnNext", "File downloaded to " + file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows a toast and skips the completion toast, because an
                        // observer gets either onError or onComplete, never both.
                        Toast.makeText(requireContext(), "No se pudo descargar el archivo", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        Toast.makeText(requireContext(), "Archivo descargado", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Expects the message words school id at index 1 and school name at index 2; the shortcut is
     * pinned only when addShortcut reports that it was added.
     */
    private void handleLogoCyrovexConsoleLog(String[] message) {
        String schoolId = message[1];
        String schoolName = message[2];
        if (schoolShortcutDelegate.addShortcut(schoolId, schoolName)) {
            schoolShortcutDelegate.pinShortcut();
        }
    }

}
