/*
 * Wallet screen showing the diamond balance and intimacy income, four recharge items and an
 * optional banner. It also offers a dialog to exchange all income. initTopData creates five
 * presenters, requests the product list and starts the banner presenter. Property data is first
 * requested in onResume and again after each successful income draw. The product callback stores
 * its entity in localProductEntity, and the four recharge buttons read products 0 to 3 from it to
 * start a WeChat prepay. A successful prepay is handed straight to goPay. currentQinMi, parsed
 * from the property data, decides whether tapping the income text opens the exchange dialog or
 * shows a toast. onResume uses productPresenter without a null check, so init must have run before
 * the first resume.
 */
package com.renrivio.caviar.view.fragment.person;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.DrawIncomesContract;
import com.renrivio.caviar.contract.person.wallet.ProductsContract;
import com.renrivio.caviar.contract.person.wallet.PropertyContract;
import com.renrivio.caviar.contract.person.wallet.WXPayContract;
import com.renrivio.caviar.contract.person.wallet.WalletBannerContract;
import com.renrivio.caviar.model.entity.person.DrawIncomeEntity;
import com.renrivio.caviar.model.entity.person.ProductEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.model.entity.person.WXPrepayEntity;
import com.renrivio.caviar.model.entity.person.WalletBannerEntity;
import com.renrivio.caviar.presenter.person.wallet.DrawIncomsPresenter;
import com.renrivio.caviar.presenter.person.wallet.ProductPresenter;
import com.renrivio.caviar.presenter.person.wallet.PropertyPresenter;
import com.renrivio.caviar.presenter.person.wallet.WXPayPresenter;
import com.renrivio.caviar.presenter.person.wallet.WalletBannerPresenter;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.StringUtils;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.view.activity.BannerActivity;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.person.MoneyItemView;
import com.renrivio.caviar.widget.person.PersonWalletTopView;

