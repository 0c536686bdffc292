/*
 * Renders talent rows with a name, a base point count and a plus/minus pair that moves an
 * extra-point counter shown beside them. Each tap reads the counter and base back from the
 * TextViews and calls the click listener with the projected total. The adapter flags set by the
 * host (isHaveTalentPoint, isBeyoundLimit, isBtGary) then decide whether the change is applied, so
 * a listener that updates them affects the same tap. Applied changes are mirrored into the
 * TalentEntity (talentPointPlus, talentPointTotal, add/subtract gray flags) so a rebind restores
 * them. The refresh listener then lets the host redraw other rows; setBtCase sets each button's
 * enabled state and icon.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.service.entity.RebirthHaveTalentPoint;
import com.fentevel.jnwtv.adopt.service.entity.TalentEntity;

/**
 * 投胎转世天赋适配器
 */

public class RebirthTalentAdapter extends XSingleAdapter<TalentEntity> {

    /**
     * 标识某一个集合上的天赋
     */
    private int  type;
    /**
     * 判断属性值是否 为灰色 默认为not （true：为灰色）
     */
    private boolean isBtGary;         //判断属性值是否 为灰色 默认为not （true：为灰色）


    /**
     * 判断是否超出限制
     */
    private boolean isBeyoundLimit = false;

    // 判断是否有天赋点可供使用
    private boolean isHaveTalentPoint;

    // 天赋点数目减 的图片URL
    private String talentPunctuateSubUrl;
    // 天赋点数目加的图片URL
    private String talentPunctuateAddUrl;

    // 天赋点数目减 的图片URL(灰色)
    private String talentPunctuateSubGray;
    // 天赋点数目加 的图片URL(灰色)
    private String talentPunctuateAddGray;
    //天赋Item的点击事件的监听器
    private OnClickTalentPointButtonListener onclickListener;

    //天赋Item上按钮状态的更新的监听器
    private OnRefreshTalentPointButtonViewListener onrefreshListener;


    //天赋值上限
    private Integer talentPointLimit;




    /**
     * @param talentPunctuateAddUrl 天赋点数目加的图片URL
     * @param talentPunctuateSubUrl 天赋点数目减 的图片URL
     * @param talentPunctuateAddGray    天赋点数目加 的图片URL(灰色)
     * @param talentPunctuateSubGray    天赋点数目减 的图片URL(灰色)
     * @param type      标识第几个分类的天赋
     * @param talentPointLimit     天赋属性值上限
     */
    public RebirthTalentAdapter(String talentPunctuateAddUrl, String talentPunctuateSubUrl,
                                String talentPunctuateAddGray, String talentPunctuateSubGray,
                                int type,Integer talentPointLimit) {
        // Every row inflates the same layout; the category only changes the top line color.
        super(R.layout.item_rebirth_talent);
        this.talentPunctuateAddUrl = talentPunctuateAddUrl;
        this.talentPunctuateSubUrl = talentPunctuateSubUrl;
        this.talentPunctuateAddGray = talentPunctuateAddGray;
        this.talentPunctuateSubGray = talentPunctuateSubGray;
        // 1, 2 and 3 pick the top line color in convert; any other value keeps the layout default.
        this.type = type;
        // A null or non-positive limit makes convert gray the add button for rows not already
        // marked beyond the limit.
        this.talentPointLimit = talentPointLimit;

    }

    /**
     * 判断是否有天赋点
     */
    public void setHaveTalentPoint(RebirthHaveTalentPoint haveTalentPoint) {
        // Reads the flag once from a non-null argument; tap handlers check it at tap time, so a
        // later update applies to rows already on screen.
        isHaveTalentPoint = haveTalentPoint.isHaveTalentPoint();
    }

    /**
     * 判断是否超出限制
     */
    public void setBeyoundLimit(RebirthHaveTalentPoint haveTalentPoint) {
        // Adapter-wide flag checked on add taps; binding uses the item's own isBeyoundLimit
        // instead.
        isBeyoundLimit = haveTalentPoint.isBeyondLimit();
    }

    /**
     * 标识 属性值增加 按钮是否为灰色
     */
    public void setBtGary(boolean btGary) {
        // When true, an accepted add grays the add button instead of enabling subtract, marking
        // that this add used the last room.
        this.isBtGary = btGary;
    }

