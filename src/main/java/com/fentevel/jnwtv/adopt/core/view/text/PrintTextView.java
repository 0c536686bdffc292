/*
 * Editable text view used as display text with two animations. Typing: setPrintText stores the
 * string, tick interval and interval symbol; startPrint clears the text and starts a Timer whose
 * task posts mRunnable, showing one more character per tick until stopPrint shows the full string
 * and fires then drops the listener. Loading: switchState(LOADING) starts a second timer that
 * appends dots, and NORMAL stops it and restores the content and GIF flag last passed to the
 * String setText overloads. onDraw paints the text itself through a StaticLayout.
 */
package com.fentevel.jnwtv.adopt.core.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntDef;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.utils.tools.InfoEntityFilter;
import com.fentevel.jnwtv.adopt.core.view.spxedittext.view.SpXEditText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支持打字动画和加载动画的文本控件
 */

public class PrintTextView extends SpXEditText {
    private final String DEFAULT_INTERVAL_CHAR = "_";
    private final int DEFAULT_TIME_DELAY = 120;
    private int intervalTime = DEFAULT_TIME_DELAY;//打字间隔时长
    private String intervalChar = DEFAULT_INTERVAL_CHAR;//打字间隔的打字符号
    private String mPrintStr;//需要打字的文字
    private Timer mTimer;//用于打字动画的定时器
    private int printProgress = 0;//已打字的长度
    private TextAnimationListener mTextAnimationListener;
    private TextPaint mTextPaint;
    private StaticLayout mStaticLayout;

    public PrintTextView(Context context) {
        super(context);
        init();
    }

