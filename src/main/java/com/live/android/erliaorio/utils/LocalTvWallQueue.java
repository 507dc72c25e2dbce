/*
 * Keeps the single in-process queue of items for the TV wall banner, held in three lists with a
 * fixed priority order: the gift broadcast list first, then the high-priority list, then the
 * normal list. getBean always returns the head of the first non-empty list. update marks that head
 * as ended, and refreshList then removes an ended item, so calling update again and again drains
 * the queue in priority order.
 */
package com.live.android.erliaorio.utils;

import com.live.android.erliaorio.fragment.tvwall.TvWallBean;
import com.live.android.erliaorio.fragment.tvwall.TvWallStatue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalTvWallQueue {
    private static LocalTvWallQueue mLocalTvWallQueue;
    private LocalTvWallQueue(){
    }
    /**
     * Normal items: addList puts every non-type-1 item here, and it is drained from the front.
     */
    private List<TvWallBean> mList=new ArrayList<>();
    /**
     * Highest-priority items, checked before both other lists.
     */
    private  List<TvWallBean> appGifBroad=new ArrayList<>();
    public static LocalTvWallQueue getInstance(){
        if(mLocalTvWallQueue==null){
            mLocalTvWallQueue=new LocalTvWallQueue();
        }
        return mLocalTvWallQueue;
    }

    public void addBean(TvWallBean tvWallBean){
        mList.add(tvWallBean);
    }

    public void addHeightProBean(TvWallBean tvWallBean){
        appGifBroad.add(tvWallBean);
    }



    private List<TvWallBean> heightProList=new ArrayList<>();


    public void addHeightProList(List<TvWallBean>heightProList){
        this.heightProList.addAll(heightProList);
    }
    public List<TvWallBean> getAppGifBroad() {
        return appGifBroad;
    }
    /**
     * Replaces both the high-priority and the normal lists, sending type-1 items to the former;
     * the gift broadcast list is left untouched.
     */
    public void addList(List<TvWallBean> list){

        heightProList.clear();
        mList.clear();
        for (int i=0;i<list.size();i++){
            if(list.get(i).getType()==1){
                heightProList.add(list.get(i));
            }else{
                mList.add(list.get(i));
            }
        }

    }
    public boolean isEmpty(){
        return appGifBroad.size()==0&&heightProList.size()==0&&mList.size()==0;
    }
    public List<TvWallBean> getTvWall(){
        return mList;
    }

    public TvWallBean getBean(){
        return   getBean(0);

    }
    /**
     * Picks the head of the first non-empty list in priority order, or null when all three are
     * empty.
     */
    public  TvWallBean getBean(int index){
        if(isEmpty()){
            return  null;
        }
        List<TvWallBean> list = new ArrayList<>();
        if(appGifBroad.size()>0){
            list.add(appGifBroad.get(0));
            return list.get(0);
        }else if(heightProList.size()!=0){
            list.add(heightProList.get(0));
            return list.get(0);
        }
        if(list.isEmpty()){
            list.add(mList.get(0));
        }
        return list.get(0);
    }
    /**
     * Removes the first ended gift broadcast item if there is one, else the first ended
     * high-priority item; only when neither list has one does it drop the head of the normal list.
     * That step throws if the normal list is empty.
     */
    public void refreshList(){
        Iterator<TvWallBean> iterator = appGifBroad.iterator();

        while (iterator.hasNext()){
            TvWallBean tv=iterator.next();
            if(tv.getTvWallStatue()==TvWallStatue.END){
                iterator.remove();
                return;
            }
        }
        for (Iterator<TvWallBean> it = heightProList.iterator(); it.hasNext();) {
            TvWallBean tv=it.next();
            if(tv.getTvWallStatue()==TvWallStatue.END){
                it.remove();
                return;
            }
        }
        mList.remove(0);

    }

    /**
     * Marks the item getBean returns as ended, then removes it.
     */
    public void update(){
        if(getBean()!=null){
            getBean().setTvWallStatue(TvWallStatue.END);
            refreshList();
        }
    }

    public void clear(){
        mList.clear();
        heightProList.clear();

    }
}
