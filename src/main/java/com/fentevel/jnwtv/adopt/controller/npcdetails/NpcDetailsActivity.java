/*
 * Shows one NPC's details. launch puts the NPC's uriId in the intent under KEY. onCreate first
 * builds the views and skins them with images whose URLs join EventLetterManager's domain to a
 * data path, then asks the proxy to load that id. loadDataCallback fills the header text, head
 * image, description and property list, and stores the entity. Three tabs (ability, talent, skill)
 * share one styling pattern: the chosen tab is centred, highlighted and given the "click"
 * background, and the other two are left-aligned with the "normal" background. The ability and
 * talent tabs also rebuild the list from the stored entity.
 */
package com.fentevel.jnwtv.adopt.controller.npcdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.fentevel.jnwtv.adopt.controller.createproperty.adapter.CreatePropertyAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.NpcDetailsEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.util.List;

/**
 * NPC详细信息界面
 */

public class NpcDetailsActivity extends ProxyActivity<NpcDetailsProxy> implements NpcDetailsListener {
    /**
     * The fully qualified class name serves as the intent extra key for the NPC's uriId.
     */
    public static final String KEY = "com.fentevel.jnwtv.adopt.controller.npcdetails.NpcDetailsActivity";

    private ImageView imageBackground;
    private FrameLayout mFrameLayout;
    private TextView nameTextView;
    private ImageView npcImageView;
    private TextView genderTextView;
    private TextView descTextView;
    private TextView ageTextView;
    private LinearLayout abilityLinearLayout;
    private TextView abilityTextView;
    private TextView talentTextView;
    private LinearLayout talentLinearLayout;
    private TextView skillTextView;
    private LinearLayout skillLinearLayout;
    private RecyclerView recyclerview;
    private ImageView createrole_iv_back;
    private ImageView npcState;
    /**
     * Set by proxyHandleData. Tab clicks that arrive before the data only restyle the tabs,
     * because each list rebuild checks this for null.
     */
    private NpcDetailsEntity mNpcDetailsEntity;

    /**
     * 启动此Activity
     *
     * @param context 上下文对象
     */
    public static void launch(Context context, String uriId) {
        Intent intent = new Intent(context, NpcDetailsActivity.class);
        // Stored under KEY, and onCreate reads it back from there. A null uriId is passed through
        // as is.
        intent.putExtra(KEY, uriId);
        context.startActivity(intent);
    }

    @Override
    protected NpcDetailsProxy bindProxy() {
        return new NpcDetailsProxy(this).setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_npc_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtils.setTransparentForWindow(this);

        // Views are looked up before loading starts, so the fields are set by the time
        // loadDataCallback writes to them.
        initView();

        String uriId = getIntent().getStringExtra(KEY);
        proxy.loadData(uriId);

    }

    private void initView() {
        imageBackground = findViewById(R.id.imageBackground);
        // Image URLs join the domain and the path as they are, with no separator added.
        ImageLoad.loadShowImageAnimation(this,
                EventLetterManager.getDomainName() + EventLetterManager.getData().getSectionPageBgi(),
                imageBackground);
        Utils.setBgDrawable(this, findViewById(R.id.frame_layout),
                EventLetterManager.getDomainName() + EventLetterManager.getData().getNpcPanelBgi());
        nameTextView = findViewById(R.id.nameTextView);
        npcImageView = findViewById(R.id.npcImageView);
        genderTextView = findViewById(R.id.genderTextView);
        npcState = findViewById(R.id.npcState);
        ageTextView = findViewById(R.id.ageTextView);
        descTextView = findViewById(R.id.descTextView);
        mFrameLayout = findViewById(R.id.frame_layout);

        abilityLinearLayout = findViewById(R.id.abilityLinearLayout);
        abilityTextView = findViewById(R.id.abilityTextView);
        // The ability tab starts out selected, while the talent and skill tabs start normal. This
        // matches the ability list that proxyHandleData shows first.
        buttonClick(abilityLinearLayout);
        abilityLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whichever tab is tapped gets the centred, highlighted and click-background
                // style, and the other two are reset to left, aside colour and normal background.
                abilityLinearLayout.setGravity(Gravity.CENTER);
                talentLinearLayout.setGravity(Gravity.LEFT);
                skillLinearLayout.setGravity(Gravity.LEFT);

                abilityTextView.setTextColor(ContextCompat.getColor(NpcDetailsActivity.this,
                        R.color.edit_text_color));
                talentTextView.setTextColor(ContextCompat.getColor(
                        NpcDetailsActivity.this, R.color.aside_text_color));
                skillTextView.setTextColor(ContextCompat.getColor(
                        NpcDetailsActivity.this, R.color.aside_text_color));

                buttonClick(abilityLinearLayout);
                normalClick(talentLinearLayout);
                normalClick(skillLinearLayout);

                if (mNpcDetailsEntity != null) {
                    CreatePropertyAdapter adapter = new CreatePropertyAdapter();
                    // The ability tab's list comes from Utils.assemblyArray, the same source as
                    // the first list shown in proxyHandleData.
                    adapter.setNewData(Utils.assemblyArray(
                            mNpcDetailsEntity.getNpcInfo().getProperties()));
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

                talentTextView.setTextColor(ContextCompat.getColor(NpcDetailsActivity.this,
                        R.color.edit_text_color));
                abilityTextView.setTextColor(ContextCompat.getColor(NpcDetailsActivity.this,
                        R.color.aside_text_color));
                skillTextView.setTextColor(ContextCompat.getColor(NpcDetailsActivity.this,
                        R.color.aside_text_color));

                buttonClick(talentLinearLayout);
                normalClick(abilityLinearLayout);
                normalClick(skillLinearLayout);

                if (mNpcDetailsEntity != null) {
                    CreatePropertyAdapter adapter = new CreatePropertyAdapter();
                    // The talent tab builds its list with Utils.assemblyCapacityArray from the
                    // same properties.
                    adapter.setNewData(Utils.assemblyCapacityArray(
                            mNpcDetailsEntity.getNpcInfo().getProperties()));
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

                skillTextView.setTextColor(ContextCompat.getColor(NpcDetailsActivity.this,
                        R.color.edit_text_color));
                abilityTextView.setTextColor(ContextCompat.getColor(NpcDetailsActivity.this,
                        R.color.aside_text_color));
                talentTextView.setTextColor(ContextCompat.getColor(NpcDetailsActivity.this,
                        R.color.aside_text_color));

                buttonClick(skillLinearLayout);
                normalClick(talentLinearLayout);
                normalClick(abilityLinearLayout);
            }
        });

