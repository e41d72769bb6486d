/*
 * Singleton that gates ad shows using counters and timestamps held in AdConfigService: checkGap
 * reports whether too little time has passed since the last show recorded under a key, and
 * checkFrequency advances per-placement counters on every call and returns false on certain
 * counts. Counters are keyed by the hashCode of either the app type or "app_adPoint", the latter
 * only while that string is in frequencyList. resetShowFrequency zeroes the frequency counter and
 * drops the combined key from the list, so later calls fall back to the app-wide counter.
 */
package com.fennenor.traffic.fever.moto.racing.nads.service;

import android.text.TextUtils;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;

import java.util.ArrayList;
import java.util.List;

public class AdFrequencyHelper {

    //按 app_adPoint 单独计数的 key 列表
    public List<String> frequencyList = new ArrayList<>(3);

    private AdFrequencyHelper(){

    }

    public static AdFrequencyHelper getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * 检测广告展示间隔时间
     * @param watting 间隔多少时间（秒）
     * @return 是否仍在间隔时间内
     */
    public boolean checkGap(int watting, String hasAdKey){
        // A missing or zero timestamp falls back to Constant.appStartTime, so the gap is then
        // measured from app start. Example: watting 30, last show 10 s ago gives 10000 < 30000, so
        // true; a zero or negative difference gives false.
        long lastShowTime = 0;
        if(AdConfigService.getInstance().adLastShowTimeMap.containsKey(hasAdKey)){
            lastShowTime = AdConfigService.getInstance().adLastShowTimeMap.get(hasAdKey);
        }
        if(lastShowTime == 0){
            lastShowTime = Constant.appStartTime;
        }
        long offStartTime = System.currentTimeMillis()-lastShowTime;//和上次展示的间隔
        return (offStartTime>0&&offStartTime<watting*1000);
    }

    /**
     * 检测广告展示频率
     * @param adFrequency 广告展示频率配置，格式为 start:x,len:y
     * @param app 广告类型
     * @param adPoint 广告位
     * @param frequencyFormat 为 false 时计数直接置为 start
     * @return 检测结果
     */
    public boolean checkFrequency(String adFrequency, String app, String adPoint, boolean frequencyFormat){
        if(TextUtils.isEmpty(adFrequency)){
            return false;
        }

        // If the string does not split into exactly two parts, or parsing fails, the values not
        // yet parsed stay 0; both being 0 ends the check with false below.
        int start = 0, len = 0;
        try {
            String[] frequencys = adFrequency.split(",");

            if(frequencys.length == 2){
                String startStr = frequencys[0].replace("start:", "");
                String lenStr = frequencys[1].replace("len:", "");

                start = Integer.parseInt(startStr);
                len = Integer.parseInt(lenStr);
            }
        } catch (NumberFormatException e) {
            DLog.e(e);
        }

        if(start<=0 && len<=0){
            return false;
        }

        String frequencyKey = app;
        if(frequencyList.contains(app+"_"+adPoint)){
            frequencyKey = app+"_"+adPoint;
        }
        int placeId = frequencyKey.hashCode();
        int showStartCount = 0;
        if(AdConfigService.getInstance().showStartMap.get(placeId)!=null){
            showStartCount = AdConfigService.getInstance().showStartMap.get(placeId);
        }
        showStartCount++;
        // With frequencyFormat false the count is pinned to start, so the equality test below
        // always returns false.
        if(!frequencyFormat){
            showStartCount = start;
        }
        AdConfigService.getInstance().showStartMap.put(placeId, showStartCount);

        int showFrequencyCount = 0;
        if(AdConfigService.getInstance().showFrequencyMap.get(placeId)!=null){
            showFrequencyCount = AdConfigService.getInstance().showFrequencyMap.get(placeId);
        }
        showFrequencyCount++;
        AdConfigService.getInstance().showFrequencyMap.put(placeId, showFrequencyCount);

        // 计数正好到 start，或超过 start 后计数到 len 时返回 false
        if (showStartCount == start) {
            return false;
        } else if (showStartCount > start) {
            if (len == showFrequencyCount) {
                return false;
            }
        }

        return true;
    }

    public void resetShowFrequency(String app, String adPoint){

        if(frequencyList.contains(app+"_"+adPoint)){
            frequencyList.remove(app+"_"+adPoint);
            AdConfigService.getInstance().showFrequencyMap.put((app+"_"+adPoint).hashCode(), 0);
        }else{
            AdConfigService.getInstance().showFrequencyMap.put(app.hashCode(), 0);
        }

    }

    /**
     * Holder class: the instance is created when getInstance first loads this class.
     */
    private static class SingletonHolder{
        private static final AdFrequencyHelper instance = new AdFrequencyHelper();
    }

}
