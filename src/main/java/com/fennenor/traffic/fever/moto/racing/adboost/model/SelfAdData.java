/*
 * Holds one self-promoted ad entry as public fields, plus helpers that choose which video or image
 * to show and that fill the image cache. Videos are first filtered by each entry's condition
 * through ConditionUtils, then narrowed to the highest priority, and one is picked at random.
 * Images are matched by imgtype and count only when ImgLoader already holds their domain-resolved
 * URL. cacheImage supplies that cache: it requests at most one uncached "l" and one uncached "p"
 * image per call, so the image pickers can return something on later calls. TaskData builds task
 * progress on top of these fields.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.model;

import com.fineboost.core.plugin.Constant;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.fineboost.utils.LocalUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelfAdData implements Serializable, Cloneable{
	private static final long serialVersionUID = -2411396001395229608L;
	public String pageid;
	public String page;
	public String socialid;
	public String ad_pubid;
	public String pub_account;
	public String adtype;

	public String name;
	public String pkgname;
	public String res;
	public String icon;
	public String title;
	public String sdesc;
	public String ldesc;
	public String action;
	public String iconurl;
	public String uri;
	public String weburl;
	public SelfMarketInfo market;
	/**
	 * Weight defaults to 1 when the feed omits it. Coins also default to 1, and DetailModelView
	 * multiplies coins by SelfConstant.exchange for the reward it shows.
	 */
	public Integer weight = 1;
	public int coins = 1;
	public String feature;
	public String tasktype;
	/**
	 * Seconds a "follow" task must run after taskStartTime before TaskData counts it as done.
	 */
	public int duration;
	public String offer_title;
	public String offer_sdesc;
	public String offer_ldesc;
	public String condition;
	public List<SelfImageInfo> img = new ArrayList<>();
	public int videoenable;
	public List<SelfVideoInfo> video = new ArrayList<>();
	/**
	 * Epoch seconds when the task started; DetailModelView.gotoFollow sets it and TaskData
	 * measures elapsed time from it.
	 */
	public long taskStartTime;

	/**
	 * 是否存在可用的视频
	 * @return
     */
	public boolean hasVideo(){
		// Video needs both videoenable set to exactly 1 and at least one entry whose condition
		// passes; the first passing entry ends the scan.
		if(videoenable != 1){
			return false;
		}
		if(video!= null && video.size()>0){
			for(SelfVideoInfo info : video){
				if(ConditionUtils.app(info.condition, null, null, null)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Picks among videos whose condition passes, keeps only those at the highest priority, then
	 * returns one uniformly at random. For example, priorities 2, 5 and 5 keep the two 5s, and
	 * each is returned half the time. Returns null when no video passes. Unlike hasVideo, this
	 * does not check videoenable.
	 */
	public SelfVideoInfo getRandomVideo(){
		List<SelfVideoInfo> list_video = new ArrayList<>();
		if(video!= null && video.size()>0){
			for(SelfVideoInfo info : video){
				if(ConditionUtils.app(info.condition, null, null, null)){
					list_video.add(info);
				}
			}
		}

		int max_priority = -1;
		for(int i = 0; i < list_video.size();i++){
			if(list_video.get(i).priority > max_priority){
				max_priority = list_video.get(i).priority;
			}
		}
		// The index advances only when an item is kept, because remove(i) shifts the next item
		// into slot i.
		for(int i = 0; i < list_video.size();){
			if(list_video.get(i).priority != max_priority){
				list_video.remove(i);
			}else{
				i++;
			}


		}

		if(list_video.size() > 0) {
			Random random = new Random();
			int x = random.nextInt(list_video.size());
			return list_video.get(x);
		}else{
			return null;
		}
	}


	/**
	 * Matches on imgtype only, without checking the cache; type must be non-null since equals is
	 * called on it.
	 */
	public boolean hasImageByType(String type){
		for(SelfImageInfo info : img){
			if(type.equals(info.imgtype)){
				return true;
			}
		}

		return false;
	}

	public boolean hasImageExists(String type){
		for(SelfImageInfo info : img){
			if(type.equals(info.imgtype)){
				// The URL is resolved the same way as in cacheImage, so an image counts as present
				// only once ImgLoader holds it under this exact key.
				String url = Constant.getUrlResource(Constant.currentDomain, info.imgurl);
				boolean exists = ImgLoader.getInstance().exists(url);
				if(exists){
					return true;
				}
			}
		}

		return false;
	}

	public boolean hasImageExists(){
		for(SelfImageInfo info : img){
			String url = Constant.getUrlResource(Constant.currentDomain, info.imgurl);
			boolean exists = ImgLoader.getInstance().exists(url);
			if(exists){
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns a random cached image of the given type, or null if none of that type is cached yet.
	 * An earlier cacheImage call fills the cache.
	 */
	public SelfImageInfo getRandomImageByType(String type){
		List<SelfImageInfo> list_img = new ArrayList<>();
		if(img!= null && img.size()>0){
			for(SelfImageInfo info : img){
				if(type.equals(info.imgtype)){
					String url = Constant.getUrlResource(Constant.currentDomain, info.imgurl);
					boolean exists = ImgLoader.getInstance().exists(url);
					if(exists){
						list_img.add(info);
					}
				}
			}
		}
		if(list_img.size() > 0) {
			Random random = new Random();
			int x = random.nextInt(list_img.size());
			return list_img.get(x);
		}else{
			return null;
		}
	}

	/**
	 * Same choice as getRandomImageByType, but across images of every type.
	 */
	public SelfImageInfo getRandomImage(){
		List<SelfImageInfo> list_img = new ArrayList<>();
		if(img!= null && img.size()>0){
			for(SelfImageInfo info : img){
				String url = Constant.getUrlResource(Constant.currentDomain, info.imgurl);
				boolean exists = ImgLoader.getInstance().exists(url);
				if(exists){
					list_img.add(info);
				}
			}
		}
		if(list_img.size() > 0) {
			Random random = new Random();
			int x = random.nextInt(list_img.size());
			return list_img.get(x);
		}else{
			return null;
		}
	}

	/**
	 * Requests at most two downloads per call: one randomly chosen uncached image of type "l" and
	 * one of type "p". Other types are ignored. Cached images are left out of the candidate lists,
	 * so repeated calls fill the cache step by step.
	 */
	public void cacheImage() {
		if (img == null || img.size() <= 0) {
			return;
		}
		List<SelfImageInfo> img_l = new ArrayList<>();
		List<SelfImageInfo> img_p = new ArrayList<>();
		for (SelfImageInfo info : img) {
			if ("l".equals(info.imgtype)) {
				String url = Constant.getUrlResource(Constant.currentDomain, info.imgurl);
				boolean exists = ImgLoader.getInstance().exists(url);
				if (!exists) {
					img_l.add(info);
				}

			}
			if ("p".equals(info.imgtype)) {
				String url = Constant.getUrlResource(Constant.currentDomain, info.imgurl);
				boolean exists = ImgLoader.getInstance().exists(url);
				if (!exists) {
					img_p.add(info);
				}
			}
		}

		if (img_l.size() > 0) {
			int x = LocalUtils.getRandomNumber(img_l.size());
			SelfImageInfo info = img_l.get(x);
			String url = Constant.getUrlResource(Constant.currentDomain, info.imgurl);
			boolean exists = ImgLoader.getInstance().exists(url);
			if (!exists) {
				DLog.d("image download url=>" + url);
				ImgLoader.getInstance().cacheImg(url);
			}
		}

		if (img_p.size() > 0) {
			int x = LocalUtils.getRandomNumber(img_p.size());
			SelfImageInfo info = img_p.get(x);
			String url = Constant.getUrlResource(Constant.currentDomain, info.imgurl);
			boolean exists = ImgLoader.getInstance().exists(url);
			if (!exists) {
				DLog.d("image download url=>" + url);
				ImgLoader.getInstance().cacheImg(url);
			}
		}
	}

	@Override
	public String toString() {
		return "[name]=" + name + " [pkgname]=" + pkgname;
	}

	@Override
	protected Object clone()  {
		try {
			return super.clone();
		}catch (Throwable e){
			throw SelfAdData.<RuntimeException>sneakyThrow(e);
		}
	}

	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}
}
