/*
 * Shows a role's property groups in a list and lets the user either ask for new properties or
 * confirm the current ones, both through CreatePropertyProxy. The role entity arrives as an intent
 * extra that the proxy reads. After a refresh, the proxy calls refreshEntity with the new entity,
 * which rebuilds the list and restarts the wait. While a cool-down computed from the entity's
 * timestamps runs, the refresh button stays disabled. A Timer counts that cool-down down once a
 * second and applies each tick on the UI thread.
 */
package com.fentevel.jnwtv.adopt.controller.createproperty;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.createproperty.adapter.CreatePropertyAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;

import java.util.Timer;
import java.util.TimerTask;

public class CreatePropertyActivity extends ProxyActivity<CreatePropertyProxy> implements CreatePropertyListener {
    RecyclerView recyclerview;

    private Button refreshButton;
    private Button sureButton;

    /**
     * At most one countdown is live at a time: startTiming cancels any earlier one and onDestroy
     * cancels the last.
     */
    private Timer timer;

    private CreatePropertyAdapter propertyAdapter;
    private TextView talentTextView;

    private TextView gradeText;
    private UserRoleEntity mEntity;


    /**
     * Seconds left in the current countdown, shown on the refresh button as, for example, "12S".
     */
    private int mTime = 0;

    @Override
    protected CreatePropertyProxy bindProxy() {
        return new CreatePropertyProxy(this).setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_property;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEntity = proxy.getData(getIntent());
        // Order matters: initView fills the view fields that initEvent uses, and refreshWaitTime
        // runs last so that during a cool-down it removes the click listener initEvent put on the
        // refresh button.
        initView();
        initEvent();
        refreshWaitTime();
    }

    private void refreshWaitTime() {
        if (mEntity != null && !TextUtils.isEmpty(mEntity.getWaitTime())) {

            talentTextView.setText(mEntity.getCareerMsg());
            //等待的总时间
            int waitTime = proxy.switchInt(mEntity.getWaitTime());
            //等待结束时的时间戳（上一次更换时间 + 等待时间）
            long lastTimestamp = (long) proxy.switchInt(mEntity.getChgTimestamp()) + waitTime;
            //当前的时间
            long currentTimestamp = proxy.switchInt(mEntity.getCurrentTimestamp());
            // Remaining wait: a change at 1000, a wait of 60 and a current time of 1030 give 30,
            // so the button is disabled and a 30-second countdown starts, while any result at or
            // below 0 enables the button at once. Each field that fails to parse counts as 0.
            long time = lastTimestamp - currentTimestamp;
            //根据剩余时间设置按钮是否可点击
            proxy.setClickableButton(refreshButton, time <= 0);

            //开始计时
            if (time > 0) {
                startTiming(refreshButton, (int) time);
            }
        }
    }

    public void startTiming(final Button button, int time) {
        // A countdown still running from an earlier refresh is replaced, not left counting too.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        //设置总时间
        mTime = time;
        // The full count shows at once and the first tick comes one second later, so a count of 3
        // shows 3S, 2S, 1S, 0S, after which enabling the button replaces the text with its label.
        button.setText(String.format("%dS", mTime));
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on a background thread, so the decrement and the view
                // updates are posted to the UI thread.
                runOnUiThread(() -> {
                    mTime--;
                    button.setText(String.format("%dS", mTime));
                    if (mTime == 0) {
                        timer.cancel();
                        //可以点击
                        proxy.setClickableButton(refreshButton, true);
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }


    private void initEvent() {
        refreshButton.setOnClickListener(proxy.refreshData());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        propertyAdapter = new CreatePropertyAdapter();
        recyclerview.setAdapter(propertyAdapter);
        // Extra value 2 selects the capacity grouping; any other value, or a missing extra
        // (default 1), uses the plain grouping, and refreshView repeats this same choice.
        int fromWhere = getIntent().getIntExtra("user_role_from_where", 1);
        if (2 == fromWhere) {
            propertyAdapter.setNewData(Utils.assemblyCapacityArray(mEntity.getProperties()));

        } else {
            propertyAdapter.setNewData(Utils.assemblyArray(mEntity.getProperties()));

        }
        sureButton.setOnClickListener(proxy.sureData(mEntity));
    }


    private void initView() {
        findViewById(R.id.createrole_iv_back).setOnClickListener(proxy.finishActivity(this));
        gradeText = findViewById(R.id.gradeText);
        refreshButton = findViewById(R.id.refreshButton);
        sureButton = findViewById(R.id.sureButton);
        recyclerview = findViewById(R.id.recyclerview);
        talentTextView = findViewById(R.id.talent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from posting updates to this destroyed screen's views.
        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    public void refreshEntity(UserRoleEntity entity) {
        this.mEntity = entity;
        refreshView();
        refreshWaitTime();

    }

    /**
     * The refresh path keeps the grouping that initEvent chose from the source value.
     */
    private void refreshView() {
        // Guards against a call made before initEvent has created the adapter.
        if (propertyAdapter != null) {
            if (2 == getIntent().getIntExtra("user_role_from_where", 1)) {
                propertyAdapter.setNewData(Utils.assemblyCapacityArray(mEntity.getProperties()));
            } else {
                propertyAdapter.setNewData(Utils.assemblyArray(mEntity.getProperties()));
            }
        }

    }
}
