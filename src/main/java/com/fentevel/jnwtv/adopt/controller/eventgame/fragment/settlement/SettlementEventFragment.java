/*
 * Builds the season settlement letter screen from the info entity and letter data held by the base
 * fragment. init runs initView first, which looks up views, fills the ability, skill and goodwill
 * pages and the work and money rows, wires the confirm button and ends in proxyWorkView. proxyView
 * then sets remote letter backgrounds. Both work buttons ask the shared proxy for a work list,
 * store it on the shared info entity and post an EventBus event that swaps in a ChooseJobFragment.
 * The confirm button asks the proxy to close the settlement.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.createproperty.adapter.ViewPagerAdapter;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.choosejob.ChooseJobFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.module.AbilityFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.module.GoodFeelingFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.module.SkillFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.BaseSettlementEventFragment;
import com.fentevel.jnwtv.adopt.core.interfaces.IWorkListListener;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;
import com.fentevel.jnwtv.adopt.service.entity.ReplaceFragmentEventEntity;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleCopyWriterModulesEntity;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionWorksEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettlementEventFragment extends BaseSettlementEventFragment {
    //信件
    private LinearLayout letteraside_iv_letterstart; //开头布局
    private LinearLayout letteraside_iv_lettercenter; //中间布局
    private LinearLayout letteraside_iv_letterend; //结束布局
    //工作
    private LinearLayout wordLinearLayout; //最下方 添加工作布局
    /**
     * Gets an adapter only when the info entity and its season settle are both present; otherwise
     * the pager and its tabs stay empty.
     */
    private ViewPager mViewPager; //结算分页
    private TabLayout tabLayout; //分页标签
    private TextView wordTitleTextView; //工作
    private TextView salaryTextView; //薪水
    private ImageView moneyImageView; //当前资产icon
    /**
     * Runs initView before proxyView because proxyView uses the layouts that initView looks up.
     * Any exception in either, such as a failed number parse, is printed, and the remaining setup
     * steps are skipped, leaving the screen partly filled.
     */
    @Override
    protected void init(View v, Bundle savedInstanceState) {
        super.init(v, savedInstanceState);
        try {
            initView();
            proxyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Starts five asynchronous bitmap loads, each from the domain name joined with a path from the
     * letter data, and sets the decoded bitmap as a view background in its callback. The head,
     * body and end backgrounds use three separate paths, while the work area and the interest area
     * share the same present-work image.
     */
    private void proxyView(){
        //====================================================================
        //头部背景
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName()+ EventLetterManager.getData().getSeasonSummaryBgiHead(), resource -> {
            Drawable drawableBg = new BitmapDrawable(getResources(), resource);
            letteraside_iv_letterstart.setBackground(drawableBg);
        });
        //====================================================================
        //中部背景
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName()+ EventLetterManager.getData().getSeasonSummaryBgiBody(), resource -> {
            Drawable drawableBg = new BitmapDrawable(getResources(), resource);
            letteraside_iv_lettercenter.setBackground(drawableBg);
        });
        //====================================================================
        //尾部背景
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName()+ EventLetterManager.getData().getSeasonSummaryBgiEnd(), resource -> {
            Drawable drawableBg = new BitmapDrawable(getResources(), resource);
            letteraside_iv_letterend.setBackground(drawableBg);
        });
        //====================================================================
        //周信封背景
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName()+ EventLetterManager.getData().getSeasonSummaryPresentWork(), resource -> {
            Drawable drawableBg = new BitmapDrawable(getResources(), resource);
            wordLinearLayout.setBackground(drawableBg);
        });
        // Looked up here rather than in initView, so only the callback below holds it.
        LinearLayout interestLinearLayout = findViewById(R.id.interestLinearLayout);
        //最新生活动态 小信封 背景
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName()+ EventLetterManager.getData().getSeasonSummaryPresentWork(), resource -> {
            Drawable drawableBg = new BitmapDrawable(getResources(), resource);
            interestLinearLayout.setBackground(drawableBg);
        });
    }
    /**
     * Looks up views, fills the pages and the first work text from the season settle, wires the
     * confirm button and the money row, and finally calls proxyWorkView, which may overwrite the
     * work text set here.
     */
    private void initView(){
        letteraside_iv_letterstart= findViewById(R.id.letteraside_iv_letterstart);
        letteraside_iv_lettercenter= findViewById(R.id.letteraside_iv_lettercenter);
        letteraside_iv_letterend= findViewById(R.id.letteraside_iv_letterend);
        //工作
        wordLinearLayout= findViewById(R.id.wordLinearLayout);
        mViewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabLayout);
        wordTitleTextView = findViewById(R.id.wordTitleTextView);
        salaryTextView = findViewById(R.id.salaryTextView);
        // Pages and the first work text render only when both the info entity and the season
        // settle exist.
        if (getInfoEntity()!=null&&getInfoEntity().getSeasonSettle()!=null) {
            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(new GoodFeelingFragment().setSettleEntity(getInfoEntity().getSeasonSettle()));
            fragmentList.add(new SkillFragment().setSettleEntity(getInfoEntity().getSeasonSettle()));
            fragmentList.add(new AbilityFragment().setSettleEntity(getInfoEntity().getSeasonSettle()));
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(),fragmentList);
            mViewPager.setAdapter(adapter);
            // setupWithViewPager builds one tab per adapter page, so tabs 0 to 2 exist here and
            // are renamed by position. Changing the page list means updating these titles in step.
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.getTabAt(0).setText("能力");
            tabLayout.getTabAt(1).setText("技能");
            tabLayout.getTabAt(2).setText("好感");
            if (getInfoEntity().getSeasonSettle().getWorkInfo()!=null){
                wordTitleTextView.setText(getInfoEntity().getSeasonSettle().getWorkInfo().getPosition());
            }
            if (getInfoEntity().getSeasonSettle().getWorkInfo()!=null){
                // Blank or null parts become empty strings rather than the text null. For example,
                // a description of 月薪 and a salary of 3000 give 月薪3000元, and two blank parts give
                // just 元.
                String salaryDesc = "";
                if (!TextUtils.isEmpty(getInfoEntity().getSeasonSettle().getWorkInfo().getSalaryDesc())){
                    salaryDesc = getInfoEntity().getSeasonSettle().getWorkInfo().getSalaryDesc();
                }
                String salary = "";
                if (!TextUtils.isEmpty(getInfoEntity().getSeasonSettle().getWorkInfo().getSalary())){
                    salary = getInfoEntity().getSeasonSettle().getWorkInfo().getSalary();
                }
                salaryTextView.setText(salaryDesc+salary+"元");
            }

        }
        final TextView sureTextView = findViewById(R.id.sureTextView);
        // The confirm button image is the domain name plus the verify-button path from the letter
        // data.
        Utils.setBgDrawable(getContext(), sureTextView,EventLetterManager.getDomainName()+ EventLetterManager.getData().getBtnMultipleVerifyLight());
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只响应一次点击，然后关闭季度结算
                sureTextView.setOnClickListener(null);
                proxy.closeseasonsettle();
            }
        });
        moneyImageView = findViewById(R.id.moneyImageView);
        ImageLoad.loadShowImageAnimation(getActivity(),EventLetterManager.getDomainName()+ EventLetterManager.getData().getSeasonSummaryMoneyIcon(), moneyImageView);
        // Finds the first settle entry whose property name is 金钱. When none exists, the money
        // text, arrow and change stay as the layout defines them.
        SeasonSettleEntity.SettleListEntity settleListEntityForType = getSettleListEntityForType(getInfoEntity().getSeasonSettle().getSettleList(),"金钱");
        if (settleListEntityForType!=null){
            TextView moneyTextView = findViewById(R.id.moneyTextView);
            moneyTextView.setText(settleListEntityForType.getPropertyVal());
            ImageView image = findViewById(R.id.image);
            TextView stageTextView = findViewById(R.id.stageTextView);
            // The change value is parsed as an int. Above zero shows the up arrow in green, below
            // zero shows the down arrow in red, and zero leaves both as laid out. A value that is
            // not an integer throws, and init's catch ends setup. For a change of -20 the text
            // becomes (-20) with the down arrow.
            if (Integer.parseInt(settleListEntityForType.getChgVal())>0){
                image.setImageResource(R.drawable.up_icon);
                stageTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.choose_job_detail_green));
            }else if (Integer.parseInt(settleListEntityForType.getChgVal())<0){
                image.setImageResource(R.drawable.down_icon);
                stageTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.choose_job_detail_red));
            }
            stageTextView.setText("("+ settleListEntityForType.getChgVal()+")");
        }
        proxyWorkView();
    }

    /**
     * Scans the list in order and returns the first entry whose property name equals type, or null
     * when the list is null or nothing matches. type must be non-null since equals is called on
     * it, while entries with a null name simply never match.
     */
    public static SeasonSettleEntity.SettleListEntity getSettleListEntityForType(List<SeasonSettleEntity.SettleListEntity> entity , String type) {
        if (entity == null) {
            return null;
        }
        for (int i = 0; i < entity.size(); i++) {
            if (type.equals(entity.get(i).getPropertyName())) {
                return entity.get(i);
            }
        }
        return null;
    }


    /**
     * Wires the two work buttons, loads the grey button backgrounds and the exclamation icon, then
     * picks which of three frames to show from the role's age and the work info.
     */
    private void proxyWorkView(){
        wordLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the shared proxy for the work list. The callback stores its section works
                // on the shared info entity and hands that same entity to a new ChooseJobFragment
                // flagged true under its canonical class name. It then posts a replace-fragment
                // event on the default EventBus so a subscriber swaps the new fragment in.
                proxy.workList(new IWorkListListener() {
                    @Override
                    public void onListener(SectionWorksEntity entity) {
                        ChooseJobFragment chooseJobFragment = new ChooseJobFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(ChooseJobFragment.class.getCanonicalName(), true);
                        chooseJobFragment.setArguments(bundle);
                        getInfoEntity().setSectionWorks(entity.getSectionWorks());
                        chooseJobFragment.setInfoEntity(getInfoEntity());
                        //切换到选择工作页面
                        ReplaceFragmentEventEntity replaceFragmentEventEntity = new ReplaceFragmentEventEntity();
                        replaceFragmentEventEntity.setEventFragment(chooseJobFragment);
                        EventBus.getDefault().post(replaceFragmentEventEntity);
                    }
                });
            }
        });
        LinearLayout wordLinearLayoutstate2 = findViewById(R.id.wordLinearLayoutstate2);
        //点击事件
        wordLinearLayoutstate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first work button, so both buttons open the job choice screen
                // with identical arguments and shared state.
                proxy.workList(new IWorkListListener() {
                    @Override
                    public void onListener(SectionWorksEntity entity) {
                        ChooseJobFragment chooseJobFragment = new ChooseJobFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(ChooseJobFragment.class.getCanonicalName(), true);
                        chooseJobFragment.setArguments(bundle);
                        getInfoEntity().setSectionWorks(entity.getSectionWorks());
                        chooseJobFragment.setInfoEntity(getInfoEntity());
                        //切换到选择工作页面
                        ReplaceFragmentEventEntity replaceFragmentEventEntity = new ReplaceFragmentEventEntity();
                        replaceFragmentEventEntity.setEventFragment(chooseJobFragment);
                        EventBus.getDefault().post(replaceFragmentEventEntity);
                    }
                });
            }
        });
        //最新生活动态 背景
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName()+ EventLetterManager.getData().getBtnSeasonGray(), resource -> {
            Drawable drawableBg = new BitmapDrawable(getResources(), resource);
            wordLinearLayoutstate2.setBackground(drawableBg);
        });
        LinearLayout wordLinearLayout4 = findViewById(R.id.wordLinearLayout4);
        //最新生活动态 背景
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName()+ EventLetterManager.getData().getBtnSeasonGray(), resource -> {
            Drawable drawableBg = new BitmapDrawable(getResources(), resource);
            wordLinearLayout4.setBackground(drawableBg);
        });
        ImageView exclamationImageView = findViewById(R.id.exclamationImageView);
        //最新生活动态 感叹号
        ImageLoad.loadShowImage(getActivity(),EventLetterManager.getDomainName()+ EventLetterManager.getData().getSeasonSettleExclamationPoint(), exclamationImageView);
        LinearLayout wordLinearLayout3 = findViewById(R.id.wordLinearLayout3);
        //最新生活动态 背景
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName()+ EventLetterManager.getData().getBtnSeasonGray(), resource -> {
            Drawable drawableBg = new BitmapDrawable(getResources(), resource);
            wordLinearLayout3.setBackground(drawableBg);
        });
        FrameLayout frameLayout1 = findViewById(R.id.frame_layout1);
        FrameLayout frame_layout2 = findViewById(R.id.frame_layout2);
        // This early VISIBLE is overwritten in every branch of the frame choice below.
        exclamationImageView.setVisibility(View.VISIBLE);
        FrameLayout frame_layout3 = findViewById(R.id.frame_layout3);
        // Age stays 0 when no property is named 年龄. The first matching property wins, and its
        // value must parse as an int.
        int age = 0;
        List<UserPropertiesEntity> properties = getInfoEntity().getUserRole().getProperties();
        for (int i = 0; i < properties.size(); i++) {
            if (!TextUtils.isEmpty(properties.get(i).getPropertyName())&&properties.get(i).getPropertyName().equals("年龄")){
                age = Integer.parseInt(properties.get(i).getPropertyVal());
                break;
            }
        }
        //按年龄匹配季度结算文案
        LoginConfigEntity loginEntity = SharedPreferencesUtils.getLoginConfigEntity();
        SeasonSettleCopyWriterModulesEntity seasonSettleCopyWriterModulesEntity=null;
        // Bounds are inclusive on both ends, and the loop has no break, so when age ranges overlap
        // the last matching module wins. For example, with ranges 0-10 and 8-20 and age 9, the
        // 8-20 module is kept.
        for (int i = 0; i < loginEntity.getSeasonSettleCopyWriterModules().size(); i++) {
            if (Integer.parseInt(loginEntity.getSeasonSettleCopyWriterModules().get(i).getMinAge())<=age&&Integer.parseInt(loginEntity.getSeasonSettleCopyWriterModules().get(i).getMaxAge())>=age) {
                seasonSettleCopyWriterModulesEntity = loginEntity.getSeasonSettleCopyWriterModules().get(i);
            }
        }
        // With no matching module, only the third frame is shown, without the exclamation mark.
        if (seasonSettleCopyWriterModulesEntity==null){
            frame_layout2.setVisibility(View.GONE);
            frameLayout1.setVisibility(View.GONE);
            frame_layout3.setVisibility(View.VISIBLE);
            exclamationImageView.setVisibility(View.GONE);
        }else {
            // With a module but no work info, the second frame is shown together with the
            // exclamation mark.
            if (getInfoEntity().getSeasonSettle().getWorkInfo()== null) {
                frame_layout2.setVisibility(View.VISIBLE);
                frameLayout1.setVisibility(View.GONE);
                frame_layout3.setVisibility(View.GONE);
                exclamationImageView.setVisibility(View.VISIBLE);
            }else {
                frame_layout2.setVisibility(View.GONE);
                frameLayout1.setVisibility(View.VISIBLE);
                exclamationImageView.setVisibility(View.GONE);
                frame_layout3.setVisibility(View.GONE);
                // With both a module and work info, the first frame shows the module's choose-work
                // text. The title and salary set in initView are rewritten, this time passing the
                // salary through Utils.companynum before adding 元.
                TextView abilityTextView = findViewById(R.id.abilityTextView);
                abilityTextView.setText(seasonSettleCopyWriterModulesEntity.getBtnChooseWork());
                wordTitleTextView.setText(getInfoEntity().getSeasonSettle().getWorkInfo().getPosition());
                String salaryDesc = "";
                if (!TextUtils.isEmpty(getInfoEntity().getSeasonSettle().getWorkInfo().getSalaryDesc())){
                    salaryDesc = getInfoEntity().getSeasonSettle().getWorkInfo().getSalaryDesc();
                }
                String salary = "";
                if (!TextUtils.isEmpty(getInfoEntity().getSeasonSettle().getWorkInfo().getSalary())){
                    salary = getInfoEntity().getSeasonSettle().getWorkInfo().getSalary();
                }
                salaryTextView.setText(salaryDesc+ Utils.companynum(salary)+"元");
            }
        }
    }

    /**
     * Empty: this fragment releases nothing of its own here.
     */
    @Override
    protected void destroy() {

    }

    /**
     * Supplies the layout that holds every view id looked up in this class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.settlement_event_fragment_layout;
    }
}