    public PrintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Cursor, clicks, long clicks and selection are switched off so the editable behaves as
        // display-only text.
        setCursorVisible(false);
        setClickable(false);
        setLongClickable(false);
        setTextIsSelectable(false);
    }
    
    public interface TextAnimationListener {
        /**
         * 打字动画停止时回掉
         */
        void stop();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {

        //主要是在这里设置TextPaint的参数，使其与实际View中的画笔属性一致，这样的到的静态布局才是符合实际的高度，具体文字属性可参考实际需求自行设置。
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        // A new StaticLayout is built on every draw and super.onDraw is not called; only text size
        // and colour come from the view, line spacing is 1.3 times plus -15 px, and the layout
        // uses the full getWidth() at the canvas origin, so this code applies no padding.
        mStaticLayout = new StaticLayout(getText(), mTextPaint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.3f, -15.0f, false);
        mStaticLayout.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TextAnimationListener getTextAnimationListener() {
        return mTextAnimationListener;
    }

    /**
     * 打字动画停止时回掉
     *
     * @param textAnimationListener
     */
    public PrintTextView setTextAnimationListener(TextAnimationListener textAnimationListener) {
        mTextAnimationListener = textAnimationListener;
        return this;
    }

    /**
     * 设置打字文字
     *
     * @param printStr 需要打字的文本
     */
    public void setPrintText(String printStr) {
        setPrintText(printStr, DEFAULT_TIME_DELAY);
    }

    /**
     * 设置打字文字
     *
     * @param printStr     需要打字的文本
     * @param intervalTime 打单个字符的间隔时间
     */
    public void setPrintText(String printStr, int intervalTime) {
        setPrintText(printStr, intervalTime, DEFAULT_INTERVAL_CHAR);
    }

    /**
     * 设置打字文字
     *
     * @param printStr     需要打字的文本
     * @param intervalTime 打单个字符的间隔时间
     * @param intervalChar 打字间隔处的符号
     */
    public void setPrintText(String printStr, int intervalTime, String intervalChar) {
        // Invalid input is ignored and the earlier values stay, e.g. setPrintText("", 100) keeps
        // the previous string and interval.
        if (strIsEmpty(printStr) || intervalTime == 0
                || strIsEmpty(intervalChar)) {
            return;
        }
        mPrintStr = printStr;
        this.intervalTime = intervalTime;
        this.intervalChar = intervalChar;
    }
    
    /**
     * 启动打字动画
     */
    public void startPrint() {
        // With no string set, the current text becomes the string to type; if both are empty
        // nothing starts.
        if (strIsEmpty(mPrintStr)) {
            if (strIsEmpty(getText().toString())) {
                return;
            } else {
                mPrintStr = getText().toString();
            }
        }
        setText("");//清空内容，准备重新打字
        // If an earlier run is active, stopPrint shows its full text and calls and drops the
        // listener, so a listener must be set again after this call to hear about the new run.
        stopPrint();//停止原有的打字动画
        printProgress = 0;//初始化已打字的长度
        mTimer = new Timer();
        // The first character appears after one intervalTime, then one more each intervalTime.
        mTimer.schedule(new PrinterTimeTask(), intervalTime, intervalTime);
    }

    /**
     * 停止打字动画
     */
    public synchronized void stopPrint() {
        // Does nothing when no timer runs, so the listener fires at most once per run.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            // Goes through the String overload, so the saved content becomes mPrintStr and the GIF
            // flag is cleared.
            setText(mPrintStr);//浇灭已经打字进度
            if (mTextAnimationListener != null) {
                mTextAnimationListener.stop();
                mTextAnimationListener = null;
            }
        }
    }

    /**
     * 停止打字动画
     */
    public synchronized void finishedPrint() {
        // Unlike stopPrint, this leaves the partial text as it is and drops the listener without
        // calling it.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            if (mTextAnimationListener != null) {
                mTextAnimationListener = null;
            }
        }
    }

    /**
     * 重写TimerTask子类,时间任务
     */
    class PrinterTimeTask extends TimerTask {

        @Override
        public void run() {
            post(mRunnable);
        }
    }
    // 每次多显示一个字符，奇数步末尾带间隔符号
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Trace for "abc" with "_": ticks show "a_", "ab", "abc_", and the fourth tick calls
            // stopPrint, which shows "abc".
            if (printProgress < mPrintStr.length()) {
                printProgress++;
                // A tick already posted when the timer was cancelled finds mTimer null and leaves
                // the text alone.
                if (mTimer == null) {
                    return;
                }
                setText(String.format("%s%s", mPrintStr.substring(0, printProgress), printProgress % 2 == 1 ? intervalChar : ""));
            } else {
                stopPrint();
                if (mTimer == null) {
                    return;
                }
                setText(mPrintStr);
            }
        }
    };

    private boolean strIsEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 打字动画状态
     */
    @IntDef({PrintState.NORMAL, PrintState.LOADING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrintState {
        // Values accepted by switchState.
        int NORMAL = 0;//非打字动画
        int LOADING = 1;//打字动画
    }

    /**
     * Last text and GIF flag passed to the String setText overloads; switchState(NORMAL) shows
     * them again.
     */
    private String content;
    private boolean isShowGif;

     @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning false reports the touch as not consumed, so the rest of the gesture goes to
        // parent views.
        return false;//不消费事件，交给父布局处理
    }

    /**
     * Overloads TextView's setText(CharSequence); any call with a String argument, including
     * setText("") inside this class and subclasses, lands here and overwrites the saved content.
     */
    public void setText(String content) {
        isShowGif = false;
        this.content = content;
        setText(content, false);
    }

    public void setText(String content, boolean isShowGif) {
        this.isShowGif = isShowGif;
        this.content = content;

        //rm实体过滤
        if (getText() != null) {
            getText().clear();//清楚之前的内容。
        }
        // A value stored under this exact string in InfoEntityFilter's content lookup is shown in
        // place of the raw string.
        if (InfoEntityFilter.getSpannableContent().get(this.content) != null) {
            super.setText(InfoEntityFilter.getSpannableContent().get(this.content));
        } else {
            super.setText(content);
        }

        if (this.isShowGif) {
            // After the text is set, a GIF is loaded into this view from the domain name joined
            // with the dialog icon path.
            ImageLoad.loadGifDrawable(getContext(), EventLetterManager.getDomainName() + EventLetterManager.getData().getIcoDialog(), this);
        }

    }

    public void switchState(@PrintState int state) {
        if (state == PrintState.NORMAL) {
            // Stopping first clears the dots; the saved content survives because stopProgress
            // bypasses the String setText overloads.
            stopProgress();
            setText(content, isShowGif);
        } else if (state == PrintState.LOADING) {
            startProgress();
        }
    }

    private void startProgress() {
        // Cancels any loading timer still running, so repeated LOADING calls keep a single timer.
        stopProgress();
        startPrintText();
    }

    PrinterLoadingTimeTask mPrinterLoadingTimeTask;

    Timer mTimerLoading;

    /**
     * A new timer is made each time; startProgress cancels the earlier one first, so repeated
     * LOADING calls keep a single timer.
     */
    private void startPrintText() {
        if (getText() != null) {
            getText().clear();//清楚之前的内容。
        }
        mTimerLoading = new Timer();
        mPrinterLoadingTimeTask = new PrinterLoadingTimeTask();
        mTimerLoading.schedule(mPrinterLoadingTimeTask, 120, 120);
    }

    private void stopProgress() {
        if (mTimerLoading != null) {
            mTimerLoading.cancel();
        }

        if (mPrinterLoadingTimeTask != null) {
            mPrinterLoadingTimeTask.cancel();
        }

        // Resets the dot count so the next loading run starts from zero.
        count = 0;
        // super.setText is used so the saved content is kept for switchState(NORMAL) to restore.
        super.setText("");
    }

    private int count = 0;

    // 逐个追加"."，满12个后清空重来
    private Runnable mLoadingRunnable = new Runnable() {
        @Override

        public void run() {
            // Twelve ticks add a dot each and the 13th clears, about 1.56 s per cycle at 120 ms.
            if (count < 12) {
                count++;
                append(".");
            } else {
                count = 0;
                // Cleared through super for the same reason as in stopProgress: the saved content
                // must not be replaced by "".
                PrintTextView.super.setText("");

            }
        }
    };

    /**
     * 重写TimerTask子类,时间任务
     *
     */
    class PrinterLoadingTimeTask extends TimerTask {

        @Override
        public void run() {
            // Posts to the UI thread because Timer runs this on its own background thread.
            post(mLoadingRunnable);
        }
    }
}
