/*
 * Holds the create-property screen's actions: click listeners for back, refresh and confirm, a
 * tab-image switcher for a two-page pager, and helpers that read the intent entity, parse numbers
 * and toggle the refresh button. Refresh and confirm each send a request through mApiService and
 * register the subscription with addDisposable. The refresh result flows back to the screen
 * through the listener's refreshEntity. A listener must therefore be set before a refresh response
 * arrives, as the activity does in bindProxy.
 */
package com.fentevel.jnwtv.adopt.controller.createproperty;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.createrole.CreateRoleActivity;
import com.fentevel.jnwtv.adopt.controller.main.MainActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.core.view.viewpager.RealizePageChangeListener;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleResponseEntity;

import java.util.HashMap;

public class CreatePropertyProxy extends AbsProxy<CreatePropertyListener> {


    public CreatePropertyProxy(Activity activity) {
        super(activity);
    }


    /**
     * Back action: when the screen was opened with source value 0, CreateRoleActivity is started
     * before this screen finishes; any other value, or none (default 1), just finishes.
     */
    public View.OnClickListener finishActivity(CreatePropertyActivity activity) {
        return v -> {
            if (activity != null) {
                int fromWhere = activity.getIntent().getIntExtra("user_role_from_where", 1);
                if(0 == fromWhere){
                    activity.startActivity(new Intent(activity, CreateRoleActivity.class));
                    activity.finish();
                }else {
                    activity.finish();
                }

            }
        };
    }


    /**
     * Tab 0 is marked selected before the listener is returned; after that, selecting page 0 or 1
     * swaps which image uses the selected drawable, and any other page index changes nothing.
     */
    public ViewPager.OnPageChangeListener pageChangeListener(ImageView tabChart, ImageView tabProperty) {
        tabChart.setImageResource(R.drawable.next_button_bg);
        tabProperty.setImageResource(R.drawable.next_nocheckbutton_bg);
        return new RealizePageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    tabChart.setImageResource(R.drawable.next_button_bg);
                    tabProperty.setImageResource(R.drawable.next_nocheckbutton_bg);
                } else if (i == 1) {
                    tabProperty.setImageResource(R.drawable.next_button_bg);
                    tabChart.setImageResource(R.drawable.next_nocheckbutton_bg);
                }

            }
        };
    }

    public View.OnClickListener refreshData() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRefreshData();
            }
        };
    }

    /**
     * 加载刷新数据
     */
    private void loadRefreshData() {
        HashMap<String, String> request = new HashMap<>();
        addDisposable(mApiService.refreshProperty(request), new ResponseSubscriber<>(context, new ApiCallback<UserRoleResponseEntity>() {
            @Override
            public void onNext(UserRoleResponseEntity userRoleResponseEntity) {
                // A null response or one without a role is ignored, so the screen keeps its
                // current entity and countdown.
                if (userRoleResponseEntity != null && userRoleResponseEntity.getUserRole() != null) {
                    getListener().refreshEntity(userRoleResponseEntity.getUserRole());
                }
            }
        }, true));

    }

    /**
     * Returns null for a null intent; a missing extra also yields null from getParcelableExtra.
     */
    public UserRoleEntity getData(Intent intent) {
        if (intent == null) {
            return null;
        }
       return intent.getParcelableExtra("user_role_entity_key");
    }


    public View.OnClickListener sureData(UserRoleEntity entity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSure();
            }
        };
    }

    /**
     * 提交用户设置属相
     */
    private void commitSure() {
        HashMap<String, String> request = new HashMap<>();
        addDisposable(mApiService.makesure(request), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object o) {
                // On success the main screen is launched from the proxy's context.
                MainActivity.launch(context);
            }
        }, true));
    }

    /**
     * 字符串转换成int，解析失败时返回0
     */
    public int switchInt(String value) {

        // For example, "60" gives 60, while null, "", "6.5" or a number beyond the int range each
        // throw NumberFormatException and give 0.
        int i = 0;
        try {
            i = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Enabling attaches a new refresh listener because disabling removed it; the disabled state
     * blanks the text, which startTiming then fills with the count.
     */
    public void setClickableButton(Button button, boolean clickable){
        if(clickable){
            button.setOnClickListener(refreshData());
            button.setBackgroundResource(R.drawable.edit_text_bg);
            button.setText(context.getString(R.string.create_property_exchange));
        }else {
            button.setOnClickListener(null);
            button.setBackgroundResource(R.drawable.edit_text_nobg);
            button.setText("");

        }
    }

}
