/*
 * The Presenter's two loaders take the same id and type strings. The View has four outcome
 * methods, and only one of them carries data, an ArrayList of WalletRecordEntity.Record.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.WalletRecordEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

import java.util.ArrayList;

public interface WalletRecordContract {
    interface View {
        void getRecordSuccess(ArrayList<WalletRecordEntity.Record> data);

        void getRecordFailed();

        void getNoMoreRecords();

        void getNullRecords();

    }

    interface Presenter extends BasePresenter {
        void getIncomeRecord(String id, String type);

        void getMoreRecord(String id, String type);

    }
}