        recyclerview = findViewById(R.id.recyclerview);
        // The layout manager is set once. Each tab then swaps in a new adapter.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        createrole_iv_back = findViewById(R.id.createrole_iv_back);
        createrole_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void buttonClick(View view) {
        // Sets the selected-tab background, loaded from the domain plus the npcDetailButtonClick
        // path.
        Utils.setBgDrawable(this, view,
                EventLetterManager.getDomainName() + EventLetterManager.getData().getNpcDetailButtonClick());
    }

    private void normalClick(View view) {
        // Sets the unselected-tab background, loaded from the domain plus the
        // npcDetailButtonNormal path.
        Utils.setBgDrawable(this, view,
                EventLetterManager.getDomainName() + EventLetterManager.getData().getNpcDetailButtonNormal());
    }

    @Override
    public void loadDataCallback(NpcDetailsEntity npcDetailsEntity) {
        proxyHandleData(npcDetailsEntity);
    }

    private void proxyHandleData(NpcDetailsEntity npcDetailsEntity) {
        // Stored first so the tab handlers can rebuild the list from it later. The entity and its
        // getNpcInfo() must be non-null, because neither is checked below.
        mNpcDetailsEntity = npcDetailsEntity;

        nameTextView.setText(npcDetailsEntity.getNpcInfo().getNameplate());//名称

        ImageLoad.loadShowImageAnimation(this,
                EventLetterManager.getDomainName() + npcDetailsEntity.getNpcInfo().getNpcHeadImg(),
                npcImageView);

        // A property that is missing gives an empty string, so the text becomes "|identity".
        String gender = extractInfo(npcDetailsEntity.getNpcInfo().getProperties(), "性别");
        genderTextView.setText(gender + "|" + npcDetailsEntity.getNpcInfo().getIdentity());//性别/身份

        String age = extractInfo(npcDetailsEntity.getNpcInfo().getProperties(), "年龄");
        String constellation = extractInfo(npcDetailsEntity.getNpcInfo().getProperties(), "星座");
        // Example: age "18", stage "3" and no constellation property give "18|3|".
        ageTextView.setText(age + "|" + npcDetailsEntity.getNpcInfo().getStageDt() + "|" + constellation);//年龄/第几环/星座

        descTextView.setText(npcDetailsEntity.getNpcInfo().getNpcDesc());

        descTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping toggles between 2 and 10 lines and swaps the arrow icon. Any max-lines
                // value other than 2 collapses to 2 on the first tap.
                if (descTextView.getMaxLines() == 2) {
                    descTextView.setMaxLines(10);
                    npcState.setImageResource(R.drawable.npc_close);
                } else {
                    descTextView.setMaxLines(2);
                    npcState.setImageResource(R.drawable.npc_open);
                }
            }
        });

        // The first list shows ability data, which matches the ability tab being selected in
        // initView.
        CreatePropertyAdapter adapter = new CreatePropertyAdapter();
        adapter.setNewData(Utils.assemblyArray(mNpcDetailsEntity.getNpcInfo().getProperties()));
        recyclerview.setAdapter(adapter);

    }

    private String extractInfo(List<UserPropertiesEntity> properties, String propertyName) {
        // Scans the properties in order and returns the first exact name match. Entries with an
        // empty name are skipped. The list must be non-null.
        for (UserPropertiesEntity property : properties) {
            if (!TextUtils.isEmpty(property.getPropertyName()) &&
                    property.getPropertyName().equals(propertyName)) {
                return property.getPropertyVal();
            }
        }
        // An empty string means no property has that name.
        return "";
    }

}
