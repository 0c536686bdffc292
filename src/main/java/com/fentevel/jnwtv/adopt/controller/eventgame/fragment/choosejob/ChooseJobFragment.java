/*
 * Shows the player's job list on a letter-styled screen, lets them filter it down to chosen jobs,
 * and submits the job they pick. init finds the views, then styles them and builds the adapter
 * with the settlement copy that matches the player's age, then fills the adapter through initData.
 * initData's sort chain splits jobs by isChoose, then by isNew, orders each part by salary, and
 * finally moves current jobs to the front. Taking a job calls workChoice. Its callback either
 * fills the season settlement's work info and posts a fragment replacement, or posts a
 * ChangeInfoEntity, depending on a boolean argument stored under TAG_KEY. The filter checkbox
 * shares its loaded image between an image callback and its change listener.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.choosejob;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameProxy;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.ChooseJobAdapter;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.SettlementEventFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.EventFragment;
import com.fentevel.jnwtv.adopt.core.interfaces.IHandleWorkChoice;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.ChangeInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChooseJobEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.ReplaceFragmentEventEntity;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleCopyWriterModulesEntity;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择职位fragment
 */
public class ChooseJobFragment extends EventFragment {
    /**
     * Key of the boolean fragment argument read in the work-choice callback; true routes to the
     * year-end settlement, while missing or false posts a ChangeInfoEntity instead.
     */
    public final static String TAG_KEY = "com.fentevel.jnwtv.adopt.controller.eventgame.fragment.choosejob.ChooseJobFragment";
    private FrameLayout flBackground;
    private LinearLayout letterStart, letterCenter, letterEnd;
    private AppCompatCheckBox checkBox;
    private RecyclerView rvJoblist;
    private ChooseJobAdapter jobAdapter;
    /**
     * Letter style resources from EventLetterManager. When null, no backgrounds or checkbox image
     * are set, and the adapter still receives the null.
     */
    private LoginConfigEventLetterPapers letterData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_job;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The steps run in this order because initBackground creates jobAdapter and initData only
        // fills it when it is non-null. One try covers all three, so an exception in an earlier
        // step, such as a non-numeric age, skips the rest and leaves the list as set so far.
        try {
            initView(view);
            initBackground();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases nothing; image loads started in init are not cancelled here.
     */
    @Override
    protected void destroy() {

    }


    /**
     * 岗位控件
     *
     * @param v 根布局
     */
    private void initView(View v) {
        if (v != null) {
            this.flBackground = v.findViewById(R.id.choose_job_fl_bg);
            this.letterStart = v.findViewById(R.id.choose_job_ll_letterstart);
            this.letterCenter = v.findViewById(R.id.choose_job_ll_lettercenter);
            this.letterEnd = v.findViewById(R.id.choose_job_ll_letterend);
            this.checkBox = v.findViewById(R.id.choose_job_cb_filter);
            this.rvJoblist = v.findViewById(R.id.choose_job_cb_joblist);
        }
    }

    /**
     * 样式配置
     */
    private void initBackground() {
        //初始化信件资源值
        this.letterData = EventLetterManager.getData();
        if (letterData != null) {
            setLetterBg(letterStart, letterData.getWorkListBgiHead());
            setLetterBg(letterCenter, letterData.getWorkListBgiBody());
            setLetterBg(letterEnd, letterData.getWorkListBgiEnd());
            setCheckBox(checkBox, letterData.getWorkSelectClick());
        }

        rvJoblist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jobAdapter = new ChooseJobAdapter(letterData, flBackground, getActivity());
        // age stays 0 when no property is named "年龄". The first matching property wins, and a
        // non-numeric value makes parseInt throw, which init catches.
        int age = 0;
        for (UserPropertiesEntity propertiesEntity : getInfoEntity().getUserRole().getProperties()) {
            if (!TextUtils.isEmpty(propertiesEntity.getPropertyName())
                    && propertiesEntity.getPropertyName().equals("年龄")) {
                age = Integer.parseInt(propertiesEntity.getPropertyVal());
                break;
            }
        }

        //通过年龄段取出年终结算的弹窗文案
        LoginConfigEntity loginConfigEntity = SharedPreferencesUtils.getLoginConfigEntity();
        // Every module whose inclusive range contains the age is passed to the adapter, with no
        // break, so the last match wins. For example, ranges 0–18 and 18–30 with age 18 leave the
        // second. If nothing matches, the adapter's copy is never set.
        for (int i = 0; i < loginConfigEntity.getSeasonSettleCopyWriterModules().size(); i++) {
            if (Integer.parseInt(loginConfigEntity.getSeasonSettleCopyWriterModules().get(i).getMinAge()) <= age
                    && Integer.parseInt(loginConfigEntity.getSeasonSettleCopyWriterModules().get(i).getMaxAge()) >= age) {
                jobAdapter.setSeasonSettleCopyWriterModulesEntity(loginConfigEntity.getSeasonSettleCopyWriterModules()
                        .get(i));
            }
        }
        rvJoblist.setAdapter(jobAdapter);
        // Starts the list empty; initData, called next from init, replaces it with the sorted work
        // list.
        jobAdapter.setNewData(new ArrayList<>());
        jobAdapter.setTakeOfficeOnClickListener(job -> {
            new EventGameProxy(getActivity()).workChoice(job.getWorkId(), new IHandleWorkChoice() {
                @Override
                public void onCallBack() {
                    // The route is chosen only after workChoice reports back through onCallBack,
                    // so nothing changes on screen until then.
                    if (getArguments() != null &&
                            getArguments().getBoolean(TAG_KEY, false)) {
                        //跳转至年终结算
                        skipSettlement(job);
                    } else {
                        EventBus.getDefault().post(new ChangeInfoEntity(null));
                    }
                }
            });
        });

    }

    //跳转至年终结算
    private void skipSettlement(ChooseJobEntity job) {
        SettlementEventFragment settlementEventFragment = new SettlementEventFragment();
        settlementEventFragment.setInfoEntity(getInfoEntity());
        // Writes the chosen job's id, company, name, salary and salary text into the season
        // settlement's work info. When no work info exists, an empty WorkInfoEntity is created
        // first; both branches set the same five fields.
        if (getInfoEntity().getSeasonSettle().getWorkInfo() != null) {
            getInfoEntity().getSeasonSettle().getWorkInfo().setWorkId(job.getWorkId());
            getInfoEntity().getSeasonSettle().getWorkInfo().setCompany(job.getCompany());
            getInfoEntity().getSeasonSettle().getWorkInfo().setPosition(job.getJobName());
            getInfoEntity().getSeasonSettle().getWorkInfo().setSalary(job.getMoney());
            getInfoEntity().getSeasonSettle().getWorkInfo().setSalaryDesc(job.getSalaryDesc());
        } else {
            getInfoEntity().getSeasonSettle().setWorkInfo(new SeasonSettleEntity.WorkInfoEntity());
            getInfoEntity().getSeasonSettle().getWorkInfo().setWorkId(job.getWorkId());
            getInfoEntity().getSeasonSettle().getWorkInfo().setCompany(job.getCompany());
            getInfoEntity().getSeasonSettle().getWorkInfo().setPosition(job.getJobName());
            getInfoEntity().getSeasonSettle().getWorkInfo().setSalary(job.getMoney());
            getInfoEntity().getSeasonSettle().getWorkInfo().setSalaryDesc(job.getSalaryDesc());
        }
        // The fragment switch is requested by posting on EventBus rather than by a fragment
        // transaction in this class.
        ReplaceFragmentEventEntity replaceFragmentEventEntity = new ReplaceFragmentEventEntity();
        replaceFragmentEventEntity.setEventFragment(settlementEventFragment);
        EventBus.getDefault().post(replaceFragmentEventEntity);

    }

    /**
     * 复选框样式管理
     *
     * @param checkBox 复选框控件
     * @param url      背景图
     */
    private void setCheckBox(AppCompatCheckBox checkBox, String url) {
        if (checkBox != null && !TextUtils.isEmpty(url)) {
            // A one-element array lets the image callback and the checked-change listener share
            // the drawable once it has loaded, since both closures can only capture effectively
            // final locals.
            final BitmapDrawable[] drawable = {null};
            // Unlike setLetterBg, the url here is loaded as given, without the EventLetterManager
            // domain prefix.
            ImageLoad.loadBitmap(getActivity(),
                    url,
                    new ImageLoad.ILoadBitmapCallback() {
                        @Override
                        public void loadComplete(Bitmap bitmap) {
                            // A detached fragment creates no drawable, and the checked state
                            // keeps whatever drawable[0] held. A box checked before the image
                            // arrived takes it now.
                            if (isAdded()) {
                                drawable[0] = new BitmapDrawable(getResources(), bitmap);
                                if (checkBox.isChecked()) {
                                    checkBox.setButtonDrawable(drawable[0]);
                                }
                            }
                        }
                    });
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The list is filtered first, then the button image is swapped.
                setCheckable(isChecked);
                if (isChecked) {
                    // drawable[0] is still null if the box is checked before the image has
                    // loaded; the box then keeps its current button until the image arrives.
                    if (drawable[0] != null) {
                        checkBox.setButtonDrawable(drawable[0]);
                    }
                } else {
                    checkBox.setButtonDrawable(R.drawable.uncheck_icon);
                }
            });
        }
    }


    /**
     * 筛选事件 true为勾选筛选 false 为全选
     */
    private void setCheckable(boolean isChecked) {
        if (jobAdapter != null) {
            if (isChecked) {
                // Filtering starts from the adapter's current data, which initData has already
                // sorted, so the chosen jobs keep that order. For example, sorted [A chosen, B, C
                // chosen] becomes [A, C].
                List<ChooseJobEntity> chooseJobEntityList = new ArrayList<>();
                List<ChooseJobEntity> chooseJobEntities = jobAdapter.getData();
                if (chooseJobEntities != null && !chooseJobEntities.isEmpty()) {
                    for (ChooseJobEntity chooseJobEntity : chooseJobEntities) {
                        if (chooseJobEntity.isChoose()) {
                            chooseJobEntityList.add(chooseJobEntity);
                        }
                    }
                }
                jobAdapter.setNewData(chooseJobEntityList);
            } else {
                // Unchecking rebuilds the full list from the info entity rather than restoring a
                // saved copy of the unfiltered data.
                initData();
            }
        }
    }

    /**
     * 緯度排列岗位
     */
    private void initData() {
        if (getInfoEntity() != null) {
            List<ChooseJobEntity> chooseJobEntityList = getInfoEntity().getWorkList();
            // An empty work list leaves the adapter's current data untouched, such as the empty
            // list set in initBackground.
            if (!chooseJobEntityList.isEmpty()) {
                List<ChooseJobEntity> jobEntities = isChoiceFilterData(chooseJobEntityList);
                if (jobAdapter != null) {
                    jobAdapter.setNewData(jobEntities);
                }
            }
        }
    }

    /**
     * 优质岗位筛选
     *
     * @param chooseJobEntityList 岗位数据
     * @return 返回优质列表数据
     */
    private List<ChooseJobEntity> isChoiceFilterData(List<ChooseJobEntity> chooseJobEntityList) {
        // Result order: jobs with isChoose come first. Each of the two groups is ordered new
        // before not new, then by salary descending, and finally any current jobs are moved ahead
        // of all others.
        List<ChooseJobEntity> jobEntities = new ArrayList<>();
        if (chooseJobEntityList != null && !chooseJobEntityList.isEmpty()) {
            List<ChooseJobEntity> jobEntitiesChoiceTrue = new ArrayList<>();
            List<ChooseJobEntity> jobEntitiesChoiceFalse = new ArrayList<>();
            for (ChooseJobEntity entity : chooseJobEntityList) {
                if (entity.isChoose()) {
                    jobEntitiesChoiceTrue.add(entity);
                } else {
                    jobEntitiesChoiceFalse.add(entity);
                }
            }
            jobEntitiesChoiceTrue = isNewfilterJobData(jobEntitiesChoiceTrue);
            jobEntitiesChoiceFalse = isNewfilterJobData(jobEntitiesChoiceFalse);
            // Either branch ends with the chosen group followed by the rest and passes that list
            // to filterRemainOffice.
            if (jobEntitiesChoiceFalse.isEmpty()) {
                return filterRemainOffice(jobEntitiesChoiceTrue);
            } else {
                for (ChooseJobEntity chooseJobEntity1 : jobEntitiesChoiceFalse) {
                    jobEntitiesChoiceTrue.add(chooseJobEntity1);
                }
                return filterRemainOffice(jobEntitiesChoiceTrue);
            }
        } else {
            return jobEntities;
        }
    }

    //筛选当前职位
    private List<ChooseJobEntity> filterRemainOffice(List<ChooseJobEntity> chooseJobEntityList) {
        List<ChooseJobEntity> jobEntities = new ArrayList<>();
        if (chooseJobEntityList != null && !chooseJobEntityList.isEmpty()) {
            for (ChooseJobEntity entity : chooseJobEntityList) {
                if (entity.isCurrentJob()){
                    // Each current job is inserted at index 0, so several current jobs come out in
                    // reverse order: [A, B current, C, D current] gives [D, B, A, C]. Non-current
                    // jobs keep their order.
                    jobEntities.add(0,entity);
                }else {
                    jobEntities.add(entity);
                }
            }
            return jobEntities;
        } else {
            return jobEntities;
        }
    }

    /**
     * 基于是否为新岗位重新排列数据位置
     */
    private List<ChooseJobEntity> isNewfilterJobData(List<ChooseJobEntity> chooseJobEntityList) {
        // Same split-and-concatenate pattern as isChoiceFilterData, one level down: new jobs
        // first, and each part sorted by salary.
        List<ChooseJobEntity> jobEntities = new ArrayList<>();
        if (chooseJobEntityList != null && !chooseJobEntityList.isEmpty()) {
            List<ChooseJobEntity> jobEntitiesIsNewTrue = new ArrayList<>();
            List<ChooseJobEntity> jobEntitiesIsNewFalse = new ArrayList<>();
            for (ChooseJobEntity chooseJobEntity : chooseJobEntityList) {
                if (chooseJobEntity.isNew()) {
                    jobEntitiesIsNewTrue.add(chooseJobEntity);
                } else {
                    jobEntitiesIsNewFalse.add(chooseJobEntity);
                }
            }
            jobEntitiesIsNewTrue = salaryFilterJobData(jobEntitiesIsNewTrue);
            jobEntitiesIsNewFalse = salaryFilterJobData(jobEntitiesIsNewFalse);
            if (jobEntitiesIsNewFalse.isEmpty()) {
                return jobEntitiesIsNewTrue;
            } else {
                for (ChooseJobEntity chooseJobEntity1 : jobEntitiesIsNewFalse) {
                    jobEntitiesIsNewTrue.add(chooseJobEntity1);
                }
                return jobEntitiesIsNewTrue;
            }
        } else {
            return jobEntities;
        }
    }

    //将岗位列表通过薪资降序排列
    private List<ChooseJobEntity> salaryFilterJobData(List<ChooseJobEntity> chooseJobEntityList) {
        List<ChooseJobEntity> jobEntities = new ArrayList<>();
        // Sorts the caller's list in place and returns that same list, not a copy; only null or
        // empty input yields the fresh empty list.
        if (chooseJobEntityList != null && !chooseJobEntityList.isEmpty()) {
            //通过工资降序
            Collections.sort(chooseJobEntityList, (o1, o2) -> {
                Integer money1 = Integer.valueOf(o1.getMoney());
                Integer money2 = Integer.valueOf(o2.getMoney());
                // Higher salary sorts first, so 5000, 3000, 4000 become 5000, 4000, 3000. Equal
                // salaries return 0 and, because Collections.sort is stable, keep their incoming
                // order, for example the new-first order set by the caller's split.
                if (money1 > money2) {
                    return -1;
                } else if (money1 < money2) {
                    return 1;
                } else {
                    return 0;
                }
            });
            return chooseJobEntityList;
        } else {
            return jobEntities;
        }
    }

    /**
     * 资源样式管理
     */
    private void setLetterBg(LinearLayout linearLayout, String url) {
        // Nothing loads unless the layout, the relative url and the domain name are all present.
        // The address loaded is the domain name followed by url.
        if (linearLayout != null
                && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(EventLetterManager.getDomainName())) {
            ImageLoad.loadBitmap(getActivity(),
                    EventLetterManager.getDomainName() + url,
                    bitmap -> {
                        // getResources throws when the fragment is no longer attached as the image
                        // arrives; the empty catch drops that and leaves the old background in
                        // place.
                        try {
                            linearLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                        } catch (Exception e) {
                        }

                    });
        }
    }

}
