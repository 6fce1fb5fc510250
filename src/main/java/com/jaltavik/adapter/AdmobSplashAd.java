/*
 * Requests one AdMob unified native ad and shows it as a full-screen splash page built in code,
 * with a skip label and a countdown that close it. startRequestAd builds an AdLoader for the first
 * configured unit id; when the ad arrives, unifiedLoadedListener builds the layout on the UI
 * thread, adds it over the activity's content and reports success and show. initSplashView and its
 * helpers build the views and tag them with the fixed ids in the id fields, and createShowView
 * looks those ids up to bind the ad's assets. The isTimeOut flag set by requestTimeOut, and the
 * adLoader that onFinishClearCache nulls, make a late load result be dropped. The timer field is
 * shared by the countdown, the skip click and onFinishClearCache, and each of them can cancel it.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pdragon.common.utils.CommonUtil;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.config.JaltaVikConfig2;
import com.jaltavik.listener.SplashAdListener;
import com.jaltavik.util.AdLogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * admob开屏
 */
public class AdmobSplashAd extends SplashAdPlatform {
    //平台ID
    public static final int JALTAVIK_ID = 110;
    /**
     * Kept from startRequestAd so the loaded ad view can be added over this activity's content.
     */
    private Activity mActivity;

    private AdLoader adLoader;
    /**
     * Only close, click and load failure reach the listener; loaded, opened and left-application
     * are just logged.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            log("onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            log("onAdOpened");
        }

        @Override
        public void onAdClosed() {
            log("onAdClosed");
           notifyCloseAd();
        }

        @Override
        public void onAdLeftApplication() {
            log("onAdLeftApplication");
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            log("onAdFailedToLoad" + errorCode);
            notifyRequestAdFail("onAdFailedToLoad" + errorCode);
        }
    };

    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

        @Override
        public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
            // A result is dropped if the timeout already fired or the activity is gone, so a slow
            // load is not shown after the caller has moved on.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
                return;

            // onFinishClearCache nulls adLoader, so a result that arrives after cleanup stops
            // here.
            if (adLoader == null)
                return;

            // If the loader still reports that it is loading, the request is reported as failed
            // instead of being shown.
            if (adLoader.isLoading()) {
                // The AdLoader is still loading ads.
                log("Unified is loading");
                notifyRequestAdFail("Install ads还未填充");
            } else{
                // The AdLoader has finished loading ads.
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the timeout or the activity finishing can happen
                        // between posting this runnable and running it.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
                            return;

                        log("Unified ads准备完成" + unifiedNativeAd);
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(ctx);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Added with MATCH_PARENT on both sides, so the ad view covers the
                        // activity's existing content.
                        mActivity.addContentView(adView,  params);
                        createShowView(adView, unifiedNativeAd);
                        // createShowView registers the asset views before setNativeAd, because the
                        // native ad view needs them registered when the ad is attached.
                        adView.setNativeAd(unifiedNativeAd);
                        notifyRequestAdSuccess();
                        notifyShowAd();
                    }
                });
            }

        }

    };
    public AdmobSplashAd(ViewGroup viewGroup, Context context, JaltaVikConfig2 jaltaVikConfig2, JaltaVikConfig jaltaVikConfig, SplashAdListener listener) {
        super(viewGroup, context, jaltaVikConfig2, jaltaVikConfig, listener);

    }

    /**
     * 开始请求广告
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        //广告id
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        // At least two comma-separated ids are required and only the first is used; "a," splits
        // into one entry and fails, and ",b" fails on the empty pid below.
        if (ids.length < 2) {
            return false;
        }
        String pid = ids[0];
        log("pid : " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity here and in the callbacks, so an Activity context is required.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;


        log("开始初始化");
        mActivity = (Activity) ctx;
        // Asks for a single native ad, with images returned as drawables rather than URLs, only
        // one image, the ad choices icon top-left and video starting muted.
        adLoader = new AdLoader.Builder(ctx, pid)
                .forUnifiedNativeAd(unifiedLoadedListener)
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(false)
                        .setImageOrientation(1)
                        .setRequestMultipleImages(false)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(true)
                                .build())
                        .build())
                .build();
        adLoader.loadAd(getRequest());

        log("return true");
        // True only means the load has started; the result arrives through unifiedLoadedListener
        // or adListener.
        return true;
    }

    /**
     * 销毁
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // With adLoader null, a load result that arrives later returns early in
        // unifiedLoadedListener.
        if (adLoader != null) {
            adLoader = null;
        }

        if (adListener != null) {
            adListener = null;
        }
        // Stops the countdown so it cannot call notifyCloseAd after cleanup.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 超时处理
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Set before finish so any load result still in flight is dropped by the checks in
        // unifiedLoadedListener.
        isTimeOut = true;
        finish();
    }

    /**
     * Builds the layout into adView, then registers the child views found by their fixed ids as
     * the ad's asset views; each text or icon is filled only when the ad has that asset and the
     * view exists.
     */
    private void createShowView(UnifiedNativeAdView adView, final UnifiedNativeAd unifiedNativeAd) {
        initSplashView(adView);

        adView.setIconView(adView.findViewById(titleLogoView));
        adView.setHeadlineView(adView.findViewById(titleInfoView));
        // Store and price share one text view, which is filled below with both values joined.
        adView.setStoreView(adView.findViewById(titleContentView));
        adView.setPriceView(adView.findViewById(titleContentView));
        adView.setBodyView(adView.findViewById(bodyView));
        adView.setCallToActionView(adView.findViewById(buttonView));

        adView.setMediaView(adView.findViewById(media));

        if (!TextUtils.isEmpty(unifiedNativeAd.getHeadline()) && adView.getHeadlineView() != null)
            ((TextView)adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        if (!TextUtils.isEmpty(unifiedNativeAd.getBody()) && adView.getBodyView() != null)
            ((TextView)adView.getBodyView()).setText(unifiedNativeAd.getBody());

        if (!TextUtils.isEmpty(unifiedNativeAd.getCallToAction()) && adView.getCallToActionView() != null)
            ((Button)adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        NativeAd.Image icon = unifiedNativeAd.getIcon();
        if (icon != null && adView.getIconView() != null) {
            ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
        }

        // Example: price null and store "Store" give " Store", trimmed to "Store"; with both null
        // the branch is skipped and the view keeps no text.
        if ((unifiedNativeAd.getPrice() != null || unifiedNativeAd.getStore() != null) && adView.getStoreView() != null) {
            ((TextView)adView.getStoreView()).setText(((unifiedNativeAd.getPrice() != null ? unifiedNativeAd.getPrice() : "") + " " + (unifiedNativeAd.getStore() != null ? unifiedNativeAd.getStore() : "")).trim());
        }

        // A custom key in the ad's extras, if present, fills the extrasView text view.
        Bundle extras = unifiedNativeAd.getExtras();
        if (extras.containsKey("DegreeOfAwesomeness")) {
            ((TextView)adView.findViewById(extrasView)).setText(extras.getString("DegreeOfAwesomeness"));
        }
    }

    /**
     * Gives the parent a white background and a full-size RelativeLayout holding a vertically
     * centred column (header, body, extras text, media, button bar), plus a skip box pinned
     * top-right when its drawable is found.
     */
    private void initSplashView(final ViewGroup parent) {
        if (ctx == null )
            return;

        final RelativeLayout relativeLayout = new RelativeLayout(this.ctx);
        parent.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(relativeLayout, rllp);
        LinearLayout linearLayout = new LinearLayout(this.ctx);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Side padding is 5% of screen width: a 1080-pixel-wide screen gives 54 px on each side.
        int px = (int) (CommonUtil.getScreenWidth(ctx) * 0.05);
        linearLayout.setPadding(px, dp2px(ctx, 10), px, dp2px(ctx, 5));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(linearLayout, lp);
        initInfoView(linearLayout);
        if (ctx == null )
            return;

        // This returns -1 when the drawable cannot be found through reflection, and the splash is
        // then shown without its skip button.
        int idByName = getIdByName(ctx);
        if (ctx == null || idByName == -1)
            return;

        Drawable skipDrawable = ctx.getResources().getDrawable(idByName);
        RelativeLayout skipLayout = addSkipButton(skipDrawable);
        if (skipLayout != null) {
            // The skip box takes the drawable's own size, with a 20 px top margin and a 40 px
            // right margin.
            RelativeLayout.LayoutParams skiplp = new RelativeLayout.LayoutParams(skipDrawable.getIntrinsicWidth(), skipDrawable.getIntrinsicHeight());
            skiplp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            skiplp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            skiplp.setMargins(0, 20, 40, 0);
            relativeLayout.addView(skipLayout, skiplp);
        }
    }

    /**
     * Adds the children in order; if a builder returns null, which happens only when ctx is null,
     * the remaining views are left out.
     */
    private void initInfoView(LinearLayout linearLayout) {
        if (ctx == null )
            return;

        ViewGroup viewGroup = titleView();
        if (viewGroup == null)
            return;

        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams0.setMargins(0, 0 , 0, dp2px(ctx,5));
        linearLayout.addView(viewGroup, layoutParams0);

        TextView textView2 = loadBodyView();
        if (textView2 == null)
            return;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0 , 0, dp2px(ctx,5));
        linearLayout.addView(textView2, params2);


        TextView textView = addText(6, 1);
        if (textView == null)
            return;

        // The extrasView id lets createShowView find this view for the extras text.
        textView.setId(extrasView);
        LinearLayout.LayoutParams parentlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView, parentlp);

        if (ctx == null )
            return;

        MediaView mediaView = new MediaView(ctx);
        mediaView.setId(media);
        mediaView.setPadding(1,1,1,1);
        // Media height is 60% of screen height, e.g. 1152 px on a 1920-pixel-tall screen, and its
        // width wraps its content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(CommonUtil.getScreenHeight(ctx) * 0.6));
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, dp2px(ctx,5),0, dp2px(ctx,10));
        linearLayout.addView(mediaView, lp);

