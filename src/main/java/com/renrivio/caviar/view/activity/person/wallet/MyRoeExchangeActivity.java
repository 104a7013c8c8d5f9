/*
 * Screen that lets the user trade a yuzi balance for coins, choosing from up to five tiers that a
 * presenter fetches. init creates three presenters, builds one shared confirmation dialog, wires
 * the listeners and then requests both the tier list and the user's balances. The list callback
 * stores the entity and shows one MoneyItemView per tier. The balance callbacks store currentCoin
 * and currentYuzi and show them in the top view. A tier button fills the dialog and records
 * currentType; confirming compares currentYuzi with that tier's yuzi cost before the exchange
 * presenter is asked to run the trade.
 */
package com.renrivio.caviar.view.activity.person.wallet;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.ExchangeCoinContract;
import com.renrivio.caviar.contract.person.wallet.ExchangeListContract;
import com.renrivio.caviar.contract.person.wallet.PropertyContract;
import com.renrivio.caviar.model.entity.person.ExchangeCoinEntity;
import com.renrivio.caviar.model.entity.person.ExchangeListEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.presenter.person.wallet.ExchangeCoinPresenter;
import com.renrivio.caviar.presenter.person.wallet.ExchangeListPresenter;
import com.renrivio.caviar.presenter.person.wallet.PropertyPresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.person.MoneyItemView;
import com.renrivio.caviar.widget.person.PersonWalletTopView;

/**
 * Implements three view contracts, so each presenter reports back to this activity through the
 * matching callbacks below.
 */
public class MyRoeExchangeActivity extends BaseActivity implements PropertyContract.View, ExchangeCoinContract.View, ExchangeListContract.View {
    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleBarView;
    @ViewInject(R.id.top_view)
    PersonWalletTopView topView;
    /**
     * The five item views map by position to entries 0 to 4 of the list's msg; resetList makes
     * each one visible only when its entry exists.
     */
    @ViewInject(R.id.money_item_first)
    MoneyItemView exchangeFirst;
    @ViewInject(R.id.money_item_second)
    MoneyItemView exchangeSecond;
    @ViewInject(R.id.money_item_third)
    MoneyItemView exchangeThird;
    @ViewInject(R.id.money_item_forth)
    MoneyItemView exchangeForth;
    @ViewInject(R.id.money_item_fifth)
    MoneyItemView exchangeFifth;
    private PropertyContract.Presenter propertyPresenter;
    private ExchangeCoinContract.Presenter exchangePresenter;
    private ExchangeListContract.Presenter listPresenter;
    /**
     * One dialog is reused by all five tiers; each tier click overwrites its text and currentType
     * before showing it.
     */
    private SimpleDialogAlert exchangeDialog;
    /**
     * The balances are kept as strings and parsed only when a tier is confirmed; currentYuzi stays
     * null until disPlayView or exchangeCoinSuccess sets it.
     */
    private String currentCoin, currentYuzi;
    /**
     * The 1-based tier last chosen, which matches the confirm switch cases; the list index is
     * currentType minus 1.
     */
    private int currentType;

    /**
     * Null until getExchangeListSuccess runs; the click handlers and the confirm handler read
     * tiers from it.
     */
    private ExchangeListEntity exchangeListEntity;

    @Override
    public int layoutID() {
        return R.layout.activity_my_wallet_roe_excharge;
    }


    @Override
    public void init() {
        // The presenters must exist before initData calls them, and initDialog runs before
        // initListener so the dialog listeners attach to the dialog just built.
        listPresenter = new ExchangeListPresenter(this);
        propertyPresenter = new PropertyPresenter(this);
        exchangePresenter = new ExchangeCoinPresenter(this);
        initDialog();
        initTitle();
        initListener();
        initData();
    }

