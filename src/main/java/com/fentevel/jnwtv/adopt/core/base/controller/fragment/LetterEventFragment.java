/*
 * Shared base for letter-styled event screens: once the view exists it registers with the default
 * EventBus, skins the header, body and footer strips and the frame from the letter paper config
 * held by EventLetterManager, picks an illustration, and opens a rebirth dialog when the event's
 * over status asks for one. Illustrations are chosen in order from the dialog background, the
 * cached bitmap of the same event, the event's own background, and finally a random home-screen
 * illustration. Each illustration that setBeforeIllustrations receives is also downloaded into
 * BitmapCacheUtils under a back-bitmap key and a URL key, so a later screen of the same event can
 * show it behind the new one. checkBeforeIllustrations drops that bitmap when the saved event id
 * changes. Subclasses get text-color helpers, and image updates arrive through the main-thread
 * updateImage subscriber until onDestroy unregisters it.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.RebirthBirthdayDialog;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.RebirthDialog;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.tools.BitmapCacheUtils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.utils.tools.SyncHandler;
import com.fentevel.jnwtv.adopt.service.entity.EventThemBgiEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.LetterImageEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.RebirthTalentEntity;
import com.fentevel.jnwtv.adopt.service.entity.TalentEntity;
import com.fentevel.jnwtv.adopt.service.entity.TalentJsonEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LetterEventFragment extends EventFragment {


    /**
     * Back layer that receives the previously cached illustration bitmap while a new one loads
     * into letterImagePre; both are bound in initBackground and stay null if the layout lacks
     * those ids.
     */
    private ImageView letterImageBack;
    private ImageView letterImagePre;
    private static String themBgiUrl;
    /**
     * Set once setIllustrationsLogic has resolved an illustration while event info exists; while
     * true, updateImage ignores entities with an empty URL, so the chosen picture is not swapped
     * for a random one.
     */
    private boolean isLoadedIllustrations;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before the dialogs so updateImage can receive posts; any exception
        // here is printed and swallowed, and if initBackground throws, the over-status dialog is
        // skipped as well.
        try {
            // Guarded because EventBus.register throws when the same subscriber is registered
            // twice, which a recreated view could otherwise cause.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initBackground(view);
            proxyShowOverEventInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the talent redistribution dialog for DISTRIBUTE_TALENT and the birthday dialog for
     * SELECT_BIRTH; any other or empty status opens nothing. Each link of the info chain is
     * null-checked before the status is read.
     */
    private void proxyShowOverEventInfo() {
        //通过判断重生的方式,来确定显示的view
        if (getInfoEntity() != null && getInfoEntity().getEventInfo() != null && getInfoEntity().getEventInfo().getOverEventInfo() != null && !TextUtils.isEmpty(getInfoEntity().getEventInfo().getOverEventInfo().getOverStatus())) {
            if (getInfoEntity().getEventInfo().getOverEventInfo().getOverStatus().equals("DISTRIBUTE_TALENT")) {
                initRebirthDialog();
            } else if (getInfoEntity().getEventInfo().getOverEventInfo().getOverStatus().equals("SELECT_BIRTH")) {
                showRebirthBirthdayDialog();
            }
        }
    }

    /**
     * The dialog is built inside the SyncHandler callback, which is given the three talent paper
     * paths passed last; the bitmap map it delivers is not read here. With no letter config,
     * nothing is requested or shown.
     */
    public void showRebirthBirthdayDialog() {
        final LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
        if (letterData != null) {
            SyncHandler.syncResult(new SyncHandler.ICallback() {
                @Override
                public void callBack(Map<String, Bitmap> bitmapMap) {
                    final RebirthBirthdayDialog dialog = new RebirthBirthdayDialog(getActivity(), R.style.MysteryEventDialogStyle, letterData.getBgiTalentHead(), letterData.getBgiTalentBody(), letterData.getBgiTalentEnd());
                    dialog.setRebirthListener(new RebirthBirthdayDialog.OnRebirthBirthdayListener() {
                        @Override
                        public void onRebirthListener(String birthday) {
                            dialog.dismiss();
                            proxy.rebirth(birthday);
                        }
                    });
                    dialog.show();
                }
            }, letterData.getBgiTalentHead(), letterData.getBgiTalentBody(), letterData.getBgiTalentEnd());
            // Logged right after syncResult returns, whether or not the callback has shown the
            // dialog yet.
            Log.d("~~~~","showRebirthBirthdayDialog - show");
        }
    }

    /**
     * Fills a RebirthTalentEntity from the user's role properties, then opens RebirthDialog with
     * the talent paper images and the enabled and gray plus and minus markers. Confirmed point
     * lists go to proxy.redistributetalent together with the dialog, which is not dismissed here.
     * Any exception while building it is printed and no dialog opens.
     */
    private void initRebirthDialog() {
        try {
            final LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
            RebirthTalentEntity rebirthTalentEntity = new RebirthTalentEntity();
            if (getInfoEntity() != null)
                setUserPropertTalentData(getInfoEntity().getUserRole(), rebirthTalentEntity);
            final RebirthDialog dialog = new RebirthDialog(getContext(), R.style.MysteryEventDialogStyle, letterData.getBgiTalentHead(), letterData.getBgiTalentBody(), letterData.getBgiTalentEnd(), letterData.getTalentPunctuateAdd(), letterData.getTalentPunctuateSub(), letterData.getTalentPunctuateAddGray(), letterData.getTalentPunctuateSubGray(), rebirthTalentEntity);
            dialog.setRebuildListener(new RebirthDialog.OnRebuildTalentPointListener() {
                @Override
                public void onRebuildListener(List<TalentJsonEntity> talentJsonEntities) {
                    Log.d("~~~~","onRebuildListener");
                    proxy.redistributetalent(dialog, talentJsonEntities);
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Applies the configured main text color; an empty value leaves the view's current color.
     * Color.parseColor takes forms such as #RRGGBB, so "#FF0000" gives red.
     */
    public void setAsideTextColor(TextView view) {
        if (view == null) return;
        LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
        String mainTextColor = letterData.getMainTextColor();
        if (TextUtils.isEmpty(mainTextColor)) {
            return;
        }
        view.setTextColor(Color.parseColor(mainTextColor));
    }

    /**
     * Same flow as setAsideTextColor, but it uses the config's other text color.
     */
    public void setOtherTextColor(TextView view) {
        if (view == null) return;
        LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
        String otherTextColor = letterData.getOtherTextColor();
        if (TextUtils.isEmpty(otherTextColor)) {
            return;
        }
        view.setTextColor(Color.parseColor(otherTextColor));
    }

    /**
     * Receives LetterImageEntity posts on the main thread. An empty URL brings a random home
     * illustration only if none was resolved yet. Otherwise the cached previous illustration goes
     * on the back layer, the new URL loads on top, and that URL is cached for the next screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImage(LetterImageEntity entity) {
        if (entity == null) return;
        if (TextUtils.isEmpty(entity.getLetterImageUrl())) {
            //刷新主页如果无效果图，随机取
            if (!isLoadedIllustrations) {
                randomMainStateIllustrations();
            }
        } else {
            //更新图片
            checkBeforeIllustrations();
            // The event check runs first, so a bitmap left over from a different event is removed
            // rather than shown behind this one.
            Bitmap bitmap = BitmapCacheUtils.getBitmapFormMemoryCacheByKey(BitmapCacheUtils.BC_LETTER_ILLUSTRATIONS_BACK);
            if (bitmap != null)
                this.letterImageBack.setBackground(new BitmapDrawable(bitmap));
            ImageLoad.loadShowIllustrations(getContext(), entity.getLetterImageUrl(), this.letterImagePre);
            setBeforeIllustrations(entity.getLetterImageUrl());
        }
    }


    private void postEventUpdateThemBgi() {
        //减少不必要的发送工作
        if (TextUtils.isEmpty(themBgiUrl)) {
            themBgiUrl = getThemBgiUrl();
        } else if (themBgiUrl.equals(getThemBgiUrl())) {
            return;
        }
        EventThemBgiEntity themBgiEntity = new EventThemBgiEntity();
        themBgiEntity.setThemBgiUrl(EventLetterManager.getDomainName() + themBgiUrl);
        EventBus.getDefault().post(themBgiEntity);
    }

    /**
     * Puts the cached previous illustration on the back layer, then picks a random path from
     * getIllustrations(). Math.random() lies in [0,1), so with 4 paths (int)(r*4) is an index from
     * 0 to 3. The domain-prefixed path is loaded and cached; a null or empty list leaves the front
     * view unchanged.
     */
    private void randomMainStateIllustrations() {
        //随机处理
        checkBeforeIllustrations();
        Bitmap bitmap = BitmapCacheUtils.getBitmapFormMemoryCacheByKey(BitmapCacheUtils.BC_LETTER_ILLUSTRATIONS_BACK);
        if (bitmap != null)
            this.letterImageBack.setBackground(new BitmapDrawable(bitmap));

        List<String> illustrations = getIllustrations();
        if (illustrations != null && illustrations.size() > 0) {
            String illustrationPath = illustrations.get((int) (Math.random() * illustrations.size()));
            ImageLoad.loadShowIllustrations(getContext(), EventLetterManager.getDomainName() + illustrationPath, this.letterImagePre);
            setBeforeIllustrations(EventLetterManager.getDomainName() + illustrationPath);
        }
    }

    /**
     * The illustration views are bound before setIllustrationsLogic, which does nothing while
     * letterImagePre is null. The strips and the frame background load only when a letter config
     * exists, but the illustration logic runs either way.
     */
    private void initBackground(View view) {

        if (view == null) return;

        LinearLayout mLetterIvHead = view.findViewById(R.id.letteraside_iv_letterstart);
        LinearLayout mLetterIvCenter = view.findViewById(R.id.letteraside_iv_lettercenter);
        LinearLayout mLetterIvEnd = view.findViewById(R.id.letteraside_iv_letterend);

        letterImagePre = view.findViewById(R.id.letteraside_iv_image_pre);
        letterImageBack = view.findViewById(R.id.letteraside_iv_image_back);
        ImageView mLetterIvImageBg = view.findViewById(R.id.letteraside_iv_image_bg);
        LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
        //设置插图
        setIllustrationsLogic();
        if (letterData != null) {
            setLetterBg(mLetterIvHead, letterData.getBgiLetterHead());
            setLetterBg(mLetterIvCenter, letterData.getBgiLetterBody());
            setLetterBg(mLetterIvEnd, letterData.getBgiLetterEnd());

            if (mLetterIvImageBg != null)
                ImageLoad.loadShowImage(getContext(), EventLetterManager.getDomainName() + letterData.getFrameEventBgi(), mLetterIvImageBg);
        }

    }

    private void setIllustrationsLogic() {
        //优先用对话框插图，其次用缓存中同一事件的插图，再取事件插图，都没有则随机取主页插图
        if (letterImagePre != null) {
            // isLoadedIllustrations is set only on the branch where event info exists, including
            // when that branch ends in a random pick.
            if (mInfoEntity == null) {
                randomMainStateIllustrations();
            } else {
                if (mInfoEntity.getEventInfo() != null) {
                    checkBeforeIllustrations();
                    Bitmap bitmap = BitmapCacheUtils.getBitmapFormMemoryCacheByKey(BitmapCacheUtils.BC_LETTER_ILLUSTRATIONS_BACK);
                    // This stored URL must equal the domain name concatenated with the event
                    // background path, character for character, before the cached bitmap is
                    // reused; in that case only the back layer is set and nothing new loads into
                    // the front view.
                    String imgUrl = BitmapCacheUtils.getImgUrlFromMemoryCahceByKey(BitmapCacheUtils.BC_LETTER_ILLUSTRATIONS_IMGURL);
                    if (getDialogData() != null && !TextUtils.isEmpty(getDialogData().getDialogBgi())) {
                        //存在对话框的插图用对话框替换
                        ImageLoad.loadShowIllustrations(getContext(), EventLetterManager.getDomainName() + getDialogData().getDialogBgi(), this.letterImagePre);
                        setBeforeIllustrations(EventLetterManager.getDomainName() + getDialogData().getDialogBgi());
                    } else if (bitmap != null && !TextUtils.isEmpty(imgUrl) && imgUrl.equals(EventLetterManager.getDomainName() + mInfoEntity.getEventInfo().getEventBgi())) {
                        //只有跟之前的图片一样才能使用
                        ImageLoad.loadShowImageByBitmap(getContext(), bitmap, this.letterImageBack);
                    } else if (!TextUtils.isEmpty(mInfoEntity.getEventInfo().getEventBgi())) {
                        //取当前的设置
                        ImageLoad.loadShowIllustrations(getContext(), EventLetterManager.getDomainName() + mInfoEntity.getEventInfo().getEventBgi(), this.letterImagePre);
                        setBeforeIllustrations(EventLetterManager.getDomainName() + mInfoEntity.getEventInfo().getEventBgi());
                    } else {
                        randomMainStateIllustrations();
                    }
                    isLoadedIllustrations = true;
                } else {
                    //一般是取不到EventInfo的时候
                    randomMainStateIllustrations();
                }
            }
        }
    }

    /**
     * Loads the domain-prefixed path asynchronously and sets it as the strip's background; it is
     * skipped when the view, path or domain is empty. The callback returns early once the fragment
     * has no activity, so detached fragments do not touch resources.
     */
    private void setLetterBg(final LinearLayout topView, String topBgUrl) {
        if (topView == null || TextUtils.isEmpty(topBgUrl) || TextUtils.isEmpty(EventLetterManager.getDomainName())) {
            return;
        }
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName() + topBgUrl, new ImageLoad.ILoadBitmapCallback() {
            @Override
            public void loadComplete(Bitmap bitmap) {
                if (getActivity() == null || getActivity().getResources() == null) return;
                BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                topView.setBackground(drawable);
            }
        });
    }

    /**
     * Downloads the shown illustration again as a bitmap and stores both the bitmap and its full
     * URL, which setIllustrationsLogic later compares with the current event background. An empty
     * URL caches nothing.
     */
    private void setBeforeIllustrations(final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        ImageLoad.loadBitmap(getActivity(), imageUrl, new ImageLoad.ILoadBitmapCallback() {
            @Override
            public void loadComplete(Bitmap bitmap) {
                BitmapCacheUtils.addBitmaptoMemoryCache(BitmapCacheUtils.BC_LETTER_ILLUSTRATIONS_BACK, bitmap);
                BitmapCacheUtils.addImgUrlToMemoryCache(BitmapCacheUtils.BC_LETTER_ILLUSTRATIONS_IMGURL, imageUrl);
            }
        });
    }

    /**
     * 每次初始化时，去对比当前的事件id是否跟之前的一致，如果不一致，证明是新的事件，删除原来缓存的图片
     */
    private void checkBeforeIllustrations() {

        // Compares the current event id with the one persisted by AppSetting; on a mismatch the
        // cached back bitmap is removed and the new id saved. The URL entry is left in place, but
        // setIllustrationsLogic also checks it against the current event before reuse.
        InfoEntity infoEntity = getInfoEntity();
        if (infoEntity != null && infoEntity.getEventInfo() != null) {
            String newEventId = infoEntity.getEventInfo().getEventId();
            String oldEventId = AppSetting.extractIllustrationsEventId();
            if (!newEventId.equals(oldEventId)) {
                BitmapCacheUtils.removeCache(BitmapCacheUtils.BC_LETTER_ILLUSTRATIONS_BACK);
                AppSetting.saveIllustrationsEventId(newEventId);
            }
        }
    }

    /**
     * Sorts the role's properties into three talent lists by their first tag, copying value, name
     * and uri id into a TalentEntity, and takes the point total from the property whose name
     * matches the second hard-coded literal. With a null or empty property list,
     * rebirthTalentEntity is left untouched.
     */
    private void setUserPropertTalentData(UserRoleEntity entity, RebirthTalentEntity rebirthTalentEntity) {
        if (entity == null || rebirthTalentEntity == null) return;
        if (entity.getProperties() != null && !entity.getProperties().isEmpty()) {
            List<TalentEntity> bodyTalentEntities = new ArrayList<>();
            List<TalentEntity> mindTalentEntities = new ArrayList<>();
            List<TalentEntity> imageTalentEntities = new ArrayList<>();
            //Properties不一定带有tag，根据第一个tag进行分类加载
            for (UserPropertiesEntity propertiesEntity : entity.getProperties()) {
                if (!TextUtils.isEmpty(propertiesEntity.getPropertyType()) && propertiesEntity.getPropertyType().equals("\u5929\u8d4b")) {//propertyType=="天赋" 是写死的
                    if (propertiesEntity.getTags() == null || propertiesEntity.getTags().isEmpty()) {
                        continue;
                    }
                    TalentEntity talentEntity = new TalentEntity();
                    List<String> tags = propertiesEntity.getTags();
                    // A String switch compares with equals; a first tag that matches none of the
                    // three literals falls through, and the new TalentEntity is dropped.
                    switch (tags.get(0)) {
                        case "\u8eab\u4f53":
                            talentEntity.setTalentPoint(propertiesEntity.getPropertyVal());
                            talentEntity.setTalentName(propertiesEntity.getPropertyName());
                            talentEntity.setTalentId(propertiesEntity.getUriId());
                            bodyTalentEntities.add(talentEntity);
                            break;
                        case "\u5934\u8111":
                            talentEntity.setTalentPoint(propertiesEntity.getPropertyVal());
                            talentEntity.setTalentName(propertiesEntity.getPropertyName());
                            talentEntity.setTalentId(propertiesEntity.getUriId());
                            mindTalentEntities.add(talentEntity);
                            break;
                        case "\u5f62\u8c61":

                            talentEntity.setTalentPoint(propertiesEntity.getPropertyVal());
                            talentEntity.setTalentName(propertiesEntity.getPropertyName());
                            talentEntity.setTalentId(propertiesEntity.getUriId());
                            imageTalentEntities.add(talentEntity);
                            break;
                    }
                } else if (propertiesEntity.getPropertyName() == null || TextUtils.isEmpty(propertiesEntity.getPropertyName())) {
                    continue;
                } else if (propertiesEntity.getPropertyName().equals("\u5929\u8d4b\u70b9")) {//propertyName=="天赋点" 是写死的
                    // Only properties outside the hard-coded type reach this check, and nameless
                    // ones were skipped just before; if several share this name, the last value
                    // wins.
                    rebirthTalentEntity.setTalentPoint(propertiesEntity.getPropertyVal());
                }

            }
            // The lists are set even when empty, so once any property exists the dialog receives
            // three non-null lists.
            rebirthTalentEntity.setBodyTalentEntities(bodyTalentEntities);
            rebirthTalentEntity.setMindTalentEntities(mindTalentEntities);
            rebirthTalentEntity.setImageTalentEntities(imageTalentEntities);
        }
    }

}
