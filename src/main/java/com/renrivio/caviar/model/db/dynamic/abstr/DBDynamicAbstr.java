/*
 * Contract for caching moments and their comments in the local database. Loads and single-id
 * queries return RxJava Observables that deliver the result. The save, add, delete, status and
 * count methods return nothing, so callers get no completion or error signal from them.
 * DBDynamicManger hands out DBDynamicImpl as the implementation.
 */
package com.renrivio.caviar.model.db.dynamic.abstr;

import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;

import java.util.ArrayList;

import rx.Observable;

public interface DBDynamicAbstr {
    /** 异步从数据库加载动态数据*/
    Observable<ArrayList<MomentsEntity>> asynLoadDynamicDatas();
    /** 异步保存动态数据到数据库中*/
    void asynSaveDynamicDatas(ArrayList<MomentsEntity> list);
    /** 异步查询指定动态的评论列表*/
    Observable<ArrayList<CommentsEntity>> asynQueryByIdCommentDatas(String MOMENTiD);
    /** 异步查询动态的实体数据*/
    Observable<MomentsEntity> asynQueryByIdDynamicDatas(String MOMENTiD);


    /** 异步保存评论*/
   void asynSaveDynamicComments(String momentsId, ArrayList<CommentsEntity> comments);
    /** 异步添加单个评论消息*/
   void asynAddComment(CommentsEntity comment);
    /** 异步删除评论消息*/
    void asynDelComment(String commentId);
    /** 异步添加动态数据*/
    void asynAddDynamic(MomentsEntity moments);
    /** 异步删除动态消息*/
    void asynDelDynamic(String momentId);


    /** 异步更新点赞状态 **/
    void asynUpdatePraisestatus(String momentsId, String status);
    /** 异步更新动态点赞个数**/
    void asynUpDatePraiseCount(int praiseCount, String momentsId);
    /** 异步更新动态评论个数**/
    void asynupdateCommentCount(int commentCount, String momentsId);
}