        RelativeLayout bottomLayout = loadButtonBar();
        if (bottomLayout == null)
            return;
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams bprlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(bottomLayout, bprlp);
    }


    /**
     * Seconds shown on the countdown; it starts at 5 and only goes down.
     */
    private int downNumber = 5;
    /**
     * Returns a box with the skip drawable as background, a countdown on the left and a 跳过 label
     * on the right; clicking the label or reaching zero closes the ad. The timer created first is
     * stored in the shared field that onFinishClearCache cancels.
     */
    private RelativeLayout addSkipButton(Drawable drawable) {
        //添加跳过按钮
        timer = new Timer();

        if (ctx == null )
            return null;

        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setBackgroundDrawable(drawable);

        relativeLayout.setPadding(0, 0, 0, 0);
        int imgWidth = drawable.getIntrinsicWidth();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Insets the countdown from the left by 15% of the drawable width; the skip label below is
        // inset 22% from the right.
        lp.setMargins((int) (imgWidth * 0.15f), 0, 0, 0);

        if (ctx == null )
            return null;

        final TextView countdownView = new TextView(ctx);
        countdownView.getPaint().setFakeBoldText(true);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setText(String.valueOf(downNumber));
        //添加倒计时
        relativeLayout.addView(countdownView, lp);
        // The first tick comes after 1 s, then one every second: the text goes from 5 to 0 over
        // five ticks, and the sixth tick, about 6 s in, sees 0, cancels the timer and closes the
        // ad.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread, so the activity check stops the timer once the page
                // is finishing; the view update is posted to the UI thread.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    timer.cancel();
                    return;
                }
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (downNumber <= 0) {
                            //时间到
                            if (timer != null) {
                                timer.cancel();
                            }
                            notifyCloseAd();
                            return;
                        }
                        downNumber--;
                        countdownView.setText(String.valueOf(downNumber));
                    }
                });
            }
        }, 1000, 1000);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        llp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        llp.setMargins(0, 0, (int) (imgWidth * 0.22f), 0);
        TextView skipView = new TextView(ctx);
        skipView.setText("跳过");
        skipView.setTextColor(Color.WHITE);
        skipView.getPaint().setFakeBoldText(true);
        relativeLayout.addView(skipView, llp);

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the timer before closing keeps the countdown from closing the ad a
                // second time.
                if (timer != null) {
                    timer.cancel();
                }
                if (ctx == null || ((Activity) ctx).isFinishing())
                    return;
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyCloseAd();
                    }
                });
            }
        });

        return relativeLayout;
    }

    /**
     * Builds the header row: a 60 dp icon box with a grey background on the left, then a column
     * with a one-line headline at 11 dp over a one-line store and price line at 8 dp.
     */
    private ViewGroup titleView() {
        if (ctx == null )
            return null;

        LinearLayout linearLayout = new LinearLayout(ctx);
        ImageView titleAppLogo = new ImageView(ctx);
        titleAppLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(dp2px(ctx,60), dp2px(ctx,60));
        llp.gravity = Gravity.CENTER_VERTICAL;
        titleAppLogo.setPadding(1,1,1,1);
        titleAppLogo.setBackgroundColor(Color.parseColor("#CACDD6"));
        titleAppLogo.setId(titleLogoView);
        linearLayout.addView(titleAppLogo, llp);

        if (ctx == null )
            return null;

        LinearLayout center = new LinearLayout(ctx);
        center.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleInfo = addText(11, 1);
        if (titleInfo == null)
            return null;

        titleInfo.setId(titleInfoView);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llp2.leftMargin = 20;
        titleInfo.setGravity(Gravity.CENTER_VERTICAL);
        center.addView(titleInfo, llp2);

        TextView titleContent = addText(8, 1);
        if (titleContent == null)
            return null;

        titleContent.setId(titleContentView);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llp3.leftMargin = 20;
        titleContent.setGravity(Gravity.CENTER_VERTICAL);
        center.addView(titleContent, llp3);

        return linearLayout;
    }

    /**
     * Text size is set in pixels from dp2px, so fontSize is in dp; the text is black, bold, fixed
     * at the given number of lines and ellipsized at the end.
     */
    private TextView addText(int fontSize, int lines) {
        if (ctx == null )
            return null;

        TextView textView = new TextView(ctx);
        textView.setTextColor(Color.BLACK);
        textView.getPaint().setFakeBoldText(true);
        textView.setLines(lines);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(ctx, fontSize));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Builds the bottom bar with the call-to-action button centred; initInfoView sets its
     * background transparent after it is built.
     */
    private RelativeLayout loadButtonBar() {
        if (ctx == null )
            return null;

        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setBackgroundColor(Color.parseColor("#55eeeeee"));
        relativeLayout.setBackgroundColor(Color.parseColor("#EBEBEB"));
        Button titleButton = addButton();
        if (titleButton == null)
            return null;

        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleButton.setPadding(dp2px(ctx,30), dp2px(ctx,8), dp2px(ctx,30), dp2px(ctx,8));
        titleButton.setId(buttonView);
        relativeLayout.addView(titleButton, llp);

        return relativeLayout;
    }

    /**
     * Builds a rounded outline button with a 25 dp corner radius, a 2 dp grey stroke and 11 dp
     * bold grey text.
     */
    private Button addButton() {
        if (ctx == null )
            return null;

        Button button = new Button(ctx);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(ctx,11));
        button.setId(buttonView);
        button.setGravity(Gravity.CENTER);
        button.getPaint().setFakeBoldText(true);
        button.setTextColor(Color.parseColor("#7A7B7B"));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(dp2px(ctx,25));
        gradientDrawable.setStroke(dp2px(ctx,2), Color.parseColor("#7A7B7B"));
        button.setBackgroundDrawable(gradientDrawable);
        return button;
    }

    /**
     * Builds the two-line body text at 7 dp, tagged with bodyView so createShowView can bind it.
     */
    private TextView loadBodyView() {
        TextView textView = addText(7, 2);
        if (textView == null)
            return null;

        textView.setId(bodyView);

        return textView;
    }

    /**
     * Fixed ids given to the built views so createShowView can find them with findViewById inside
     * the ad view.
     */
    private int titleLogoView = 10000, titleInfoView = 10001, titleContentView = 10002, bodyView = 10003, extrasView = 10005, buttonView = 10006, media = 10007;
    /**
     * 跳过按钮倒计时
     */
    private Timer timer;

    /**
     * Loads the app's own R class by package name, picks the nested class whose name after "$" is
     * "drawable", and reads its static ic_ad_skip field; any failure is printed and -1 is
     * returned.
     */
    private int getIdByName(Context context) {
        int id = -1;
        try {
            StringBuilder className = new StringBuilder();
            String packageName = context.getPackageName();
            className.append(packageName).append(".R");

            Class cls = Class.forName(className.toString());
            Class<?>[] nestedClasses = cls.getClasses();
            Class drawableClass = null;
            for (Class<?> nestedClass : nestedClasses) {
                if (nestedClass.getName().split("\\$")[1].equals("drawable")){
                    drawableClass = nestedClass;
                    break;
                }
            }

            if (drawableClass != null) {
                id = drawableClass.getField("ic_ad_skip").getInt(drawableClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private AdRequest getRequest() {
        Bundle extras = new Bundle();
        // When the consent helper's needInitSDK returns false, npa=1 asks AdMob for
        // non-personalised ads; otherwise the extras bundle stays empty.
        if (!GDPRHelper.getInstance().needInitSDK(ctx)) {
            extras.putString("npa", "1");
        }

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * 打印日志
     */
    private void log(String str) {
        String tag = jaltaVikConfig.platId + "------Admob Splash ";
        AdLogger.LogDByDebug(tag + str);
    }

    /**
     * Returns 0 for a null context, so layout code gets a zero size instead of calling CommonUtil.
     */
    private int dp2px(final Context context, final float dpValue) {
        if (context == null)
            return 0;
        return CommonUtil.dip2px(context, dpValue);
    }
}
