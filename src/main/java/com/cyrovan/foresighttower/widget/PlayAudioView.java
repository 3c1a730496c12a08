/*
 * Draws a circular audio control: a logo bitmap painted into a circle through a BitmapShader, a
 * white disc holding a play or stop icon, and a progress ring around the edge. Taps on the icon
 * and calls to start, stop, bf and cancle drive the shared MediaPlayerUtils player and pass it
 * `listener`. The listener's callbacks set isPlay, start or stop the handler loop that spins the
 * logo every 50 ms, and move the ring. Seek callbacks save the time and path to SharedPreferences,
 * and after setPathOrUrlByInit the next onStart seeks back to the saved time when the saved path
 * matches. start plays whatever pathOrUrl holds, so the path is set first through setPathOrUrl or
 * setPathOrUrlByInit.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.bitmap.MyBitmapFactoryUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.renvaren.base.utils.media.MediaPlayerUtils;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;
import com.cyrovan.foresighttower.MyApp;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.model.MainPlayEntity;

import org.greenrobot.eventbus.EventBus;

public class PlayAudioView extends View {

    private Context context;
    //logo
    private Bitmap bitmap_logo;
    /**
     * bitmap_stop is drawn while isPlay1 is true and bitmap_play otherwise.
     */
    private Bitmap bitmap_play ,bitmap_stop;

    private Paint paint_border, paint_border_bg, paint_logo, paint_state_bg;
    private Matrix matrix_logo = new Matrix();
    private BitmapShader mBitmapShader;

    private int mBorderWidth;//外边框宽度

    private float logoAngle;//bitmap 旋转角度

    private RectF mBorderRect;//外边框区域
    /**
     * Gap in pixels between the border ring and the logo circle; init gives it the same 10dp as
     * stateInterval.
     */
    private int interval;
    /**
     * Sweep in degrees, 0 to 360, of the foreground arc; only setProgress writes it.
     */
    private float progressAngle;//progress 旋转角度
    /**
     * Largest side of either state icon, used both for the white disc radius and for the square
     * tap area in isIn.
     */
    private int stateMaxSize;
    private int stateInterval;

    /**密度*/
    protected float mDensity;
    /**字体密度*/
    protected float mScaledDensity;
    public int screenWidth, screenHeight;

    public PlayAudioView(Context context) {
        this(context, null);
    }

    public PlayAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        DisplayMetrics dm = YScreenUtils.getShowDisplayMetrics(context);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mDensity = dm.density;
        mScaledDensity = dm.scaledDensity;
        // Falls back to 960 when the display metrics report no width.
        if (screenWidth <= 0){
            screenWidth = 960;
        }
        mBorderWidth = (int) YScreenUtils.dip2px(context, 2);
        interval = stateInterval = (int) YScreenUtils.dip2px(context, 10);
        bitmap_logo = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_wushuju2);
        bitmap_play = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_bf_bf);
        bitmap_stop = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_yjl_bf);
        // Taking the largest side of both icons keeps the disc and the tap area big enough for
        // whichever icon is shown; icons of 48x40 and 44x52 give 52.
        int a = Math.max(bitmap_play.getWidth(), bitmap_play.getHeight());
        int b = Math.max(bitmap_stop.getWidth(), bitmap_stop.getHeight());
        stateMaxSize = Math.max(a, b);
        paint_state_bg = new Paint();
        paint_state_bg.setColor(Color.WHITE);
        //获取BitmapShader对象
        mBitmapShader = new BitmapShader(bitmap_logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrix_logo = new Matrix();
        logoAngle = 0;
        // A rotation of 0 leaves the matrix as identity; the runnable later replaces it with a
        // rotation about the view centre.
        matrix_logo.postRotate(logoAngle);
        mBitmapShader.setLocalMatrix(matrix_logo);
        //获取画笔
        paint_logo = new Paint();
        paint_logo.setAntiAlias(true);
        paint_logo.setShader(mBitmapShader);

        //获取画笔
        paint_border = new Paint();
        paint_border.setStyle(Paint.Style.STROKE);
        paint_border.setAntiAlias(true);
        paint_border.setColor(0xffDB6C86);
        paint_border.setStrokeWidth(mBorderWidth);

        //获取画笔    背景进度条
        paint_border_bg = new Paint();
        paint_border_bg.setStyle(Paint.Style.STROKE);
        paint_border_bg.setAntiAlias(true);
        paint_border_bg.setColor(0xffE2EEF2);
        paint_border_bg.setStrokeWidth(mBorderWidth);
        //initialize mBorderRect.
        mBorderRect = new RectF();

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int cX = getWidth() / 2;
        int cY = getHeight() / 2;
        // Leaves room for the border stroke and the gap; a 720px view with a 4px border and a 20px
        // interval gives 360 - 4 - 20 = 336.
        int redius = Math.min(getWidth(), getHeight()) / 2 - mBorderWidth - interval;

        //画图
        canvas.drawCircle(cX, cY, redius, paint_logo);
        // Disc radius is half the icon plus stateInterval: a 52px icon and a 20px interval give
        // 46.
        canvas.drawCircle(cX, cY, stateMaxSize / 2 + stateInterval, paint_state_bg);
        //播放和暂停的标识
        Bitmap bitmap = isPlay1 ? bitmap_stop :  bitmap_play;
        canvas.drawBitmap(
                bitmap,
                cX - (bitmap.getWidth() >> 1),
                cY - (bitmap.getHeight() >> 1),
                paint_state_bg);
        // Both rings are skipped when the border width is 0.
        if (mBorderWidth != 0) {
            //设置外边框矩形区域
            mBorderRect.set(mBorderWidth, mBorderWidth, this.getWidth() - mBorderWidth, this.getHeight() - mBorderWidth);
            //画圆弧
            canvas.drawArc(mBorderRect, -90, 360, false, paint_border_bg);
            canvas.drawArc(mBorderRect, -90, progressAngle, false, paint_border);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and measures a square two thirds of the screen width: 1080
        // gives 720.
        int size = YScreenUtils.getScreenWidth(getContext());
        size = size * 2 / 3;
        setMeasuredDimension(size, size);
    }

    /**
     * 设置当前的值
     *
     * @param value
     */
    private void setProgress(float value) {
        // value is a percentage, so 3.6 maps 0 to 100 onto 0 to 360 degrees; 25 gives 90.
        // postInvalidate lets callbacks from other threads call this.
        progressAngle = value * 3.6f;
        postInvalidate();
    }

    private MediaPlayerUtils.Listener listener = new MediaPlayerUtils.ListenerPack() {
        @Override
        public void onStart() {
            isPlay = true;
            // Removing before posting keeps a repeated onStart from running two spin loops at
            // double speed.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
            // isInit is cleared first, so the saved position is applied once per
            // setPathOrUrlByInit, and only if the saved path equals the current one.
            if(isInit){
                isInit = false;
                SharedPreferencesUtils utils = SharedPreferencesUtils.getSharedPreferencesUtils(context, PlayAudioView.class.getName());
                String readS = utils.readS("path");
                if(TextUtils.equals(readS, pathOrUrl)){
                    long l = utils.readL("time");
                    MediaPlayerUtils.getInstance().seekTo((int) l);
                }
            }
        }

        @Override
        public void onStop() {
            isPlay = false;
            handler.removeCallbacks(runnable);
            setProgress(0);
        }

        @Override
        public void onSeek(int time, int duration) {
            // Uses double division so integer time and duration don't truncate to 0: 30000 of
            // 120000 gives 25, a 90 degree arc.
            setProgress((float) ((time * 1.0d / duration) * 100));

            // Every seek callback overwrites the saved time and path that onStart reads back.
            SharedPreferencesUtils utils = SharedPreferencesUtils.getSharedPreferencesUtils(context, PlayAudioView.class.getName());
            utils.save("time", time);
            utils.save("path", pathOrUrl);
        }

        @Override
        public void onErr() {

        }
    };
    /**
     * The Handler binds to the thread that builds the view, so the spin loop runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new RunnablePack() {
        @Override
        public void work() {
            // One degree per 50 ms tick is 20 degrees a second, a full turn in 18 s; the modulo
            // keeps the angle in 0 to 359.
            logoAngle++;
            logoAngle = logoAngle % 360;
            // setRotate replaces the whole matrix and pivots on the view centre, so the logo spins
            // in place.
            matrix_logo.setRotate(logoAngle, getWidth() >> 1, getHeight() >> 1);
            mBitmapShader.setLocalMatrix(matrix_logo);
            invalidate();
            // The loop reschedules itself and ends only through removeCallbacks.
            handler.postDelayed(this, 50);
        }
    };
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spin on reattach only when both the listener flag and the player report
        // playing.
        if (isPlay && MediaPlayerUtils.getInstance().isPlay()) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    /**
     * stop declares a local of the same name, so this field changes only in setPathOrUrlByInit and
     * onTouchEvent.
     */
    String palyType = "暂停";
    /**
     * Clears both flags so the next tap or bf call goes to start, stops the player, halts the spin
     * and empties the ring.
     */
    public void cancle() {
        isPlay = false;
        isPlay1 = false;
        MediaPlayerUtils.getInstance().stop();
        handler.removeCallbacks(runnable);
        setProgress(0);
        invalidate();
    }

    private String pathOrUrl;//路径 或 url
    private boolean isInit;
    public void setPathOrUrl(String pathOrUrl) {
        this.pathOrUrl = pathOrUrl;
        // stop toggles pause on the current player and posts its events before the player is
        // stopped; isInit is cleared so no saved position is resumed.
        stop();
        MediaPlayerUtils.getInstance().stop();
        isInit = false;
    }

    public void setPathOrUrlByInit(String pathOrUrl){
        // isInit is set after setPathOrUrl, which clears it, and before start, so the coming
        // onStart checks the saved position.
        setPathOrUrl(pathOrUrl);
        isInit = true;
        start();
        palyType = "开始";
    }

    /**
     * audiaLogo
     * @param url
     */
    public void setLogo(String url) {
        // Loads the image at screen width square and, when it arrives, swaps in a new bitmap and
        // shader and redraws.
        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>(YScreenUtils.getScreenWidth(context), YScreenUtils.getScreenWidth(context)) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource != null) {
                            try {
                                Bitmap bitmap = MyBitmapFactoryUtils.drawableToBitmap(resource);
                                if (bitmap != null) {
                                    bitmap_logo = bitmap;
                                    //获取BitmapShader对象
                                    mBitmapShader = new BitmapShader(bitmap_logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                                    matrix_logo.reset();
                                    // The angle restarts at 0 for the new logo, and the spin loop
                                    // continues from there.
                                    logoAngle = 0;
                                    matrix_logo.setRotate(logoAngle);
                                    mBitmapShader.setLocalMatrix(matrix_logo);
                                    paint_logo.setShader(mBitmapShader);
                                    postInvalidate();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 开始
     */
    public void start() {
        MyApp.playType = 1;
        // When the player is already playing, start falls back to stop, which toggles pause; the
        // 301059 event with "开始" is posted in both branches.
        if (!MediaPlayerUtils.getInstance().isPlay()) {
            //播放音频
            MediaPlayerUtils.getInstance().play(pathOrUrl, listener);
            isPlay1 = true;
            MainPlayEntity entity = new MainPlayEntity();
            entity.setPlay(true);
            EventBus.getDefault().post(entity);
        } else {
            stop();
        }
        MyEventEntity entity = new MyEventEntity(301059);
        entity.setMsg("开始");
        EventBus.getDefault().post(entity);
    }

    private boolean isPlay;
    private boolean isPlay1 = false;

    /**
     * 停止
     */
    public void stop() {
        // changePause toggles the player, then its state is read back: not playing halts the spin
        // and shows the play icon with "暂停"; playing restarts the spin.
        MediaPlayerUtils.getInstance().changePause();
        String palyType = "开始";
        if (!MediaPlayerUtils.getInstance().isPlay()) {
            handler.removeCallbacks(runnable);
            isPlay1 = false;
            palyType = "暂停";
        } else {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
            isPlay1 = true;
        }
        invalidate();
        MainPlayEntity entity = new MainPlayEntity();
        entity.setPlay(isPlay1);
        EventBus.getDefault().post(entity);

        MyEventEntity entity_ = new MyEventEntity(301059);
        entity_.setMsg(palyType);
        EventBus.getDefault().post(entity_);
    }

    /**
     * 暂停  开始
     */
    public void bf() {
        // Chooses by isPlay, which only the player callbacks and cancle set.
        if (isPlay) {
            stop();
        } else {
            start();
        }
    }

    /**
     * Down position; a tap counts only when both the down and the up points fall inside the icon
     * area.
     */
    float x;
    float y;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                // Returning true on ACTION_DOWN claims the gesture so ACTION_UP arrives here.
                return true;
            case MotionEvent.ACTION_UP:
                if (isIn(x,y) && isIn(event.getX(), event.getY())) {
                    // Pauses the player from AudioPlay.getMedi, if one is playing, before toggling
                    // this one.
                    if (AudioPlay.getMedi() != null) {
                        if (AudioPlay.getMedi().isPlaying()) {
                            AudioPlay.getMedi().pause();
                        }
                    }
                    //播放音频
                    if(isPlay){
                        stop();
                        palyType = "暂停";
                    }else {
                        start();
                        palyType = "开始";
                    }
                }
                return true;
        }
        // Other actions, such as move and cancel, go to the default handling.
        return super.onTouchEvent(event);
    }

    private boolean isIn(float x, float y){
        // Square tap area of side stateMaxSize about the centre; a 720px view and a 52px icon give
        // 334 to 386 on both axes.
        return x >= getWidth()/2 - (stateMaxSize/2) &&
                x <= getWidth()/2 + (stateMaxSize/2) &&
                y >= getHeight()/2 - (stateMaxSize/2) &&
                y <= getHeight()/2 + (stateMaxSize/2);

    }
}
