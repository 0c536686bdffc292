/*
 * Shows the player's own profile screen: a header with name, avatar, gender, state, age, birth
 * date and star-sign tags, plus one list area switched by four tabs. Creation reads the stored
 * info entity and asks the proxy to load skills and likes. Only the proxy's callback looks up the
 * views, wires the tabs and fills the header, so nothing is bound before data arrives. The ability
 * and talent tabs list the stored role's properties, while the skill and like tabs list the loaded
 * entity's data. Every background and tab image is fetched by joining the letter manager's domain
 * name with a path from its data.
 */
package com.fentevel.jnwtv.adopt.controller.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.userinfo.adapter.UserAbilityNpcAdapter;
import com.fentevel.jnwtv.adopt.controller.userinfo.adapter.UserGoodFeelingFragmentAdapter;
import com.fentevel.jnwtv.adopt.controller.userinfo.adapter.UserSkillFragmentAdapter;
import com.fentevel.jnwtv.adopt.controller.userinfo.adapter.UserTalentNpcAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.GetSkillsAndLikesEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 个人信息
 */

public class UserInfoActivity extends ProxyActivity<UserInfoProxy> implements UserInfoListener {
    /**
     * Loaded skills-and-likes data. It stays null until the load callback, and every tab click
     * checks it before replacing the list.
     */
    private GetSkillsAndLikesEntity mSkillsAndLikesEntity;
    private TextView nameTextView;
    private TextView skillTextView;
    private TextView talentTextView;
    private TextView abilityTextView;
    private LinearLayout abilityLinearLayout;
    private LinearLayout talentLinearLayout;
    private LinearLayout skillLinearLayout;
    private LinearLayout goodFeelingLinearLayout;
    /**
     * Info entity read once in onCreate. The ability and talent lists and the star-sign tags read
     * its role properties, so it must have a role with a property list.
     */
    private InfoEntity infoEntity;
    private RecyclerView recyclerview;
    private ImageView npcImageView;
    private TextView genderTextView;
    private TextView ageTextView;
    private ImageView imageBackground;
    private ImageView createrole_iv_back;
    private FrameLayout mFrameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.user_info_activity_layout;
    }

    @Override
    protected UserInfoProxy bindProxy() {
        // Registers this activity as the proxy's listener, so the load result comes back through
        // loadDataCallback.
        return new UserInfoProxy(this).setListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentForWindow(this);
        infoEntity = AppSetting.getInfoEntity();
        // Without a stored info entity nothing is requested. The callback then never runs, and the
        // views are never looked up or given listeners.
        if (infoEntity == null) {
            return;
        }
        // Setup continues in loadDataCallback once the request answers.
        proxy.loadData();
    }

    /**
     * Called only from loadDataCallback. The tab listeners below use fields such as
     * talentLinearLayout, skillLinearLayout and recyclerview, which are assigned later in this
     * method. This works because the listeners read those fields when clicked, after this method
     * has returned.
     */
    private void initView() {
        imageBackground = findViewById(R.id.imageBackground);
        // The page background loads with an animation. The three panels below get their images
        // through Utils.setBgDrawable instead.
        ImageLoad.loadShowImageAnimation(this, EventLetterManager.getDomainName() + EventLetterManager.getData().getSectionPageBgi(), imageBackground);

        Utils.setBgDrawable(this, findViewById(R.id.frame_layout), EventLetterManager.getDomainName() + EventLetterManager.getData().getNpcPanelBgi());

        Utils.setBgDrawable(this, findViewById(R.id.linearBackground), EventLetterManager.getDomainName() + EventLetterManager.getData().getPersonAttentionPanel());

        Utils.setBgDrawable(this, findViewById(R.id.npcHeadBgLinearLayout), EventLetterManager.getDomainName() + EventLetterManager.getData().getPersonHeadImg());

        nameTextView = findViewById(R.id.nameTextView);
        goodFeelingLinearLayout = findViewById(R.id.goodFeelingLinearLayout);
        npcImageView = findViewById(R.id.npcImageView);
        genderTextView = findViewById(R.id.genderTextView);
        TextView moneyTextView = findViewById(R.id.moneyTextView);
        moneyTextView.setText(Utils.getUserProperty("金钱"));
        ageTextView = findViewById(R.id.ageTextView);
        mFrameLayout = findViewById(R.id.frame_layout);

        abilityLinearLayout = findViewById(R.id.abilityLinearLayout);
        abilityTextView = findViewById(R.id.abilityTextView);
        // The ability tab starts as the selected tab, matching the ability list that
        // proxyHandleData shows first. The other tabs get the normal background further down.
        buttonClick(abilityLinearLayout);
        abilityLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each text-tab handler follows the same pattern. It centres and highlights its
                // own label, left-aligns and dims the other two, and gives the like tab its
                // not-chosen image. Only then does it replace the list's layout manager and
                // adapter.
                abilityLinearLayout.setGravity(Gravity.CENTER);
                talentLinearLayout.setGravity(Gravity.LEFT);
                skillLinearLayout.setGravity(Gravity.LEFT);

                abilityTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.edit_text_color));
                talentTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));
                skillTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));

                buttonClick(abilityLinearLayout);

                normalClick(talentLinearLayout);
                normalClick(skillLinearLayout);

                Utils.setBgDrawable(UserInfoActivity.this, goodFeelingLinearLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getPersonLikeNotChoose());

                // The list is swapped only once loaded data is stored. Its rows, however, are
                // built from infoEntity's role properties through the capacity helper, not from
                // the loaded entity.
                if (mSkillsAndLikesEntity != null) {
                    recyclerview.setLayoutManager(new LinearLayoutManager(UserInfoActivity.this));

                    UserAbilityNpcAdapter adapter = new UserAbilityNpcAdapter();
                    adapter.setNewData(Utils.userCapacityInfoassemblyCapacityArray(infoEntity.getUserRole().getProperties()));

                    recyclerview.setAdapter(adapter);
                }
            }
        });


        talentTextView = findViewById(R.id.talentTextView);
        talentLinearLayout = findViewById(R.id.talentLinearLayout);

        normalClick(talentLinearLayout);

        talentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                talentLinearLayout.setGravity(Gravity.CENTER);
                skillLinearLayout.setGravity(Gravity.LEFT);
                abilityLinearLayout.setGravity(Gravity.LEFT);

                talentTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.edit_text_color));
                abilityTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));
                skillTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));

                buttonClick(talentLinearLayout);

                normalClick(abilityLinearLayout);
                normalClick(skillLinearLayout);

                Utils.setBgDrawable(UserInfoActivity.this, goodFeelingLinearLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getPersonLikeNotChoose());

                if (mSkillsAndLikesEntity != null) {
                    recyclerview.setLayoutManager(new LinearLayoutManager(UserInfoActivity.this));

                    UserTalentNpcAdapter adapter = new UserTalentNpcAdapter();
                    // Talent rows come from a different Utils assembly of the same role properties
                    // that the ability tab uses.
                    adapter.setNewData(Utils.userInfoassemblyCapacityArray(infoEntity.getUserRole().getProperties()));

                    recyclerview.setAdapter(adapter);
                }
            }
        });


        skillTextView = findViewById(R.id.skillTextView);
        skillLinearLayout = findViewById(R.id.skillLinearLayout);

        normalClick(skillLinearLayout);

        skillLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skillLinearLayout.setGravity(Gravity.CENTER);
                talentLinearLayout.setGravity(Gravity.LEFT);
                abilityLinearLayout.setGravity(Gravity.LEFT);

                skillTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.edit_text_color));
                abilityTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));
                talentTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));

                buttonClick(skillLinearLayout);

                normalClick(talentLinearLayout);
                normalClick(abilityLinearLayout);

                Utils.setBgDrawable(UserInfoActivity.this, goodFeelingLinearLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getPersonLikeNotChoose());


                if (mSkillsAndLikesEntity != null) {
                    // Skills and likes use a two-column grid, unlike the single-column ability and
                    // talent lists.
                    recyclerview.setLayoutManager(new GridLayoutManager(UserInfoActivity.this, 2));

                    UserSkillFragmentAdapter adapter = new UserSkillFragmentAdapter();
                    adapter.setNewData(mSkillsAndLikesEntity.getSkills());

                    recyclerview.setAdapter(adapter);
                }
            }
        });

        // The like tab starts unchosen. It uses its own chosen and not-chosen images rather than
        // the button images the three text tabs share.
        Utils.setBgDrawable(UserInfoActivity.this, goodFeelingLinearLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getPersonLikeNotChoose());

        goodFeelingLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like tab is not one of the three text tabs, so selecting it dims and resets
                // all of them.
                skillLinearLayout.setGravity(Gravity.LEFT);
                talentLinearLayout.setGravity(Gravity.LEFT);
                abilityLinearLayout.setGravity(Gravity.LEFT);

                skillTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));
                abilityTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));
                talentTextView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.aside_text_color));

                normalClick(talentLinearLayout);
                normalClick(abilityLinearLayout);
                normalClick(skillLinearLayout);

                Utils.setBgDrawable(UserInfoActivity.this, goodFeelingLinearLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getPersonLikeChoosed());

                if (mSkillsAndLikesEntity != null) {
                    recyclerview.setLayoutManager(new GridLayoutManager(UserInfoActivity.this, 2));

                    UserGoodFeelingFragmentAdapter adapter = new UserGoodFeelingFragmentAdapter();
                    adapter.setNewData(mSkillsAndLikesEntity.getNpcs());

                    recyclerview.setAdapter(adapter);
                }
            }
        });

        recyclerview = findViewById(R.id.recyclerview);
        // Default single-column layout for the initial ability list set in proxyHandleData.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        createrole_iv_back = findViewById(R.id.createrole_iv_back);
        createrole_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Gives a tab the selected background image.
     */
    private void buttonClick(View view) {
        Utils.setBgDrawable(UserInfoActivity.this, view, EventLetterManager.getDomainName() + EventLetterManager.getData().getNpcDetailButtonClick());
    }

    /**
     * Gives a tab the unselected background image. Together with buttonClick it leaves exactly one
     * text tab highlighted, or none once likes are chosen.
     */
    private void normalClick(View view) {
        Utils.setBgDrawable(UserInfoActivity.this, view, EventLetterManager.getDomainName() + EventLetterManager.getData().getNpcDetailButtonNormal());
    }


    @Override
    public void loadDataCallback(GetSkillsAndLikesEntity entity) {
        // initView must run first, because proxyHandleData writes into views that initView looks
        // up.
        initView();
        proxyHandleData(entity);
    }

    /**
     * Stores the loaded entity, fills the header from user properties, and shows the ability list
     * to match the initially selected ability tab. The age line joins three parts with vertical
     * bars: the age followed by 岁, the converted birth date, and the comma-joined star-sign
     * property names.
     */
    private void proxyHandleData(GetSkillsAndLikesEntity skillsAndLikesEntity) {
        mSkillsAndLikesEntity = skillsAndLikesEntity;
        nameTextView.setText(Utils.getUserProperty("姓名"));
        ImageLoad.loadRoundImage(this, EventLetterManager.getDomainName() + Utils.getUserProperty("头像"), npcImageView);
        genderTextView.setText(Utils.getUserProperty("性别") + " | " + getUserState("主状态"));
        ageTextView.setText(Utils.getUserProperty("年龄") + "岁 | " + switchTime(Utils.getUserProperty("出生年月日")) + " | " + proxyNpcTag(infoEntity, "星座"));

        UserAbilityNpcAdapter adapter = new UserAbilityNpcAdapter();
        adapter.setNewData(Utils.userCapacityInfoassemblyCapacityArray(infoEntity.getUserRole().getProperties()));

        recyclerview.setAdapter(adapter);

    }

    /**
     * 获取玩家特定的属性值
     */
    public static String getUserState(String propertyType) {
        // Reads the info entity from AppSetting on every call instead of the activity's copy,
        // which lets the method be static.
        InfoEntity infoEntity = AppSetting.getInfoEntity();
        if (infoEntity == null) {
            return null;
        }
        if (infoEntity.getUserRole() == null) {
            return null;
        }
        List<UserPropertiesEntity> properties = infoEntity.getUserRole().getProperties();
        if (properties.isEmpty()) return null;
        // Returns the name of the first property whose type matches and whose name is non-empty;
        // the name holds the value shown. For example, the property of type 主状态 yields its name.
        // Properties with an empty name are skipped even when the type matches. The result is null
        // when there is no info, no role, no properties or no match.
        for (UserPropertiesEntity entity : properties) {
            if (!TextUtils.isEmpty(entity.getPropertyName())) {
                if (entity.getPropertyType().equals(propertyType)) {
                    return entity.getPropertyName();
                }
            }
        }
        return null;
    }

    private String switchTime(String date) {
        // Expects the stored birth date as yyyy-MM-dd and re-renders the same fields, in the same
        // order, with 年, 月 and 日 markers; a date in another form is shown as stored.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = null;
        try {
            parse = sf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return new SimpleDateFormat("yyyy年MM月dd日").format(parse);
    }

    private String proxyNpcTag(InfoEntity infoEntity, String tag) {
        // Collects, in list order, the names of all properties carrying the tag and joins them
        // with commas and no spaces. For example, properties named A and B both tagged 星座 give
        // "A,B", and no match gives an empty string. A property whose tag list holds the tag twice
        // is added twice; properties with a null tag list are skipped.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < infoEntity.getUserRole().getProperties().size(); i++) {
            if (infoEntity.getUserRole().getProperties().get(i).getTags() != null) {
                for (int j = 0; j < infoEntity.getUserRole().getProperties().get(i).getTags().size(); j++) {
                    if (infoEntity.getUserRole().getProperties().get(i).getTags().get(j).equals(tag)) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(infoEntity.getUserRole().getProperties().get(i).getPropertyName());
                    }
                }
            }
        }
        return builder.toString();
    }

}