public class PersonalDiamondFragment extends BaseFragment implements
        WXPayContract.View,
        PropertyContract.View,
        ProductsContract.View,
        DrawIncomesContract.View,
        WalletBannerContract.View {


    private WXPayContract.Presenter wxPayPresenter;
    private PropertyContract.Presenter infoPresenter;
    private ProductsContract.Presenter productPresenter;
    private DrawIncomesContract.Presenter drawIncomesPresenter;
    private WalletBannerContract.Presenter bannerPrenster;


    @ViewInject(R.id.top_view)
    PersonWalletTopView topView;

    @ViewInject(R.id.money_item_first)
    MoneyItemView moneyItemFirst;

    @ViewInject(R.id.money_item_second)
    MoneyItemView moneyItemSecond;

    @ViewInject(R.id.money_item_third)
    MoneyItemView moneyItemThird;

    @ViewInject(R.id.money_item_forth)
    MoneyItemView moneyItemForth;

    @ViewInject(R.id.rl_laoding)
    RelativeLayout rlLoading;

    @ViewInject(R.id.rl_banner)
    RelativeLayout rlBanner;

    @ViewInject(R.id.iv_touch)
    ImageView ivTouch;

    @ViewInject(R.id.banner_view)
    SimpleDraweeView bannerView;

    private TextView tvIncomeAlert;

    private ImageView ivTips;

    /**
     * Set only when the banner response has both an image and a non-empty url; it is then passed
     * to BannerActivity.
     */
    private String bannerUrl;

    /**
     * Null until the first product response arrives, and replaced by each later one. While it is
     * null the recharge buttons do nothing.
     */
    private ProductEntity localProductEntity;

    /**
     * Stays 0 until property data is parsed, so tapping the income text before then shows the
     * toast instead of the dialog.
     */
    private int currentQinMi;


    private SimpleDialogAlert exchangeDialog;


    public PersonalDiamondFragment() {
    }

    @Override
    public int layoutID() {
        return R.layout.fragment_personal_diamond;
    }


    @Override
    public void onClick(View view) {
        // Handles only the two views that initListener registers with this; the tips icon and the
        // dialog buttons use their own listeners.
        switch (view.getId()) {
            case R.id.rl_banner:
                Intent intent = new Intent(getActivity(), BannerActivity.class);
                intent.putExtra("url", bannerUrl);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            case R.id.iv_touch:
                // Tapping the overlay hides both the tips and the overlay; this undoes what the
                // ivTips listener shows.
                topView.hideTips();
                ivTouch.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void init(View view) {
        // The view returned by getDrawIncome must be a TextView, or this cast throws.
        tvIncomeAlert = (TextView) topView.getDrawIncome();
        ivTips = (ImageView) topView.findViewById(R.id.iv_tips);
        // The dialog must exist before initListener, which attaches its button listeners, and both
        // tvIncomeAlert and ivTips must be set before their listeners are added.
        initDialog();
        initListener();
        initTopData();
    }

    public void initTopData() {
        wxPayPresenter = new WXPayPresenter(this);
        infoPresenter = new PropertyPresenter(this);
        productPresenter = new ProductPresenter(this);
        drawIncomesPresenter = new DrawIncomsPresenter(this);
        bannerPrenster = new WalletBannerPresenter(this);
        // Only products and the banner are requested here. infoPresenter is created but not asked
        // for data until onResume, which also repeats this products call with the same argument.
        productPresenter.getProducts(2);
        bannerPrenster.start();

    }

    public void initDialog() {
        exchangeDialog = new SimpleDialogAlert(getActivity());
        exchangeDialog.setContent("要兑换全部亲密收益吗?");
        exchangeDialog.setBtnLeftText("取消");
        exchangeDialog.setBtnRightText("领取");
    }

    public void initListener() {
        ivTouch.setOnClickListener(this);
        rlBanner.setOnClickListener(this);
        tvIncomeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a positive income opens the dialog; zero or a negative value gets the
                // toast.
                if (currentQinMi > 0) {
                    exchangeDialog.show();
                } else {
                    Utils.showToast(getActivity(), "去看直播,做任务,赚些亲密度再来领取收益吧");
                }
            }
        });

        ivTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topView.showTips();
                ivTouch.setVisibility(View.VISIBLE);
            }
        });

        exchangeDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
            @Override
            public void onClick() {
                exchangeDialog.dismiss();
            }
        });


        exchangeDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
            @Override
            public void onClick() {
                // The dialog is not dismissed on confirm; the only follow-up is disPlayResult,
                // which shows a toast and reloads property data.
                drawIncomesPresenter.drawMyIncoms();
            }
        });

        moneyItemFirst.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four buttons reads a fixed index from 0 to 3. The product list must
                // therefore hold at least four entries, or get throws IndexOutOfBoundsException.
                if (localProductEntity != null) {
                    // The loading layer stays up until prePaySuccess or prePayFailed hides it.
                    rlLoading.setVisibility(View.VISIBLE);
                    wxPayPresenter.prePay(UserPreferences.getToken(),
                            localProductEntity.getMsg().getProduct().get(0).getProductId(), "1", SystemUtils.getAPPVersionCode() + "");
                }
            }
        });
        moneyItemSecond.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localProductEntity != null) {
                    rlLoading.setVisibility(View.VISIBLE);
                    wxPayPresenter.prePay(UserPreferences.getToken(),
                            localProductEntity.getMsg().getProduct().get(1).getProductId(), "1", SystemUtils.getAPPVersionCode() + "");
                }
            }
        });
        moneyItemThird.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localProductEntity != null) {
                    rlLoading.setVisibility(View.VISIBLE);
                    wxPayPresenter.prePay(UserPreferences.getToken(),
                            localProductEntity.getMsg().getProduct().get(2).getProductId(), "1", SystemUtils.getAPPVersionCode() + "");
                }
            }
        });
        moneyItemForth.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localProductEntity != null) {
                    rlLoading.setVisibility(View.VISIBLE);
                    wxPayPresenter.prePay(UserPreferences.getToken(),
                            localProductEntity.getMsg().getProduct().get(3).getProductId(), "1", SystemUtils.getAPPVersionCode() + "");
                }
            }
        });
    }

    @Override
    public void prePaySuccess(WXPrepayEntity wxPrepayEntity) {
        rlLoading.setVisibility(View.GONE);

        // The loading layer is removed before goPay, so it is not shown while the payment runs.
        wxPayPresenter.goPay(wxPrepayEntity);
    }

    @Override
    public void prePayFailed() {
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void disPlayView(UserPropertyEntity userPropertyEntity) {
        topView.setLeftInfo(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getCoin()), getString(R.string.fragment_person_wallet_diamond_balance), false);
        topView.setRightInfo(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getIncome()), getString(R.string.fragment_person_wallet_intimate_rewards), true);
        // Integer.parseInt throws NumberFormatException if income is empty or not a whole number,
        // such as "12.5". The displayed value is formatted separately above.
        currentQinMi = Integer.parseInt(userPropertyEntity.getMsg().getIncome());
        topView.setDotVisiblity(true);

    }

    @Override
    public void disPlayView(ProductEntity productEntity) {
        // Kept so the recharge button handlers can look up product ids later.
        localProductEntity = productEntity;
        initList(productEntity);
    }

    @Override
    public void setPresenter(PropertyContract.Presenter presenter) {

    }


    /**
     * 初始化充值列表
     */

    public void initList(ProductEntity productEntity) {
        // Fills the four items from products 0 to 3 in order; a list shorter than four throws
        // partway through.
        moneyItemFirst.setItem_left_number(productEntity.getMsg().getProduct().get(0).getCoin() + "");
        // The price is divided by 100 before it is shown; for example, 600 becomes 6 after the "￥"
        // sign.
        moneyItemFirst.setItem_right_number("￥" + productEntity.getMsg().getProduct().get(0).getMoney() / 100);

        moneyItemSecond.setItem_left_number(productEntity.getMsg().getProduct().get(1).getCoin() + "");
        moneyItemSecond.setItem_right_number("￥" + productEntity.getMsg().getProduct().get(1).getMoney() / 100);

        moneyItemThird.setItem_left_number(productEntity.getMsg().getProduct().get(2).getCoin() + "");
        moneyItemThird.setItem_right_number("￥" + productEntity.getMsg().getProduct().get(2).getMoney() / 100);


        moneyItemForth.setItem_left_number(productEntity.getMsg().getProduct().get(3).getCoin() + "");
        moneyItemForth.setItem_right_number("￥" + productEntity.getMsg().getProduct().get(3).getMoney() / 100);

        // A description is set only when reward is non-zero. Otherwise the item keeps whatever
        // description text it already had.
        if (productEntity.getMsg().getProduct().get(0).getReward() != 0) {
            moneyItemFirst.setDescText(productEntity.getMsg().getProduct().get(0).getDesc());
        }
        if (productEntity.getMsg().getProduct().get(1).getReward() != 0) {
            moneyItemSecond.setDescText(productEntity.getMsg().getProduct().get(1).getDesc());
        }
        if (productEntity.getMsg().getProduct().get(2).getReward() != 0) {
            moneyItemThird.setDescText(productEntity.getMsg().getProduct().get(2).getDesc());
        }
        if (productEntity.getMsg().getProduct().get(3).getReward() != 0) {
            moneyItemForth.setDescText(productEntity.getMsg().getProduct().get(3).getDesc());
        }

    }


    @Override
    public void disPlayResult(DrawIncomeEntity drawIncomeEntity) {
        Utils.showToast(getActivity(), "领取收益成功");
        // Property data is reloaded so the top view and currentQinMi reflect the drawn income; a
        // null presenter is created first.
        if (infoPresenter == null) {
            infoPresenter = new PropertyPresenter(this);
        }
        infoPresenter.getPropertyData();
    }


    @Override
    public void getWalletBannerSuccess(WalletBannerEntity walletBannerEntity) {

        // The banner is hidden when the image is null or the url is null or empty. Otherwise it is
        // shown and the url is kept for the click.
        if (walletBannerEntity.getMsg().getImg() == null ||
                walletBannerEntity.getMsg().getUrl() == null ||
                walletBannerEntity.getMsg().getUrl().length() == 0) {
            rlBanner.setVisibility(View.GONE);
        } else {
            bannerUrl = walletBannerEntity.getMsg().getUrl();
            rlBanner.setVisibility(View.VISIBLE);
            FrescoEngine.setSimpleDraweeView(bannerView, walletBannerEntity.getMsg().getImg());
        }


    }

    @Override
    public void getWalletBannerFailed() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads both property data and products, so returning to this fragment
        // refreshes the balance, income and prices.
        if (infoPresenter == null) {
            infoPresenter = new PropertyPresenter(this);
        }
        infoPresenter.getPropertyData();
        // Not null-checked, unlike infoPresenter; it exists only because init created it in
        // initTopData.
        productPresenter.getProducts(2);
    }


}
