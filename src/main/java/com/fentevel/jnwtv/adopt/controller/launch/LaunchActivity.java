package com.fentevel.jnwtv.adopt.controller.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.account.login.LoginActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 启动页
 */
public class LaunchActivity extends ProxyActivity<LaunchProxy> implements LaunchListener {

    private ImageView ivWelcome;
    private TextView tvSkip;

    /**
     * Created in initView, so any listener callback that runs before onCreate would find it null.
     */
    private AtomicBoolean animationComplete = null;

    private boolean netWorkComplete = true;

    @Override
    protected LaunchProxy bindProxy() {
        return new LaunchProxy(this).setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //透明状态栏
        StatusBarUtils.setTransparentForWindow(this);

        initView();

        proxy.getLoginConfig();//获取登录配置


    }

    private void checkCanNext() {
        // compareAndSet(true, true) only tests the flag. The callers have already set it to true,
        // so this always passes when reached from clickSkip, animationFinish or timerOnFinish.
        if (animationComplete.compareAndSet(true, true)) {
            if (tvSkip != null) {
                tvSkip.setVisibility(View.GONE);
            }

            go2Login();
        }
    }

    private void go2Login() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void initView() {
        animationComplete = new AtomicBoolean(false);

        tvSkip = findViewById(R.id.launch_tv_skip);
        ivWelcome = findViewById(R.id.launch_iv_welcome);

        proxy.setSkipViewListener(tvSkip);
        proxy.initCountDownTimer();
        proxy.implementAnimation(ivWelcome);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proxy != null) {
            // Cancelling stops tick and finish callbacks from reaching a destroyed activity.
            proxy.timerCancel();
        }
    }

    @Override
    public void getLoginConfigResult(boolean success) {
        if (success) {
            netWorkComplete = true;
        } else {
            netWorkComplete = false;
        }
    }

    @Override
    public void clickSkip() {
        // The flag flips false to true only once, so a skip click and the timer finishing cannot
        // both navigate through this path.
        if (animationComplete.compareAndSet(false, true)) {
            checkCanNext();
        }
    }

    @Override
    public void animationFinish() {
        // Shares the one-shot flag with clickSkip and timerOnFinish, so a skip before it or the
        // countdown it starts does not call go2Login again.
        if (animationComplete.compareAndSet(false, true)) {
            checkCanNext();
        }
    }

    @Override
    public void timerOnTick(long millisUntilFinished) {
        if (tvSkip != null) {
            // Integer division rounds down. For example, 3499 ms shows as 3 and 999 ms shows as 0.
            int surplusTime = (int) (millisUntilFinished / 1000);
            tvSkip.setText(String.valueOf(surplusTime) + getResources().getString(R.string.launch_countdowntimer_skip));
        }
    }

    @Override
    public void timerOnFinish() {
        // This shares the one-shot flag with clickSkip and animationFinish, so whichever comes
        // first wins.
        if (animationComplete.compareAndSet(false, true)) {
            checkCanNext();
        }
    }
}
