/*
 * Loads the withdrawal record history in pages of 20 and keeps the merged list for the view.
 * getIncomeRecord reloads from offset 0, getMoreRecord continues from the number of records
 * already held, and both send the reply through regularData and then updateList. Two lists are
 * shared across calls: recordList holds every record shown so far, and dateList holds the dates
 * that already have a title.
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

public class DrawRecordPresenter implements WalletRecordContract.Presenter {
    /**
     * Set to the kind of the request whose reply arrived. regularData and updateList read it to
     * decide whether the response replaces the list or extends it.
     */
    private boolean isRefresh;
    /**
     * Grows with each page and is handed whole to the view; its size is the next page's offset.
     */
    private ArrayList<WalletRecordEntity.Record> recordList = new ArrayList<>();
    private WalletRecordContract.View drawView;
    /**
     * Formatted dates seen so far, kept across pages so that a date continuing from the previous
     * page gets no second title.
     */
    private ArrayList<String> dateList = new ArrayList<>();

    public DrawRecordPresenter(WalletRecordContract.View drawView) {
        this.drawView = drawView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getIncomeRecord(String startCount, String pageSize) {
        isRefresh = true;
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("start", "0");
        param.put("count", "20");
        ApiClient.getDrawRecords(Appli.getContext(), param, NetConfig.GetDrawRecord.URL_DRAW_RECORD)
                .subscribe(drawRecordEntity -> {
                    isRefresh = true;
                    regularData(drawRecordEntity);
                }, throwable -> {
                    drawView.getRecordFailed();
                });
    }

    @Override
    public void getMoreRecord(String startCount, String pageSize) {
        isRefresh = false;
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        // The offset is the count already loaded, so with 40 records held the request asks for
        // start 40 and count 20.
        param.put("start", recordList.size() + "");
        param.put("count", "20");
        ApiClient.getDrawRecords(Appli.getContext(), param, NetConfig.GetDrawRecord.URL_DRAW_RECORD)
                .subscribe(drawRecordEntity -> {
                    isRefresh = false;
                    regularData(drawRecordEntity);
                }, throwable -> {
                    drawView.getRecordFailed();
                });
    }

    /**
     * A missing msg or record list means no data at all on a refresh (getNullRecords) but the end
     * of the history on a load-more (getNoMoreRecords).
     */
    public void regularData(WalletRecordEntity walletRecordEntity) {

        if (isRefresh) {
            if (walletRecordEntity.getMsg() == null || walletRecordEntity.getMsg().getRecord() == null) {
                drawView.getNullRecords();
            } else {
                updateList(walletRecordEntity.getMsg().getRecord());
            }

        } else {
            if (walletRecordEntity == null || walletRecordEntity.getMsg() == null
                    || walletRecordEntity.getMsg().getRecord() == null) {
                drawView.getNoMoreRecords();
            } else {
                updateList(walletRecordEntity.getMsg().getRecord());
            }

        }
    }

    public void updateList(ArrayList<WalletRecordEntity.Record> records) {
        if (isRefresh) {
            // A refresh starts over, and clearing dateList as well lets the first record of each
            // date get its title back.
            recordList.clear();
            dateList.clear();
        }
        // only the first record of each date shows the date title
        for (int i = 0; i < records.size(); i++) {
            // Example: records whose times fall on dates A, A, B get titles true, false, true; a
            // next page starting with date B then gets false.
            String currentDate = Utils.secondToDate(records.get(i).getTime(), false);
            if (dateList.contains(currentDate)) {
                records.get(i).setTitleVisible(false);
            } else {
                dateList.add(currentDate);
                records.get(i).setTitleVisible(true);
            }
        }
        recordList.addAll(records);
        drawView.getRecordSuccess(recordList);
    }
}
