/*
 * Loads income records page by page for a wallet record view and keeps every loaded page in one
 * list. getIncomeRecord starts a fresh list and getMoreRecord appends to it. Both send token,
 * start and count to the same endpoint, and each response goes through regularData and then
 * updateList. updateList marks which records open a new date and passes the whole accumulated list
 * to the view. recordList and dateList persist across calls, and only a refresh clears them.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.wallet.WalletRecordContract;
import com.renrivio.caviar.model.entity.person.WalletRecordEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IncomeRecordPresenter implements WalletRecordContract.Presenter {
    /**
     * Formatted dates that already have a header, across all loaded pages, so a record whose date
     * appeared on an earlier page gets no header of its own.
     */
    private ArrayList<String> dateList = new ArrayList<>();
    private WalletRecordContract.View recordView;
    /**
     * Set again in each response callback to that request's kind, so when a refresh and a
     * load-more overlap, each response is handled as its own kind.
     */
    private boolean isRefresh = false;
    /**
     * Records from every page loaded since the last refresh; this same list object is handed to
     * the view on each success.
     */
    private ArrayList<WalletRecordEntity.Record> recordList = new ArrayList<>();

    public IncomeRecordPresenter(WalletRecordContract.View recordView) {
        this.recordView = recordView;
    }

    @Override
    public void start() {

    }
    /**
     * 刷新获取收益列表
     *
     * @param start 起始记录
     * @param count 个数
     */
    @Override
    public void getIncomeRecord(String start, String count) {
        isRefresh = true;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("start", start);
        params.put("count", count);
        // A failed request calls only getRecordFailed and leaves both lists as they were.
        ApiClient.getIncomeRecords(Appli.getContext(), params, NetConfig.GetIncomeRecord.URL_GETINCOMERECORD).subscribe(walletRecordEntity -> {
            isRefresh = true;
            regularData(walletRecordEntity);
        }, (error) -> {
            recordView.getRecordFailed();
        });

    }
    /**
     * 获取更多收益列表
     *
     * @param start 起始记录
     * @param count 个数
     */
    @Override
    public void getMoreRecord(String start, String count) {
        isRefresh = false;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("start", start);
        params.put("count", count);
        ApiClient.getIncomeRecords(Appli.getContext(), params, NetConfig.GetIncomeRecord.URL_GETINCOMERECORD).subscribe(walletRecordEntity -> {
            isRefresh = false;
            regularData(walletRecordEntity);
        }, (error) -> {
            recordView.getRecordFailed();
        });
    }

    /**
     * A missing msg or record list means different things by request kind: after a refresh it
     * reports getNullRecords, after a load-more it reports getNoMoreRecords. A present but empty
     * list still reaches updateList in both cases.
     */
    public void regularData(WalletRecordEntity walletRecordEntity) {
        if (isRefresh) {
            if (walletRecordEntity.getMsg() != null && walletRecordEntity.getMsg().getRecord() != null) {
                updateList(walletRecordEntity.getMsg().getRecord());
            }else {
                recordView.getNullRecords();
            }
        } else {
            if (walletRecordEntity.getMsg() == null || walletRecordEntity.getMsg().getRecord() == null) {
                recordView.getNoMoreRecords();
            } else {
                updateList(walletRecordEntity.getMsg().getRecord());
            }
        }
    }

    /**
     * Clearing both lists on refresh keeps dates from the old list from hiding headers on the new
     * first page.
     */
    public void updateList(ArrayList<WalletRecordEntity.Record> record) {
        if (isRefresh) {
            recordList.clear();
            dateList.clear();
        }
        for (int i = 0; i < record.size(); i++) {
            // The formatted string is the grouping key, so records that format to the same string
            // share one header. For three records in order A, A, B, the title flags are true,
            // false, true. The first record in list order carries the header.
            String millSecond = Utils.secondToDate(record.get(i).getTime(), true);
            if (dateList.contains(millSecond)) {
                record.get(i).setTitleVisible(false);

            } else {
                dateList.add(millSecond);
                record.get(i).setTitleVisible(true);
            }
        }
        recordList.addAll(record);
        // The view always receives the full accumulated list, not only the page just fetched.
        recordView.getRecordSuccess(recordList);
    }
}