    public void initTitle() {
        titleBarView = (CommonTitleView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
        titleBarView.setTitle_center_textview(getResources().getString(R.string.fragment_person_wallet_roe_excharge));
        // Hides the top view's dot indicator on this screen.
        topView.setDotVisiblity(false);
    }

    public void initDialog() {
        exchangeDialog = new SimpleDialogAlert(this);
        // The left button only dismisses; the right button runs the exchange handler set in
        // initListener.
        exchangeDialog.setBtnLeftText("取消");
        exchangeDialog.setBtnRightText("兑换");
    }

    public void initListener() {
        exchangeFirst.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays closed until a non-empty tier list has loaded. The prompt is
                // built from tier 0's yuzi cost and coin reward, so a cost of 100 and a reward of
                // 10 put both numbers into the text.
                if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                    exchangeDialog.setContent("要用" + exchangeListEntity.getMsg().get(0).getYuzi() + "鱼子兑换" + exchangeListEntity.getMsg().get(0).getCoin() + "颗钻石吗?");
                    // currentType is set before show, so the confirm handler knows which tier the
                    // open dialog refers to.
                    currentType = 1;
                    exchangeDialog.show();
                }
            }
        });

        exchangeSecond.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for tier index 1, recorded as currentType 2.
                if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                    exchangeDialog.setContent("要用" + exchangeListEntity.getMsg().get(1).getYuzi() + "鱼子兑换" + exchangeListEntity.getMsg().get(1).getCoin() + "颗钻石吗?");
                    currentType = 2;
                    exchangeDialog.show();
                }
            }
        });
        exchangeThird.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for tier index 2, recorded as currentType 3.
                if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                    exchangeDialog.setContent("要用" + exchangeListEntity.getMsg().get(2).getYuzi() + "鱼子兑换" + exchangeListEntity.getMsg().get(2).getCoin() + "颗钻石吗?");
                    currentType = 3;
                    exchangeDialog.show();
                }
            }
        });
        exchangeForth.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for tier index 3, recorded as currentType 4.
                if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                    exchangeDialog.setContent("要用" + exchangeListEntity.getMsg().get(3).getYuzi() + "鱼子兑换" + exchangeListEntity.getMsg().get(3).getCoin() + "颗钻石吗?");
                    currentType = 4;
                    exchangeDialog.show();
                }
            }
        });
        exchangeFifth.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the prompt from tier index 4 and records currentType 5.
                exchangeDialog.setContent("要用" + exchangeListEntity.getMsg().get(4).getYuzi() + "鱼子兑换" + exchangeListEntity.getMsg().get(4).getCoin() + "颗钻石吗?");
                currentType = 5;
                exchangeDialog.show();
            }
        });

        titleBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Creates the dialog here if initDialog has not run, so the listeners below always have a
        // dialog to attach to.
        if (exchangeDialog == null)
            exchangeDialog = new SimpleDialogAlert(this);
        exchangeDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
            @Override
            public void onClick() {
                exchangeDialog.dismiss();
            }
        });

        exchangeDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
            @Override
            public void onClick() {//兑换钻石
                // With no balance loaded there is nothing to compare the cost against, so the
                // dialog simply closes.
                if (currentYuzi == null) {
                    exchangeDialog.dismiss();
                    return;
                }
                // Each case repeats the same steps for list index currentType minus 1, and passes
                // a description that names that tier.
                switch (currentType) {
                    case 1:
                        if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                            // The comparison is done as integers. A balance of 250 against a cost
                            // of 100 passes and sends the request with the tier id as a string and
                            // "1". A balance of 50 against the same cost shows the shortage toast
                            // instead.
                            if (Integer.parseInt(currentYuzi) >= Integer.parseInt(exchangeListEntity.getMsg().get(0).getYuzi())) {
                                exchangePresenter.exchangeCoin(exchangeListEntity.getMsg().get(0).getId() + "", "1", "鱼子兑换钻石,第一档");
                            } else {
                                Utils.showToast(MyRoeExchangeActivity.this, "鱼子不足");
                            }

                        }
                        // The dialog is dismissed in every outcome: request sent, balance too low,
                        // or list unavailable.
                        exchangeDialog.dismiss();
                        break;
                    case 2:
                        if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                            // Second tier: checks against index 1's cost and sends index 1's id.
                            if (Integer.parseInt(currentYuzi) >= Integer.parseInt(exchangeListEntity.getMsg().get(1).getYuzi())) {
                                exchangePresenter.exchangeCoin(exchangeListEntity.getMsg().get(1).getId() + "", "1", "鱼子兑换钻石,第二档");
                            } else {
                                Utils.showToast(MyRoeExchangeActivity.this, "鱼子不足");
                            }

                        }
                        exchangeDialog.dismiss();
                        break;

                    case 3:
                        if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                            // Third tier: checks against index 2's cost and sends index 2's id.
                            if (Integer.parseInt(currentYuzi) >= Integer.parseInt(exchangeListEntity.getMsg().get(2).getYuzi())) {
                                exchangePresenter.exchangeCoin(exchangeListEntity.getMsg().get(2).getId() + "", "1", "鱼子兑换钻石,第三档");
                            } else {
                                Utils.showToast(MyRoeExchangeActivity.this, "鱼子不足");
                            }

                        }
                        exchangeDialog.dismiss();
                        break;

                    case 4:
                        if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                            // Fourth tier: checks against index 3's cost and sends index 3's id.
                            if (Integer.parseInt(currentYuzi) >= Integer.parseInt(exchangeListEntity.getMsg().get(3).getYuzi())) {
                                exchangePresenter.exchangeCoin(exchangeListEntity.getMsg().get(3).getId() + "", "1", "鱼子兑换钻石,第四档");
                            } else {
                                Utils.showToast(MyRoeExchangeActivity.this, "鱼子不足");
                            }

                        }
                        exchangeDialog.dismiss();
                        break;

                    case 5:
                        if (!CheckUtil.isEmpty(exchangeListEntity) && !CheckUtil.isEmpty(exchangeListEntity.getMsg())) {
                            // Fifth tier: checks against index 4's cost and sends index 4's id.
                            if (Integer.parseInt(currentYuzi) >= Integer.parseInt(exchangeListEntity.getMsg().get(4).getYuzi())) {
                                exchangePresenter.exchangeCoin(exchangeListEntity.getMsg().get(4).getId() + "", "1", "鱼子兑换钻石,第五档");
                            } else {
                                Utils.showToast(MyRoeExchangeActivity.this, "鱼子不足");
                            }
                        }
                        exchangeDialog.dismiss();
                        break;
                }
            }
        });
    }

    public void initData() {

        // Both requests are started together; their results arrive separately through
        // getExchangeListSuccess and disPlayView, in either order.
        listPresenter.getDExchangeList();
        propertyPresenter.getPropertyData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public void setPresenter(PropertyContract.Presenter presenter) {

    }

    @Override
    public void disPlayView(UserPropertyEntity userPropertyEntity) {
        // Reads coin and yuzi from the response's msg; the coin balance goes on the left of the
        // top view and yuzi on the right.
        currentCoin = userPropertyEntity.getMsg().getCoin();
        currentYuzi = userPropertyEntity.getMsg().getYuzi();
        topView.setLeftInfo(currentCoin, getString(R.string.fragment_person_wallet_diamond_balance), false);
        topView.setRightInfo(currentYuzi, getString(R.string.fragment_person_wallet_roe_balance), false);
    }

    @Override
    public void exchangeCoinSuccess(ExchangeCoinEntity exchangeCoinEntity) {
        Utils.showToast(this, "兑换成功");
        // The exchange response carries the updated balances, so the top view refreshes without a
        // new property request. currentYuzi also changes here, so the next affordability check
        // uses the balance after the trade.
        currentCoin = exchangeCoinEntity.getMsg().getCoin();
        currentYuzi = exchangeCoinEntity.getMsg().getYuzi();
        topView.setLeftInfo(currentCoin, getString(R.string.fragment_person_wallet_diamond_balance), false);
        topView.setRightInfo(currentYuzi, getString(R.string.fragment_person_wallet_roe_balance), false);
    }

    @Override
    public void exchangeCoinFailed() {

    }

    @Override
    public void getExchangeListSuccess(ExchangeListEntity exchangeListEntity) {
        // Kept in a field so the click and confirm handlers can read tier costs, rewards and ids
        // later.
        this.exchangeListEntity = exchangeListEntity;
        resetList(exchangeListEntity);
    }

    @Override
    public void getExchangeListFailed() {

    }

    public void resetList(ExchangeListEntity exchangeListEntity) {

        // Each check reveals item n only when the list has more than n entries; with three
        // entries, the first three items are shown and the last two keep the visibility set by the
        // layout. Nothing is hidden here, so items shown by an earlier, longer list stay visible.
        if (!CheckUtil.isEmpty(exchangeListEntity) && (exchangeListEntity.getMsg().size() > 0)) {
            exchangeFirst.setVisibility(View.VISIBLE);
            exchangeFirst.setExchangeData(exchangeListEntity.getMsg().get(0));
        }
        if (!CheckUtil.isEmpty(exchangeListEntity) && (exchangeListEntity.getMsg().size() > 1)) {
            exchangeSecond.setVisibility(View.VISIBLE);
            exchangeSecond.setExchangeData(exchangeListEntity.getMsg().get(1));
        }

        if (!CheckUtil.isEmpty(exchangeListEntity) && (exchangeListEntity.getMsg().size() > 2)) {
            exchangeThird.setVisibility(View.VISIBLE);
            exchangeThird.setExchangeData(exchangeListEntity.getMsg().get(2));
        }
        if (!CheckUtil.isEmpty(exchangeListEntity) && (exchangeListEntity.getMsg().size() > 3)) {
            exchangeForth.setVisibility(View.VISIBLE);
            exchangeForth.setExchangeData(exchangeListEntity.getMsg().get(3));
        }
        if (!CheckUtil.isEmpty(exchangeListEntity) && (exchangeListEntity.getMsg().size() > 4)) {
            exchangeFifth.setVisibility(View.VISIBLE);
            exchangeFifth.setExchangeData(exchangeListEntity.getMsg().get(4));
        }

    }
}
