/*
 * Draws a three-layer slanted progress bar: a parallelogram background, a padded track and a
 * padded fill whose width tracks progress. Styled attributes set colours, padding, corners and
 * slant. onSizeChanged builds every path from the view size. animateProgress rebuilds only the
 * fill path, either once or on each animator frame, then invalidates. onDraw paints background,
 * track and fill in that order. All three layers share skewOffset and the angle, so their slanted
 * edges stay parallel.
 */
package com.lannonex.assassin.wight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lannonex.assassin.R;

/**
 * 斜切式进度条（背景+进度+填充）
 */
public class SkewProgressView extends View {

    private Paint bgPaint;
    private Paint fillPaint;
    private Paint progressPaint;
    private Path fillPath;
    private Path bgPath;
    private Path progressPath;
    private int bgColor = Color.BLACK;
    /**
     * Start colour of the fill. When fillEndColor is non-zero, it becomes the left end of a
     * horizontal gradient.
     */
    private int fillColor;

    /**
     * Zero means no gradient, so a fully transparent black end colour cannot be used.
     */
    private int fillEndColor;

    private int progressColor = Color.BLACK;

    private int bgPadding;
    private int progress;
    /**
     * Progress currently drawn. While an animation runs it moves toward progress. reset() zeroes
     * it so the next animation starts from empty.
     */
    private int animatedProgress;
    private int maxProgress;

    /**
     * Horizontal shift between the top and bottom edges. It is replaced in onSizeChanged whenever
     * skewAngle is positive.
     */
    private int skewOffset;
    private int skewAngle;

