/*
 * Loading indicator on top of PrintTextView. startProgress shows the view and starts a 120 ms
 * Timer whose task posts a runnable that appends dots up to 12, then clears and starts over.
 * stopProgress hides the view and cancels the timer. Its methods and fields are separate from
 * PrintTextView's private ones of the same names, so the parent's switchState never calls them.
 */
package com.fentevel.jnwtv.adopt.core.view.text;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class PrintProgressDialogTextView extends PrintTextView {
    public PrintProgressDialogTextView(Context context) {
        super(context);
    }

    public PrintProgressDialogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrintProgressDialogTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void startProgress() {
        setVisibility(VISIBLE);
        startPrintText();
    }

    private Timer timer;

    /**
     * The timer is kept so that a new start and stopProgress cancel the running one.
     */
    private void startPrintText() {
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new PrinterTimeTask(), 120, 120);
    }

    public void stopProgress() {
        setVisibility(GONE);
        if (timer != null) timer.cancel();
    }

    private int count = 0;

    // 逐个追加"."，满12个后清空重来
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {

            // Twelve ticks add a dot each and the 13th clears, so one cycle takes 13 ticks, about
            // 1.56 s at 120 ms.
            if (count < 12) {
                count++;
                append(".");
            } else {
                count = 0;
                // This resolves to PrintTextView.setText(String), so it also overwrites the saved
                // content and GIF flag.
                setText("");

            }
        }
    };

    /**
     * 重写TimerTask子类,时间任务
     *
     */
    class PrinterTimeTask extends TimerTask {

        @Override
        public void run() {
            // Timer runs tasks on its own background thread; post moves the text change onto the
            // view's UI thread.
            post(mRunnable);
        }
    }

}