    /**
     * 天赋Item的点击事件
     */
    public void setOnclickListener(OnClickTalentPointButtonListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * 天赋Item上按钮状态的更新
     */
    public void setOnrefreshListener(OnRefreshTalentPointButtonViewListener onrefreshListener) {
        this.onrefreshListener = onrefreshListener;
    }



    /**
     * Views are looked up on every bind and may be null; each use below checks for that except
     * where noted.
     */
    @Override
    protected void convert(BaseViewHolder helper, final TalentEntity item) {

        final TextView name = helper.getView(R.id.rebirth_item_tv_talentname);
        final TextView talentPoint = helper.getView(R.id.rebirth_item_tv_talentpoint);
        final TextView talentPointValue = helper.getView(R.id.rebirth_item_tv_talentpoint_value);
        final ImageView subTract = helper.getView(R.id.rebirth_item_iv_subtract);
        final ImageView add = helper.getView(R.id.rebirth_item_iv_add);
        View topLineView = helper.getView(R.id.rebirth_item_v_top_line);

        // A null item leaves the row exactly as its recycled view was.
        if (item != null) {

            if (topLineView != null) {

                //根据天赋分类设置顶部线条颜色
                switch (type) {
                    // Example: type 2 paints the line with property_head_bg.
                    case 1:
                        topLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.property_body_rebirth_bg));
                        break;
                    case 2:
                        topLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.property_head_bg));
                        break;
                    case 3:
                        topLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.property_figure_bg));
                        break;
                    default:
                        break;
                }

            }

            // Empty names and point texts leave the TextView's current text unchanged.
            if (name != null) {
                if (!TextUtils.isEmpty(item.getTalentName())) {
                    name.setText(item.getTalentName());
                }
            }

            if (talentPoint != null) {
                if (!TextUtils.isEmpty(item.getTalentPoint())) {
                    talentPoint.setText(item.getTalentPoint());
                }
            }

            //为项目中【减少】按钮添加响应事件
            if (subTract != null) {
                //设置 【减少】 按键状态
                if (item.isSubtractGary()) {
                    // Initial minus state comes from the item's stored flag, so the state chosen
                    // at the last tap comes back on rebind.
                    setBtCase(subTract, false, talentPunctuateSubGray);
                } else {
                    setBtCase(subTract, true, talentPunctuateSubUrl);
                }
                //为item中【减少】按钮添加响应事件
                subTract.setOnClickListener(v -> {
                    // Without the counter view there is nothing to read, so the tap is ignored.
                    if (talentPointValue == null)
                        return;
                    //获取点亮加天赋值（初始值为0，点击减天赋值 的下限也为0）
                    String talentPointValueStr = talentPointValue.getText().toString();

                    //获取总的天赋值
                    String talentPointStr = talentPoint.getText().toString();

                    // Empty texts count as 0 so the parse below does not fail; any other
                    // non-numeric text makes Integer.valueOf throw NumberFormatException.
                    if (TextUtils.isEmpty(talentPointValueStr))
                        talentPointValueStr = "0";

                    if (TextUtils.isEmpty(talentPointStr))
                        talentPointStr = "0";

                    Integer pointValue = Integer.valueOf(talentPointValueStr);
                    Integer talentPointTol = Integer.valueOf(talentPointStr);

                    // Minus only acts while the counter is positive; at 0 it just hides the
                    // counter and grays minus.
                    if (pointValue > 0) {

                        //调用【天赋值发生变化回调】
                        if (null != onclickListener) {
                            // The listener gets true and the total before decrementing. With base
                            // 5 and counter 2 it reports 7; if points are available, the counter
                            // becomes 1 and the stored total 6.
                            onclickListener.onClickListener(true,pointValue + talentPointTol);
                            if (isHaveTalentPoint) {
                                pointValue--;

                                talentPointValue.setVisibility(View.VISIBLE);
                                talentPointValue.setText(mContext.getString(R.string.rebirth_talentpoint_value,String.valueOf(pointValue)));

                                // The counter is written through the format string and parsed back
                                // just after, so the formatted text must be the bare number.
                                item.setTalentPointTotal(String.valueOf(pointValue+ talentPointTol));

                            }
                        }



                        //变化之后的新天赋值
                        Integer talentPointNewValue = Integer.valueOf(talentPointValue.getText().toString());
                        //更新Item界面天赋值显示
                        if (talentPointNewValue <= 0) {//顶部减少按钮隐藏

                            //隐藏当前item上天赋点显示值
                            talentPointValue.setVisibility(View.INVISIBLE);
                            /*调用加减操作方法*/
                            setBtCase(subTract, false, talentPunctuateSubGray);

                            // At zero, minus is grayed and add re-enabled, and both flags are
                            // stored for the next bind.
                            setBtCase(add, true, talentPunctuateAddUrl);

                            item.setSubtractGary(true);
                            item.setAddGary(false);
                        } else {
                            // Any decrement frees room, so add is always re-enabled.
                            setBtCase(add, true, talentPunctuateAddUrl);
                            item.setAddGary(false);
                        }
                        //更新item层天赋点数加数值变化
                        item.setTalentPointPlus(talentPointNewValue.toString());

                        //调用【刷新item的界面】
                        if (null != onrefreshListener) {
                            // Runs after every positive-counter minus tap, whether or not the
                            // decrement was applied.
                            onrefreshListener.onRefreshButtonView();
                        }

                    } else {
                        //隐藏当前item上天赋点显示值
                        talentPointValue.setVisibility(View.INVISIBLE);
                        /*调用加减操作方法*/
                        setBtCase(subTract, false, talentPunctuateSubGray);
                    }
                });
            }

            if (add != null) {
                //设置 【增长】 按键状态
                if (item.isAddGary()) {
                    // Initial plus state from the item; the limit check further down may override
                    // it.
                    setBtCase(add, false, talentPunctuateAddGray);
                } else {
                    setBtCase(add, true, talentPunctuateAddUrl);
                }

                //为item中【增加】按钮添加响应事件
                add.setOnClickListener(v -> {
                    // Same guard and parsing rules as the minus handler.
                    if (talentPointValue == null)
                        return;
                    //获取点亮加天赋值（初始值为0，点击减天赋值 的下限也为0）
                    String talentPointValueStr = talentPointValue.getText().toString();

                    //获取总的天赋值
                    String talentPointStr = talentPoint.getText().toString();

                    if (TextUtils.isEmpty(talentPointValueStr))
                        talentPointValueStr = "0";

                    if (TextUtils.isEmpty(talentPointStr))
                        talentPointStr = "0";

                    // pointValue is the proposed counter, one above the shown value. With counter
                    // 1 and base 5 it is 2, and the listener gets false and 7.
                    Integer pointValue = Integer.valueOf(talentPointValueStr) + 1;
                    Integer talentPointTol = Integer.valueOf(talentPointStr);
                    // True for any non-negative counter text; only negative text skips the tap.
                    if (pointValue >= 0) {
                        //调用【天赋值发生变化回调】
                        if (null != onclickListener) {
                            onclickListener.onClickListener(false,talentPointTol + pointValue);
                            // The increment is applied only when the host reports points available
                            // and not beyond the limit; beyond the limit it only grays add.
                            if (isHaveTalentPoint) {
                                if (!isBeyoundLimit) {
                                    talentPointValue.setVisibility(View.VISIBLE);
                                    talentPointValue.setText(mContext.getString(R.string.rebirth_talentpoint_value,String.valueOf(pointValue)));
                                    item.setTalentPointTotal(String.valueOf(talentPointTol+ pointValue));

                                    // Gray add when this add reached the cap; otherwise make minus
                                    // usable, since the counter is now above 0.
                                    if (isBtGary) {
                                        setBtCase(add, false, talentPunctuateAddGray);
                                        item.setAddGary(true);
                                    } else {
                                        setBtCase(subTract, true, talentPunctuateSubUrl);
                                        item.setSubtractGary(false);
                                    }

                                    //更新item层天赋点数加数值
                                    item.setTalentPointPlus(Integer.valueOf(talentPointValue.getText().toString()).toString());
                                } else {
                                    setBtCase(add, false, talentPunctuateAddGray);
                                    item.setAddGary(true);
                                }

                                //调用【刷新item的界面】
                                if (null != onrefreshListener) {
                                    // Unlike the minus handler, refresh is skipped when no points
                                    // are available.
                                    onrefreshListener.onRefreshButtonView();
                                }
                            }
                        } else {
                            // With no click listener the counter is hidden and nothing is stored.
                            talentPointValue.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }

            //判断是否超出限制
            if (item.isBeyoundLimit()) {//超出限制
                //初始化item中【属性加按钮添加】
                setBtCase(add, false, talentPunctuateAddGray);
            } else {
                //如果当前有项目中获得总的天赋点数目
                Integer   talentPointTotal = null;
                // Bind-time plus state: the stored total is preferred over the base count because
                // it includes the counter. With limit 10, a total of 10 grays add and 9 enables
                // it.
                String talentPointTolStr = item.getTalentPointTotal();
                if (talentPointTolStr != null && !TextUtils.isEmpty(talentPointTolStr)) {
                    talentPointTotal = Integer.valueOf(talentPointTolStr);
                }

                //获取单个属性 总的天赋数（累计天赋值）
                Integer   talentPointItem = null;
                String talentPointStr = item.getTalentPoint();
                if (talentPointStr != null && !TextUtils.isEmpty(talentPointStr)) {
                    talentPointItem = Integer.valueOf(talentPointStr);
                }

                //判断属性值的增加是否超出上限
                if (talentPointLimit != null && talentPointLimit > 0) {
                    // A stored gray flag wins over the numeric comparison.
                    if (item.isAddGary()) {
                        //初始化item中【属性加按钮添加】
                        setBtCase(add, false, talentPunctuateAddGray);

                    } else {
                        //判断当前累计天赋值是否超过了上限值
                        if (talentPointTotal != null) {
                            if (talentPointTotal >= talentPointLimit) {
                                //初始化item中【属性加按钮添加】
                                setBtCase(add, false, talentPunctuateAddGray);
                            } else {
                                //初始化item中【属性加按钮添加】
                                setBtCase(add, true, talentPunctuateAddUrl);
                            }

                        } else {//从当前Item对象中读取值

                            // No stored total, so the base count is compared; with neither, add
                            // stays enabled.
                            if (talentPointItem != null) {
                                if (talentPointItem >= talentPointLimit) {
                                    //初始化item中【属性加按钮添加】
                                    setBtCase(add, false, talentPunctuateAddGray);
                                } else {
                                    //初始化item中【属性加按钮添加】
                                    setBtCase(add, true, talentPunctuateAddUrl);
                                }
                            } else {
                                //初始化item中【属性加按钮添加】
                                setBtCase(add, true, talentPunctuateAddUrl);
                            }
                        }
                    }
                } else {
                    //初始化item中【属性加按钮添加】
                    setBtCase(add, false, talentPunctuateAddGray);
                }


            }

            // Restores the counter from talentPointPlus; zero or less keeps the text but hides it.
            if (talentPointValue != null && !TextUtils.isEmpty(item.getTalentPointPlus())) {
                if (Integer.valueOf(item.getTalentPointPlus()) > 0) {
                    talentPointValue.setVisibility(View.VISIBLE);
                } else {
                    talentPointValue.setVisibility(View.INVISIBLE);

                }
                //显示item层的天赋点数加数值
                talentPointValue.setText(mContext.getString(R.string.rebirth_talentpoint_value,item.getTalentPointPlus()));

            } else {
                // No stored counter means nothing to remove, so the counter is hidden and minus
                // grayed.
                talentPointValue.setVisibility(View.INVISIBLE);
                //如果刚开始没有天赋值，设置减天赋点彩色为不可点击
                setBtCase(subTract, false, talentPunctuateSubGray);
            }
        }
    }

    /**
     * 属性减少、属性增加的加减按钮的状态操作
     *
     * @param button 需要操作的按钮
     * @param flag   按钮的开关状态控制
     * @param url    按钮上显示的图片
     */
    private void setBtCase(ImageView button, boolean flag, String url) {
        // A null button is skipped; an empty URL still sets the enabled state but keeps the
        // current image.
        if (button != null) {
            button.setEnabled(flag);
            if (!TextUtils.isEmpty(url))
                ImageLoad.loadShowImage(mContext,url,button);
        }
    }

    /**
     * 为天赋Item点击按钮的点击事件添加监听
     */
    public interface OnClickTalentPointButtonListener {
        //天赋点数发生变化，并更新主界面的天赋点
        void onClickListener(boolean subtraction,int talentPointTol);
    }

    /**
     * 刷新Item界面上加减按钮的状态
     */
    public interface OnRefreshTalentPointButtonViewListener {
        /**
         * Called after a tap changes points so the host can update buttons outside this row.
         */
        void onRefreshButtonView();
    }

}