    public void setOnProgressInter(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private ProgressListener progressListener;

    private int bgCorner;

    private int progressCorner;

    private int fillCorner;

    private ValueAnimator progressAnimator;
    private int fillPadding;

    public SkewProgressView(Context context) {
        super(context);
        initAttributes(null);
    }

    public SkewProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SkewProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SkewProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by fixed index into the SkewProgressView styleable array, so
        // reordering that array changes which value each read gets. Negative progress is clamped
        // to 0 and a negative maximum falls back to 100.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SkewProgressView);
        // 根据需要解析你可能需要的一些个性化属性
        bgColor = typedArray.getColor(2, bgColor);
        progressColor = typedArray.getColor(0, progressColor);
        fillColor = typedArray.getColor(8, Color.parseColor("#5BDBA4"));
        fillEndColor = typedArray.getColor(9, 0);

        skewOffset = typedArray.getDimensionPixelOffset(12, dpToPx(3));
        skewAngle = typedArray.getInt(11, 20);

        fillPadding = typedArray.getDimensionPixelOffset(10, 0);
        bgPadding = typedArray.getDimensionPixelOffset(1, 0);

        progress = typedArray.getInt(7, 0);
        if (progress < 0) {
            progress = 0;
        }
        maxProgress = typedArray.getInt(6, 100);
        if (maxProgress < 0) {
            maxProgress = 100;
        }

        bgCorner = typedArray.getDimensionPixelOffset(3, 0);
        progressCorner = typedArray.getDimensionPixelOffset(4, 0);
        fillCorner = typedArray.getDimensionPixelOffset(5, 0);
        typedArray.recycle();

        bgPath = new Path();
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        // A CornerPathEffect is attached only for a positive radius. The same rule holds for the
        // track and fill paints below.
        if (bgCorner > 0) {
            bgPaint.setPathEffect(new CornerPathEffect(bgCorner));
        }

        progressPath = new Path();
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        if (progressCorner > 0) {
            progressPaint.setPathEffect(new CornerPathEffect(progressCorner));
        }

        fillPath = new Path();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        if (fillCorner > 0) {
            fillPaint.setPathEffect(new CornerPathEffect(fillCorner));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With a positive angle the offset follows the height: h=20 and 20 degrees gives
        // 20*tan(20°)=7.28, cast to 7. The background spans the full view, while the track and
        // fill are rebuilt below with their own padding.
        super.onSizeChanged(w, h, oldw, oldh);
        // 背景
        if (skewAngle > 0) {
            skewOffset = (int) (h * Math.tan(Math.toRadians(skewAngle)));
        }

        if(bgPath!=null){
            bgPath.reset();
        }

        bgPath.moveTo(skewOffset, 0);
        bgPath.lineTo(w, 0);
        bgPath.lineTo(w - skewOffset, h);
        bgPath.lineTo(0, h);
        bgPath.close();

        // 进度（底）
        if(progressPath!=null){
            progressPath.reset();
        }

        progressPath.moveTo(skewOffset, 0);
        progressPath.lineTo(w, 0);
        progressPath.lineTo(w - skewOffset, h);
        progressPath.lineTo(0, h);
        progressPath.close();

        // 填充渐变
        if (fillEndColor != 0) {
            // The gradient runs across the full view width, not the fill's current width, so a
            // partial fill shows only the start of the gradient.
            fillPaint.setShader(new LinearGradient(0f, 0f, w, 0f, fillColor, fillEndColor, Shader.TileMode.CLAMP));
        } else {
            fillPaint.setShader(null);
        }
        // 进度（底）与填充的实际形状
        buildSkewPath(progressPath, w, h, skewOffset, bgPadding, maxProgress);
        // The track is built at maxProgress, so it always has full width. The fill uses progress,
        // not animatedProgress.
        buildSkewPath(fillPath, w, h, skewOffset, fillPadding, progress);

    }

    /**
     * Horizontal run of a slanted edge of height y at skewAngle. It returns 0 when the angle is 0.
     */
    private float skewOffsetFor(int y) {
        return 1f * y * (float) Math.tan(Math.toRadians(skewAngle));
    }

    public void reset(){
        animatedProgress = 0;
    }

    public void setProgress(int progress) {
        animateProgress(progress, true);
    }

    /**
     * Sets progress and the target at once, so getProgress reports the new value while drawing
     * catches up. A repeated value returns early without notifying the listener. Any running
     * animation is cancelled, and a new one starts from whatever animatedProgress it had reached.
     */
    public void animateProgress(int newProgress, boolean animated) {
        if (newProgress == progress) {
            return;
        }
        int start = animatedProgress;
        progress = newProgress;
        animatedProgress = newProgress;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (animated) {
            // Runs linearly over 200 ms. Each frame rebuilds the fill path from the frame value,
            // redraws, and reports (frame value, target, max) to the listener.
            progressAnimator = ValueAnimator.ofInt(start, animatedProgress);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    animatedProgress = value;
                    buildSkewPath(fillPath, getWidth(), getHeight(), skewOffset, fillPadding, animatedProgress);
                    invalidate();
                    if(progressListener!=null){
                        progressListener.onProgressChanged(animatedProgress,getProgress(),getMaxProgress());
                    }
                }
            });

            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            progressAnimator.setDuration(200);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
        } else {
            // Without animation the fill jumps straight to progress, and the listener gets
            // progress as both its first and second value.
            buildSkewPath(fillPath, getWidth(), getHeight(), skewOffset, fillPadding, progress);
            invalidate();
            if(progressListener!=null){
                progressListener.onProgressChanged(progress,progress,maxProgress);
            }
        }
    }


    /**
     * Never lets the maximum fall below the current progress, and non-positive values become 100.
     * With progress 150, setMaxProgress(100) stores 150. No path is rebuilt here, so the new ratio
     * shows at the next size change or progress update.
     */
    public void setMaxProgress(int maxProgress) {
        if (progress > maxProgress) {
            maxProgress = progress;
        }
        if (maxProgress <= 0) {
            maxProgress = 100;
        }
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * 构建斜切进度的path
     * @param padding 四周间隔
     */
    private void buildSkewPath(Path path, int w, int h, int skewOffset, int padding, int progress) {
        // Builds a padded parallelogram whose top edge is progress/maxProgress of the usable
        // width. With w=200, h=20, padding 0, 20 degrees, offset 7 and progress 50 of 100:
        // width=193 and startWidth=96.5. The points are (7.28,0), (103.78,0), (96.5,20) and
        // (0,20). Progress at or above the maximum is capped at full width.
        if (path != null) {
            path.reset();
        }
        float fw = skewOffsetFor(h - padding);
        float width = w - padding * 2 - skewOffset;
        path.moveTo(padding + fw, padding);
        float startWidth = progress * 1f * width / maxProgress;

        if(progress>=maxProgress){
            startWidth = width;
        }
        path.lineTo(padding + fw + startWidth, padding);
        path.rLineTo(-skewOffsetFor(h - padding * 2), h - padding * 2);
        path.rLineTo(-startWidth, 0);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint order fixes the stacking: the fill goes over the track, and the track over the
        // background.
        super.onDraw(canvas);
        // 画背景
        canvas.drawPath(bgPath, bgPaint);
        // 画进度
        canvas.drawPath(progressPath, progressPaint);
        // 画填充
        canvas.drawPath(fillPath, fillPaint);
    }

    /**
     * 获取当前手机分辨率下，指定dp值对应的px值
     *
     * @param dp dp值
     * @return dp值对应的px值
     */
    private int dpToPx(int dp) {
        // Truncates toward zero: 3 dp at density 2.75 is 8.25, which becomes 8 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    public interface ProgressListener {
        void onProgressChanged(float lastValue,float progress,float maxProgress);
    }
}
