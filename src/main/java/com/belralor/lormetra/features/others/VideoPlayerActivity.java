package com.belralor.lormetra.features.others;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.Locale;

/**
 * Plays the video in the "videoUrl" extra: a local file path or a direct media URL plays in a
 * VideoView; a YouTube or Vimeo page opens in a WebView. The share button shares "videoShareUrl"
 * (else a remote videoUrl) and is hidden when "hideShareIcon" is set or there is nothing to share.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;
    private int resumePosition;

    @Override
    public int layoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        String videoUrl = getIntent().getStringExtra("videoUrl");
        String shareUrl = getIntent().getStringExtra("videoShareUrl");
        if (shareUrl == null && videoUrl != null && videoUrl.startsWith("http")) {
            shareUrl = videoUrl;
        }
        boolean hideShareIcon = getIntent().getBooleanExtra("hideShareIcon", false);

        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("");
        View ibToolbarBack = findViewById(R.id.ibToolbarBack);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        View ibToolbarRight = findViewById(R.id.ibToolbarRight);
        if (hideShareIcon || shareUrl == null) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        } else {
            final String link = shareUrl;
            ibToolbarRight.setVisibility(View.VISIBLE);
            ibToolbarRight.setOnClickListener(v -> shareLink(link));
        }

        videoView = findViewById(R.id.videoView);
        WebView webView = findViewById(R.id.webView);
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        if (isVideoPage(videoUrl)) {
            videoView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    hideProgress();
                }
            });
            showProgress();
            webView.loadUrl(videoUrl);
        } else {
            webView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.setOnPreparedListener(mp -> {
                hideProgress();
                videoView.start();
            });
            videoView.setOnErrorListener((mp, what, extra) -> {
                hideProgress();
                return false;
            });
            showProgress();
            videoView.setVideoURI(videoUrl.startsWith("/") ? Uri.fromFile(new java.io.File(videoUrl)) : Uri.parse(videoUrl));
        }
    }

    /**
     * Pages of video sites, as opposed to media files.
     */
    private static boolean isVideoPage(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.contains("youtube.com") || lower.contains("youtu.be") || lower.contains("vimeo.com");
    }

    private void shareLink(String link) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(share, null));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && resumePosition > 0) {
            videoView.seekTo(resumePosition);
            videoView.start();
        }
    }
}
