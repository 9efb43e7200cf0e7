/*
 * Runs a browser-style sign-in inside a WebView and returns the authorization code to the calling
 * activity. onCreate injects dependencies, sets up a fullscreen layout and JavaScript-enabled
 * WebView, and loads the authorization URL. The page client watches each page start; when the
 * address matches the redirect target and carries a code, it returns the code as result 1 and
 * finishes. performLogin trades a token for a User over the network and reports either the access
 * token or linking tokens back through the activity result.
 */
package ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.App;

import com.google.gson.Gson;
import com.higher.vacancies.R;

import javax.inject.Inject;

import managers.SharedPreferanceManager;

import models.IdeediTokens;
import models.User;

import rest.AccountManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomViews.CustomTextview;

public class AuthinicateWithIdendeActivity extends AppCompatActivity {


    private WebView webView;
    private LinearLayout loginSplashLayout;
    @Inject
    AccountManager accountManager;
    @Inject
    SharedPreferanceManager sharedPreferanceManager;
    @Inject
    Gson gson;
    private Button backToLogin;
    private CustomTextview errorMessage;
    String errorText;

    /**
     * Authorization request asking for response_type=code; its redirect_uri parameter is the
     * address that isRedirectUrl compares page loads against.
     */
    private static final String IDEENDI_URL="https://auth-provider.example/authorization/?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https:%2F%2Fapp-backend.example%2Fv2%2Faccount%2Fsignin&sate=";
    private CustomTextview authLableView;
    private ProgressBar progressBar;
    /**
     * Extra key under which performLogin returns the parsed IdeediTokens when the account is not
     * linked.
     */
    public static final String IDEENDI_TOKEN = "IdenediTokens";
    private ImageView backImage;
    private String accessToken;
    public int organizationCouunt ;
    public static String authorizationToken;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fills the @Inject fields; they are null until this returns.
        App.getNetworkComponent().inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_idenidi_authinicate);
        webView=findViewById(R.id.webview);
        backToLogin=findViewById(R.id.bt_back_to_login);
        errorMessage=findViewById(R.id.tv_response_error);
        authLableView=findViewById(R.id.tv_auth_message);
        backImage=findViewById(R.id.iv_back_arrow);
        loginSplashLayout=findViewById(R.id.login_with_idenedi_layout);
        progressBar=findViewById(R.id.pb_login);




        WebSettings webSettings=webView.getSettings();
        // change the user agent to some web browser instead of webview
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
        // JavaScript and DOM storage are switched on so the sign-in page can run its scripts and
        // keep its storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through the WebView's page history first and closes the activity only
                // when no earlier page remains.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient()  {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {





                super.onPageStarted(view, url, favicon);

                // Both checks are needed: "code=" alone could match an unrelated page, so
                // isRedirectUrl also requires the redirect's scheme, host and path. Example: a
                // start URL on the redirect path ending in "?code=abc" gives codeToken "abc",
                // returned under "token" with result code 1.
                if (url.contains("code=") && isRedirectUrl(url)){
                  Intent intent=new Intent();
                  intent.putExtra("url",url);
                  String idenediUrl=url.substring(0,url.lastIndexOf("/"));
                  String codeToken=Uri.parse(url).getQueryParameter("code");
                  // The WebView is hidden and the splash layout shown so the redirect page is not
                  // displayed before the activity closes.
                  webView.setVisibility(View.GONE);
                  loginSplashLayout.setVisibility(View.VISIBLE);
                    Intent intent1=new Intent();
                    intent1.putExtra("token",codeToken);
                  setResult(1,intent1);
                  finish();


                }else if (url.contains("access_denied")){
                    // No result is set on this path, so the caller gets the default
                    // RESULT_CANCELED.
                    finish();
                }



            }



            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base WebViewClient cancels the load on SSL errors, so the page stops; the
                // error is only logged.
                super.onReceivedSslError(view, handler, error);
                Log.v("Message",error.toString());

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        webView.loadUrl(IDEENDI_URL);


    }





    private static boolean isRedirectUrl(String url) {
        // getQueryParameter percent-decodes the value, so the encoded redirect_uri becomes a
        // parseable absolute address. Its parts are non-null; if the target lacks a host or path,
        // equalsIgnoreCase or equals gets null and the check returns false.
        Uri redirect = Uri.parse(Uri.parse(IDEENDI_URL).getQueryParameter("redirect_uri"));
        Uri target = Uri.parse(url);
        // The query string is not compared, so any parameters on the redirect address still match;
        // the path must match exactly, including any trailing slash.
        return redirect.getScheme().equalsIgnoreCase(target.getScheme())
                && redirect.getHost().equalsIgnoreCase(target.getHost())
                && redirect.getPath().equals(target.getPath());
    }

    class WebViewClientImpl extends WebViewClient {

        private Activity activity = null;

        public WebViewClientImpl(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if( url.contains("code"))
            {
                Toast.makeText(getApplicationContext(), url, Toast.LENGTH_SHORT).show();
                Log.v("res",url);
            }

            return true;
        }


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Exchanges a token for a User. A 200 stores the user as JSON under the "user" preference and
     * returns its access token with result code 1. An "IdenediUserNotLinked" error instead returns
     * the decoded tokens with RESULT_OK, so the caller can tell the two outcomes apart by result
     * code.
     */
    public void performLogin(String ideedingToken){


        progressBar.setVisibility(View.VISIBLE);
        accountManager.idendeiLogin(null,null, ideedingToken, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if (response.code()==200){
                     progressBar.setVisibility(View.GONE);
                    // The whole response body is serialized with the injected Gson, so the stored
                    // JSON mirrors the User fields.
                    String JsonUser = gson.toJson(response.body());
                    sharedPreferanceManager.putString("user", JsonUser);
                    Intent intent=new Intent();
                    intent.putExtra("token",response.body().getAccessToken());
                    setResult(1,intent);
                    finish();


                }else {

                    try {
                        // An OkHttp error body can be read only once, so this string() call
                        // consumes it.
                        models.Error error = gson.fromJson(response.errorBody().string(), User.class);

                        if (error.getError().equals("IdenediUserNotLinked")){

                            // For this error, errorDescription holds a JSON document that is
                            // parsed again into IdeediTokens.
                            IdeediTokens ideediTokens = gson.fromJson(error.errorDescription, IdeediTokens.class);

                            Intent intent=new Intent();
                            intent.putExtra(IDEENDI_TOKEN,ideediTokens);
                            setResult(RESULT_OK,intent);
                            finish();

                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),response.errorBody().toString(),Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Network-level failures hide the spinner and show the throwable's message;
                // String.valueOf turns a null message into "null" instead of throwing.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),String.valueOf(t.getMessage()),Toast.LENGTH_SHORT).show();


            }
        });



    }


}
